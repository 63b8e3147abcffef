package bellaVia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The install from the main window, with Firefox laid out and the other browsers absent. */
class XippeeGUITest {
	private XippeeGUI gui;
	private Path extensions;

	@BeforeEach
	void open() throws Exception {
		TestHost.reset();
		extensions = TestHost.mkdirs("Mozilla/Firefox/Profiles/x1y2.default/extensions");
		TestHost.registry("HKLM\\SOFTWARE\\Mozilla\\Mozilla Firefox\tCurrentVersion");
		SwingUtilities.invokeAndWait(() -> {
			gui = new XippeeGUI();
			gui.updateInstallable();
		});
		TestHost.waitFor(() -> !find(gui, AbstractButton.class, "Safari").isEnabled());
		// Explorer is always installable on Windows: its row is unticked, as a user would.
		SwingUtilities.invokeAndWait(() -> find(gui, AbstractButton.class, "Explorer").doClick());
	}

	@AfterEach
	void close() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			for (Window window : Window.getWindows())
				window.dispose();
		});
	}

	private static <T extends Component> List<T> all(Container root, Class<T> type, List<T> found) {
		for (Component c : root.getComponents()) {
			if (type.isInstance(c))
				found.add(type.cast(c));
			if (c instanceof Container)
				all((Container) c, type, found);
		}
		return found;
	}

	/** The first component of the type showing the text, or the first of the type if text is null. */
	private static <T extends Component> T find(Container root, Class<T> type, String text) {
		for (T c : all(root, type, new ArrayList<>())) {
			String shown = c instanceof AbstractButton ? ((AbstractButton) c).getText()
				: c instanceof JTextComponent ? ((JTextComponent) c).getText() : null;
			if (text == null || text.equals(shown))
				return c;
		}
		return null;
	}

	/** Waits for a showing dialog that holds such a component, and gives the component. */
	private static <T extends Component> T inDialog(Class<T> type, String text) throws Exception {
		List<T> found = new ArrayList<>();
		TestHost.waitFor(() -> {
			for (Window window : Window.getWindows())
				if (window instanceof JDialog && window.isShowing() && find((JDialog) window, type, text) != null)
					return found.add(find((JDialog) window, type, text));
			return false;
		});
		return found.get(0);
	}

	/** Presses the button of the dialog that is showing. */
	private static void press(String button) throws Exception {
		AbstractButton pressed = inDialog(AbstractButton.class, button);
		SwingUtilities.invokeLater(pressed::doClick);
		TestHost.waitFor(() -> !pressed.isShowing());
	}

	/** The message of the dialog that is showing, which is then closed with OK. */
	private static String message() throws Exception {
		String message = inDialog(JOptionPane.class, null).getMessage().toString();
		press("OK");
		return message;
	}

	/** Checks that the showing dialog gives the resource's text, line by line. */
	private static void shows(String resource) throws Exception {
		String text = new String(XippeeGUI.class.getResourceAsStream(resource).readAllBytes());
		assertEquals(text, inDialog(JTextPane.class, null).getText());
	}

	private void install() {
		SwingUtilities.invokeLater(find(gui, AbstractButton.class, "Install")::doClick);
	}

	@Test
	void installsFirefox() throws Exception {
		install();
		shows("License_Agreement.txt");
		press("I Agree");
		shows("Information.txt");
		press("Contiune");
		assertEquals("Please close if Firefox browsers are open", message());
		TestHost.waitFor(() -> find(gui, AbstractButton.class, " Exit ") != null);
		assertTrue(find(gui, JTextComponent.class, "Install Complete").isShowing());
		assertTrue(Files.isRegularFile(extensions.resolve("xippee.xpi")));
	}

	@Test
	void refusesWithoutAgreement() throws Exception {
		install();
		press("Cancel");
		assertEquals("To install Xippee you must Agree to terms and conditions", message());
	}

	@Test
	void refusesWithNoBrowserTicked() throws Exception {
		SwingUtilities.invokeAndWait(() -> find(gui, AbstractButton.class, "Firefox").doClick());
		install();
		press("I Agree");
		press("Contiune");
		assertEquals("You must at least select one browser for xippee to be installed", message());
	}
}
