/*
 * Builds an on-screen copy of an instrument's front panel: an LCD pane to the left of a layered
 * keypad with seven gray soft keys, arrow, spot, user, UUT and hold buttons, eight LEDs and two
 * model badges. Every button gets its own GenButtonHandler, bound to the remote instrument and a
 * key id, as both action and mouse listener. initialize must run before any other method, because
 * it creates every component and registers the notification handler. On "LCD-CHANGE" or
 * "LED-CHANGE" notifications the panel queries the instrument and redraws the LCD or LEDs. A
 * change of the BROWSE LED swaps the soft key labels between the basic and programmable sets.
 */
package com.ixvodex.VI;

import com.ixvodex.std.InstrumentNotificationHandler;
import com.ixvodex.std.InstrumentResponse;
import com.ixvodex.std.QDUtil;
import com.ixvodex.std.RemoteInstrument;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.KeyEvent;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;

public class FrontPanel extends JPanel {
	private static final long serialVersionUID = 1L;

	private JLayeredPane m_buttonPane;
	private LcdDevice m_lcd;
	/**
	 * These arrays are indexed by soft key position 0..6, in the same order as ids[] in initialize
	 * and the label and tip arrays, so that ChangeMode can relabel the keys that initialize built.
	 */
	private JLabel m_btnLabels[] = new JLabel[7];
	private JButton m_grayButtons[] = new JButton[7];
	private Point m_labelCenter[] = new Point[7];
	private JLabel m_led[] = new JLabel[8];
	/**
	 * Bit mask for each LED index, in on-screen order: the top row takes 0x01, 0x04, 0x10 and
	 * 0x40, the bottom row 0x02, 0x08, 0x20 and 0x80. For example, flags 0x05 light indices 0 and
	 * 1 (NETWORK and D'VIDEO), and 0x02 lights index 4 (BROWSE).
	 */
	private int m_ledIds[] = { 0x01, 0x04, 0x10, 0x40, 0x02, 0x08, 0x20, 0x80 };

	private JLabel m_model882;
	private JLabel m_model881;

	private JLabel m_padBackground;
	private ImageIcon LEDonIcon;
	private ImageIcon LEDoffIcon;
	private ImageIcon buttonPadBlank;
	private ImageIcon m_enterIcons[] = new ImageIcon[2];
	private ImageIcon m_defaultGrayIcons[] = new ImageIcon[2];

	/**
	 * Position of the third top soft key. It shows the enter-button images in basic mode and the
	 * plain gray images otherwise.
	 */
	private final int ENTER_ID = 0x2;

	private RemoteInstrument m_instrument;

	/**
	 * Set to true in initialize and changed only by ChangeMode; it tracks which label set is on
	 * the soft keys.
	 */
	private boolean m_basicMode;
	private Color m_browseColor = new Color(0, 0, 196);
	/**
	 * Pixel width assumed per label character when centering. The label's x is center - (length /
	 * 2) * 7 with integer division, so "Tools" (5 chars) moves 14 px left of the key's center.
	 */
	private final int m_labelCharWidth = 7;
	private final String[] m_basicLabels = { "Tools", "Settings", "Options", "Content", "Source", "Interface", "Sink" };
	private final String[] m_progLabels = { "Home", "Back", "Enter", "F1", "F2", "F3", "F4" };

	private final String[] m_basicTips = { "Tools Menu", "Settings Menu", "Options Menu", "Content Selection",
			"Source Selection", "Interface Selection", "Sink Selection" };
	private final String[] m_progTips = { "Return to the home menu", "Go back to the previous menu",
			"Enter a value (Context dependent)", "Programmable hotkey #1", "Programmable hotkey #2",
			"Programmable hotkey #3", "Programmable hotkey #4" };

