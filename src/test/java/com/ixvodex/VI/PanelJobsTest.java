/*
 * Starts the front panel as its main does, against a StandInInstrument on a free port, and checks
 * what the windows show and what the instrument prints. Bench captures that print-out, so a test
 * clears it just before acting and then waits, up to about 10 s, for the exact commands it
 * expects. A second client changes the instrument's state behind the panel. Each test starts the
 * program anew, and all windows are disposed afterwards.
 */
package com.ixvodex.VI;

import static com.ixvodex.VI.Bench.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Frame;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.util.Arrays;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

import standin.StandInInstrument;

/** The front-panel jobs, with the program started as its main starts it, against the stand-in instrument. */
class PanelJobsTest
{
	@AfterEach
	void close() throws Exception
	{
		closeAll();
	}

	static boolean shows(Frame frame, String image) throws Exception
	{
		// An icon made from a URL has that URL as its description, so the suffix match finds the
		// image file by name; hidden labels don't count.
		return find(frame, JLabel.class).stream().anyMatch(label -> label.isVisible() && label.getIcon() instanceof ImageIcon
				&& ((ImageIcon) label.getIcon()).getDescription().endsWith("/" + image));
	}

	@ParameterizedTest
	@ValueSource(strings = { "881", "882" })
	void startConnectsAndShowsTheInstrument(String model) throws Exception
	{
		StandInInstrument instrument = instrument(model);
		VIPlugIn.main(new String[0]);
		JFrame frame = frame("Virtual Front Panel: Main Window");
		// Checked as soon as the window shows, before the connection has been made.
		assertTrue(onEdt(() -> text(frame).contains("Please wait while connecting...")));
		waitFor("the info lines", () -> text(frame).contains("Connected to: localhost:" + instrument.getPort())
				&& text(frame).contains("IDN: Examplecorp," + model + ",") && text(frame).contains("Gateware: 2.3"));
		assertTrue(shows(frame, "Model" + model + ".gif"));
		assertFalse(shows(frame, "Model" + (model.equals("881") ? "882" : "881") + ".gif"));
	}

	@Test
	void connectionFailureStaysOnTheStatusLine() throws Exception
	{
		System.setProperty("vi.instrument", "localhost:" + freePort());
		VIPlugIn.main(new String[0]);
		JFrame frame = frame("Virtual Front Panel: Main Window");
		waitFor("the failure", () -> text(frame).contains("*** CONNECTION FAILED: "));
		// After 1.5 s the message must still be there, whole: (?s) lets .* cross the label lines,
		// and .+ needs a reason before the closing stars.
		Thread.sleep(1500);
		assertTrue(onEdt(() -> text(frame).matches("(?s).*\\*\\*\\* CONNECTION FAILED: .+ \\*\\*\\*.*")));
	}

	@Test
	void lcdShowsTheInstrumentsScreen() throws Exception
	{
		StandInInstrument instrument = instrument("882");
		// The screen is set before the panel starts. Row breaks go as backslash-n escapes because
		// a command is one line, and "=" alone is a success reply with no text.
		assertEquals("=", send(instrument, "LCDS 1 \u00a0Alpha\\nBravo\\nCharlie\\nDelta\\n2,1"));
		JFrame frame = mainWindow();
		String text = onEdt(() -> text(frame));
		// The leading space is the first cell, which is drawn as the file glyph instead of text.
		assertTrue(text.contains(" Alpha\nBravo\nCharlie\nDelta\n"), text);
		assertTrue(onEdt(() -> find(frame, CharIcon.class).stream().anyMatch(i -> i.getType() == CharIcon.FILE_ICON)));
		// Cursor 2,1 puts its icon at x = 170 + 2 × WIDTH and y = 104 + 1 × HEIGHT.
		assertTrue(onEdt(() -> find(frame, CharIcon.class).stream().anyMatch(i -> i.getType() == CharIcon.CURSOR_ICON
				&& i.getX() == 170 + 2 * CharIcon.WIDTH && i.getY() == 104 + CharIcon.HEIGHT)));
	}

	@Test
	void browseLedSwitchesTheGrayKeyLabels() throws Exception
	{
		StandInInstrument instrument = instrument("882");
		JFrame frame = mainWindow();
		assertTrue(shows(frame, "LEDoff.gif") && !shows(frame, "LEDon.gif"));
		send(instrument, "LEDS 2");
		waitFor("programmable labels", () -> text(frame).contains("Home\nBack\nEnter\nF1\nF2\nF3\nF4"));
		assertTrue(onEdt(() -> find(frame, JButton.class).stream().anyMatch(b -> "Return to the home menu".equals(b.getToolTipText()))));
		assertTrue(shows(frame, "LEDon.gif"));
		send(instrument, "LEDS 0");
		waitFor("basic labels", () -> text(frame).contains("Tools\nSettings\nOptions\nContent\nSource\nInterface\nSink"));
		assertFalse(shows(frame, "LEDon.gif"));
	}

