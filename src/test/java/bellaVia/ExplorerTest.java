/*
 * Checks Explorer's install on the test host, where the downloaded xippeeIE.exe is a shell script
 * whose exit code decides success, and reads back the lines written to config.info.
 */
package bellaVia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ExplorerTest {

	@BeforeEach
	void host() throws Exception {
		// Empties the host's folders and registry and restores the served files, so each test
		// starts from the same state.
		TestHost.reset();
	}

	@Test
	void installRunsTheDownloadedInstaller() throws Exception {
		// Exit code 0 is the success case: it leaves a restart message and records Explorer=0
		// after the download location.
		TestHost.installerExitsWith(0);
		InstallerComp row = new InstallerComp(new Explorer(TestHost.BUG));
		assertTrue(row.doACheck());
		row.install();
		assertEquals("Please restart Computer to complete installation", row.getInstaller().getInfoForUser());
		assertEquals(List.of("EXP_Loc=http://localhost/xippeeIE.exe", "Explorer=0"), TestHost.config());
	}

	// A cancelled install's 1602 can't be played here: Linux exit codes stop at 255.
	@Test
	void installReportsAFailedInstaller() throws Exception {
		Explorer explorer = new Explorer(TestHost.BUG);
		TestHost.installerExitsWith(3);
		// A non-zero exit makes install return false and puts the code into both the user text and
		// config.info.
		assertFalse(explorer.install());
		assertEquals("Error Code:3", explorer.getInfoForUser());
		assertTrue(TestHost.config().contains("Explorer_Info=Error Code:3"));
	}

	@Test
	void offWindowsItCannotBeInstalled() {
		String os = System.getProperty("os.name");
		// os.name is restored in finally, since the other tests rely on the Windows XP value
		// TestHost sets.
		System.setProperty("os.name", "Linux");
		try {
			Explorer explorer = new Explorer(TestHost.BUG);
			assertFalse(explorer.isInstallable());
			assertEquals("Can not be installed", explorer.getInfoForUser());
		} finally {
			System.setProperty("os.name", os);
		}
	}
}
