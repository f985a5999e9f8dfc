/*
 * Turns mouse activity on one front-panel button into "KEYY n" commands for the remote instrument.
 * A press sends the bare key id and starts a 100 ms Swing timer. While the button stays down, the
 * timer adds repeat and held variants. A release stops the timer and sends the id with the release
 * bit set. The ActionListener path sends the bare id only when no mouse press is in progress.
 * Every send is dropped while the instrument is disconnected.
 */
package com.ixvodex.VI;

import com.ixvodex.std.RemoteInstrument;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Timer;

//=============================================================================
//
//    Name: MouseListener for blue buttons
//
//=============================================================================

public class GenButtonHandler extends MouseAdapter implements ActionListener
{
	/**
	 * Left-column ids count down from top to bottom, and right-column ids do the same from 0x07 to
	 * 0x04; LcdDevice assigns them in that order.
	 */
	static final int KEY_LEFT_1 =  0x03;
	static final int KEY_LEFT_2 =  0x02;
	static final int KEY_LEFT_3 =  0x01;
	static final int KEY_LEFT_4 =  0x00;

	static final int KEY_RIGHT_1 = 0x07;
	static final int KEY_RIGHT_2 = 0x06;
	static final int KEY_RIGHT_3 = 0x05;
	static final int KEY_RIGHT_4 = 0x04;


	static final int KEY_TOP_1 =  0x09;
	static final int KEY_TOP_2 =  0x0B;
	static final int KEY_TOP_3 =  0x0D;

	static final int KEY_BOT_1 =  0x08;
	static final int KEY_BOT_2 =  0x0A;
	static final int KEY_BOT_3 =  0x0C;
	static final int KEY_BOT_4 =  0x0E;

	static final int KEY_UP_ARROW = 0x000f;
	static final int KEY_DOWN_ARROW = 0x0010;

	// attribute to the button

	static final int KEY_REPEAT = 0x0080;
	/**
	 * Attribute bits are ORed onto a key id; all key ids listed above stay below 0x80, so the bits
	 * never overlap an id.
	 */
	static final int KEY_HELD  =  0x0100;
	static final int KEY_RELEASE= 0x0200;

	static final int KEY_DEVICE =   0x0400;
	static final int KEY_USER =     0x0401;
	static final int KEY_SPOT =     0x0402;

	static final int KEY_BROWSE =   0x09;


	private RemoteInstrument m_instrument;
	private int	m_keyId;
	private boolean m_mousePressed = false;
	private Timer m_timer;
	private int m_timeCnt;

	public GenButtonHandler(RemoteInstrument instrument, int keyId)
	{
		m_instrument = instrument;
		m_keyId = keyId;

		ActionListener	 listener;

		listener = new ActionListener()
		{
			public void actionPerformed(ActionEvent event)
			{
				// Ticks are counted from the press, since mousePressed resets the count. Ticks 1
				// to 4 (the first ~400 ms) send nothing. Ticks 5 to 9 send the repeat code. Tick
				// 10 (~1 s) sends the held code once. Later ticks go back to repeat.
				m_timeCnt++;

				if (m_timeCnt<5)
				{
					// no repeat during the first ticks of a press
				}
				else if (m_timeCnt==10)
				{
				    SendKey(m_keyId|KEY_HELD);
                }
                else SendKey(m_keyId|KEY_REPEAT);
			}
		};

		m_timer = new Timer(100, listener);
		m_timer.setRepeats(true);
		m_timer.setCoalesce(true);
	}

	public void mouseClicked(MouseEvent event)
	{
	}

	public void mousePressed(MouseEvent event)
	{
		m_mousePressed = true;

		m_timeCnt = 0;
		m_timer.start();

		SendKey(m_keyId);
	}

	public void mouseReleased(MouseEvent event)
	{
		m_timer.stop();

		SendKey(m_keyId|KEY_RELEASE);
		m_mousePressed = false;
	}

	public void mouseEntered(MouseEvent event)
	{
	}

	public void mouseExited(MouseEvent event)
	{
	}

	public void actionPerformed(ActionEvent e)
	{
		// A mouse press has already sent the bare id, so only action events outside a press, such
		// as the mnemonic, send it here.
		if (m_mousePressed)
			return;

		SendKey(m_keyId);
	}

	private void SendKey(int key)
	{
		if (!m_instrument.isConnected())
			return;

		m_instrument.sendCmd("KEYY "+key);

	}
}
