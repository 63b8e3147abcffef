// Stand-in for Windows as the installer's host. Run from the project with
// java -cp target/classes stubs/WindowsHost.java (stubs/start.sh sets up appdata, TEMP, PATH and
// the registry file first). Parts of the JDK pick their platform from os.name when first loaded,
// so they are loaded under the real name before os.name is set to a Windows one.
import java.awt.GraphicsEnvironment;
import java.io.File;

public class WindowsHost {
	public static void main(String[] args) throws Exception {
		Class.forName("java.lang.ProcessImpl");
		Class.forName("java.lang.ProcessBuilder$Redirect");
		Class.forName("sun.nio.ch.Net");
		GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames();
		System.setProperty("os.name", "Windows XP");
		// Any .exe runs on Windows; here the downloaded installer is written over this file and
		// keeps its run bit.
		File installer = new File(System.getenv("TEMP") + "\\xippeeIE.exe");
		installer.createNewFile();
		installer.setExecutable(true);
		bellaVia.XippeeGUI.main(args);
	}//end main
}//end class WindowsHost
