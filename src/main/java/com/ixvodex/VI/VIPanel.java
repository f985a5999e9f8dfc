/*
 * Builds the virtual front panel window: a menu with two info lines on top, the FrontPanel in the
 * centre and a title and status line at the bottom, all tied to the context's default instrument.
 * start connects if needed and then schedules one refresh. That refresh reads the LCD, LEDs,
 * identity and gateware version, and then starts a timer that keeps blanking the status line. The
 * panel registers as the instrument's console, so println messages land on the status line. Menu
 * commands open the command terminal, the FTP browser or a second front-panel window, or force a
 * refresh.
 */
package com.ixvodex.VI;

import com.ixvodex.cmdterm.QDCmdLinePlugin;
import com.ixvodex.ftpbrowser.FtpBrowserPlugIn;
import com.ixvodex.std.IQDConsole;
import com.ixvodex.std.IQDPluginContext;
import com.ixvodex.std.InstrumentException;
import com.ixvodex.std.InstrumentResponse;
import com.ixvodex.std.QDUtil;
import com.ixvodex.std.RemoteInstrument;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.Timer;
import javax.swing.WindowConstants;

//=============================================================================
//
//	Name: Virtual Instrument Panel
//
//	Description:
//
//		Main project file for the virtual instrument application.
//
//	This  application creates a "virtual instrument" that acts like a real one.
//
// It provides a graphic user interface to an instrument.
//
//	INSTRUMENT API
//
//		The VI application uses the Instrument API to communicate with
//	the instrument. This application has no knowledge of the communication
//	method; only the instrument driver will know how to communicate.
//
//--------------------------------------------------------------------------
//
//	KEY ASSIGNMENTS
//
//	b-1	:	0x03	b-5	:	0x07	b-9	:	0x09
//	b-2	:	0x02	b-6	:	0x06	b-11:	0x0B
//	b-3	:	0x01	b-7	:	0x05	b-13:	0x0D
//	b-4	:	0x00	b-8	:	0x04	b-15:	0x0F
//
//--------------------------------------------------------------------------

public class VIPanel extends JPanel implements ActionListener, IQDConsole
{
	private static final long serialVersionUID = 1L;
	
	private RemoteInstrument	m_instrument	= null;

	private JLabel              m_statusLine;
	private JLabel              m_infoLineTop;
	private JLabel              m_infoLineBot;

	private FrontPanel			m_frontPanel;

	private Timer				m_statusClearer = null;

	IQDPluginContext m_context;
	int		m_cmdCnt = 0;

	public VIPanel(IQDPluginContext context)
	{
		super();
		m_context = context;
		m_instrument = context.getConnectionManager().getDefaultInstrument();

		// From here on, console output from the instrument goes to println and so to the status
		// line.
		m_instrument.setConsole(this);

		createComponents();
	}

	protected void createComponents()
	{
		m_statusLine = new JLabel ("  ");
		m_statusLine.setBackground(new Color(128,0,128));
		m_statusLine.setForeground(Color.WHITE);
		m_statusLine.setOpaque(true);
		m_statusLine.setHorizontalAlignment(JLabel.CENTER);

		m_infoLineTop = new JLabel ("  ");
		m_infoLineTop.setBackground(new Color(128,0,128));
		m_infoLineTop.setForeground(Color.WHITE);
		m_infoLineTop.setOpaque(true);
		m_infoLineTop.setHorizontalAlignment(JLabel.CENTER);
		m_infoLineTop.setFont(new Font("Monospaced", Font.BOLD, 14));

		m_infoLineBot = new JLabel ("  ");
		m_infoLineBot.setBackground(new Color(128,0,128));
		m_infoLineBot.setForeground(Color.WHITE);
		m_infoLineBot.setOpaque(true);
		m_infoLineBot.setHorizontalAlignment(JLabel.CENTER);
		m_infoLineBot.setFont(new Font("Monospaced", Font.BOLD, 12));

		JLabel titleLabel = new JLabel ("Examplecorp Virtual Instrument: Version 1.0, Build 19");
		titleLabel.setBackground(new Color(128,0,128));
		titleLabel.setForeground(Color.WHITE);
		titleLabel.setOpaque(true);
		titleLabel.setHorizontalAlignment(JLabel.CENTER);
		titleLabel.setFont(new Font("Monospaced", Font.BOLD, 16));

		this.setLayout(new BorderLayout());

		JPanel menuPanel = new JPanel();
		JMenuBar menuBar = new JMenuBar();
		JMenu menuA = new JMenu("Options");
		JMenuItem menuItemA;

		// Each item's action command string is what actionPerformed compares against, so the two
		// must be changed together.
		menuItemA = new JMenuItem("Connect To...");
		menuItemA.addActionListener(this);
		menuItemA.setActionCommand("Connect");
		menuA.add(menuItemA);
		menuA.addSeparator();
		menuItemA = new JMenuItem("CMD Terminal...");
		menuItemA.addActionListener(this);
		menuItemA.setActionCommand("CmdTerm");
		menuA.add(menuItemA);
		menuItemA = new JMenuItem("FTP Browser...");
		menuItemA.addActionListener(this);
		menuItemA.setActionCommand("Browse");
		menuA.add(menuItemA);
		menuA.addSeparator();
		menuItemA = new JMenuItem("Refresh Display");
		menuItemA.addActionListener(this);
		menuItemA.setActionCommand("Update");
		menuA.add(menuItemA);
		menuBar.add(menuA);
        menuPanel.setLayout(new BorderLayout());

        menuPanel.add(menuBar,BorderLayout.NORTH);
        menuPanel.add(m_infoLineTop,BorderLayout.CENTER);
        menuPanel.add(m_infoLineBot,BorderLayout.SOUTH);
		this.add(menuPanel, BorderLayout.NORTH);

        JPanel statusPanel = new JPanel();
        statusPanel.setLayout(new BorderLayout());
        statusPanel.add(titleLabel,BorderLayout.NORTH);
        statusPanel.add(m_statusLine,BorderLayout.SOUTH);
		this.add(statusPanel, BorderLayout.SOUTH);

		// FrontPanel receives the same instrument object, so its key sends and LCD reads share
		// this panel's connection.
		m_frontPanel = new FrontPanel();
		m_frontPanel.initialize(m_instrument);

		this.add(m_frontPanel, BorderLayout.CENTER);
	}

