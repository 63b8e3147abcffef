package bellaVia;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.URL;
import java.util.ResourceBundle;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.filechooser.FileFilter;

/**
 * Class Opera mainly deals with setting up the Opera
 * browser to suport this application. The Opera config file has to
 * hold the path of where the javascipts are stored and enable user
 * javascript. This class does this by reading the config file into a
 * String, modifying it and then writing it back to the file.
 * For this installation the JS file is copied and renamed
 * to OperaXippee.js and is located in the same path as the other JS files. The installer
 * will ask the client to make a JS folder if the opera six config file does not contain
 * a valid one.
 */
public class Opera implements Installer {
	private 
		Debug bug;
			/**
			 * Field initializers further down run before this body despite appearing later, so the
			 * values set here are kept. This constructor leaves bug unset, and only the public one
			 * assigns it.
			 */
			private Opera(){
				appdata = WINCommands.appdataPath();
				info = DEFAULT_INFO;
				ff = new FileFilter(){
					@Override
					public boolean accept(File f) {
						// Directories are accepted so the chooser can navigate to the file.
						if(f.isDirectory() || f.getName().endsWith(".ini")){
							return true;
						}
						return false;
					}//end accept file
	
					@Override
					public String getDescription() {
						return ".ini";
					}//end getDispcription
	
				};//end file filter	
				if(appdata == null){
					info = "appdata done";
				}//end if appdata done
			}//end constructor
		public Opera(Debug d){
			this();
			bug = d;
			bug.record("Creating Opera");
		}//end constructor
		private boolean installable = false;
		private String appdata;
		private FileFilter ff;
		private static final String PATH = File.separator +
		"profile" + File.separator + "opera6.ini";
		private String  pathToJs = "";
		private String fileText = "";
		private String configFile;
		private boolean UJF, ASM,ALUJ,UJS;
		private boolean foundConfig=false;
		public boolean FileNotFound = false;
		private String info; 
		private boolean opera9 = false;
		private boolean opera8 = false;
		private boolean readFile = false;
		private boolean showOnce = true;
	@Override
	public boolean install() {
		System.out.println("Installing Opera");
		boolean retvalue = true;
		info = "";
		// The script is copied first and the config written only if that worked. If writing the
		// config fails, the user is shown manual steps.
		if(writeXippee()){
			if(writeOperaConfig()){
				info = "Opera Installation complete";
			}//end if wrot Opera 
			else{
				info = "To Complete installation see Opera" +
				" information window";
				new Instruction();
			}
			
		}//end write Opera Config
		else{
			info = "Installation failed";
			retvalue = false;
		}//end else havent written Opera Config
		
		return retvalue;
	}//end install
	private class Instruction extends JFrame {
			
		Instruction(){
			JTextArea label = new JTextArea("  In Opera:\n  1. Go to Tools->Preferences->Advanced->Content->JavaScript   \n  Options. Add the location of \n  " 
					+ pathToJs
					+ "\n  to my JavaScript files.   \n" +
					"  2. Then go to Tools->Preferences->Advanced tab->Toolbars\n" +
					"  section and un-check double-click text to display context menu.   \n");
			label.setEditable(false);
			this.setTitle("Opera Information");
			this.getContentPane().add(label);
			// Closing this window exits the whole application.
			this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
			this.pack();
			this.setVisible(true);
		}//end constructor
	}//end class Instruction
	
	/**
	 * Finds the Opera config file
	 * @return	the location of the Opera six config file
	 */
	private String findconfig(){
		File f = new File(appdata + File.separator +  "Opera");
		String[] list = f.list();
		int save = -1;
		if(list == null)
			return null;
		for(int i = 0;i < list.length;i++){
			// The last matching entry in list order wins, giving
			// appdata\Opera\<entry>\profile\opera6.ini. Returns null when the Opera folder cannot
			// be listed and an empty string when nothing matches.
			if(list[i].toLowerCase().startsWith("opera")){
				save = i;
			}//end if is Opera
		}//end for i
		//if found opera return opera
		if(save != -1){
			return  f.getPath() + File.separator+ 
			list[save]+ PATH;
		}//end if found opera
		return "";
	}//end findConfig
	
