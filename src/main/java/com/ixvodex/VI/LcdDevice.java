package com.ixvodex.VI;

import com.ixvodex.std.QDUtil;
import com.ixvodex.std.RemoteInstrument;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.KeyEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;

//=============================================================================
//
//	Name: LCD graphic module
//
// 	Description:
//
//		Controls all properties of the 20x4 LCD display, which consists of a
//		background image, 4 lines of text, and special graphic images
//		at the ends of each row and in the top and bottom rows.
//
//=============================================================================

public class LcdDevice
{
	private static final int COLUMNS = 20;
	private static final int ROWS = 4;
	private static final Font lcdFont = new Font("Monospaced", Font.BOLD, 22);
	private static final Dimension LINEDIM = new Dimension(300,20);

	private static final int VERTICAL_SPACE = 24;
	private static final Point ORIGIN = new Point(170,104);

	/**
	 * Any character at or above this one is an icon code, not text (see isSpecial).
	 */
	private static final char BASE_SPECIAL_CHAR = '~';

	//	CONSTRUCTION - OBJECTS
	private JButton[]			m_blueButton = new JButton[8];
	private ImageIcon			m_backgroundIcon;   // The LCD background image
	private JLabel				m_background;	// LCD background (logical)

	private JLayeredPane		m_mainPane;
	private JLabel[]			m_row = new JLabel[ROWS];

	//	RUNTIME - OBJECTS
	private String[]			m_rawText = new String[ROWS];
	/**
	 * Per row, [0] is the icon at the row start and [1] is the icon at the row end.
	 */
	private CharIcon[][]		m_rowIcons = new CharIcon[ROWS][2];
	private CharIcon			m_topIcon;
	private CharIcon			m_bottomIcon;
	private CharIcon			m_cursorIcon;
	private Point				m_cursor;	// Current LCD position

	//	COLORS
	public	static final Color	vfdColor = new Color(40,255,100);

	//=========================================================================
	//
	//	init:
	//
	//		Initializes the LCD display.  The LCD image and buttons are
	//		placed at the appropriate locations in a JLayerdPane, with the
	//		LCD image at the back and the buttons at the front.
	//
	//=========================================================================

