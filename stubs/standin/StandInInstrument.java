// Stand-in for the instrument (none is at hand): a program of its own that serves the instrument's commands
// over TCP to any number of clients, from a plain state: four LCD rows, the cursor and the LED bits. It prints
// every command it gets. With --ftp it also serves a folder over FTP, anonymous and read-only.
// Start: StandInInstrument [--model 881] [--ftp <folder>]; the port comes from the settings vi.instrument
// (host:port) and vi.ftpPort, as for the panel.
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.FtpException;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;

public class StandInInstrument
{
	private static final String SERIAL = "0001";

	private final ServerSocket m_server;
	private final String m_model;
	private final List<PrintWriter> m_clients = new CopyOnWriteArrayList<>();
	private final String[] m_rows = { "", "", "", "" };
	private String m_cursor = "-1,-1";
	private int m_leds = 0;

	public StandInInstrument(int port, String model) throws IOException
	{
		m_server = new ServerSocket(port);
		m_model = model;
		new Thread(this::accept, "Stand-in instrument").start();
	}

	public int getPort()
	{
		return m_server.getLocalPort();
	}

	public static void main(String[] args) throws IOException, FtpException
	{
		List<String> options = Arrays.asList(args);
		String model = options.contains("--model") ? options.get(options.indexOf("--model") + 1) : "882";
		String address = System.getProperty("vi.instrument", "localhost:5025");
		StandInInstrument instrument = new StandInInstrument(Integer.parseInt(address.substring(address.lastIndexOf(':') + 1)), model);
		System.out.println("Stand-in instrument, model " + model + ", on port " + instrument.getPort());
		if (options.contains("--ftp"))
		{
			int ftpPort = Integer.getInteger("vi.ftpPort", 2121);
			serveFtp(options.get(options.indexOf("--ftp") + 1), ftpPort);
			System.out.println("FTP on port " + ftpPort);
		}
	}

	// Anonymous and read-only: the user has no write permission.
	public static FtpServer serveFtp(String folder, int port) throws FtpException
	{
		FtpServerFactory factory = new FtpServerFactory();
		ListenerFactory listener = new ListenerFactory();
		listener.setPort(port);
		factory.addListener("default", listener.createListener());
		BaseUser user = new BaseUser();
		user.setName("anonymous");
		user.setHomeDirectory(folder);
		factory.getUserManager().save(user);
		FtpServer server = factory.createServer();
		server.start();
		return server;
	}

	private void accept()
	{
		try
		{
			while (true)
			{
				Socket socket = m_server.accept();
				new Thread(() -> serve(socket), "Stand-in client").start();
			}
		}
		catch (IOException e)
		{
			// the server socket is closed
		}
	}

	private void serve(Socket socket)
	{
		PrintWriter out = null;
		try (socket)
		{
			BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
			out = new PrintWriter(new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8), true);
			System.out.println("Client connected: " + socket.getRemoteSocketAddress());
			m_clients.add(out);
			String line;
			while ((line = in.readLine()) != null)
			{
				System.out.println(line);
				String reply;
				try
				{
					reply = "=" + execute(line.trim());
				}
				catch (IllegalArgumentException e)
				{
					reply = "!" + e.getMessage();
				}
				send(out, reply.replace("\\", "\\\\").replace("\n", "\\n"));
				if (reply.startsWith("=") && line.matches("(?i)LCDS .*"))
					notifyClients("LCD-CHANGE");
				else if (reply.startsWith("=") && line.matches("(?i)LEDS .*"))
					notifyClients("LED-CHANGE");
			}
		}
		catch (IOException e)
		{
			// the client is gone
		}
		m_clients.remove(out);
		System.out.println("Client disconnected: " + socket.getRemoteSocketAddress());
	}

	private synchronized String execute(String command)
	{
		String[] words = command.split(" ", 2);
		String argument = words.length > 1 ? words[1] : "";
		switch (words[0].toUpperCase())
		{
		case "*IDN?":
			return "Examplecorp," + m_model + "," + SERIAL + ",1.0";
		case "VERG?":
			return "2.3";
		case "LCDS?":
			return String.join("\n", m_rows) + "\n" + m_cursor;
		case "LEDS?":
			return Integer.toString(m_leds);
		case "LCDS":
			setLcd(argument.replaceFirst("^1 ?", ""));
			return "";
		case "LEDS":
			m_leds = Integer.parseInt(argument.trim());
			return "";
		case "KEYY":
			Integer.parseInt(argument.trim());
			return "";
		default:
			throw new IllegalArgumentException("Unknown command: " + command);
		}
	}

	// The text is the screen as LCDS? gives it: four rows, then the cursor x,y, newlines written as "\n".
	private void setLcd(String text)
	{
		String[] parts = text.replace("\\n", "\n").split("\n", -1);
		String cursor = parts.length > 4 ? parts[4] : "-1,-1";
		if (!cursor.matches("-?\\d+,-?\\d+"))
			throw new IllegalArgumentException("Bad cursor: " + cursor);
		for (int row = 0; row < 4; row++)
			m_rows[row] = row < parts.length ? parts[row] : "";
		m_cursor = cursor;
	}

	private void notifyClients(String subject)
	{
		for (PrintWriter client : m_clients)
			send(client, "*" + subject);
	}

	private static void send(PrintWriter out, String line)
	{
		synchronized (out)
		{
			out.println(line);
		}
	}
}