	/**
	 * Reads the configFile fille and makes adjustments if needed
	 * @return	true if config file can be read
	 */
	public boolean readFile(){
		bug.record("Reading Opera config");
		BufferedReader filein = null;
		String line;
		boolean retvalue = false;
		
		//if no configFile defined 
		if(!foundConfig){
			configFile = findconfig();
			// An empty result still marks the config as found. The reader below then fails with
			// FileNotFoundException, and later calls reuse that result until userfile() supplies a
			// path.
			if(configFile == null){
				return false;
			}//end if file found
			foundConfig = true;
		}//end if didn't find config file
		
		// The file is parsed only once. Later calls return true on the cached text, so
		// appendFile's additions are made only once.
		if(!readFile){
		try{
			fileText = "";
			bug.record("Opera config file:" + configFile);
			File f = new File(configFile);
			FileReader reader = new FileReader(f);
			filein = new BufferedReader(reader);
			if(f.isFile()){
				while((line = filein.readLine()) != null){
					// User JavaScript File must be tested before User JavaScript, which is its
					// prefix and would otherwise catch it.
					if(line.startsWith("Automatic Select Menu")){
						// Each flag marks an entry that is present, so appendFile() leaves it
						// out. A line with another value is rewritten.
						ASM = true;
						if(!line.endsWith("=0")){
							line = "Automatic Select Menu=0";
						}//end if already not set to zero
					}//end if is Select menu
					else if(line.startsWith("User JavaScript File")){
						bug.record("Found UJF line:" + line);
						// 21 is the length of "User JavaScript File=", so the value starts there
						// and ends at the first comma. "User JavaScript File=C:\js,x" gives C:\js.
						if(line.length() > 21){
							int comma = line.indexOf(',',21);
							if(comma == -1 ){
								pathToJs = line.substring(21);
							}//end if comma == -1
							else{
								pathToJs = line.substring(21,comma);
							}//end if comma != -1
						}//end if line big enough
						// The folder counts only if it exists. Otherwise pathToJs keeps the parsed
						// text while UJF stays false.
						if(new File(pathToJs).isDirectory()){
							UJF  = true;
							bug.record("Path To js:" + pathToJs);
						}//end if already set
					}//end if startswith User JavaScript:
					else if(line.startsWith("Always Load User JavaScript")){
						ALUJ = true;
						if(!line.endsWith("=1")){
							line = "Always Load User JavaScript=1";
						}//end if not set corectly
					}//end if ALways load user java script
					else if(line.startsWith("User JavaScript")){
						UJS = true;
						if(!line.endsWith("=1")){
							line = "User JavaScript=1" ;
						}//end if not = one
					}//end if user Java script
					// Every line is prefixed with a newline, so the text begins with an empty
					// line, which is written back as a blank first line.
					fileText = fileText + "\n" + line;
				}//end while lines
				// add any that are missing and turn parameter on
				appendFile();
			}//end if is file
			readFile = true;
			retvalue = true;
		}//end try block
		catch(FileNotFoundException fof){
			bug.record("FNF error " + fof.getMessage());
		}//return value is false here
		catch(IOException ioe){
			bug.record("IO error " + ioe.getMessage());
		}//end catch
		finally{
			try{
			if(filein != null){
				filein.close();
			}//end if
			}
			catch(IOException e){
				e.printStackTrace();
			}
		}//end try catch finally block
		}//end readfile
		else{
			retvalue = true;
		}//end else consider read file corect
		return retvalue;
	}//end readFile
	
	public void appendFile(){
		if(!UJS){
			// Each missing entry gets its own [User Prefs] header. A missing script folder only
			// changes the message, since needDir() or userDir() supplies it.
			fileText += "\n\n[User Prefs]\n User JavaScript=1";
		}
		if(!UJF){
			info = "Please select a Opera javascript folder";
		}
		if(!ASM){
			fileText += "\n[User Prefs]\n Automatic Select Menu=0";
		}
		if(!ALUJ){
			fileText += "\n[User Prefs]\n Always Load User JavaScript=1";
		}
	}//end appendFile
	
