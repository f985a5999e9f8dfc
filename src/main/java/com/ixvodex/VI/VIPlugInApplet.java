/*
 * Applet entry that hands a fresh VIPlugIn to the applet base class.
 */
package com.ixvodex.VI;

import com.ixvodex.std.QDPluginApplet;

public class VIPlugInApplet extends QDPluginApplet
{
	private static final long serialVersionUID = 1L;
	
	public VIPlugInApplet()
	{
		super(new VIPlugIn());
	}
}
