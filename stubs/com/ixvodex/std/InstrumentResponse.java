// Stand-in for the plug-in framework's instrument reply (the maker's, not available).
package com.ixvodex.std;

public class InstrumentResponse
{
	private final boolean m_error;
	private final String m_response;

	public InstrumentResponse(boolean error, String response)
	{
		m_error = error;
		m_response = response;
	}

	public boolean isError()
	{
		return m_error;
	}

	// The reply text, or the error message.
	public String getResponse()
	{
		return m_response;
	}
}