	public void init(RemoteInstrument instrument)
	{
		//	INIT POSITION DATA
		m_cursor = new Point(ORIGIN);

		//	BACKGROUND PANE: LOAD & SIZE LCD BACKGROUND (PICTURE, ONLY)
		m_backgroundIcon = QDUtil.createAppletImageIcon("images/LCDdisplayBlank.gif",VIPlugInApplet.class);
		ImageIcon buttonIconLeft = QDUtil.createAppletImageIcon("images/BlueButtonLeft.gif",VIPlugInApplet.class);
		ImageIcon buttonIconLeftPress = QDUtil.createAppletImageIcon("images/BlueButtonLeftPress.gif",VIPlugInApplet.class);
		ImageIcon buttonIconRight = QDUtil.createAppletImageIcon("images/BlueButtonRight.gif",VIPlugInApplet.class);
		ImageIcon buttonIconRightPress = QDUtil.createAppletImageIcon("images/BlueButtonRightPress.gif",VIPlugInApplet.class);

		m_background = new JLabel(m_backgroundIcon);

		m_background.setOpaque(true);
		m_background.setSize(m_backgroundIcon.getIconWidth(), m_backgroundIcon.getIconHeight());

	    m_mainPane = new JLayeredPane();
		m_mainPane.setPreferredSize(m_background.getSize());
		m_mainPane.add(m_background, JLayeredPane.DEFAULT_LAYER);

		//	CHARACTER PANE: LOAD & SIZE CHARACTER PANE, A SERIES OF 4 JLabels
		Point location = new Point(ORIGIN);
		for (int row=0; row<ROWS; row++)
		{
			m_row[row] = new JLabel();
			m_row[row].setSize(LINEDIM);
			m_row[row].setLocation(location);
			m_row[row].setFont(lcdFont);
			m_row[row].setForeground(vfdColor);
			m_mainPane.add(m_row[row], JLayeredPane.PALETTE_LAYER);

			m_rawText[row] = " ";

			m_rowIcons[row] = new CharIcon[2];

		    m_rowIcons[row][0] = new CharIcon(CharIcon.BLANK_ICON, ORIGIN);
		    m_rowIcons[row][1] = new CharIcon(CharIcon.BLANK_ICON, ORIGIN);

			m_rowIcons[row][0].setLocation(location);
			m_mainPane.add(m_rowIcons[row][0],JLayeredPane.MODAL_LAYER);

			Point rowEnd = new Point(location);
			// The end-of-row icon sits 247 px right of the row's origin.
			rowEnd.translate(247,0);

			m_rowIcons[row][1].setLocation( rowEnd );
			m_mainPane.add(m_rowIcons[row][1], JLayeredPane.MODAL_LAYER);

		    // Rows are 24 px apart: row 0 is at y=104 and row 3 is at y=176.
		    location.translate(0, VERTICAL_SPACE);
		}

		//	SPECIAL RUN-TIME ICONS: CURSOR, TOP AND BOTTOM
	    m_topIcon = new CharIcon(CharIcon.BLANK_ICON, ORIGIN);
	    m_bottomIcon = new CharIcon(CharIcon.BLANK_ICON, ORIGIN);
	    m_cursorIcon = new CharIcon(CharIcon.BLANK_ICON, ORIGIN);

		m_cursorIcon.setXY(0,0);
		m_mainPane.add(m_cursorIcon, JLayeredPane.MODAL_LAYER);

		// Column 9 of the first row. The bottom icon uses column 9 of the last row.
		m_topIcon.setXY(9,0);
		m_mainPane.add(m_topIcon, JLayeredPane.MODAL_LAYER);

		m_bottomIcon.setXY(9,3);
		m_mainPane.add(m_bottomIcon, JLayeredPane.MODAL_LAYER);

		//	BUTTON PANE: LOAD & SIZE BUTTONS, ADD ACTION LISTENER
		Dimension buttonDim = new Dimension();
		buttonDim.width = buttonIconLeft.getIconWidth();
		buttonDim.height = buttonIconLeft.getIconHeight();

		Point ol = new Point(18, 50); // origin blue buttons left
		// The right column is 467 px right of the left one, at x=485. Both start at y=50.
		Point or = new Point( 18+467, 50); // origin blue buttons right
	    Point buttonLocation = new Point(ol);

	    String toolTip = "Selects adjacent item on LCD";

	    // Buttons run top to bottom, left column first.
	    int[] keyArray = {GenButtonHandler.KEY_LEFT_1, GenButtonHandler.KEY_LEFT_2, GenButtonHandler.KEY_LEFT_3,
	    		GenButtonHandler.KEY_LEFT_4, GenButtonHandler.KEY_RIGHT_1, GenButtonHandler.KEY_RIGHT_2,
	    		GenButtonHandler.KEY_RIGHT_3, GenButtonHandler.KEY_RIGHT_4};

	    for (int i=0;i<8;i++)
	    {
	    	JButton	button;
	    	
	    	if (i<4)
	    	{
		    	button = new JButton(buttonIconLeft);
		    	button.setPressedIcon(buttonIconLeftPress);
		    }
	    	else
	    	{
		    	button = new JButton(buttonIconRight);
		    	button.setPressedIcon(buttonIconRightPress);
		    }
	    	
			button.setFocusPainted(false);
			button.setBorderPainted(false);
			button.setContentAreaFilled(false);
			button.setEnabled(true);
			button.setMargin(new Insets(0, 0, 0, 0));
			button.setSize(buttonDim);
			button.setToolTipText( toolTip );

			// One handler per button serves both the action events and the mouse events.
			GenButtonHandler buttonHandler = new GenButtonHandler(instrument, keyArray[i]);
			
			// Alt+1 through Alt+8 in button order. These fire only the action event, so the key is
			// sent once with no repeat.
			button.setMnemonic(KeyEvent.VK_1 + i);
			button.addActionListener(buttonHandler);
			button.addMouseListener(buttonHandler);
			button.setLocation(buttonLocation);
			// After the fourth left button, jump to the right column. Otherwise step 48 px down.
			if (i==3)
				buttonLocation.setLocation(or);
			else
				buttonLocation.translate(0, 48);
			m_mainPane.add(button, JLayeredPane.PALETTE_LAYER);

			m_blueButton[i] = button;
		}
	}

	public JLayeredPane getPane()
	{
		return m_mainPane;
	}

