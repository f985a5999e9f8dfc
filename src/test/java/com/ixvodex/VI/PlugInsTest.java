/*
 * Opens the plug-ins from the main window's Options menu. The command terminal's commands must act
 * on the panel's own instrument, and the FTP browser runs against an FTP server on a temporary
 * folder. The last test hosts the panel as an applet instead.
 */
package com.ixvodex.VI;

import static com.ixvodex.VI.Bench.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.apache.ftpserver.FtpServer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.AppletHost;
import standin.StandInInstrument;

/** The menu's plug-ins, the command terminal and the FTP browser, and the panel as an applet. */
class PlugInsTest
{
	@AfterEach
	void close() throws Exception
	{
		closeAll();
	}

	static JFrame terminal(StandInInstrument instrument, JFrame panel) throws Exception
	{
		menu(panel, "CMD Terminal...");
		// The terminal's title names the instrument's address, so this waits for the terminal of
		// this test's instrument.
		return frame("CMD Terminal: localhost:" + instrument.getPort());
	}

	static void type(JFrame terminal, String command) throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			JTextField input = find(terminal, JTextField.class).get(0);
			input.setText(command);
			// postActionEvent fires the field's action listeners, as Enter would.
			input.postActionEvent();
		});
	}

	@Test
	void cmdTerminalSendsCommandsThroughThePanelsInstrument() throws Exception
	{
		StandInInstrument instrument = instrument("882");
		JFrame panel = mainWindow();
		JFrame terminal = terminal(instrument, panel);
		type(terminal, "*idn?");
		assertTrue(onEdt(() -> text(terminal)).contains("> *idn?\nExamplecorp,882,"));
		clearOutput();
		type(terminal, " ");
		// A blank line must send nothing, so the instrument prints nothing.
		assertEquals("", output());
		type(terminal, "LEDS 2");
		// LEDS 2 typed here must change the panel's labels, which shows that the terminal and the
		// panel share the instrument.
		waitFor("programmable labels", () -> text(panel).contains("Home\nBack\nEnter"));
	}

	@Test
	void errorShowsInTheTranscriptAndOnTheStatusLineUntilCleared() throws Exception
	{
		StandInInstrument instrument = instrument("882");
		JFrame panel = mainWindow();
		JFrame terminal = terminal(instrument, panel);
		type(terminal, "BOGUS");
		assertTrue(onEdt(() -> text(terminal)).contains("> BOGUS\nERROR: Unknown command: BOGUS\n"));
		waitFor("the status line", () -> text(panel).contains("\nUnknown command: BOGUS\n"));
		// The status message must last more than 4 s and then clear within about 10 s more.
		Thread.sleep(4000);
		assertTrue(onEdt(() -> text(panel)).contains("\nUnknown command: BOGUS\n"));
		waitFor("the status line to clear", () -> !text(panel).contains("Unknown command"));
	}

	static void doubleClick(JList<?> list, Object entry) throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			int index = 0;
			// An entry that isn't in the list ends in an exception from the model rather than in a
			// failed assertion.
			while (!list.getModel().getElementAt(index).equals(entry))
				index++;
			Rectangle cell = list.getCellBounds(index, index);
			// A click 2 px inside the cell, with a click count of 2, stands for a double-click.
			list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_CLICKED, 0, 0, cell.x + 2, cell.y + 2, 2, false, MouseEvent.BUTTON1));
		});
	}

	static String entries(JList<?> list) throws Exception
	{
		return onEdt(() -> {
			StringBuilder text = new StringBuilder();
			for (int i = 0; i < list.getModel().getSize(); i++)
				text.append(list.getModel().getElementAt(i)).append('|');
			// Each entry is followed by "|", so the string ends with one too.
			return text.toString();
		});
	}

	@Test
	void ftpBrowserListsTheInstrumentsFolders(@TempDir Path root) throws Exception
	{
		Files.createDirectory(root.resolve("logs"));
		Files.writeString(root.resolve("logs/run.txt"), "abc");
		// The tree holds a folder logs with run.txt of 3 bytes, and setup.cfg of 5 bytes at the
		// top; the listings below show these after "..".
		Files.writeString(root.resolve("setup.cfg"), "12345");
		int port = freePort();
		FtpServer server = StandInInstrument.serveFtp(root.toString(), port);
		// The browser takes its FTP port from this setting. The server is stopped in finally even
		// when an assertion fails.
		System.setProperty("vi.ftpPort", Integer.toString(port));
		try
		{
			StandInInstrument instrument = instrument("882");
			menu(mainWindow(), "FTP Browser...");
			JList<?> list = find(frame("Instrument FTP Browser : localhost:" + instrument.getPort()), JList.class).get(0);
			assertEquals("..|logs/|setup.cfg   5 bytes|", entries(list));
			doubleClick(list, "logs/");
			assertEquals("..|run.txt   3 bytes|", entries(list));
			doubleClick(list, "..");
			assertEquals("..|logs/|setup.cfg   5 bytes|", entries(list));
		}
		finally
		{
			server.stop();
		}
	}

	@Test
	void ftpBrowserShowsAFailure() throws Exception
	{
		// A port just found free has no server on it, so the browser's connect fails.
		System.setProperty("vi.ftpPort", Integer.toString(freePort()));
		StandInInstrument instrument = instrument("882");
		menu(mainWindow(), "FTP Browser...");
		JFrame browser = frame("Instrument FTP Browser : localhost:" + instrument.getPort());
		assertTrue(onEdt(() -> text(browser)).contains("FTP failed: "));
	}

	@Test
	void appletConnectsAndShowsTheInstrumentsScreen() throws Exception
	{
		StandInInstrument instrument = instrument("881");
		send(instrument, "LCDS 1 Applet\\n\\n\\n\\n0,0");
		// The applet host is built on the Swing event thread. The screen was set beforehand, so
		// its first row, Applet, must show once the applet is connected.
		JFrame host = onEdt(() -> AppletHost.host("com.ixvodex.VI.VIPlugInApplet"));
		waitFor("the applet's panel", () -> text(host).contains("Connected to: localhost:" + instrument.getPort())
				&& text(host).contains("\nApplet\n") && text(host).contains("IDN: Examplecorp,881,"));
	}
}
