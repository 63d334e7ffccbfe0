// Replacement for the maker's UI library class de.belnevex.base.ui.ControlIcon (not available): a project icon with three status lights (e.g. dates, costs, hours), greyed when closed and marked when not bookable.
package de.belnevex.base.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

public class ControlIcon implements Icon {
	private static final int SIZE = 16;
	private static final Color[] STATUS_COLORS = { Color.GREEN.darker(), Color.YELLOW, Color.RED };
	private final int[] status;
	private boolean abgeschlossen;
	private boolean buchbar = true;

	/** Three status values: 0 good, 1 warning, 2 bad, -1 none. */
	public ControlIcon(int status1, int status2, int status3) {
		this.status = new int[] { status1, status2, status3 };
	}

	/** From an icon key like "projekt_[abgs_]SXYZ": S is the status of the work package, X, Y, Z are the three values. */
	public ControlIcon(String iconKey) {
		this(-1, -1, -1);
		abgeschlossen = iconKey.startsWith("projekt_abgs_");
		String digits = iconKey.replaceAll("\\D", "");
		for (int i = 0; i < 3 && digits.length() >= 3; i++) {
			status[i] = Character.getNumericValue(digits.charAt(digits.length() - 3 + i));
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
		g.setColor(abgeschlossen ? Color.LIGHT_GRAY : new Color(0x4472C4));
		g.fillRect(x + 1, y + 1, SIZE - 2, SIZE - 2);
		for (int i = 0; i < 3; i++) {
			int s = status[i];
			g.setColor(abgeschlossen || s < 0 || s >= STATUS_COLORS.length ? Color.GRAY : STATUS_COLORS[s]);
			g.fillOval(x + 2 + i * 4, y + 6, 4, 4);
		}
		if (!buchbar) {
			g.setColor(Color.RED);
			g.drawLine(x + 1, y + SIZE - 2, x + SIZE - 2, y + 1);
		}
	}

	@Override
	public int getIconWidth() {
		return SIZE;
	}

	@Override
	public int getIconHeight() {
		return SIZE;
	}
}
