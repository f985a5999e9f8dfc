// Stand-in for the plug-in framework's plug-in interface (the maker's, not available).
package com.ixvodex.std;

import javax.swing.JPanel;

public interface IQDPlugIn
{
	JPanel getTopPanel(IQDPluginContext context);

	void starting();

	// A false answer keeps the plug-in's window open.
	boolean closing();
}
