// Stand-in for the maker's FTP browser plug-in (not available): lists the instrument's files over FTP, on the
// host of the instrument's connection and the port of the setting vi.ftpPort.
package com.ixvodex.ftpbrowser;

import com.ixvodex.std.IQDPlugIn;
import com.ixvodex.std.IQDPluginContext;
import com.ixvodex.std.RemoteInstrument;

import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;

import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;

public class FtpBrowserPlugIn implements IQDPlugIn
{
	private RemoteInstrument m_instrument;
	private final FTPClient m_ftp = new FTPClient();
	private FTPFile[] m_files = new FTPFile[0];
	private final DefaultListModel<String> m_names = new DefaultListModel<>();
	private final JList<String> m_list = new JList<>(m_names);
	private final JLabel m_status = new JLabel(" ");

	public JPanel getTopPanel(IQDPluginContext context)
	{
		m_instrument = context.getConnectionManager().getDefaultInstrument();
		m_list.setVisibleRowCount(20);
		m_list.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent e)
			{
				int index = m_list.locationToIndex(e.getPoint());
				if (e.getClickCount() == 2 && index >= 0)
					open(index);
			}
		});
		JPanel panel = new JPanel(new BorderLayout());
		panel.add(m_status, BorderLayout.NORTH);
		panel.add(new JScrollPane(m_list), BorderLayout.CENTER);
		return panel;
	}

	public void starting()
	{
		String name = m_instrument.getConnection().getName();
		try
		{
			m_ftp.setConnectTimeout(3000);
			m_ftp.connect(name.substring(0, name.lastIndexOf(':')), Integer.getInteger("vi.ftpPort", 2121));
			if (!m_ftp.login("anonymous", "panel@"))
				throw new IOException("Login refused: " + m_ftp.getReplyString().trim());
			m_ftp.enterLocalPassiveMode();
			list();
		}
		catch (IOException e)
		{
			m_status.setText("FTP failed: " + e.getMessage());
		}
	}

	// Entry 0 is "..", the folder above; the others are m_files.
	private void open(int index)
	{
		try
		{
			if (index == 0)
				m_ftp.changeToParentDirectory();
			else if (m_files[index - 1].isDirectory())
				m_ftp.changeWorkingDirectory(m_files[index - 1].getName());
			else
				return;
			list();
		}
		catch (IOException e)
		{
			m_status.setText("FTP failed: " + e.getMessage());
		}
	}

	private void list() throws IOException
	{
		m_files = m_ftp.listFiles();
		m_names.clear();
		m_names.addElement("..");
		for (FTPFile file : m_files)
			m_names.addElement(file.isDirectory() ? file.getName() + "/" : file.getName() + "   " + file.getSize() + " bytes");
		m_status.setText(m_ftp.printWorkingDirectory());
	}

	public boolean closing()
	{
		try
		{
			if (m_ftp.isConnected())
				m_ftp.disconnect();
		}
		catch (IOException e)
		{
			// the session is gone anyway
		}
		m_instrument.disconnect();
		return true;
	}
}
