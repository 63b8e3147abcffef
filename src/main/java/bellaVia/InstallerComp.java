package bellaVia;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingWorker;
import javax.swing.filechooser.FileFilter;

public class InstallerComp extends JComponent implements ActionListener, ItemListener  {


	private static final long serialVersionUID = 1L;
	private Installer installer;
	private InfoText info;
	private JButton browse;
	private JCheckBox checkbox;
	private JFileChooser fc;
	private boolean ready;
	private Dimension  checkboxDim;
	private Dimension compDim;
	private Dimension infoDim;

	private class Action extends SwingWorker<String,String>{

		private ActionEvent event;
		public Action(ActionEvent evt){
			event = evt;
		}//end constructor Action
		
		/**
		 * Runs on the event dispatch thread, as it shows dialogs and sets the row's components.
		 * done() then refreshes the info text.
		 */
		@Override
		protected String doInBackground() throws Exception {
		
			// A needed file takes precedence, and needDir() is asked only when needfile() returns
			// null.
			if(event.getSource() == browse){
				FileFilter ff;
				if((ff = installer.needfile()) != null){
					fc.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
					fc.setFileHidingEnabled(false);
					fc.setFileFilter(ff);
					// browse() returns an empty path on cancel, and that path is still passed to
					// the installer. The chooser is shared, so its filter is reset to all files
					// afterwards for the next browse.
					if(!installer.userfile(browse())){
						JOptionPane.showMessageDialog(null,
							"The file was incorrect. Please select again.",
							"Message",JOptionPane.WARNING_MESSAGE);
					}//op
					//replace the filter with one accepting all files
					fc.setFileFilter(new FileFilter(){

						@Override
						public boolean accept(File f) {
							return true;
						}

						@Override
						public String getDescription() {
							return "All Files";
						}
					});
				}//end if need file
				else if(installer.needDir()){
					fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);

						if(!installer.userDir(browse())){
							JOptionPane.showMessageDialog(null,
								"The directory was incorrect. Please select again.",
								"Message",JOptionPane.WARNING_MESSAGE);
						}
				}//end need Dir if
				checkBrowseButton();
			}//end if event source is browse
			// Only a box that has just been checked is re-validated, and unchecking never reaches
			// the installer. The box stays checked only if check() passes.
			if(event.getSource() == checkbox && checkbox.isSelected()){
				checkBrowseButton();
				ready = installer.check();
				checkbox.setSelected(ready);
				info.setText(installer.getInfoForUser());
			}//end event source is checkbox
			return null;
		}//end dobackground
		
		@Override
		public void done(){
			updateInfo();
		}//end done
	}//end class Action
	InstallerComp(Installer i){
		this.setLayout(new FlowLayout());
		compDim = new Dimension(500,35);
		checkboxDim = new Dimension(80,30);
		this.setPreferredSize(compDim);
		info = new InfoText(i.getInfoForUser());
		browse = new JButton("Browse");
		browse.setEnabled(false);
		// Info fills what the checkbox and button leave of the 500-pixel row and is 2 pixels
		// shorter than the button. A button 80 wide gives 500 - 80 - 80 = 340.
		infoDim = new Dimension(
				compDim.width - checkboxDim.width 
				- browse.getPreferredSize().width,
				browse.getPreferredSize().height - 2);
		checkbox = new JCheckBox(i.getName());
		info.setPreferredSize(infoDim);
		checkbox.setPreferredSize(checkboxDim);
		info.setEditable(false);
		// Every component starts checked, with Browse disabled until checkBrowseButton finds
		// something to pick.
		checkbox.setSelected(true);
		fc = new JFileChooser();
		this.add(checkbox);
		this.add(browse);
		this.add(info);
		browse.addActionListener(this);
		checkbox.addActionListener(this);
		this.setVisible(true);
		installer = i;
	}//end cosntructor
	
	/**
	 * Queries the installer for its installable status and
	 * disables and unchecks the check box if it is not installable.
	 */
	public void updateInstallableStatus(){
		boolean installable = installer.isInstallable();
		System.out.println(installer.getName() +" installable: " + installable);
		// The box stays disabled and unchecked, so install() skips it. Nothing here turns it back
		// on.
		if(!installable){
			checkbox.setEnabled(false);
			checkbox.setSelected(false);
		}
		repaint();
	}//end update Is installable
	/**
	 * Returns the installer object associated
	 * with this component
	 * @return	the installer object associated 
	 * with this component
	 */
	public Installer getInstaller(){
		return installer;
		
	}//end getInstaller
	
	public boolean checkBrowseButton(){
		// Either query may act inside the installer, for example by reading files or showing
		// dialogs.
		if(installer.needfile() != null || installer.needDir()){
			browse.setEnabled(true);
				return true;
		}//end if fileneeded
		browse.setEnabled(false);
		return false;
	}//end check serBrowseButton
	@Override
	public void actionPerformed(ActionEvent e) {
		// Each event gets a new worker, since a SwingWorker runs only once. run() keeps it on
		// this event thread.
		Action action = new Action(e);
		action.run();
	}//end actionPerformed
	
	/**
	 * Causes the current installer to check if the client 
	 * has corectly configured this piece of software and updates
	 * view to be used when it is to be installed
	 * @return 	True if there are no issues and program is ready
	 * 			for install, false if not. The installer object
	 * 			should be queried for more information to be passed
	 * 			to user
	 */
	public boolean doACheck(){
		
		checkBrowseButton();
		boolean check = installer.check();
		// This only ever clears the box, and a passing check leaves it as it is.
		if(!check){
			checkbox.setSelected(false);
		}
		return check;
	}//end doACheck
	
	/**
	 * Updates the information text for the user to know what they need
	 * to do
	 */
	public void updateInfo(){
		info.setText(installer.getInfoForUser());
	}//end updateInfo
	private String browse(){
		int returnVal = fc.showOpenDialog(null);
		// The path stays empty when the dialog is cancelled or closed.
		String path = "";
		if(returnVal == JFileChooser.APPROVE_OPTION){
			path = fc.getSelectedFile().getPath();
		}//end if file chosen
		return path;
	}//end browse

	@Override
	public void itemStateChanged(ItemEvent event) {
		//UNUSED
		
	}
	/**
	 * Attempts to install software associated with the 
	 * installer associated with this component if its check box
	 * is checked then it installs if not it does not install
	 */
	public void install(){
		// Unchecked components clear their text instead of installing.
		if(checkbox.isSelected()){
			info.setText(Installer.INSTALLING_TEXT);
			installer.install();
		}
		else{
			info.setText("");
		}
	}// end install
	public void installIsDone(){
		this.remove(browse);
		this.remove(checkbox);
		this.setLayout(new FlowLayout(FlowLayout.LEFT));
		info.setSize(this.getSize());
		info.setBorder(null);
		// The checkbox was removed from the layout above but keeps its selected state, so this
		// still reports the user's choice.
		if(isBeingInstalled()){
			info.setText(installer.getName() + ": " +  installer.getInfoForUser());
		}
		else{
			this.remove(info);
		}
		// The padding is added even when info has just been removed.
		info.setText("        "+info.getText());
		this.repaint();
	}//end InstallIs Done
	
	public boolean isBeingInstalled(){
		return checkbox.isSelected();
	}
}//end class InstallerComp
