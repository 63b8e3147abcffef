package bellaVia;

import javax.swing.filechooser.FileFilter;

/**
 * @description Super interface for all browser classes
 * 				
 * 
 */
public interface Installer {
	public static final String DEFAULT_INFO = "Information for browser";
	public static final String DEFAULT_FAIL = "INSTALL FAILED: ";
	public static final String DEFAULT_SUCCESS = "Successful: ";
	public static final String INSTALLING_TEXT = "Installing.....";
	public static final boolean MODE =true; //flag for model to set to test
	
	public boolean install();
	public boolean isInstallable();
	public FileFilter needfile();	//If returns null if nothing is needed
	public boolean needDir(); 	// true = needs path, false nothing needed
	public boolean userfile(String pathFile);
	public boolean userDir(String path);
	public String getInfoForUser();
	public boolean check();
	public void setDebug(Debug d);
	public String getName();
}
