// Stand-in for the plug-in framework's notification handler interface (the maker's, not available).
package com.ixvodex.std;

public interface InstrumentNotificationHandler
{
	void handleInstrumentNotification(String subject);
}
