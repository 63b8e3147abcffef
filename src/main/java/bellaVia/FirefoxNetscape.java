/*
 * Installs the add-on into a Firefox or Netscape profile by copying an .xpi file into that
 * profile's extensions directory. Subclasses supply the profile path through setPath, which the
 * constructor calls first. check or needDir looks for a profile folder ending in ".default" under
 * the application-data directory; if none is found, the user is asked for a directory, which is
 * handed back through userDir. install then downloads the file named by XPI_Loc in the
 * BundleLocations bundle into that directory and sets info to the message shown to the user.
 */
package bellaVia;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.filechooser.FileFilter;

/**
 * @Description  
 * 					  Shared installer for Firefox and Netscape  
 * 
 */
public abstract class FirefoxNetscape implements Installer{
	/**
	 * Initialized before the constructor body runs, so the constructor's null check sees the real
	 * value.
	 */
	protected String appdata = WINCommands.appdataPath();	
	public static String FIREFOX_PATH = (File.separator+"Mozilla"+File.separator+"Firefox"+File.separator+"Profiles");
	public static String NETSCAPE_PATH = (File.separator+"Netscape"+File.separator+"Navigator"+File.separator+"Profiles");
	protected String PATH;
	private String extensions;
	protected String info;
	protected Debug bug;
	
	public FirefoxNetscape(){
		// The subclass override runs here, before the subclass constructor body, so it should only
		// assign values that are already available, as the static path constants are.
		setPath();
		info = DEFAULT_INFO;
		if(appdata == null)
			info = "app data null";
	}
	
	public FirefoxNetscape(Debug d){
		this();
		bug = d;
		bug.record("Creating " + getName() );
	}
	
	public abstract void setPath();
	
	/**
	 * This should only be called after needfile and needdir return false;
	 * 
	 */
	public boolean install(){
		bug.record(new String[]{"Entering Install for ", getName(), extensions, PATH});
		// extensions is set only by needDir or userDir, so install does nothing until one of them
		// has found a directory.
		if(extensions == null){
			info = "Installation Failed. Extensions directory not found.";
			return false;
		}
		boolean retValue = copyFile();
		if(retValue){
			bug.record("CLEAN INSTALL FOR "+getName());
			info = "Please start "+getName()+" and click Install in Software Installation window";
		}
		else{
			bug.record("INSTALl FAILED FOR "+getName());
			info = "Installation Failed. Could Not Copy Xippee.";
		}
		return retValue;
	}
	
	public String getInfoForUser(){
		return info;
	}
	
	/*
	 * Find directory xippee will be installed in.
	 */
	private String findExtensionDir() {
		int saved;
		String[] s;
		File f;
		// An already known directory is returned unchanged, so a path chosen through userDir is
		// not replaced by the search.
		if(extensions == null){
			bug.record("Finding extensions directory:"+appdata+PATH);
			f = new File(appdata+PATH);
			s = f.list();
			if(s != null)
				saved = -1;
			else
				return null;
			for(int i=0;i<s.length;i++){
				// Takes the first entry ending in ".default": with entries "abc.default" and
				// "x.dev" the result is .../Profiles/abc.default/extensions.
				if(s[i].endsWith(".default")) {saved = i; break;}
			}
			if(saved != -1)
				return f.getAbsolutePath() + File.separator + s[saved] + File.separator + "extensions";
			return null;
		}
		else
			return extensions;
	}
	
	public FileFilter needfile(){
		return null;
	}
	
	public boolean needDir(){
		
		extensions = findExtensionDir();
		if(extensions == null){
			bug.record("Err ext dir not found: "+extensions);
			info = " Please Navagite to "+getName()+"'s extensions directory";
			return true;
		}
		bug.record("Extension directory:"+extensions);
		return false;
	}
	
	public boolean userfile(String pathFile){
		return true;
	}
	
	/**
	 * Copies the Xippee xpi file from the location given in BundleLocations.
	 */
	private boolean copyFile() {
		if(extensions == null){
			bug.record("Extension was null while trying to copy");
			return false;
		}
		try {
			String resLoc;
			InputStream in;
			FileOutputStream out;
			byte[] buf;
			int len;
			ResourceBundle res = ResourceBundle.getBundle("BundleLocations");
			resLoc = res.getString("XPI_Loc");		// get XPI Location from ResourcesBundle
			bug.record("Resource Location:"+resLoc);
			bug.writeToConfig("XPI_Loc="+resLoc);			// write value to config
			in = new URL(resLoc).openStream();
			out = new FileOutputStream(extensions+File.separator+"xippee.xpi");
			
			buf = new byte[1024];
			// Copies in 1 KB chunks until read returns -1 at end of stream.
			while((len = in.read(buf)) > 0){
				out.write(buf,0,len);
			}
			out.close();
			in.close();
			out.close();
			// Records success and the target directory in the config through Debug.
			bug.writeToConfig(getName()+"=true");
			bug.writeToConfig(getName()+"_Info="+extensions);
			return true;
		} catch (FileNotFoundException e) {
			bug.record(e.getMessage());
			return false;
		}catch (IOException ioe) {
			bug.record(ioe.getMessage());
			return false;
		}catch (MissingResourceException me){
			bug.record(me.getMessage());
			return false;
		}
	}
	
	public boolean userDir(String path){
		File check = new File(path);
		if(check.isDirectory()){
			bug.record("USER Extensions dir:"+path);
			// Any existing directory is accepted; info echoes the chosen path.
			extensions = path;
			info = path;
			return true;
		}
		else {
			// An invalid path clears extensions, so install will report failure rather than use an
			// older directory.
			extensions = null;
			return false;
		}
	}

	public boolean check() {
		// needfile is always null here, so the result depends only on needDir, which reruns the
		// directory search.
		if(needfile() == null && !needDir()){
			info = "Ready to be Installed";
			return true;
		}
		else {
			return false;
		}
		
	}

	public void setDebug(Debug d) {
		this.bug = d;
	}

}
