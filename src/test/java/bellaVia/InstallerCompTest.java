/*
 * Drives one InstallerComp row directly and checks how ticking, the installable check and a failed
 * check set its checkbox and Browse button.
 */
package bellaVia;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The rows of the main window: checkbox, Browse, information text. */
class InstallerCompTest {

	@BeforeEach
	void host() throws Exception {
		TestHost.reset();
	}

	private static JCheckBox box(InstallerComp row) {
		// Relies on the checkbox being the row's first component; component 1 is taken as the
		// Browse button.
		return (JCheckBox) row.getComponent(0);
	}

	private static void tick(InstallerComp row) throws Exception {
		// With invokeAndWait the click and its listeners have run before the test goes on.
		SwingUtilities.invokeAndWait(() -> box(row).doClick());
	}

	@Test
	void safariIsUncheckedAgainWhenTicked() throws Exception {
		InstallerComp row = new InstallerComp(new Safari());
		// Whatever the first click leaves, the second must end with the box unticked.
		tick(row);
		boolean[] ticked = {true};
		// The check runs on the event thread, with the click: the box is clear when it returns.
		SwingUtilities.invokeAndWait(() -> {
			box(row).doClick();
			ticked[0] = row.isBeingInstalled();
		});
		assertFalse(ticked[0]);
	}

	@Test
	void aBrowserThatIsNotInstallableLeavesItsRowDisabled() {
		InstallerComp row = new InstallerComp(new Netscape(TestHost.BUG));
		// After reset there is no Netscape program or registry key, so the box is disabled and
		// unticked.
		row.updateInstallableStatus();
		assertFalse(box(row).isEnabled());
		assertFalse(row.isBeingInstalled());
	}

	@Test
	void aFailingCheckUnchecksTheRowAndEnablesBrowse() {
		InstallerComp row = new InstallerComp(new Firefox(TestHost.BUG));
		// Without a Firefox profile the check fails; Browse is then enabled so the user can pick
		// the extensions folder.
		assertFalse(row.doACheck());
		assertFalse(row.isBeingInstalled());
		assertTrue(((JButton) row.getComponent(1)).isEnabled());
	}

	@Test
	void onlyACheckedRowInstalls() throws Exception {
		Path extensions = TestHost.mkdirs("Mozilla/Firefox/Profiles/x1y2.default/extensions");
		InstallerComp row = new InstallerComp(new Firefox(TestHost.BUG));
		assertTrue(row.doACheck());
		// A successful check lets the row install, as FirefoxNetscapeTest shows; clicking the box
		// unticks it, so install writes nothing.
		tick(row);
		row.install();
		assertFalse(Files.exists(extensions.resolve("xippee.xpi")));
	}
}
