/*
 * Builds the installer window: a welcome line, one InstallerComp row per browser, and a bottom row
 * with a status text, a progress bar, Install and Cancel. An Install click passes through the
 * agreement, the extra-info frame, a one-time network check and one-time pre-install checks before
 * a Task installs each ticked browser on a worker thread. While it runs, a Swing timer nudges the
 * progress bar. When it finishes, unticked rows are removed and Cancel becomes Exit. The started,
 * done, firstTime and netConnection fields carry state between clicks.
 */
package bellaVia;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTextField;
import javax.swing.SwingWorker;

public class XippeeGUI
    extends JFrame
    implements ActionListener, PropertyChangeListener {

	private static final long serialVersionUID = 1L;

	private static int MAX_WIDTH = 596;
	private static int MAX_HEIGHT = 347;

	private static int HEIGHT_TOP = 30;
	private static int WIDTH_TOP = MAX_WIDTH;

	/**
	 * Static, so it starts at zero and grows as createCenter adds each row's preferred height.
	 */
	private static int HEIGHT_CENTER = 0;
	private static int WIDTH_CENTER = MAX_WIDTH;

	private static int HEIGHT_BOTTOM = 0;
	private static int WIDTH_BOTTOM = MAX_WIDTH;

	/**
	 * Rows are built, checked and installed in this order: Firefox, Netscape, Opera, Explorer,
	 * Safari.
	 */
	private InstallerComp[] installerUI;
	private Debug bug = new Debug(true);

	private JPanel installerPanel;
	private JPanel bottomPanel;
	private JButton install;
	private JButton cancel;
	private Dimension topDim;
	private Dimension bottomDim;
	private Dimension centerDim;
	private JTextField intro;
	private JProgressBar progressBar;
	private Task task;
	/**
	 * Pre-install checks run only on the first click that gets past the agreement and the network
	 * check.
	 */
	private boolean firstTime;
	private boolean done;
	private JTextField progressInfo;
	private boolean started;
	/**
	 * Once a check succeeds it is not repeated on later clicks.
	 */
	private boolean netConnection;
	
	XippeeGUI() {
		bug.record("Java version:" + System.getProperties().getProperty("java.version"));

		netConnection = false;
		// main frame layout
		Container ctp = getContentPane();
		ctp.setLayout(new BoxLayout(ctp, BoxLayout.Y_AXIS));
		// Starting as true lets Cancel go straight to the exit confirmation before any install.
		done = true;
		started = false;
		// Each create method must run before its component is added, because the fields are null
		// until then.
		createTop();
		ctp.add(intro);
		createCenter();
		ctp.add(installerPanel);
		createBottom();
		// JFrame.add forwards to the content pane, so the bottom row becomes the third box in the
		// vertical layout.
		add(bottomPanel);

		// center the window on the sreen
		setLocation(((getToolkit().getScreenSize().width / 2) - (MAX_WIDTH / 2)),
			((getToolkit().getScreenSize().height / 2) - (MAX_HEIGHT / 2)));
		// set icon imaage for window
		ImageIcon i = new ImageIcon(getClass().getResource("xippee.png"));
		setIconImage(i.getImage());
		firstTime = true;
		setTitle("Xippee Installer");
		pack();
		setResizable(false);
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		pack();
		setVisible(true);
	}

	private void createCenter() {
		// create all the InstallerUI objects i.e. firefox, opera, ...
		// must create the installer objects for each
		installerPanel = new JPanel();
		Installer fire = new Firefox(bug);
		Installer net = new Netscape(bug);
		Installer opera = new Opera(bug);
		Installer ie = new Explorer(bug);
		Installer safari = new Safari();
		installerUI = new InstallerComp[]{new InstallerComp(fire),
		    new InstallerComp(net), new InstallerComp(opera),
		    new InstallerComp(ie), new InstallerComp(safari)};
		installerPanel.setLayout(new BoxLayout(installerPanel, BoxLayout.Y_AXIS));
		for (int i = 0;i < installerUI.length;i++) {
			installerPanel.add(installerUI[i]);
			// Holds the total height of all rows; Task.done later subtracts the rows it removes.
			HEIGHT_CENTER += installerUI[i].getPreferredSize().height;
		}
		centerDim = new Dimension(WIDTH_CENTER, HEIGHT_CENTER);
		installerPanel.setPreferredSize(centerDim);

	}

	private void createTop() {
		intro = new JTextField("    Welcome to the Xippee installer. " +
		    "Please select the browsers you would like Xippee to be installed " +
		    "on.");
		intro.setEditable(false);
		topDim = new Dimension(WIDTH_TOP, HEIGHT_TOP);
		// Top and bottom insets are 30 / 6 = 5 pixels.
		intro.setMargin(new Insets(HEIGHT_TOP / 6, 5, HEIGHT_TOP / 6, 0));
		intro.setPreferredSize(topDim);
		intro.setBorder(null);
	}

	private void createBottom() {
		install = new JButton("Install");
		cancel = new JButton("Cancel");
		progressBar = new JProgressBar(0, 100);
		progressBar.setValue(0);
		progressBar.setStringPainted(true);
		install.addActionListener(this);
		cancel.addActionListener(this);
		// Gives both buttons the same size.
		install.setPreferredSize(cancel.getPreferredSize());
		bottomPanel = new JPanel();

		bottomPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
		bottomDim = new Dimension(WIDTH_BOTTOM, HEIGHT_BOTTOM);
		bottomPanel.setMaximumSize(bottomDim);
		progressInfo = new JTextField("                        Information");
		progressInfo.setBorder(null);
		progressInfo.setEditable(false);
		bottomPanel.add(progressInfo);
		bottomPanel.add(progressBar);
		bottomPanel.add(install);
		bottomPanel.add(cancel);

	}
	
	public void updateInstallable() {
		// Refreshes every row's installable status off the event thread.
		new SwingWorker<Void, Void>() {

			@Override
			protected Void doInBackground() throws Exception {
				for(int i = 0;i<installerUI.length;i++) {
					installerUI[i].updateInstallableStatus();
				}

				return null;
			}
		}.execute();
		
	}
	

	// main method
	public static void main (String[] args) {
		// Start-up only opens a SplashWindow.
		new SplashWindow();
	}

	public void actionPerformed(ActionEvent event) {
		if (event.getSource() == install) {
			AgreementFrame agreement = new AgreementFrame(this);
			agreement.setVisible(true);
			// Read right after setVisible returns.
			if (agreement.isInAgreement()) { // Has confirmed with user's agreement with terms and conditions
				ExtraInfoFrame extraF = new ExtraInfoFrame(this);
				extraF.setVisible(true);
				
				// checking for network connection...if failed to connect then print error message and return
				if(!netConnection) {
					try {
						CheckNetDialog netConnectCheckerD = new CheckNetDialog(this);
						netConnectCheckerD.setVisible(true);
						netConnection = netConnectCheckerD.hasConnection();
						if(!netConnection) {
							JOptionPane.showMessageDialog(this, "It appears that you have no internet connection\n" +
			    			    	"and Xippee needs a connection to download the proper files\n" +
			    			    	"make sure you have an connection before proceeding",
								"Message", JOptionPane.ERROR_MESSAGE);
							return;
						}
					} catch (Exception e ) {
						// Any failure in the network dialog ends the click without installing.
						return;
					}

				}


				if (firstTime) {
					String failed = "";
					boolean ready = true;
					for (int i = 0;i < installerUI.length;i++) {
						// Only ticked rows that fail doACheck are named; for example, failing
						// Opera and Safari build "Opera-Safari-", shown as "Opera-Safari".
						if (installerUI[i].isBeingInstalled() && !installerUI[i].doACheck()) {
							failed +=installerUI[i].getInstaller().getName() + "-";
							ready = false;
						}
						installerUI[i].updateInfo(); // update the browser types for each browser
					}
					// Cleared even when checks fail, so the next click skips them.
					firstTime = false;
					if (!ready) {
						JOptionPane.showMessageDialog(this, "The following Browser(s) need attention before being installed:\n" +
						    failed.substring(0, failed.length() - 1));
						return;
					}
				}
				/////////////////////////////////////////////////////////////////
				// Done with preinstallation checks and ready to start install
				/////////////////////////////////////////////////////////////////
				String close = "";
				String toClose = "";
				boolean atleastOne = false;
				for (int i = 0;i <installerUI.length;i++) {
					if (installerUI[i].isBeingInstalled()) {
						atleastOne = true;
						// For example, ticking Firefox and Opera gives "Firefox or Opera or ".
						// Removing the last four characters leaves "Please close if Firefox or
						// Opera browsers are open".
						toClose +=installerUI[i].getInstaller().getName() + " or ";
					}
				}

				// if none of the checkboxes were ticked(clicked)
				if (!atleastOne) {
					JOptionPane.showMessageDialog(this,
					    "You must at least select one browser for xippee to be installed",
					    "Message", JOptionPane.INFORMATION_MESSAGE);
					return;
				}
				close = "Please close if " + toClose.substring(0, toClose.length() - 4)
				    + " browsers are open";
				JOptionPane.showMessageDialog(this, close);
				// Set before the task starts so Cancel refuses to exit while installing.
				done = false;
				started = true;
				progressInfo.setText("Starting Install...");
				progressInfo.repaint();
				// Stops a second click from launching another Task.
				install.setEnabled(false);
				task = new Task();
				task.addPropertyChangeListener(this);
				task.execute();
			} else {
				JOptionPane.showMessageDialog(this,
				    "To install Xippee you must Agree to terms and conditions",
				    "Message", JOptionPane.ERROR_MESSAGE);
				return;
			}

		} else if (event.getSource() == cancel) {
			// The spaces must match the text done() sets; after completion, Cancel exits without
			// asking.
			if(cancel.getText().compareTo(" Exit ")==0) {
				System.exit(0);
			}
			if (started && !done) {
				JOptionPane.showMessageDialog(this, "Please Wait.....Installing");
				return;
			}

			int n = JOptionPane.showConfirmDialog(this,
			    "Are you Sure you want to exit Xippee Installer", "Xippee",
			    JOptionPane.YES_NO_OPTION);
			if (n == JOptionPane.YES_OPTION) {
				System.exit(0);
			}
		}
	}

	/**
	 * Installs ticked rows one after another on the worker thread and publishes each name for the
	 * status text. Its own timer callback runs on the event thread and advances the progress
	 * property.
	 */
	private class Task extends SwingWorker<String, String>  implements ActionListener{
		private javax.swing.Timer timer;
		private int progress;
		int i;
		@Override
		public String doInBackground() {
			progress = 0;
			// The first tick comes after 2000 ms, then one every 4100 ms; each tick raises
			// progress by at most one point.
			timer = new javax.swing.Timer(4100, this);
			timer.setInitialDelay(2000);
			timer.start();
			for (i = 0;i < installerUI.length;i++) {
				if (installerUI[i].isBeingInstalled()) {
					// Published before installing, so the label names the browser in progress.
					publish(installerUI[i].getInstaller().getName());
					installerUI[i].install();
				}
			}
			timer.stop();
			// Whatever the timer reached, the bar ends at 100.
			setProgress(97);
			setProgress(99);
			setProgress(100);
			return null;

		}

		@Override
		protected void process(List<String> alist) {
			// Publishes can arrive batched, so only the newest name is shown.
			String s = alist.get(alist.size() - 1);
			progressInfo.setText("Installing...." + s + "...");
		}

		@Override
		public void done() {
			// Runs on the event thread. It removes unticked rows, shrinks the panel by their
			// heights and repacks the window.
			int height = HEIGHT_CENTER;
			for (int i = 0;i < installerUI.length;i++) {
				if (!installerUI[i].isBeingInstalled()) {
					installerPanel.remove(installerUI[i]);
					height -= installerUI[i].getHeight();
				} else {
					installerUI[i].installIsDone();
				}
			}

			installerPanel.setPreferredSize(new Dimension(WIDTH_CENTER, height));
			pack();
			intro.setText("");
			done = true;
			progressBar.setVisible(false);
			progressBar.setValue(100);
			progressInfo.setText("Install Complete");
			cancel.setText(" Exit ");
			install.setVisible(false);
			repaint();

		}

		public void actionPerformed(ActionEvent e) {

			// The cap follows the loop index i, which the worker thread writes. With five rows the
			// divisor is 4, so while i is 1 progress stops at 25 and while i is 2 it stops at 50.
			if (progress < (((double) i / (installerUI.length - 1)) * 100)) {
				progress++;
			}
			setProgress(progress);

		}
	}

	/* Invoked when task's progress property changes. */
	public void propertyChange(PropertyChangeEvent evt) {
		// Runs for every property change of the task, not just progress, and copies the current
		// value into the bar.
		int progress = task.getProgress();
		progressBar.setValue(progress);
	}

}
