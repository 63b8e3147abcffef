/*
 * Firefox variant of the shared Firefox and Netscape installer: it selects the Firefox profiles
 * path and decides whether Firefox is present on the machine.
 */
package bellaVia;

import java.io.File;

/**
 * @Description  
 * 				Firefox Browser, it takes only a few actions
 * 
 */
public class Firefox extends FirefoxNetscape {
	
	Firefox(){
		super();
	}
	
	Firefox(Debug d){
		super(d);
	}

	public void setPath(){
		// Called from the FirefoxNetscape constructor, so PATH is set before any use.
		this.PATH = FIREFOX_PATH;
	}

	/**
	 * This mehtod checks to see if Firefox is installed
	 */
	public boolean isInstallable(){
		String[] cmd;
		String path = WINCommands.sysDrive()+"Program Files\\Mozilla Firefox\\firefox.exe";
		File test = new File(path);
		int n = -1;
		bug.record("Testing path:"+path);
		// The default install location is tried first; otherwise reg query is run, where exit code
		// 0 means the Firefox key exists.
		if(test.isFile()){
			bug.record("Found file:" + test.getName());
			return true;
		}
		
		
		bug.record("Query Registry");
		cmd = new String[] {"reg","query","HKLM\\SOFTWARE\\Mozilla\\Mozilla Firefox","/v","CurrentVersion"};
		n = WINCommands.executeAndWait(cmd);
		bug.record(cmd);
		bug.record("Exited with: " + n);
		if(n == 0){
			return true;
		}
		info = "";
		return false;	
	}
	public String getName(){
		return "Firefox";
	}
	public static void main(String args[]){
		new Firefox();
	}
}
