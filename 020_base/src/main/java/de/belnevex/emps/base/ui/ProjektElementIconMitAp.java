/*
 * Draws a project element icon with a small gray-framed status marker at its lower right edge. The
 * marker image is picked by the first status check that matches, in a fixed order, and is scaled
 * to scaleSize pixels. For a 16-px element, the image is drawn from x+11 to x+17, the frame from
 * x+10 to x+16, and the reported width is 18.
 */
package de.belnevex.emps.base.ui;

import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APStatus;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class ProjektElementIconMitAp extends ImageIcon {

	private final Icon peIcon;
	private ProjektElement elem;
	private final MeisGraphic graphic;
	private final int iconWidth;
	int scaleSize = 6;
	private Map<APStatus, Integer> apStatus2Number;
	private final APStatus status;

	public ProjektElementIconMitAp(Icon projektelementIcon, APStatus status, MeisGraphic graphic) {
		super();
		this.peIcon = projektelementIcon;
		this.graphic = graphic;
		this.status = status;
		// The width is computed once here, so a later change to scaleSize does not alter the
		// reported width.
		this.iconWidth = peIcon.getIconWidth() + scaleSize - 4;
	}

	@Override
	public synchronized void paintIcon(java.awt.Component c, java.awt.Graphics g, int x, int y) {

		// The element icon is painted with a null component, so the c argument is ignored.
		peIcon.paintIcon(null, g, x, y);

		// With no status, only the element icon is drawn.
		if (status != null) {
			JxImageIcon i;

			// The checks run in this order, and the first one that is true decides the marker
			// image; if none is true, the empty icon is used.
			if (status.isAktiv()) {
				i = graphic.getIconsForProject().getPackageYellow();
			} else if (status.isErledigt()) {
				i = graphic.getIconsForProject().getPackageGreen();
			} else if (status.isPlanung()) {
				i = graphic.getIconsForProject().getPackageWhite();
			} else if (status.isNacharbeit()) {
				i = graphic.getIconsForProject().getPackageOrange();
			} else if (status.isRuht()) {
				i = graphic.getIconsForProject().getPackageBlue();
			} else if (status.isMixed()) {
				i = graphic.getIconsForProject().getPackageMixed();
			} else {
				i = graphic.getIconsForAnything().getEmpty();
			}

			// small framed status marker at the lower right corner of the element icon
			ImageIcon imIc = i.scaleIcon(scaleSize, scaleSize);
			int x1 = x + peIcon.getIconWidth() + 1;
			int y1 = y + peIcon.getIconHeight() - scaleSize;

			// The caller's color is saved and restored after the gray frame is drawn, so later
			// painting keeps its color.
			Color col = g.getColor();
			g.drawImage(imIc.getImage(), x1 - 6, y1, null);

			g.setColor(Color.GRAY);

			g.drawRect(x1 - 7, y1, scaleSize, scaleSize);
			g.setColor(col);

		}

	}

	@Override
	public int getIconWidth() {
		return iconWidth;
	}

	@Override
	public int getIconHeight() {
		return peIcon.getIconHeight();
	}

}
