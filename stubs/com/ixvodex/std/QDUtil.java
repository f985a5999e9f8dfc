// Stand-in for the plug-in framework's utilities (the maker's, not available).
package com.ixvodex.std;

import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JFrame;

public class QDUtil
{
	// A context with its own connection manager, on the instrument that the settings name.
	static IQDPluginContext createContext()
	{
		QDConnectionManager manager = new QDConnectionManager();
		return () -> manager;
	}

	// The main window of a program: closing it ends the program.
	public static JFrame runStandalonePlugIn(IQDPlugIn plugIn)
	{
		return runStandalonePlugIn(plugIn, createContext());
	}

	// Shows the plug-in's panel in a window and starts it. The window closes only if closing() agrees.
	public static JFrame runStandalonePlugIn(final IQDPlugIn plugIn, IQDPluginContext context)
	{
		JFrame frame = new JFrame()
		{
			private static final long serialVersionUID = 1L;

			protected void processWindowEvent(WindowEvent e)
			{
				if (e.getID() == WindowEvent.WINDOW_CLOSING && !plugIn.closing())
					return;
				super.processWindowEvent(e);
			}
		};
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.getContentPane().add(plugIn.getTopPanel(context));
		frame.pack();
		frame.setVisible(true);
		plugIn.starting();
		return frame;
	}

	// Loads an image that lies beside the anchor class.
	public static ImageIcon createAppletImageIcon(String path, Class<?> anchor)
	{
		return new ImageIcon(anchor.getResource(path));
	}
}
