package com.ixvodex.VI;

import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import standin.StandInInstrument;

/** Test helpers: the stand-in instrument, its output, and the program's windows. */
class Bench
{
	private static final ByteArrayOutputStream s_output = new ByteArrayOutputStream();

	static
	{
		PrintStream console = System.out;
		System.setOut(new PrintStream(new OutputStream()
		{
			public synchronized void write(int b)
			{
				console.write(b);
				s_output.write(b);
			}
		}, true));
	}

	/** Starts a stand-in on a free port and points the setting at it; its output starts empty. */
	static StandInInstrument instrument(String model) throws Exception
	{
		StandInInstrument instrument = new StandInInstrument(0, model);
		System.setProperty("vi.instrument", "localhost:" + instrument.getPort());
		clearOutput();
		return instrument;
	}

	static int freePort() throws Exception
	{
		try (ServerSocket socket = new ServerSocket(0))
		{
			return socket.getLocalPort();
		}
	}

	static synchronized void clearOutput()
	{
		s_output.reset();
	}

	/** What the stand-in printed since the last clearOutput. */
	static synchronized String output()
	{
		return s_output.toString(StandardCharsets.UTF_8);
	}

	/** Sends one command from a second client of the instrument; returns its reply line. */
	static String send(StandInInstrument instrument, String command) throws Exception
	{
		try (Socket socket = new Socket("localhost", instrument.getPort()))
		{
			new PrintWriter(socket.getOutputStream(), true).println(command);
			return new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8)).readLine();
		}
	}

	static <T> T onEdt(Callable<T> call) throws Exception
	{
		FutureTask<T> task = new FutureTask<>(call);
		SwingUtilities.invokeAndWait(task);
		return task.get();
	}

	static void waitFor(String what, Callable<Boolean> condition) throws Exception
	{
		for (int i = 0; i < 100; i++)
		{
			if (onEdt(condition))
				return;
			Thread.sleep(100);
		}
		fail("Timed out waiting for " + what);
	}

	static JFrame frame(String title) throws Exception
	{
		JFrame[] found = new JFrame[1];
		waitFor(title, () -> {
			for (Frame frame : Frame.getFrames())
				if (frame.isShowing() && title.equals(frame.getTitle()))
					found[0] = (JFrame) frame;
			return found[0] != null;
		});
		return found[0];
	}

	/** Opens the main window as the program's main does, and waits for its first refresh. */
	static JFrame mainWindow() throws Exception
	{
		VIPlugIn.main(new String[0]);
		JFrame frame = frame("Virtual Front Panel: Main Window");
		waitFor("the first refresh", () -> text(frame).contains("Gateware"));
		return frame;
	}

	/** Picks an item of the Options menu. */
	static void menu(Frame frame, String item) throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			JMenu options = find(frame, JMenu.class).get(0);
			for (int i = 0; i < options.getItemCount(); i++)
				if (options.getItem(i) != null && options.getItem(i).getText().equals(item))
					options.getItem(i).doClick();
		});
	}

	/** Closes every window without ending the program. */
	static void closeAll() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			for (Frame frame : Frame.getFrames())
				frame.dispose();
		});
	}

	static <T> List<T> find(Container root, Class<T> type)
	{
		List<T> found = new ArrayList<>();
		for (Component child : root.getComponents())
		{
			if (type.isInstance(child))
				found.add(type.cast(child));
			if (child instanceof Container)
				found.addAll(find((Container) child, type));
		}
		return found;
	}

	/** The texts of every label and text component, one a line. */
	static String text(Container root)
	{
		StringBuilder text = new StringBuilder();
		for (JLabel label : find(root, JLabel.class))
			text.append(label.getText()).append('\n');
		for (JTextComponent field : find(root, JTextComponent.class))
			text.append(field.getText()).append('\n');
		return text.toString();
	}
}
