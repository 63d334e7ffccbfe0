/*
 * Builds the fixed-size login screen from absolute positions. create() returns a background panel
 * held at the picture size with no layout manager, so every child must be placed by pixel bounds.
 * setBounds then lays out the server, user and password rows and the two buttons as a label/field
 * grid starting at Y_START. addSupport adds the support contact lines below that grid. A font is
 * read once, in the static initializer, and shared by the support labels; if reading it fails the
 * field stays null and the error is logged.
 */
package de.belnevex.emps.base.launcher;

import de.belnevex.emps.base.ui.Anmeldung;

import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontFormatException;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Anmeldefenster {

	public static final Dimension pictureSize = new Dimension(716, 550);
	public static final int Y_START = 350;
	public static final int H_GAP_LABEL_FIELD = 5;
	public static final int ROW_HIGHT = 20;
	public static final int V_GAP = 5;
	public static final int H_GAP_BUTTON = 10;
	public static final int WIDTH_SPALTE_2 = 220;
	public static final int X_SPALTE_2 = 240;
	public static final float FONT_SIZE = 12;
	public static Font fontEncodeSansCondensed;

	private static final Logger LOG = LoggerFactory.getLogger(Anmeldefenster.class);

	static {
		try {
			// The relative path resolves against the process working directory, so the launcher
			// must start in the folder that contains system/fonts.
			fontEncodeSansCondensed = Font.createFont(Font.TRUETYPE_FONT, new File("system/fonts/EncodeSansCondensed-400-Regular.ttf")).deriveFont(FONT_SIZE);
		} catch (FontFormatException | IOException e) {
			LOG.error(e.getMessage(), e);
		}
	}

	public static AnmeldefensterBackgroundPanel create() {
		AnmeldefensterBackgroundPanel panel = new AnmeldefensterBackgroundPanel(pictureSize);

		// Minimum, maximum and preferred size are all pinned to 716x550 so that an enclosing
		// layout cannot stretch the panel away from the background picture.
		panel.setMinimumSize(pictureSize);
		panel.setMaximumSize(pictureSize);
		panel.setSize(pictureSize);
		panel.setPreferredSize(pictureSize);
		// With a null layout, a child added to this panel stays invisible until setBounds or
		// addSupport gives it a size and position.
		panel.setLayout(null);
		panel.setOpaque(true);

		return panel;
	}

	public static void setBounds(JLabel labelServer, JLabel labelBenutzer, JLabel labelPasswort, JComboBox<Anmeldung.Serverlisteneintrag> cbServer,
			JTextField tfBenutzername, JTextField tfKennwort,
			JButton bOk, JButton bAbbruch) {

		// Each label is right-aligned so that it ends H_GAP_LABEL_FIELD before the field column; a
		// label 50 wide gets x = 240 - 5 - 50 = 185 and ends at 235.
		labelServer.setBounds(X_SPALTE_2 - H_GAP_LABEL_FIELD - labelServer.getPreferredSize().width, Y_START, labelServer.getPreferredSize().width, ROW_HIGHT);
		cbServer.setBounds(X_SPALTE_2, Y_START, WIDTH_SPALTE_2, ROW_HIGHT);

		labelBenutzer.setBounds(X_SPALTE_2 - H_GAP_LABEL_FIELD - labelBenutzer.getPreferredSize().width, Y_START + ROW_HIGHT + V_GAP, labelBenutzer.getPreferredSize().width,
				ROW_HIGHT);
		tfBenutzername.setBounds(X_SPALTE_2, Y_START + ROW_HIGHT + V_GAP, WIDTH_SPALTE_2, ROW_HIGHT);

		// Row n sits at Y_START + n*(ROW_HIGHT+V_GAP); the password row (n = 2) is at 350 + 40 +
		// 10 = 400.
		labelPasswort.setBounds(X_SPALTE_2 - H_GAP_LABEL_FIELD - labelPasswort.getPreferredSize().width, Y_START + 2 * ROW_HIGHT + 2 * V_GAP, labelPasswort.getPreferredSize().width,
				ROW_HIGHT);
		tfKennwort.setBounds(X_SPALTE_2, Y_START + 2 * ROW_HIGHT + 2 * V_GAP, WIDTH_SPALTE_2, ROW_HIGHT);

		// The two buttons share the field column width: each is (220 - 10) / 2 = 105 wide, OK at x
		// 240 and Abbruch at 240 + 10 + 105 = 355, so it ends at 460 = 240 + 220; both sit on row
		// 3 at y 425.
		bOk.setBounds(X_SPALTE_2, Y_START + 3 * ROW_HIGHT + 3 * V_GAP, (WIDTH_SPALTE_2 - H_GAP_BUTTON) / 2, ROW_HIGHT);
		bAbbruch.setBounds(X_SPALTE_2 + H_GAP_BUTTON + (WIDTH_SPALTE_2 - H_GAP_BUTTON) / 2, Y_START + 3 * ROW_HIGHT + 3 * V_GAP, (WIDTH_SPALTE_2 - H_GAP_BUTTON) / 2,
				ROW_HIGHT);
	}

	public static void addSupport(JPanel panel) {
		// The support block starts below the button row (which ends at 445) and stacks three
		// 16-pixel lines at y 480, 496 and 512.
		final int y = 480;
		final int width2 = 200;
		final int height2 = 16;
		addLabel(panel, "User Support", SwingConstants.LEFT).setBounds(X_SPALTE_2, y + height2 * 0, width2, height2);
		addLabel(panel, "+00 000 000 000 - 00", SwingConstants.LEFT).setBounds(X_SPALTE_2, y + height2 * 1, width2, height2);

		JLabel labelMail = addLabel(panel, "support@vendor.example", SwingConstants.LEFT);
		labelMail.setBounds(X_SPALTE_2, y + height2 * 2, width2, height2);
		labelMail.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		labelMail.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// A click opens the default mail client. It stops with a warning when the platform
				// has no Desktop or no MAIL action, and it logs URI or I/O failures instead of
				// throwing.
				if (!Desktop.isDesktopSupported()) {
					LOG.warn("desktop doesn't support mailto; mail is dead anyway");
					return;
				}

				Desktop desktop = Desktop.getDesktop();

				if (!desktop.isSupported(Desktop.Action.MAIL)) {
					LOG.warn("desktop doesn't support mailto; mail is dead anyway");
					return;
				}

				try {
					URI mailto = new URI("mailto:support@vendor.example");
					desktop.mail(mailto);
				} catch (URISyntaxException | IOException e1) {
					LOG.error(e1.getMessage(), e1);
				}
			}
		});
	}

	/**
	 * Adds the label to the panel before the caller sets its bounds, and returns it so the caller
	 * can position it and attach listeners.
	 */
	private static JLabel addLabel(JPanel panel, String text, int alignment) {
		JLabel label = new JLabel(text);
		label.setFont(fontEncodeSansCondensed);
		label.setHorizontalAlignment(alignment);
		panel.add(label);

		return label;
	}

}