	@Override
	public boolean isInstallable(){
		
		String[] cmd = new String[]{"reg","query","HKCU\\Software\\Opera Software",
		"/v","Last CommandLine v2"};
		int exitCode = WINCommands.executeAndWait(cmd);
		bug.record("Checking if Opera is installable");
		bug.record(cmd);
		bug.record("exited with: " + exitCode);
		//end command
		if(exitCode == 0){
			// cmd[4] is the value name after /v, so the same query is reused for other values.
			cmd[4] = "Plugin Path";
			exitCode = WINCommands.executeAndWait(cmd);
			bug.record("Checking plugin path with exit code: " + exitCode);
			// installable depends only on the first query. The later ones only choose between
			// opera9 and opera8, and neither is set when Plugin Path is missing.
			installable = true;
			if(exitCode == 0){
				
				cmd[4] = "Last CommandLine";
				exitCode = WINCommands.executeAndWait(cmd);
				bug.record("Checking last CommandLine exited with " + 
						  exitCode);
				if(exitCode == 0){
					opera9 = true;
					installable = true;
				}//end if opera 9
				else{
					opera8 = true;
				}//end else opera 8
			}//end if plugin path found
		}//end if LCL opera 8 or 9
		else{
			info = "Xippee needs Opera 8 or greater";
		}
		return installable;
	}//end installable Opera
	
	public boolean writeXippee(){
		boolean ret = true;
		File jsFile = null;
		FileOutputStream writer = null;
		InputStream  input = null;
		try{
			// MissingResourceException is unchecked and is not caught here.
			String resLoc = ResourceBundle.getBundle(
					"BundleLocations").getString("JS_Loc");
			bug.record("Resource Location:" + resLoc);
			bug.writeToConfig("JS_Loc=" + resLoc);
			input = new URL(resLoc).openStream();
			int byteRead;
			File temp = new 
			File(pathToJs + File.separator + "Xippee.js");
			// An older Xippee.js in the folder is removed before OperaXippee.js is written beside
			// it.
			if(temp.isFile())
				bug.record("Xippee.js deleted?:" + 
						temp.delete());
			jsFile = new File(pathToJs + File.separator + 
					"OperaXippee.js");
			writer = new FileOutputStream(jsFile);
			bug.record("Javascript location:" + jsFile.getPath ());
			bug.writeToConfig("Opera_js=" + jsFile.getPath ());
			while((byteRead = input.read()) != -1){
				writer.write(byteRead);
			}//end read array
			writer.flush();
		}//end try block
		catch(IOException e){
			ret = false;
			e.printStackTrace();
		}
		finally{
			try{
				if(writer != null){
					writer.close();
				}
				if(input != null){
					input.close();
				}
				}
			catch(IOException ioe){
				ioe.printStackTrace();
			}
		}//end finally
		return ret;
	}//end write Xippee
	/**
	 * Writes appended text to the config file. This adds the locations of the java Script
	 * files to be copied to and the java sripts to automatically execute.
	 */
	public boolean writeOperaConfig(){
		boolean ret = true;
		File f = null;
		FileWriter  w = null;
		PrintWriter fileout = null;
		// This entry is appended on every call, after the original line that readFile() kept.
		fileText += "\n[User Prefs]" + "\n" + "User JavaScript File=" +
		pathToJs;
		try{
			f = new File(configFile);
			// FileWriter truncates the config before the lines are written.
			w = new FileWriter(f);
			bug.record(configFile);
			bug.record(fileText);
			String[] split = fileText.split("\r|\n|\r\n");
			// PrintWriter does not throw on write errors, so only failing to open the file makes
			// this return false.
			fileout = new PrintWriter(w);
			for(int i = 0;i < split.length;i++){
			fileout.println(split[i]);
			}
		}//end throws IOException
		catch(IOException e){
			ret = false;
			e.printStackTrace();
		}//end catch IOException
		finally{
			if(fileout != null){
				fileout.close();
			}//end if file Out peer exists
		}//end  finally
		return ret;
	}//end writeOperaConfig
	@Override
	public boolean needDir() {
		if(!UJF){
			String path = WINCommands.appdataPath() + "\\OperaJavaScripts\\";
			String message = "Opera needs a place to store javascripts, would you like this installer\n" +
			"to automatically create one for you? If not you will have specfiy a folder for Opera.";
			// The offer is made once. After a No, or on later calls, this keeps returning true
			// until userDir() sets a folder.
			if(showOnce){
				showOnce = false;
				int choice = JOptionPane.showConfirmDialog(null, message, "Opera Information", JOptionPane.YES_NO_OPTION);
				if(choice == JOptionPane.YES_OPTION){
					File file = new File(path);
					System.out.println(file.mkdirs() ? "success" : "failed");
					pathToJs = path;
					// The folder is used even if mkdirs() reported failure.
					UJF = true;
					return false;
				}
			}
			return true;
		}
		return false;
	}
	/**
	 * Implements the method getName() in
	 * the interface Installer for Opera to
	 * describe itself
	 * @return the String "Opera"
	 */
	@Override
	public String getName() {
		return "Opera";
	}

