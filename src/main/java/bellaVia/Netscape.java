package bellaVia;

import java.io.File;

public class Netscape extends FirefoxNetscape {

	Netscape(){
		
	}
	Netscape(Debug d){
		super(d);
	}
	@Override
	public void setPath(){
		PATH = NETSCAPE_PATH;
	}//end setPath
	@Override
	public String getName() {
		return "Netscape";
	}

	@Override
	public boolean isInstallable() {
		//check if programfiles/netscape exists and if is file
		String path = "";
		// The drive string is joined without a separator, so it must already end in one, as in
		// C:\.
		path += WINCommands.sysDrive();
		path += "Program Files\\Netscape\\navigator.exe";
		File test = new File(path);
		bug.record("Testing path:" + path);
		if(test.isFile() && test.canExecute()){
			return true;
		}
		//query the registry
		bug.record("Query Registry");
		String cmd[] = new String[]{
		"reg",
		"query",
		"HKLM\\SOFTWARE\\Mozilla\\Netscape Navigator",
		"/v",
		"CurrentVersion"
		};
		int exitCode = WINCommands.executeAndWait(cmd);
		bug.record(cmd);
		bug.record("Exited with:" + exitCode);
		// reg query exits with 0 when the key and value are found.
		if(exitCode == 0){
			return true;
		}//end if installable
		info = "";
		return false;
	}//end is installable

}//end class Netscape