	public void clear()
	{
		for (int row=0; row<ROWS; row++)
		{
			m_rawText[row] = "";
			m_row[row].setText(" ");
		}

		setLocation(0,0);
	}

	public void setLocation(int column, int row)
	{
		m_cursor.setLocation(column, row);
	}

	public void print(String s)
	{

	}

	public String getRow(int row)
	{
		return m_row[row].getText();
	}
	public void setRow(int row, String rowText)
	{
		m_row[row].setText(rowText);
	}

	/**
	 * Expects four lines, each ending in '\n', then "x,y" for the cursor. For example,
	 * "...\n...\n...\n...\n5,2" puts the cursor at column 5, row 2. With fewer newlines or no
	 * comma it returns with all rows blank and the icons unchanged.
	 */
	public void updateDisplay(String dataFromUnit)
	{
		int currentRow = 0;
		int position = 0;
		int nextLf;
		int curX;
		int curY;

		clear();

		while( currentRow < ROWS )
		{
			nextLf = dataFromUnit.indexOf("\n",position);
			if (nextLf<0) return;
			m_rawText[currentRow++] = dataFromUnit.substring( position, nextLf );
			position = nextLf+1;
		}

		nextLf = dataFromUnit.indexOf(",",position);
		if (nextLf<0) return;
		// A non-numeric coordinate throws NumberFormatException after the rows were cleared.
		curX = Integer.parseInt(dataFromUnit.substring( position, nextLf ));
		position = nextLf+1;
		curY = Integer.parseInt(dataFromUnit.substring( position ));

		// Hide every icon first so icons from the previous frame do not linger when the new text
		// has no special character there.
		m_topIcon.setXY(-1,-1);
		m_bottomIcon.setXY(-1,-1);
		m_topIcon.setType(CharIcon.BLANK_ICON);
		m_bottomIcon.setType(CharIcon.BLANK_ICON);

		for( int row=0; row<ROWS; row++ )
		{
			m_rowIcons[row][0].setType(CharIcon.BLANK_ICON);
			m_rowIcons[row][1].setType(CharIcon.BLANK_ICON);
			m_rowIcons[row][0].setXY(-1,-1);
			m_rowIcons[row][1].setXY(-1,-1);

			StringBuffer rowStringBuffer = new StringBuffer(m_rawText[row]);

			for( int column=0; column<rowStringBuffer.length(); column++ )
			{
				char c = rowStringBuffer.charAt(column);
				// Column 0 takes precedence over the last column, and the top/bottom icons apply
				// only to middle columns. In rows 1-2 a middle special char is only blanked. If a
				// row holds several specials, the last one wins.
				if( isSpecial( c ) )
				{
					if( column == 0 )
					{
						//	FIRST COLUMN -> ROW START ICON
						m_rowIcons[row][0].setType(c);
						m_rowIcons[row][0].setXY(column, row);
					}
					else
					if( column==COLUMNS-1 )
					{
						//	LAST COLUMN -> ROW END ICON
						m_rowIcons[row][1].setType(c);
						m_rowIcons[row][1].setXY(column, row);
					}
					else
					if( row == 0 )
					{
						//	FIRST ROW, MIDDLE COLUMN -> TOP ICON
						m_topIcon.setType(c);
						m_topIcon.setXY(column, row);
					}
					else
					if( row == 3 )
					{
						//	LAST ROW, MIDDLE COLUMN -> BOTTOM ICON
						m_bottomIcon.setType(c);
						m_bottomIcon.setXY(column, row);
					}

					//	REPLACE SPECIAL CHAR WITH BLANK
					rowStringBuffer.setCharAt(column,' ');
				}
			}
			// Unspecialized character are drawn here
			m_row[row].setText(rowStringBuffer.toString());
		}

		// A negative x hides the cursor. Otherwise it is shown as CURSOR_ICON.
		if( curX>=0 )
		{
			m_cursorIcon.setType(CharIcon.CURSOR_ICON);
			m_cursorIcon.setXY(curX, curY);
		}
		else
		{
			m_cursorIcon.setType(CharIcon.BLANK_ICON);
			m_cursorIcon.setXY(-1,-1);
		}
	}

	private boolean isSpecial(char c)
	{
		// Characters above '~', including all non-ASCII ones, also count as special.
		if( c < BASE_SPECIAL_CHAR )
			return false;
		else
			return true;
	}

}
