/*
 * Adapts VIPanel to the IQDPlugIn host interface. getTopPanel creates the panel on the first call
 * and returns the same one afterwards. starting and closing forward to its start and stop, so
 * getTopPanel must run before either, or m_vi is still null.
 */
package com.ixvodex.VI;

import com.ixvodex.std.IQDPlugIn;
import com.ixvodex.std.IQDPluginContext;
import com.ixvodex.std.QDUtil;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

//=============================================================================
//
//====[ VIPlugIn ]=============================================================
//
// 	Class:	VIPlugIn (IQDPlugIn)
//	Package: com.ixvodex.VI
//
//==============================================================================

public class VIPlugIn implements IQDPlugIn
{
	//=========================================================================
	//
	//	VARIABLES, PRIVATE
	//
	//=========================================================================

	private VIPanel	m_vi = null;

	//=========================================================================
	//
	//====[ PUBLIC METHODS ]====================================================
	//
	//=========================================================================

	public JPanel getTopPanel(IQDPluginContext context)
	{
		if (m_vi == null)
			m_vi = new VIPanel(context);
		return m_vi;
	}

	public void starting()
	{
		m_vi.start();
	}

	public boolean closing()
	{
		m_vi.stop();
		// Returns true after stopping the panel and disconnecting the instrument.
		return true;
	}

	// ==== main() ====
	// allows for stand-alone running of this plug-in

	public static void main(String[] args)
	{
		// Builds the standalone window on the Swing event thread, where the panel's timers and
		// listeners also run.
		SwingUtilities.invokeLater(
			new Runnable()
			{
				public void run()
					{
						VIPlugIn        plugIn;
						JFrame          window;

						plugIn = new VIPlugIn();
						window = QDUtil.runStandalonePlugIn(plugIn);
						window.setTitle("Virtual Front Panel: Main Window");
					}
			}
		);
	}
	
	public String getPlugInName()
	{
		return "Virtual Front Panel";
	}
}
