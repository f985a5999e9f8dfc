/*
 * Checks LcdDevice.updateDisplay on its own, with no window: each test feeds it screen text (four
 * rows, then a "column,row" cursor line), then reads row texts back with getRow and glyph types
 * from the CharIcon components of its pane.
 */
package com.ixvodex.VI;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ixvodex.std.QDConnectionManager;

import java.awt.Component;
import java.awt.Point;

import org.junit.jupiter.api.Test;

/** LcdDevice.updateDisplay's rules: glyph places, the cursor, and input that is too short. */
class LcdDeviceTest
{
	private final LcdDevice m_lcd = new LcdDevice();

	LcdDeviceTest()
	{
		m_lcd.init(new QDConnectionManager().getDefaultInstrument());
	}

	/** The glyph type shown in a cell, 0 for none. */
	private int glyphAt(int column, int row)
	{
		// A cell lies at 170 + column × CharIcon.WIDTH across and 104 + row × CharIcon.HEIGHT
		// down; of the CharIcons placed exactly there, the largest type is returned.
		int type = 0;
		for (Component c : m_lcd.getPane().getComponents())
			if (c instanceof CharIcon && c.getLocation().equals(new Point(170 + column * CharIcon.WIDTH, 104 + row * CharIcon.HEIGHT)))
				type = Math.max(type, ((CharIcon) c).getType());
		return type;
	}

	@Test
	void specialCharactersShowAsGlyphsAtRowEndsTopAndBottom()
	{
		m_lcd.updateDisplay("~abcd\u00a5xxxxxxxxxxxxx\u007f\n\u00a0a\u00a3b\nthird\nab\u00a6\n-1,-1");
		assertEquals(CharIcon.RIGHT_ARROW, glyphAt(0, 0));
		assertEquals(CharIcon.DOUBLE_EXCLAIM_ICON, glyphAt(5, 0));
		assertEquals(CharIcon.LEFT_ARROW, glyphAt(19, 0));
		assertEquals(CharIcon.FILE_ICON, glyphAt(0, 1));
		// Row 1, column 2 holds a character that is blanked in the row text yet gets no glyph.
		assertEquals(0, glyphAt(2, 1));
		assertEquals(CharIcon.UP_ARROW_ICON, glyphAt(2, 3));
		assertEquals(" abcd " + "x".repeat(13) + " ", m_lcd.getRow(0));
		assertEquals(" a b", m_lcd.getRow(1));
		assertEquals("ab ", m_lcd.getRow(3));
	}

	@Test
	void cursorShowsAtItsCellAndNegativeXHidesIt()
	{
		m_lcd.updateDisplay("\u00a0\n\n\n\n4,2");
		assertEquals(CharIcon.CURSOR_ICON, glyphAt(4, 2));
		// This screen is complete and its first row is empty, so the glyph that the first call put
		// at 0,0 must be gone too.
		m_lcd.updateDisplay("\n\n\n\n-1,2");
		assertEquals(0, glyphAt(4, 2));
		assertEquals(0, glyphAt(0, 0));
	}

	@Test
	void shortInputBlanksTheRowsAndKeepsTheGlyphs()
	{
		m_lcd.updateDisplay("~\n\n\n\n3,1");
		// Two rows and no cursor line: both rows read as a single space, while the earlier arrow
		// and cursor glyphs stay in place.
		m_lcd.updateDisplay("one\ntwo\n");
		assertEquals(" ", m_lcd.getRow(0));
		assertEquals(" ", m_lcd.getRow(1));
		assertEquals(CharIcon.RIGHT_ARROW, glyphAt(0, 0));
		assertEquals(CharIcon.CURSOR_ICON, glyphAt(3, 1));
	}
}
