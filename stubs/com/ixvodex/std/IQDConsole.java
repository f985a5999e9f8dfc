// Stand-in for the plug-in framework's console interface (the maker's, not available).
package com.ixvodex.std;

public interface IQDConsole
{
	void println(String text);
}
