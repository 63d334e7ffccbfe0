// Replacement for the maker's image library class de.belnevex.images.ui.ControlIcon (not available): the control icon of a project element, a box with three status lights, marked when closed or not bookable.
package de.belnevex.images.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.Icon;

public class ControlIcon implements Icon {

	private static final Color[] LIGHTS = { new Color(0, 170, 0), new Color(240, 200, 0), new Color(210, 0, 0),
			new Color(120, 120, 120), new Color(30, 90, 210) };

	private final int[] status;
	private boolean abgeschlossen;
	private boolean buchbar = true;

	/** The three status values; -1 means no light. */
	public ControlIcon(int status1, int status2, int status3) {
		this.status = new int[] { status1, status2, status3 };
	}

	/** From an icon key such as "projekt_3042" or "projekt_abgs_3042": the last three digits are the status values. */
	public ControlIcon(String iconKey) {
		this(-1, -1, -1);
		String digits = iconKey == null ? "" : iconKey.replaceAll("^.*_", "");
		if (digits.matches("\\d+")) {
			int key = Integer.parseInt(digits) % 1000;
			status[0] = key / 100;
			status[1] = key / 10 % 10;
			status[2] = key % 10;
		}
	}

	public void setAbgeschlossen(boolean abgeschlossen) {
		this.abgeschlossen = abgeschlossen;
	}

	public void setBuchbar(boolean buchbar) {
		this.buchbar = buchbar;
	}

	@Override
	public void paintIcon(Component c, Graphics g, int x, int y) {
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setColor(buchbar ? new Color(70, 110, 170) : new Color(150, 150, 150));
		g2.fillRoundRect(x + 1, y + 2, 14, 12, 3, 3);
		for (int i = 0; i < 3; i++) {
			if (status[i] >= 0) {
				g2.setColor(LIGHTS[status[i] % LIGHTS.length]);
				g2.fillOval(x + 2 + i * 4, y + 6, 4, 4);
			}
		}
		if (abgeschlossen) {
			g2.setColor(Color.BLACK);
			g2.drawLine(x + 2, y + 13, x + 14, y + 3);
		}
		g2.dispose();
	}

	@Override
	public int getIconWidth() {
		return 16;
	}

	@Override
	public int getIconHeight() {
		return 16;
	}
}
