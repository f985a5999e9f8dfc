// Stand-in for the plug-in framework's instrument driver (the maker's, not available). It talks to the
// instrument over TCP, UTF-8 lines: one command a line; the instrument answers each with "=reply" or
// "!error" ('\' sent as "\\", a newline as "\n"), and may send "*SUBJECT", a notification, at any time.
package com.ixvodex.std;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

public class RemoteInstrument
{
	public static class Connection
	{
		private final String m_name;

		Connection(String name)
		{
			m_name = name;
		}

		// The instrument's address, host:port.
		public String getName()
		{
			return m_name;
		}
	}

	int m_holders = 0;

	private final Connection m_connection;
	private final List<InstrumentNotificationHandler> m_handlers = new CopyOnWriteArrayList<>();
	private final BlockingQueue<String> m_replies = new LinkedBlockingQueue<>();
	private volatile IQDConsole m_console = null;
	private volatile Socket m_socket = null;
	private PrintWriter m_out;

	RemoteInstrument(String address)
	{
		m_connection = new Connection(address);
	}

	public void setConsole(IQDConsole console)
	{
		m_console = console;
	}

	public Connection getConnection()
	{
		return m_connection;
	}

	public void addNotificationHandler(InstrumentNotificationHandler handler)
	{
		m_handlers.add(handler);
	}

	public boolean isConnected()
	{
		return m_socket != null;
	}

	public synchronized void connect() throws InstrumentException
	{
		String name = m_connection.getName();
		int colon = name.lastIndexOf(':');
		Socket socket = new Socket();
		try
		{
			socket.connect(new InetSocketAddress(name.substring(0, colon), Integer.parseInt(name.substring(colon + 1))), 3000);
			BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
			m_out = new PrintWriter(new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8), true);
			m_socket = socket;
			Thread reader = new Thread(() -> read(socket, in), "Instrument reader " + name);
			reader.setDaemon(true);
			reader.start();
		}
		catch (IOException | RuntimeException e)
		{
			throw new InstrumentException(name + ": " + e.getMessage());
		}
	}

	// The connection ends when the last holder lets go; the others keep it.
	public synchronized void disconnect()
	{
		if (--m_holders > 0)
			return;
		m_holders = 0;
		Socket socket = m_socket;
		m_socket = null;
		try
		{
			if (socket != null)
				socket.close();
		}
		catch (IOException e)
		{
			// already gone
		}
	}

	// Waits up to 5 s for the reply. An error reply is also printed to the console.
	public synchronized InstrumentResponse sendCmd(String cmd)
	{
		if (m_socket == null)
			return new InstrumentResponse(true, "Not connected");
		m_replies.clear();
		m_out.println(cmd);
		String reply = null;
		try
		{
			reply = m_replies.poll(5, TimeUnit.SECONDS);
		}
		catch (InterruptedException e)
		{
			Thread.currentThread().interrupt();
		}
		if (reply == null)
			reply = "!No reply to " + cmd;
		InstrumentResponse response = new InstrumentResponse(reply.startsWith("!"), unescape(reply.substring(1)));
		if (response.isError())
			print(response.getResponse());
		return response;
	}

	// The reader thread: replies go to sendCmd, notifications to the handlers on the Swing event thread.
	private void read(Socket socket, BufferedReader in)
	{
		try
		{
			String line;
			while ((line = in.readLine()) != null)
			{
				if (line.startsWith("*"))
				{
					String subject = line.substring(1);
					SwingUtilities.invokeLater(() -> m_handlers.forEach(h -> h.handleInstrumentNotification(subject)));
				}
				else
					m_replies.add(line);
			}
		}
		catch (IOException e)
		{
			// the connection is lost
		}
		if (m_socket != socket)
			return;
		m_socket = null;
		String message = "Connection to " + m_connection.getName() + " lost";
		m_replies.add("!" + message);
		print(message);
	}

	private void print(String text)
	{
		IQDConsole console = m_console;
		if (console != null)
			SwingUtilities.invokeLater(() -> console.println(text));
	}

	private static String unescape(String text)
	{
		StringBuilder result = new StringBuilder();
		for (int i = 0; i < text.length(); i++)
		{
			char c = text.charAt(i);
			if (c == '\\' && i + 1 < text.length())
				c = text.charAt(++i) == 'n' ? '\n' : text.charAt(i);
			result.append(c);
		}
		return result.toString();
	}
}