	public void start()
	{
		m_statusLine.setText("Please wait while connecting...");

		ActionListener	clearer = new ActionListener()
							{
								public void actionPerformed(ActionEvent e)
									{
										m_statusLine.setText("");
									}
							};

		// Repeats every 5 s, blanking the status line each time; println restarts it, so a new
		// message stays up for about 5 s.
		m_statusClearer = new Timer(5000,clearer);
		m_statusClearer.setRepeats(true);

		ActionListener	 listener = new ActionListener()
							{
								public void actionPerformed(ActionEvent event)
								{
									m_frontPanel.updateLcd();
									m_frontPanel.updateLeds();

                                    String info = "Connected to: " + m_instrument.getConnection().getName();
                                    m_infoLineTop.setText(info);
            
                                    info = "";
                                    // The model is the three characters after the first comma of
                                    // the *idn? reply, e.g. "X,A12,s/n" gives "A12".
                                    InstrumentResponse response = m_instrument.sendCmd("*idn?");
                                    String    instInfo;

                                    if( !response.isError() )
                                    {
                                        instInfo = response.getResponse();
                                        int commaPos = instInfo.indexOf(',');
                                        String model = instInfo.substring(commaPos+1, commaPos+4);
                                        m_frontPanel.setModel(model);

                                        info = info + "   IDN: " + response.getResponse();
                                    }
            
                                    response = m_instrument.sendCmd("VERG?");

                                    if( !response.isError() )
                                    {
                                        info = info + "   Gateware: " + response.getResponse();
                                    }
            
                                    m_infoLineBot.setText(info);
            
                                    m_statusClearer.start();
								}
							};

		// On connection failure the message stays on the status line and the refresh timer is
		// never created, so neither info line is filled.
		if (!m_instrument.isConnected())
		{
			try
	        {
		        m_instrument.connect();
	        }
	        catch (InstrumentException e)
	        {
	        	m_statusLine.setText("*** CONNECTION FAILED: " + e.getMessage() + " ***");
	        	return;
	        }
		}

		// One-shot, 1 s after start returns, running the refresh listener above on the event
		// thread.
		Timer timer = new Timer(1000,listener);
		timer.setRepeats(false);
		timer.start();
	}

	/**
	 * Stops the clearer only if start got far enough to create it.
	 */
	public void stop()
	{
		if( m_statusClearer != null )
		{
			m_statusClearer.stop();
		}
		m_instrument.disconnect();
	}


	/**
	 * The commands are checked in turn; CmdTerm and Update return at once, while Browse falls
	 * through to the Connect check, which cannot also match.
	 */
	public void actionPerformed(ActionEvent e)
	{
		if (e.getActionCommand().equals("CmdTerm"))
		{
			LaunchCmdTerminal();
			return;
		}

		if (e.getActionCommand().equals("Update"))
		{
			UpdatePanel();
			return;
		}

		if (e.getActionCommand().equals("Browse"))
		{
			Browse();
		}

		if (e.getActionCommand().equals("Connect"))
		{
			// Opens an independent front panel with the same plug-in context; DISPOSE_ON_CLOSE
			// closes just that window.
			VIPlugIn plugIn = new VIPlugIn();
            JFrame frame = QDUtil.runStandalonePlugIn(plugIn, m_context);
            frame.setTitle("Virtual Front Panel: Secondary Window");
            frame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		}
		
	}

	private void LaunchCmdTerminal()
	{
		// The title takes the name of the current connection.
		String      title = "CMD Terminal: " + m_instrument.getConnection().getName();

		QDCmdLinePlugin plugIn = new QDCmdLinePlugin();
		JFrame      frame = QDUtil.runStandalonePlugIn(plugIn, m_context);
		frame.setTitle(title);
		frame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
	}

	
	private void UpdatePanel()
	{
		m_frontPanel.updateLcd();
		m_frontPanel.updateLeds();
	}
	

	private void Browse()
	{
		String      name = m_instrument.getConnection().getName();

		FtpBrowserPlugIn plugIn = new FtpBrowserPlugIn();
		JFrame      frame = QDUtil.runStandalonePlugIn(plugIn, m_context);
		frame.setTitle("Instrument FTP Browser : " + name);
		frame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
	}
	
	/**
	 * Restarting the clearer before setting the text gives the new message a full 5 s before it is
	 * blanked.
	 */
	public void println(String text)
	{
		if( m_statusClearer != null )
		{
			m_statusClearer.restart();
		}
		m_statusLine.setText(text);
	}
}