	public void initialize(final RemoteInstrument instrument) {
		// setup
		m_instrument = instrument;

		LEDonIcon = QDUtil.createAppletImageIcon("images/LEDon.gif", VIPanel.class);
		LEDoffIcon = QDUtil.createAppletImageIcon("images/LEDoff.gif", VIPanel.class);
		buttonPadBlank = QDUtil.createAppletImageIcon("images/ButtonPadBlank.gif", VIPanel.class);
		m_defaultGrayIcons[0] = QDUtil.createAppletImageIcon("images/GrayButton.gif", VIPanel.class);
		m_defaultGrayIcons[1] = QDUtil.createAppletImageIcon("images/GrayButtonPress.gif", VIPanel.class);
		ImageIcon upButtonIcon = QDUtil.createAppletImageIcon("images/UpButton.gif", VIPanel.class);
		ImageIcon upButtonPressIcon = QDUtil.createAppletImageIcon("images/UpButtonPress.gif", VIPanel.class);
		ImageIcon downButtonIcon = QDUtil.createAppletImageIcon("images/DownButton.gif", VIPanel.class);
		ImageIcon downButtonPressIcon = QDUtil.createAppletImageIcon("images/DownButtonPress.gif", VIPanel.class);
		QDUtil.createAppletImageIcon("images/Spot.gif", VIPanel.class);
		QDUtil.createAppletImageIcon("images/SpotPress.gif", VIPanel.class);
		ImageIcon uutIcon = QDUtil.createAppletImageIcon("images/UUT.gif", VIPanel.class);
		ImageIcon uutPressIcon = QDUtil.createAppletImageIcon("images/uutPress.gif", VIPanel.class);
		ImageIcon spotIcon = QDUtil.createAppletImageIcon("images/Spot.gif", VIPanel.class);
		ImageIcon spotPressIcon = QDUtil.createAppletImageIcon("images/SpotPress.gif", VIPanel.class);
		ImageIcon userIcon = QDUtil.createAppletImageIcon("images/User.gif", VIPanel.class);
		ImageIcon userPressIcon = QDUtil.createAppletImageIcon("images/userPress.gif", VIPanel.class);
		ImageIcon holdIcon = QDUtil.createAppletImageIcon("images/hold.gif", VIPanel.class);
		ImageIcon holdPressIcon = QDUtil.createAppletImageIcon("images/holdPress.gif", VIPanel.class);
		m_enterIcons[0] = QDUtil.createAppletImageIcon("images/EnterButton.gif", VIPanel.class);
		m_enterIcons[1] = QDUtil.createAppletImageIcon("images/EnterButtonPress.gif", VIPanel.class);
		ImageIcon model882Icon = QDUtil.createAppletImageIcon("images/Model882.gif", VIPanel.class);
		ImageIcon model881Icon = QDUtil.createAppletImageIcon("images/Model881.gif", VIPanel.class);

		/* setup main keypad panel */
		m_padBackground = new JLabel(buttonPadBlank);
		// The background image sits on DEFAULT_LAYER and every control goes on PALETTE_LAYER,
		// which paints above it. JLayeredPane has no layout manager, so each child needs an
		// explicit size and location.
		m_padBackground.setOpaque(true);
		m_padBackground.setSize(buttonPadBlank.getIconWidth(), buttonPadBlank.getIconHeight());
		m_buttonPane = new JLayeredPane();
		// The pane's preferred size comes from the background image, which gives the outer
		// FlowLayout a real size to reserve for the keypad.
		m_buttonPane.setPreferredSize(m_padBackground.getSize());
		m_buttonPane.setBackground(Color.black);
		m_buttonPane.add(m_padBackground, JLayeredPane.DEFAULT_LAYER);
		m_model882 = new JLabel(model882Icon);
		m_model882.setOpaque(true);
		m_model881 = new JLabel(model881Icon);
		m_model881.setOpaque(true);

		// setup gray buttons with hotkeys
		Dimension grayButtonSize = new Dimension(m_defaultGrayIcons[0].getIconWidth(),
				m_defaultGrayIcons[0].getIconHeight());
		Dimension labelButtonSize = new Dimension(80, 10);
		// left_wing is the layout origin, and displacement is a moving cursor that is reset from
		// it for each group of controls.
		Point left_wing = new Point(40, 120);
		Point displacement = new Point(left_wing);
		Font labelButtonFont = new Font("Monospaced", Font.BOLD, 12);

		// Key codes for the seven soft keys: three on the top row, then four on the bottom row.
		int ids[] = new int[] { GenButtonHandler.KEY_TOP_1, GenButtonHandler.KEY_TOP_2, GenButtonHandler.KEY_TOP_3,
				GenButtonHandler.KEY_BOT_1, GenButtonHandler.KEY_BOT_2, GenButtonHandler.KEY_BOT_3,
				GenButtonHandler.KEY_BOT_4 };
		m_basicMode = true;

		// Setup grey buttons with labels
		displacement.translate(33, 0);
		for (int i = 0; i < 7; i++) {
			JButton grayButton = new JButton(m_defaultGrayIcons[0]);
			grayButton.setPressedIcon(m_defaultGrayIcons[1]);
			grayButton.setFocusPainted(false);
			grayButton.setBorderPainted(false);
			grayButton.setContentAreaFilled(false);
			grayButton.setSize(grayButtonSize);
			grayButton.setEnabled(true);
			grayButton.setMargin(new Insets(0, 0, 0, 0));

			grayButton.setToolTipText(m_basicTips[i]); // Make associated tool
														// tip
			grayButton.setLocation(displacement);

			GenButtonHandler actionHandler = new GenButtonHandler(m_instrument, ids[i]);
			// Gives the keys the mnemonic characters 'q' through 'w' for i = 0..6.
			grayButton.setMnemonic((char) ('q' + i));
			grayButton.addActionListener(actionHandler);
			grayButton.addMouseListener(actionHandler);
			m_grayButtons[i] = grayButton;
			m_buttonPane.add(grayButton, JLayeredPane.PALETTE_LAYER); // Super
																		// high

			m_btnLabels[i] = new JLabel(m_basicLabels[i]);
			m_btnLabels[i].setFont(labelButtonFont);
			m_btnLabels[i].setForeground(Color.black);
			m_btnLabels[i].setSize(labelButtonSize);

			// Stores the spot 5 px above the key's top edge at its horizontal center. ChangeMode
			// uses it to re-center labels whose text length has changed.
			m_labelCenter[i] = new Point(displacement.x + grayButtonSize.width / 2, displacement.y - 5);
			m_btnLabels[i].setLocation(m_labelCenter[i].x - m_basicLabels[i].length() / 2 * m_labelCharWidth,
					m_labelCenter[i].y);

			m_buttonPane.add(m_btnLabels[i], JLayeredPane.PALETTE_LAYER); // Super
																			// high

			if (i == 2) {
				displacement.setLocation(left_wing);
				displacement.translate(0, 60);
			} else {
				displacement.translate(67, 0);
			}

		}

		// Matches the starting basic mode, whose ENTER_ID key uses the enter images.
		m_grayButtons[ENTER_ID].setIcon(m_enterIcons[0]);
		m_grayButtons[ENTER_ID].setPressedIcon(m_enterIcons[1]);

		// up/down buttons
		Dimension upButtonSize = new Dimension(upButtonIcon.getIconWidth(), upButtonIcon.getIconHeight());
		Dimension downButtonSize = new Dimension(downButtonIcon.getIconWidth(), downButtonIcon.getIconHeight());
		Point updown_wing = new Point(left_wing);
		// updown_wing is (308, 150). The up button goes 25 px above it, the down button 25 px
		// below, and the spot button just right of them at y 140.
		updown_wing.translate(268, 30);

		// Setup up button
		JButton StateButton = new JButton(upButtonIcon);
		StateButton.setPressedIcon(upButtonPressIcon);
		StateButton.setFocusPainted(false);
		StateButton.setBorderPainted(false);
		StateButton.setContentAreaFilled(false);
		StateButton.setEnabled(true);
		StateButton.setMargin(new Insets(0, 0, 0, 0));
		StateButton.setSize(upButtonSize);
		displacement.setLocation(updown_wing);
		displacement.translate(0, -25);
		StateButton.setLocation(displacement);
		StateButton.setToolTipText("Display pevious page or increment");
		GenButtonHandler actionHandler = new GenButtonHandler(m_instrument, GenButtonHandler.KEY_UP_ARROW);
		StateButton.setMnemonic(KeyEvent.VK_UP);
		StateButton.addActionListener(actionHandler);
		StateButton.addMouseListener(actionHandler);
		m_buttonPane.add(StateButton, JLayeredPane.PALETTE_LAYER); // Super
																	// high

		// Setup down button
		StateButton = new JButton(downButtonIcon);
		StateButton.setPressedIcon(downButtonPressIcon);
		StateButton.setFocusPainted(false);
		StateButton.setBorderPainted(false);
		StateButton.setContentAreaFilled(false);
		StateButton.setEnabled(true);
		StateButton.setMargin(new Insets(0, 0, 0, 0));
		StateButton.setSize(downButtonSize);
		displacement.setLocation(updown_wing);
		displacement.translate(0, 25);
		StateButton.setLocation(displacement);
		StateButton.setToolTipText("Display next page or decrement");
		actionHandler = new GenButtonHandler(m_instrument, GenButtonHandler.KEY_DOWN_ARROW);
		StateButton.setMnemonic(KeyEvent.VK_DOWN);
		StateButton.addActionListener(actionHandler);
		StateButton.addMouseListener(actionHandler);
		m_buttonPane.add(StateButton, JLayeredPane.PALETTE_LAYER); // Super
																	// high

		// spot Button
		Dimension spotButtonSize = new Dimension(spotIcon.getIconWidth(), spotIcon.getIconHeight());
		StateButton = new JButton(spotIcon);
		StateButton.setPressedIcon(spotPressIcon);
		StateButton.setFocusPainted(false);
		StateButton.setBorderPainted(false);
		StateButton.setContentAreaFilled(false);
		StateButton.setSize(spotButtonSize);
		StateButton.setEnabled(true);
		StateButton.setMargin(new Insets(0, 0, 0, 0));
		StateButton.setToolTipText("Press to spot");
		StateButton.setLocation(updown_wing.x + downButtonSize.width - 15, updown_wing.y - 10);
		actionHandler = new GenButtonHandler(m_instrument, GenButtonHandler.KEY_SPOT);
		StateButton.addActionListener(actionHandler);
		StateButton.addMouseListener(actionHandler);
		m_buttonPane.add(StateButton, JLayeredPane.PALETTE_LAYER); // Super
																	// high

		// User Button
		Dimension userButtonSize = new Dimension(userIcon.getIconWidth(), userIcon.getIconHeight());
		// Setup User button
		StateButton = new JButton(userIcon);
		StateButton.setPressedIcon(userPressIcon);
		StateButton.setFocusPainted(false);
		StateButton.setBorderPainted(false);
		StateButton.setContentAreaFilled(false);
		StateButton.setSize(userButtonSize);
		StateButton.setEnabled(true);
		StateButton.setMargin(new Insets(0, 0, 0, 0));
		StateButton.setToolTipText("Press for User Administration");
		displacement.setLocation(left_wing);
		// Centers the user button in the gap between the first and second bottom keys. The gap
		// runs from 40 + w to 107, so its center is 107 - (67 - w) / 2; half the user icon width
		// is then subtracted. Its top sits 10 px above the keys' bottom edge.
		displacement.translate(67, 60 + grayButtonSize.height - 10);
		displacement.translate(-(67 - grayButtonSize.width) / 2, 0);
		displacement.translate(-userButtonSize.width / 2, 0);
		StateButton.setLocation(displacement);

		actionHandler = new GenButtonHandler(m_instrument, GenButtonHandler.KEY_USER);
		StateButton.addActionListener(actionHandler);
		StateButton.addMouseListener(actionHandler);
		m_buttonPane.add(StateButton, JLayeredPane.PALETTE_LAYER); // Super
																	// high

		// UUT Button
		Dimension UUTButtonSize = new Dimension(uutIcon.getIconWidth(), uutIcon.getIconHeight());
		// Setup UUT button
		StateButton = new JButton(uutIcon);
		StateButton.setPressedIcon(uutPressIcon);
		StateButton.setFocusPainted(false);
		StateButton.setBorderPainted(false);
		StateButton.setContentAreaFilled(false);
		StateButton.setSize(UUTButtonSize);
		StateButton.setEnabled(true);
		StateButton.setMargin(new Insets(0, 0, 0, 0));
		StateButton.setToolTipText("Press to select Unit Under Test");
		displacement.setLocation(left_wing);
		// The same centering as the user button, applied to the gap between the third and fourth
		// bottom keys, whose center is 241 - (67 - w) / 2.
		displacement.translate(201, 60 + grayButtonSize.height - 10);
		displacement.translate(-(67 - grayButtonSize.width) / 2, 0);
		displacement.translate(-UUTButtonSize.width / 2, 0);
		StateButton.setLocation(displacement);

		actionHandler = new GenButtonHandler(m_instrument, GenButtonHandler.KEY_DEVICE);
		StateButton.addActionListener(actionHandler);
		StateButton.addMouseListener(actionHandler);
		m_buttonPane.add(StateButton, JLayeredPane.PALETTE_LAYER); // Super
																	// high

		displacement.translate(125, 14);
		m_model881.setLocation(displacement);
		m_model882.setLocation(displacement);
		m_buttonPane.add(m_model881, JLayeredPane.PALETTE_LAYER); // Super high
		m_buttonPane.add(m_model882, JLayeredPane.PALETTE_LAYER); // Super high
		m_model881.setSize(model881Icon.getIconWidth(), model881Icon.getIconHeight());
		m_model882.setSize(model882Icon.getIconWidth(), model882Icon.getIconHeight());
		m_model881.setVisible(false);
		m_model882.setVisible(false);

		// Now setup LEDs
		Dimension ledSize = new Dimension(LEDoffIcon.getIconWidth(), LEDoffIcon.getIconHeight());
		Dimension ledLabelSize = new Dimension(80, 10);
		// LEDs form two rows of four, spaced 84 px apart, with the second row 26 px below (55,
		// 68). Each caption is centered with an assumed 6 px per character.
		Point left_led = new Point(55, 68);
		Font ledFont = new Font("Monospaced", Font.PLAIN, 10);
		String[] labels = new String[] { "NETWORK", "D'VIDEO", "P'VIDEO", "C'DIFFERENCE", "BROWSE", "MULTI-LINK", "DATA",
				"PROTECTED" };

		displacement.setLocation(left_led);
		for (int i = 0; i < 8; i++) {
			m_led[i] = new JLabel(LEDoffIcon);
			m_led[i].setSize(ledSize);
			m_led[i].setLocation(displacement);

			JLabel l = new JLabel(labels[i]);
			l.setSize(ledLabelSize);
			l.setFont(ledFont);
			l.setLocation(displacement.x + ledSize.width / 2 - labels[i].length() / 2 * 6, displacement.y - 5);

			// The BROWSE caption (index 4) uses the same blue as the programmable soft key labels,
			// so the mode colour matches its LED.
			if (i != 4)
				l.setForeground(Color.black);
			else
				l.setForeground(m_browseColor);

			m_buttonPane.add(m_led[i], JLayeredPane.PALETTE_LAYER); // Super
																	// high
			m_buttonPane.add(l, JLayeredPane.PALETTE_LAYER); // Super high
			if (i == 3) {
				displacement.setLocation(left_led);
				displacement.translate(0, 26);
			} else {
				displacement.translate(84, 0);
			}
		}

		Dimension holdButtonSize = new Dimension(holdIcon.getIconWidth(), holdIcon.getIconHeight());
		// Setup hold button
		StateButton = new JButton(holdIcon);
		StateButton.setPressedIcon(holdPressIcon);
		StateButton.setFocusPainted(false);
		StateButton.setBorderPainted(false);
		StateButton.setContentAreaFilled(false);
		StateButton.setSize(holdButtonSize);
		StateButton.setEnabled(true);
		StateButton.setMargin(new Insets(0, 0, 0, 0));
		StateButton.setToolTipText("Press to Toggle Browse Mode");
		// Places the hold button at (39, 103), just left of and below the start of the second LED
		// row.
		displacement.setLocation(left_led);
		displacement.translate(0, 26);
		displacement.translate(-16, 9);
		StateButton.setLocation(displacement);

		// The handler gets a single id made by OR-ing the two key flags together.
		actionHandler = new GenButtonHandler(m_instrument, GenButtonHandler.KEY_HELD | GenButtonHandler.KEY_BROWSE);
		StateButton.addActionListener(actionHandler);
		StateButton.addMouseListener(actionHandler);
		m_buttonPane.add(StateButton, JLayeredPane.PALETTE_LAYER); // Super
																	// high

		/* setup LCD */
		m_lcd = new LcdDevice();
		m_lcd.init(m_instrument);

		this.setLayout(new FlowLayout(FlowLayout.LEFT));
		this.add(m_lcd.getPane());
		this.add(m_buttonPane);

		// handlers
		m_instrument.addNotificationHandler(new InstrumentNotificationHandler() {
			// Ignores notifications that arrive while one is being handled
			private boolean m_busy = false;

			@Override
			public void handleInstrumentNotification(String subject) {

				// A notification that arrives while one is in progress is dropped, not queued; the
				// next one that arrives afterwards triggers a fresh query of the instrument.
				if (m_busy == false) {
					m_busy = true;

					if (subject.equals("LCD-CHANGE")) {
						updateLcd();
					} else if (subject.equals("LED-CHANGE")) {
						updateLeds();
					}

					m_busy = false;
				}
			}
		});
	}

