/*
 * Checks the Opera install: installability comes from registry queries, and install downloads
 * Xippee.js as OperaXippee.js into the folder named in opera6.ini, removes an old Xippee.js, and
 * rewrites the ini so user JavaScript is on and always loaded.
 */
package bellaVia;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class OperaTest {
	/**
	 * Each registry line joins this key prefix, a tab and a value name.
	 */
	private static final String KEY = "HKCU\\Software\\Opera Software\t";
	private Path scripts;
	private Path ini;

	@BeforeEach
	void host() throws Exception {
		TestHost.reset();
		// Each test gets a scripts folder and an Opera 9 profile folder for opera6.ini under
		// appdata.
		scripts = TestHost.mkdirs("scripts");
		ini = TestHost.mkdirs("Opera/Opera 9/profile").resolve("opera6.ini");
	}

	@Test
	void isInstallableFromTheRegistry() throws Exception {
		Opera opera = new Opera(TestHost.BUG);
		// With an empty registry Opera is not found and the user is told the version needed.
		assertFalse(opera.isInstallable());
		assertEquals("Xippee needs Opera 8 or greater", opera.getInfoForUser());

		TestHost.registry(KEY + "Last CommandLine v2", KEY + "Plugin Path", KEY + "Last CommandLine");
		PrintStream console = System.out;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		// System.out is captured because Debug records to it, and the log shows which query branch
		// ran; the console is put back in finally.
		System.setOut(new PrintStream(log));
		try {
			assertTrue(new Opera(TestHost.BUG).isInstallable());
		} finally {
			System.setOut(console);
		}
		// Opera 9 is told from Opera 8 by the follow-up queries.
		assertTrue(log.toString().contains("Checking last CommandLine exited with 0"), log.toString());
	}

	@Test
	void installWritesTheScriptAndRewritesTheIni() throws Exception {
		Files.writeString(scripts.resolve("Xippee.js"), "old");
		// The ini's User JavaScript File entry points at scripts, which is where install puts the
		// script.
		Files.write(ini, List.of("[User Prefs]", "User JavaScript=0", "User JavaScript File=" + scripts,
			"Automatic Select Menu=1", "Always Load User JavaScript=0"));
		InstallerComp row = new InstallerComp(new Opera(TestHost.BUG));

		assertTrue(row.doACheck());
		row.install();

		assertArrayEquals(TestHost.SERVED.get("/Xippee.js"), Files.readAllBytes(scripts.resolve("OperaXippee.js")));
		assertFalse(Files.exists(scripts.resolve("Xippee.js")));
		// The rewritten ini starts with a blank line, has the three settings flipped, and ends
		// with a further [User Prefs] section repeating the file path.
		assertEquals(List.of("", "[User Prefs]", "User JavaScript=1", "User JavaScript File=" + scripts,
			"Automatic Select Menu=0", "Always Load User JavaScript=1", "[User Prefs]",
			"User JavaScript File=" + scripts), Files.readAllLines(ini));
		assertEquals("Opera Installation complete", row.getInstaller().getInfoForUser());
	}

	@Test
	void readFileAppendsWhatIsMissing() throws Exception {
		Files.write(ini, List.of("[User Prefs]", "User JavaScript File=" + scripts));
		Opera opera = new Opera(TestHost.BUG);
		// When the settings are absent from the ini, readFile and writeOperaConfig append them,
		// each with a leading space.
		assertTrue(opera.readFile());
		assertTrue(opera.writeOperaConfig());
		List<String> lines = Files.readAllLines(ini);
		assertTrue(lines.containsAll(List.of(" User JavaScript=1", " Automatic Select Menu=0",
			" Always Load User JavaScript=1")), lines.toString());
	}

	@Test
	void userfileTakesOnlyAnExistingIni() throws Exception {
		Opera opera = new Opera(TestHost.BUG);
		Path text = Files.createFile(scripts.resolve("opera6.txt"));
		// userfile rejects a file that is not an ini and an ini that does not exist, and accepts
		// an existing opera6.ini.
		assertFalse(opera.userfile(text.toString()));
		assertFalse(opera.userfile(scripts.resolve("missing.ini").toString()));
		Files.write(ini, List.of("[User Prefs]"));
		assertTrue(opera.userfile(ini.toString()));
	}
}