	@Test
	void keysSendTheirCodes() throws Exception
	{
		instrument("882");
		JFrame frame = mainWindow();
		List<JButton> keys = onEdt(() -> find(frame, JButton.class));
		clearOutput();
		SwingUtilities.invokeAndWait(() -> keys.forEach(JButton::doClick));
		// The 21 codes split the output on KEYY into 22 parts, the first of them empty.
		waitFor("all keys", () -> output().split("KEYY").length == 22);
		int[] codes = Arrays.stream(output().split("\\R")).filter(l -> l.startsWith("KEYY ")).mapToInt(l -> Integer.parseInt(l.substring(5))).sorted().toArray();
		assertArrayEquals(new int[] { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 0x109, 0x400, 0x401, 0x402 }, codes);

		JButton up = keys.stream().filter(b -> b.getToolTipText().startsWith("Display pevious")).findFirst().get();
		clearOutput();
		SwingUtilities.invokeAndWait(() -> up.dispatchEvent(new MouseEvent(up, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_DOWN_MASK, 5, 5, 1, false, MouseEvent.BUTTON1)));
		waitFor("the held code", () -> output().contains("KEYY " + (0xf | 0x100)));
		SwingUtilities.invokeAndWait(() -> up.dispatchEvent(new MouseEvent(up, MouseEvent.MOUSE_RELEASED, 0, 0, 5, 5, 1, false, MouseEvent.BUTTON1)));
		waitFor("the release code", () -> output().contains("KEYY " + (0xf | 0x200)));
		// Pressing sends 15 and then 143 (0xf | 0x80) before the held code 271 (0xf | 0x100);
		// release sends 527 (0xf | 0x200).
		assertTrue(output().startsWith("KEYY 15\nKEYY 143\n"), output());

		clearOutput();
		SwingUtilities.invokeAndWait(() -> {
			// Alt+Q passed through the key bindings, as a mnemonic is, must send code 9 and
			// nothing else.
			for (int id : new int[] { KeyEvent.KEY_PRESSED, KeyEvent.KEY_RELEASED })
				SwingUtilities.processKeyBindings(new KeyEvent(frame.getRootPane(), id, 0, InputEvent.ALT_DOWN_MASK, KeyEvent.VK_Q, 'q'));
		});
		waitFor("the mnemonic's key", () -> output().equals("KEYY 9\n"));
	}

	@Test
	void notificationUpdatesTheLcd() throws Exception
	{
		StandInInstrument instrument = instrument("882");
		JFrame frame = mainWindow();
		send(instrument, "LCDS 1 Echo\\n\\n\\n\\n-1,-1");
		// No refresh is asked for: the screen that the second client changed must reach the panel
		// by itself.
		waitFor("the new screen", () -> text(frame).contains("Echo\n"));
	}

	@Test
	void refreshReadsLcdAndLeds() throws Exception
	{
		instrument("882");
		JFrame frame = mainWindow();
		clearOutput();
		menu(frame, "Refresh Display");
		// equals, not contains: the refresh sends just these two queries, in this order.
		waitFor("both queries", () -> output().equals("LCDS? 1\nLEDS?\n"));
	}

	@Test
	void secondaryWindowClosesAlone() throws Exception
	{
		instrument("882");
		JFrame frame = mainWindow();
		menu(frame, "Connect To...");
		JFrame secondary = frame("Virtual Front Panel: Secondary Window");
		waitFor("its refresh", () -> text(secondary).contains("Gateware"));
		SwingUtilities.invokeAndWait(() -> secondary.dispatchEvent(new WindowEvent(secondary, WindowEvent.WINDOW_CLOSING)));
		// Closing the secondary window disposes only it; afterwards the main window must still
		// answer its menu with its own queries.
		assertFalse(secondary.isDisplayable());
		clearOutput();
		menu(frame, "Refresh Display");
		waitFor("the main window's queries", () -> output().equals("LCDS? 1\nLEDS?\n"));
	}

	@Test
	void closingTheMainWindowDisconnectsAndEnds() throws Exception
	{
		instrument("882");
		JFrame frame = mainWindow();
		assertEquals(WindowConstants.EXIT_ON_CLOSE, frame.getDefaultCloseOperation());
		// The close operation is checked and then turned to dispose, so the close doesn't end the
		// JVM running the tests; the disconnect must still follow from the close.
		frame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		SwingUtilities.invokeAndWait(() -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)));
		waitFor("the disconnect", () -> output().contains("Client disconnected"));
	}
}