	public void updateLcd() {

		// If the instrument returns an error, the display is left as it was; otherwise the raw
		// response text is passed to the LCD to render.
		InstrumentResponse response = m_instrument.sendCmd("LCDS? 1");

		if (!response.isError()) {
			m_lcd.updateDisplay(response.getResponse());
		}
	}

	public void updateLeds() {
		InstrumentResponse response = m_instrument.sendCmd("LEDS?");
		if (response.isError())
			return;

		// The response must be a decimal integer; any other text makes parseInt throw
		// NumberFormatException out of this method.
		int flags = Integer.parseInt(response.getResponse());

		for (int i = 0; i < 8; i++) {

			// The icon before the update is compared by reference. This works because only the two
			// shared LEDonIcon and LEDoffIcon instances are ever assigned to these labels.
			Icon b4 = m_led[i].getIcon();

			if ((flags & m_ledIds[i]) != 0) {
				m_led[i].setIcon(LEDonIcon);
			} else {
				m_led[i].setIcon(LEDoffIcon);
			}
			// The mode switches only when the BROWSE LED (index 4, mask 0x02) changes state. If it
			// was on and is now off, ChangeMode(true) restores the basic labels. If it was off and
			// is now on, ChangeMode(false) shows the programmable ones, as on the first 0x02
			// report after initialize, when every LED starts off.
			if (i == 4 && b4 != m_led[i].getIcon())
				ChangeMode(b4 == LEDonIcon);
		}
	}

