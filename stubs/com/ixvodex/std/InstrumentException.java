// Stand-in for the plug-in framework's instrument exception (the maker's, not available).
package com.ixvodex.std;

public class InstrumentException extends Exception
{
	private static final long serialVersionUID = 1L;

	public InstrumentException(String message)
	{
		super(message);
	}
}
