/*
 * Checks the Firefox and Netscape extension installs: each looks for a profile's extensions folder
 * under appdata, downloads xippee.xpi into it from the local server and records the result in
 * config.info. If Firefox has no profile, the user must pick a folder before install can go ahead.
 */
package bellaVia;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class FirefoxNetscapeTest {

	@BeforeEach
	void host() throws Exception {
		TestHost.reset();
	}

	@Test
	void firefoxInstallsIntoItsProfile() throws Exception {
		// Laying out a profile with an extensions folder is what lets the check succeed; the next
		// test shows what happens without one.
		Path extensions = TestHost.mkdirs("Mozilla/Firefox/Profiles/x1y2.default/extensions");
		InstallerComp row = new InstallerComp(new Firefox(TestHost.BUG));

		assertTrue(row.doACheck());
		row.install();

		// The saved file must match the served bytes exactly.
		assertArrayEquals(TestHost.SERVED.get("/xippee.xpi"), Files.readAllBytes(extensions.resolve("xippee.xpi")));
		assertEquals(List.of("XPI_Loc=http://localhost/xippee.xpi", "Firefox=true",
			"Firefox_Info=" + extensions.toAbsolutePath()), TestHost.config());
		assertEquals("Please start Firefox and click Install in Software Installation window",
			row.getInstaller().getInfoForUser());
	}

	@Test
	void firefoxWithoutProfileAsksForTheExtensionsFolder() throws Exception {
		Firefox firefox = new Firefox(TestHost.BUG);
		// With no profile folder, needDir is true and install refuses until a folder is given.
		assertTrue(firefox.needDir());
		assertEquals(" Please Navagite to Firefox's extensions directory", firefox.getInfoForUser());
		assertFalse(firefox.install());

		Path chosen = TestHost.mkdirs("elsewhere");
		Files.createFile(chosen.resolve("file"));
		// userDir rejects a plain file and accepts a directory; check and install then use the
		// chosen folder.
		assertFalse(firefox.userDir(chosen.resolve("file").toString()));
		assertTrue(firefox.userDir(chosen.toString()));
		assertTrue(firefox.check());
		assertTrue(firefox.install());
		assertTrue(Files.isRegularFile(chosen.resolve("xippee.xpi")));
	}

	@Test
	void netscapeIsFoundByItsProgramOrRegistryAndInstalls() throws Exception {
		File navigator = new File(WINCommands.sysDrive() + "Program Files\\Netscape\\navigator.exe");
		navigator.createNewFile();
		// An existing navigator.exe counts only once it is executable.
		assertFalse(new Netscape(TestHost.BUG).isInstallable());
		navigator.setExecutable(true);
		assertTrue(new Netscape(TestHost.BUG).isInstallable());
		navigator.delete();
		// After the program is deleted, this registry key alone makes Netscape installable; each
		// line is KEY, a tab, then VALUE.
		TestHost.registry("HKLM\\SOFTWARE\\Mozilla\\Netscape Navigator\tCurrentVersion");
		assertTrue(new Netscape(TestHost.BUG).isInstallable());

		Path extensions = TestHost.mkdirs("Netscape/Navigator/Profiles/ab.default/extensions");
		InstallerComp row = new InstallerComp(new Netscape(TestHost.BUG));
		assertTrue(row.doACheck());
		row.install();
		assertTrue(Files.isRegularFile(extensions.resolve("xippee.xpi")));
		assertTrue(TestHost.config().contains("Netscape=true"));
	}
}
