/*
 * Checks WINCommands' platform helpers: the appdata folder chosen for each Windows version and the
 * code returned for a command that cannot start.
 */
package bellaVia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

class HostTest {

	@Test
	void appdataPathFollowsTheWindowsVersion() {
		String os = System.getProperty("os.name");
		try {
			System.setProperty("os.name", "Windows 98");
			// Older Windows versions get fixed paths, XP reads the appdata variable and a
			// non-Windows name gives null.
			assertEquals("C:\\WINDOWS\\Application data", WINCommands.appdataPath());
			System.setProperty("os.name", "Windows NT");
			assertEquals("C:\\Documents and Settings\\me\\Application data", WINCommands.appdataPath());
			System.setProperty("os.name", "Windows XP");
			assertEquals(System.getenv("appdata"), WINCommands.appdataPath());
			System.setProperty("os.name", "Linux");
			assertNull(WINCommands.appdataPath());
		} finally {
			System.setProperty("os.name", os);
		}
	}

	@Test
	void executeAndWaitGivesMinus101ForACommandThatCannotStart() {
		// The command does not exist, so no process starts.
		assertEquals(-101, WINCommands.executeAndWait(new String[]{"no-such-command"}));
	}
}
