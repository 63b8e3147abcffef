/*
 * Shows a modal "Checking Internet Connection" dialog while a background SwingWorker tries to read
 * one byte from a fixed web address, and stores whether that worked. The constructor starts a
 * one-second Swing Timer that animates the trailing dots, then launches the worker. The worker's
 * done() stops the timer and disposes the dialog, which releases the caller blocked in setVisible,
 * after which hasConnection() gives the result.
 */
package bellaVia;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.swing.Box;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingWorker;
import javax.swing.Timer;
import javax.swing.WindowConstants;

/**
 * @description This will check to see if a connection to the internet 
 * 				can be established.
 * 				shows 0 to 4 dots at the end of checking... in steps of 1/sec
 * 
 */
public class CheckNetDialog extends JDialog implements ActionListener {
	private static final long serialVersionUID = 1L;
	 private class CheckNet extends SwingWorker<String,String>{	// check that a connection can be established
		@Override
		protected String doInBackground() throws Exception {
			InputStream in = null;
	    	try {
				URL url = new URL("http://google.com");
				in = url.openStream();
				// A stream that ends at once is turned into an IOException, so it lands in the
				// same catch and counts as no connection.
				if(-1 == in.read()){
					throw new IOException();
				}
				// Written on the worker thread; callers read it through hasConnection once the
				// dialog has closed.
				netConnection = true;
			} catch (IOException ioe) {
				netConnection = false;
			} finally {
				if(in != null)
					in.close();
			}
			return null;
		}
		
		@Override
    	public void done(){
    		// done runs on the event dispatch thread after doInBackground, whatever the outcome.
    		timer.stop();
    		dispose();
    	}
	}
	private JLabel info;
	private static final String infoString = "Checking Internet Connection....";
	private int counter;
	private Timer timer;
	private boolean netConnection;
	
	public boolean hasConnection(){
		return netConnection;
	}
	
	CheckNetDialog(JFrame f){
		super(f, true);
		System.out.println("Into check");
		this.netConnection = false;
		this.timer = new Timer(1000,this);
		this.info = new JLabel();
		this.info.setText(infoString);
		getContentPane().add(BorderLayout.CENTER,info);
		// The user cannot close the dialog; only the finished check removes it.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		getContentPane().add(BorderLayout.EAST,Box.createRigidArea(new Dimension(30,30)));
		getContentPane().add(BorderLayout.WEST,Box.createRigidArea(new Dimension(30,30)));
		// counter is how many trailing dots to hide from infoString.
		this.counter = 4;
		pack();
		setLocation((getToolkit().getScreenSize().width/2) - (getWidth()/2),
				(getToolkit().getScreenSize().height/2) - (getHeight()/2));
		
		this.timer.start();
		new CheckNet().execute();
	}
	
	public void actionPerformed(ActionEvent event) {
		repaint();
		// Trace: counter 4 hides all four dots, then 3, 2, 1, 0 show one to four dots, and after 0
		// the counter wraps back to 4.
		info.setText(infoString.substring(0, infoString.length()-counter));
		counter--;
		if(counter < 0){
			counter = 4;
		}
	}

}