	/**
	 * Implements the method needfile in the 
	 * interface Installer 
	 * @return	the appropriate FileFilter if there is no config
	 * 			found  and readfile() is false
	 */
	@Override
	public FileFilter needfile() {
		//if can not read Files
		//return file filter
		if(!readFile()){
			// A null return means readFile() has parsed and cached the config.
			info = "Xippee needs opera6.ini file to proceed";
			return ff;
		}//end if can read file
		else{
			return null;
		}//end else	
	}//end fileneeded
	/**
	 * Implements the method userfile in the 
	 * Interface Installer
	 * @param pathFile
	 * 			Path including the file name of the config file
	 * @return true		if the path is an existing .ini file
	 * 		false		otherwise
	 * @see Installer#userfile(String)
	 */
	@Override
	public boolean userfile(String pathFile) {
		boolean retValue = false;
		File f = new File(pathFile);
		// The .ini test is case-sensitive. Setting foundConfig makes readFile() use this path
		// instead of searching.
		if(pathFile.endsWith(".ini") && f.isFile()){
			configFile = pathFile;
			retValue =  true;
			info = configFile;
			foundConfig = true;
			bug.record("USER DEFINED CONFIG FILE:" + configFile);
		}// end if findConfig
		return retValue;
	}//end userfile
	/**
	 * Implements metehod getInfoForUser in interface Install
	 * @return	String info that describes what
	 * 			instalation is doing
	 */
	@Override
	public String getInfoForUser(){
		return info;
	}//end info for user
	/**
	 * Implements method check() in interface installer
	 * @return	true if needFile and needDir return false
	 * 			false if needFile or need dir is true
	 */
	@Override
	public boolean check(){
		//if file is not in corect location no need to check further
		//return false 
		if(needfile() == null && !needDir()){
			info = "Ready to be Installed";
			return true;
			}
		return false;
	}//end check

	@Override
	public void setDebug(Debug d) {
		bug = d;
		
	}//end setDebug

	/**
	 * Sets the JS folder location if no JS folder is 
	 * set yet and the given path is a directory.
	 */
	@Override
	public boolean userDir(String pathFile) {
		boolean retvalue = false;
		File f = new File(pathFile);
		// A folder is taken only while none is set, so later choices are rejected.
		if(!UJF && f.isDirectory()){
			pathToJs = pathFile;
			UJF  = true;
			retvalue = true;
			info = pathToJs;
			bug.record("USER DEFINED JS DIRECTORY: " + pathToJs);
		}
		return retvalue;
	}//end userDir

}//end class Opera
