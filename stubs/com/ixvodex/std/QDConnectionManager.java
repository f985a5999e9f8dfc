// Stand-in for the plug-in framework's connection manager (the maker's, not available).
package com.ixvodex.std;

public class QDConnectionManager
{
	// The setting that names the instrument, host:port.
	private final RemoteInstrument m_instrument = new RemoteInstrument(System.getProperty("vi.instrument", "localhost:5025"));

	// Every plug-in on the context shares this driver; each call adds a holder (see RemoteInstrument.disconnect).
	public RemoteInstrument getDefaultInstrument()
	{
		m_instrument.m_holders++;
		return m_instrument;
	}
}
