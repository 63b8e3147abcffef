/*
 * Shows a centered splash image, sends standard output and error to a log file under the appdata
 * folder, and after a one-second wait builds the main installer window on the event dispatch
 * thread, then disposes the splash whether or not that setup threw.
 */
package bellaVia;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintStream;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JWindow;

class SplashWindow extends JWindow{
	private static final long serialVersionUID = 1L;
	private PrintStream console;
	
	@Override
	public void finalize(){
		if(console != null){
			console.flush();
			console.close();
		}//end if console
	}//end Finalze
	public SplashWindow(){	
		JLabel label = new JLabel(new ImageIcon(getClass().getResource("XippeeSplash.png")));
		System.out.print(getClass().getResource("XippeeSplash.png"));
		getContentPane().add(label,BorderLayout.CENTER);
		pack();
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension labelSize = label.getPreferredSize();
		label.setOpaque(true);
		// Centers the window: a 1920-wide screen and a 600-wide image give x = 960 - 300 = 660.
		setLocation(screenSize.width/2 - labelSize.width/2,
		screenSize.height/2 - labelSize.height/2);
		addMouseListener(new MouseAdapter() {
		@Override
		public void mousePressed(MouseEvent e) {
		setVisible(false);
		dispose();}
		}
		);
		
		final int pause = 1000;
		final Runnable closerRunner = new Runnable() {
			@Override
			public void run() {
			try{
			XippeeGUI ui = new XippeeGUI();
			ui.updateInstallable();
			}//end try block
			catch(Exception  e){
				System.out.println("ERROR IN MAIN");
				e.printStackTrace();
			}
			finally{
			dispose();
			}
			}
		};
		Runnable waitRunner = new Runnable(){

			@Override
			public void run() {
				try {      
				Thread.sleep(pause);     
					EventQueue.invokeAndWait(closerRunner);
				}
				catch(Exception e) {
					e.printStackTrace();
				}
			}
		};
		
		setVisible(true);
		// Creates the log folder only if nothing exists at that path, since the stream below needs
		// it.
		File dir = new File(WINCommands.appdataPath() + "\\Xippee");
		if(!dir.isDirectory() && !dir.isFile())
			dir.mkdir();
		console = null;
			try {
				console = new PrintStream(WINCommands.appdataPath() + "\\Xippee\\" +
				"debugConsole.info");
				System.setOut(console);
				System.setErr(console);
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
			}
			finally{
				 // Started in finally, so the GUI still opens when the log file can't be opened.
				 Thread splashThread = new Thread(waitRunner, "SplashThread");
				 splashThread.start();
			}
		
	}//end contructor
}
