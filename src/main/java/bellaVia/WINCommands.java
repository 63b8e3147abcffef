/*
 * Runs external commands and finds Windows data, drive and temp folders from the os.name system
 * property and environment variables.
 */
package bellaVia;

import java.io.IOException;

/**
 * This class performs some of the windows-related
 * command-line tasks
 *
 */
public class WINCommands {
	/**
	 * Merges error output into standard output and discards both, then blocks until the process
	 * exits and returns its exit code; -101 means the process could not be started and -102 that
	 * the waiting thread was interrupted.
	 */
	public static int executeAndWait(String[] cmd) {
		int value = -100;
		try {
			value = new ProcessBuilder(cmd).redirectErrorStream(true)
				.redirectOutput(ProcessBuilder.Redirect.DISCARD).start().waitFor();
		} catch(IOException e) {
			value = -101;
			e.printStackTrace();
		} catch(InterruptedException e) {
			value = -102;
			e.printStackTrace();
		}
		return value;
	}

	/**
	 * gets the application data path
	 */
	public static String appdataPath() {
		String appdata = null;
		String os = System.getProperty("os.name");
		// Windows 95, 98 and Me keep it under windir, NT under the user profile, and any other
		// Windows name uses the appdata variable; non-Windows systems get null.
		if (os.startsWith("Window")) {
			if (os.endsWith("98") || os.endsWith("95") || os.endsWith("Me")) {
				appdata = System.getenv("windir") + "\\Application data";
			} else if (os.endsWith("NT")) {
				appdata = System.getenv("userprofile") + "\\Application data";
			} else { // XP and up
				appdata = System.getenv("appdata");
			}
		}
		return appdata;
	}

	public static String sysDrive() {
		String appdata = appdataPath();
		// Keeps the first three characters, so a path like C:\Users\x\AppData\Roaming gives C:\;
		// this needs the non-null result that appdataPath returns on Windows.
		return appdata.substring(0, 3);
	}

	public static String tempDir() {
		return System.getenv("TEMP");
	}
}
