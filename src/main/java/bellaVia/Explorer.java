/*
 * Installs the Internet Explorer add-on on Windows by downloading an installer executable and
 * running it. The no-argument constructor decides installability from the os.name property.
 * install() reads the download address from the BundleLocations resource bundle, copies the file
 * into the temp directory, runs it through WINCommands.executeAndWait and turns the exit code into
 * the message kept in info, which getInfoForUser returns. Nothing is asked of the user, so
 * needfile returns null, needDir false and check true. install logs through bug, which the
 * one-argument constructor or setDebug provides.
 */
package bellaVia;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ResourceBundle;

import javax.swing.filechooser.FileFilter;

/**
 * @Description  
 * 					  Installs Xippee for Internet Explorer  
 * 
 */
public class Explorer implements Installer{
	private Debug bug;
	public Explorer(Debug d) {
		// this() runs the OS check first; bug is assigned only afterwards.
		this();
		this.bug = d;
		this.bug.record("Creating Explorer");
	}
	
	public Explorer(){
		if(System.getProperty("os.name").startsWith("Windows")){
			installable = true;
			info = DEFAULT_INFO;
		}
		else {
			info = "Can not be installed";
		}
	}
	/**
	 * Field initializers run before the constructor body, so installable stays false on systems
	 * other than Windows.
	 */
	private boolean installable = false;
	private String info;
	
	public boolean install(){
		boolean ret = false;
		InputStream in = null;
		FileOutputStream out = null;
		File file = null;
		info = "";
		// The labeled block lets each outcome set info and leave straight to the return via break
		// informUser.
		informUser:{
			bug.record("Installing Explorer:\n Kick starting msi installer...");
			try {
				int len,retValue;
				String[] cmd;
				ResourceBundle res = ResourceBundle.getBundle("BundleLocations");
				String resLoc = res.getString("EXP_Loc");	// get installer location from ResourcesBundle
				bug.record("Resource Location:" + resLoc);
				bug.writeToConfig("EXP_Loc="+resLoc);					// write value to config
				in = new URL(resLoc).openStream();
				
				// The download always goes to the same temp file name, and append false overwrites
				// any earlier copy.
				file = new File(WINCommands.tempDir()+"\\xippeeIE.exe");
				out = new FileOutputStream(file, false);
				
				byte[] buf = new byte[1024];			//get the Explorer install file.
				while((len = in.read(buf)) > 0){
					out.write(buf,0,len);
				}
				// The file is closed before running it so its contents are fully written to disk.
				out.close();
				
				cmd = new String[1];	
				cmd[0] = file.getPath();
				bug.record("executing:");
				bug.record(cmd);
				retValue = WINCommands.executeAndWait(cmd);
				bug.record("Exited with: " + retValue);
				file.delete();
				// Exit 0 means success, 1602 is reported as user cancellation, and any other code
				// is shown as is, e.g. exit 3 gives "Error Code:3".
				if(retValue == 0){
					bug.record("CLEAN INSTALL FOR EXPLOROER");
					bug.writeToConfig("Explorer="+retValue);
					info = "Please restart Computer to complete installation";
					ret = true;
					break informUser;
				}
				else if(retValue == 1602){
					info = "User Cancellation";
					bug.writeToConfig("Explorer_Info="+info);
					break informUser;
				}
					
				info = "Error Code:" + retValue; 
				bug.writeToConfig("Explorer_Info="+info);
				break informUser;

			} catch (FileNotFoundException e) {
				bug.record(e.getMessage());
				info = "Installation Failed. Could Not Copy Xippee.";
				break informUser;
			} catch (IOException e) {
				bug.record(e.getMessage());
				info = "Installation Failed. Could Not Copy Xippee.";
				break informUser;
			}
			finally{
				// Runs on every path: deletes the temp file and closes both streams, ignoring
				// errors from closing.
				try {
					if(file != null)
						file.delete();
					if(in != null)
						in.close();
					if(out != null)
						out.close();
				} catch (IOException e) {}
			}
			
		}
		return ret;
	}
	
	public boolean isInstallable() {
		return installable;
	}

	public FileFilter needfile() {
		return null;
	}

	public boolean userfile(String pathFile) {
		return true;
	}

	/**
	 * Information for the User
	 * 
	 * @return info to tell user what to do or what happened.
	 */
	public String getInfoForUser() {
		return info;
	}

	public boolean check() {
		return true;
	}
	
	/**
	 * @param d - Debug used
	 */
	public void setDebug(Debug d) {
		this.bug = d;
	}
	
	public String getName(){
		return "Explorer";
	}
	
	@Override
	public boolean needDir(){
		return false;
	}
	
	@Override
	public boolean userDir(String path){
		return true;
	}

}
