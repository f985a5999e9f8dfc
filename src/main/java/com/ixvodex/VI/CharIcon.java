package com.ixvodex.VI;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * A fixed-size label that paints one character cell of the display as its own icon. m_type selects
 * the glyph and setXY places the cell on the character grid.
 */
class CharIcon extends JLabel implements Icon, SwingConstants {
	private static final long serialVersionUID = 1L;

	static final int WIDTH = 13;
	static final int HEIGHT = 24;

	static final int BLANK_ICON = 0;
	static final int CURSOR_ICON = 1;
	/**
	 * Type values share the character-code range. The arrows sit at '~' and 0x7F, the drawn icons
	 * start at 0xA0, and any other value paints nothing.
	 */
	static final int RIGHT_ARROW = '~';  // VERY ARBITRARY VALUES  
	static final int LEFT_ARROW = 0x7F;  // VERY ARBITRARY VALUES  
	static final int FILE_ICON = 0xA0;
	static final int FILE_DOT_ICON = (FILE_ICON + 1);
	static final int UP_DOWN_ARROW_ICON = (FILE_ICON + 2);
	static final int TOOL_FOLDER_ICON = (FILE_ICON + 3);
	static final int TOOL_USED_ICON = (FILE_ICON + 4);
	static final int DOUBLE_EXCLAIM_ICON = (FILE_ICON + 5);
	static final int UP_ARROW_ICON = (FILE_ICON + 6);
	static final int DOWN_ARROW_ICON = (FILE_ICON + 7);

	private int m_type;
	private Point m_origin;

	/**
	 * The label is one pixel larger than the cell each way because glyphs draw up to x = WIDTH
	 * inclusive, so a 13-wide cell spans columns 0 to 13.
	 */
	public CharIcon( int type, Point origin ) {
	// Arrange to be notified (via our paintIcon method) whenever
	// our icon should be painted.
		setIcon( this );
		m_type = type;
		m_origin = origin;

		// We use an empty label to hold the icon we paint.
		setSize( new Dimension( WIDTH + 1, HEIGHT + 1 ) );
		setForeground( LcdDevice.vfdColor );
	}

	public int getIconHeight() {
		return HEIGHT;
	}

	public int getIconWidth() {
		return WIDTH;
	}

	void setType( int type ) {
		m_type = type;
	}

	int getType() {
		return m_type;
	}

	/**
	 * Places the cell at column x_grid, row y_grid from the origin; e.g. (2, 1) lands 26 px right
	 * of and 24 px below it. The origin is copied, so repeated calls never move it.
	 */
	void setXY( int x_grid, int y_grid ) {
		Point org = new Point( m_origin );

		org.translate( x_grid * WIDTH, y_grid * HEIGHT );
		setLocation( org );
	}

	public void paintIcon( Component c, Graphics g, int iconX, int iconY ) {
		// draw the cursor as a double line at the bottom of the box
		switch( m_type ) {
		case CURSOR_ICON: {
			// With HEIGHT 24 the two cursor lines fall on rows 21 and 22.
			int bottom = (HEIGHT - 3);

			g.drawLine(0, bottom, WIDTH, bottom );
			bottom++;
			g.drawLine(0, bottom, WIDTH, bottom );
			break;
		}

		case LEFT_ARROW: {
			// draw a small left arrow
			int center = (HEIGHT / 2);

			g.drawLine( 0, center, WIDTH - 2, center );
			g.drawLine( 0, center, 4, center - 3 );
			g.drawLine( 0, center, 4, center + 3 );
			break;
		}

		case RIGHT_ARROW: {
			// draw a small right arrow
			int center = (HEIGHT / 2);
			int right = WIDTH;

			g.drawLine( right, center, 2, center );
			g.drawLine( right, center, right - 4, center - 3 );
			g.drawLine( right, center, right - 4, center + 3 );
			break;
		}

		// Falls through on purpose: the dot is drawn, then the same outline as FILE_ICON.
		case FILE_DOT_ICON:
			g.drawRect( 5, 11, 1, 1 );
		case FILE_ICON:
			// draw a DOS style File Icon (aka janky Windows style folded corner icon)
			g.drawRect( 2, 5, 7, 14 );
			g.drawLine( 2, 4, 4, 4 );
			break;

		// The two shafts overlap between rows 8 and 16, so the arrow reads as one line.
		case UP_DOWN_ARROW_ICON: {
			int center = (WIDTH / 2);
			int top = 0;
			int bottom = (HEIGHT - 1);

			// draw double headed drag arrow
			g.drawLine( center, top, center, bottom - 7 );
			g.drawLine( center, top, center - 3, top + 8 );
			g.drawLine( center, top, center + 3, top + 8 );
			g.drawLine( center, bottom, center, top + 8 );
			g.drawLine( center, bottom, center - 3, bottom - 8 );
			g.drawLine( center, bottom, center + 3, bottom - 8 );
			break;
		}

		case TOOL_FOLDER_ICON: {
			// draw something like a toolbox
			int x = 2;
			int y = 2;

			g.drawLine( 1 * x, 1 * y, 6 * x, 6 * y );
			g.drawLine( 2 * x, 2 * y, 3 * x, 1 * y );
			g.drawLine( 3 * x, 1 * y, 4 * x, 1 * y );
			g.drawLine( 2 * x, 2 * y, 1 * x, 3 * y );
			g.drawLine( 1 * x, 3 * y, 1 * x, 4 * y );
			break;
		}

		case TOOL_USED_ICON: {
			// draw something like a wrench
			int x = 2;
			int y = (HEIGHT - 6);

			g.drawLine( x, y, x + 10, y - 12 );
			g.drawLine( x + 2, y - 2, x + 4, y );
			g.drawLine( x + 4, y, x + 6, y );
			g.drawLine( x + 2, y - 2, x, y - 4 );
			g.drawLine( x, y - 4, x, y - 6 );
			break;
		}

		// With center 6, each mark is two pixels wide, its bar runs rows 5 to 17 and its dot sits
		// at row 19.
		case DOUBLE_EXCLAIM_ICON: {
			int center = (WIDTH / 2);
			int top = 5;
			int bottom = (HEIGHT - 7);

			// draw two exclamation marks
			g.drawLine( center - 2, top, center - 2, bottom );
			g.drawLine( center - 3, top, center - 3, bottom );
			g.drawRect( center - 3, bottom + 2, 1, 1 );

			g.drawLine( center + 2, top, center + 2, bottom );
			g.drawLine( center + 3, top, center + 3, bottom );
			g.drawRect( center + 3, bottom + 2, 1, 1 );
			break;
		}

		case UP_ARROW_ICON: {
			int center = (WIDTH / 2);
			int top = 0;
			int bottom = (HEIGHT - 1);

			// draw up arrow
			g.drawLine( center, top, center, bottom - 7 );
			g.drawLine( center, top, center - 3, top + 8 );
			g.drawLine( center, top, center + 3, top + 8 );
			break;
		}

		case DOWN_ARROW_ICON: {
			int center = (WIDTH / 2);
			int bottom = (HEIGHT - 1);

			// draw down arrow
			g.drawLine( center, bottom, center, bottom - 15 );
			g.drawLine( center, bottom, center - 3, bottom - 8 );
			g.drawLine( center, bottom, center + 3, bottom - 8 );
			break;
		}

		// BLANK_ICON and any unlisted type leave the cell empty.
		default:
			break;
		}
	}
}