	private void ChangeMode(boolean basicmode) {

		// Repeated requests for the mode already shown return without touching any component.
		if (m_basicMode == basicmode)
			return;

		m_basicMode = basicmode;

		if (m_basicMode) {
			for (int i = 0; i < 7; i++) {
				m_grayButtons[i].setForeground(Color.black);
				m_grayButtons[i].setToolTipText(m_basicTips[i]);

				m_btnLabels[i].setForeground(Color.black);
				m_btnLabels[i].setText(m_basicLabels[i]);
				// Labels are moved as well as renamed, because basic and programmable texts differ
				// in length and are re-centered on the stored point.
				m_btnLabels[i].setLocation(m_labelCenter[i].x - m_basicLabels[i].length() / 2 * m_labelCharWidth,
						m_labelCenter[i].y);

			}
			m_grayButtons[ENTER_ID].setIcon(m_enterIcons[0]);
			m_grayButtons[ENTER_ID].setPressedIcon(m_enterIcons[1]);
		} else {
			for (int i = 0; i < 7; i++) {
				m_grayButtons[i].setToolTipText(m_progTips[i]);

				// In programmable mode the labels turn the BROWSE blue. Button foregrounds are
				// changed only in the basic branch.
				m_btnLabels[i].setForeground(m_browseColor);
				m_btnLabels[i].setText(m_progLabels[i]);
				m_btnLabels[i].setLocation(m_labelCenter[i].x - m_progLabels[i].length() / 2 * m_labelCharWidth,
						m_labelCenter[i].y);
			}
			m_grayButtons[ENTER_ID].setIcon(m_defaultGrayIcons[0]);
			m_grayButtons[ENTER_ID].setPressedIcon(m_defaultGrayIcons[1]);
		}
	}

	/**
	 * Hides both badges first, so that at most one is shown. Any string other than "882" or "881"
	 * leaves both hidden, and a null model throws NullPointerException from compareTo.
	 */
	public void setModel(String model) {
		m_model882.setVisible(false);
		m_model881.setVisible(false);

		if (model.compareTo("882") == 0) {
			m_model882.setVisible(true);
		}

		else if (model.compareTo("881") == 0) {
			m_model881.setVisible(true);
		}
	}

}
