package bellaVia;

import java.io.FileWriter;
import java.io.IOException;

/**
 * @description Records what the installer does, one line at a time, on
 * 				System.out (the debug console) and writes what was installed
 * 				to Xippee's config file.
 * 
 */
public class Debug {
	private boolean on;

	public Debug(boolean on){
		this.on = on;
	}//end constructor

	public void record(String message){
		if(on){
			System.out.println(message);
			System.out.flush();
		}
	}//end record

	/**
	 * Records a command line or a list of values on one line, separated by spaces.
	 */
	public void record(String[] items){
		record(String.join(" ", items));
	}//end record

	/**
	 * Appends a key=value line to config.info in the Xippee folder.
	 */
	public void writeToConfig(String line){
		try(FileWriter config = new FileWriter(WINCommands.appdataPath() + "\\Xippee\\config.info", true)){
			config.write(line + System.lineSeparator());
		}
		catch(IOException e){
			record(e.getMessage());
		}
	}//end writeToConfig
}//end class Debug
