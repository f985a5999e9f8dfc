// Stand-in for the plug-in framework's applet (the maker's, not available): hosts a plug-in in an applet.
package com.ixvodex.std;

import javax.swing.JApplet;

@SuppressWarnings("removal")
public class QDPluginApplet extends JApplet
{
	private static final long serialVersionUID = 1L;

	private final IQDPlugIn m_plugIn;

	public QDPluginApplet(IQDPlugIn plugIn)
	{
		m_plugIn = plugIn;
	}

	public void init()
	{
		getContentPane().add(m_plugIn.getTopPanel(QDUtil.createContext()));
	}

	public void start()
	{
		m_plugIn.starting();
	}

	public void destroy()
	{
		m_plugIn.closing();
	}
}
