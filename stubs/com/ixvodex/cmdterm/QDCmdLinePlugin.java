// Stand-in for the maker's command-terminal plug-in (not available): a transcript and an input line that
// send commands through the context's default instrument.
package com.ixvodex.cmdterm;

import com.ixvodex.std.IQDPlugIn;
import com.ixvodex.std.IQDPluginContext;
import com.ixvodex.std.InstrumentException;
import com.ixvodex.std.InstrumentResponse;
import com.ixvodex.std.RemoteInstrument;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class QDCmdLinePlugin implements IQDPlugIn
{
	private RemoteInstrument m_instrument;
	private final JTextArea m_transcript = new JTextArea(20, 60);
	private final JTextField m_input = new JTextField();

	public JPanel getTopPanel(IQDPluginContext context)
	{
		m_instrument = context.getConnectionManager().getDefaultInstrument();
		m_transcript.setEditable(false);
		m_input.addActionListener(e -> send());
		JPanel panel = new JPanel(new BorderLayout());
		panel.add(new JScrollPane(m_transcript), BorderLayout.CENTER);
		panel.add(m_input, BorderLayout.SOUTH);
		return panel;
	}

	// Enter: the typed command and its reply, or its error, go to the transcript. An empty line sends nothing.
	private void send()
	{
		String cmd = m_input.getText().trim();
		if (cmd.isEmpty())
			return;
		m_input.setText("");
		InstrumentResponse response = m_instrument.sendCmd(cmd);
		m_transcript.append("> " + cmd + "\n" + (response.isError() ? "ERROR: " : "") + response.getResponse() + "\n");
	}

	public void starting()
	{
		if (m_instrument.isConnected())
			return;
		try
		{
			m_instrument.connect();
		}
		catch (InstrumentException e)
		{
			m_transcript.append("ERROR: " + e.getMessage() + "\n");
		}
	}

	public boolean closing()
	{
		// Lets go of the shared driver: its connection stays while the panel holds it.
		m_instrument.disconnect();
		return true;
	}
}
