// Stand-in for the plug-in framework's context (the maker's, not available): what a plug-in is run on.
package com.ixvodex.std;

public interface IQDPluginContext
{
	QDConnectionManager getConnectionManager();
}
