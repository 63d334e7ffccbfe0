/*
 * Icon that paints a project element's icon and, when an APStatus is given, a 6x6 package image
 * with a gray frame in its lower-right corner. The colour is chosen by testing the status in
 * order: active yellow, done green, planning white, rework orange, resting blue, mixed, otherwise
 * an empty icon. The reported width is the base width plus 2 so that the badge fits, and the
 * height is the base height.
 */
package de.belnevex.emps.base.ui;

import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APStatus;
import de.belnevex.images.ui.JxImageIcon;
import de.belnevex.images.ui.MeisGraphic;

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
		this.peIcon = projektelementIcon;
		this.graphic = graphic;
		this.status = status;
		// Computed once from scaleSize, so changing scaleSize later does not change the width; for
		// example, a 16-pixel base icon gives 18.
		iconWidth =  peIcon.getIconWidth()+scaleSize-4;

	}

	@Override
	public synchronized void paintIcon(Component c, Graphics g, int x, int y) {
		// The base icon is painted without a component.
		peIcon.paintIcon(null, g, x, y);
		if (status != null) {
			JxImageIcon i;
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
			ImageIcon imIc = i.scaleIcon(scaleSize, scaleSize);
			// With base width w, the image starts at x+w-5 and the frame spans x+w-6 to x+w,
			// bottom-aligned with the base; for a 16-pixel base at x=0, the frame covers 10 to 16,
			// inside the reported width of 18.
			int x1 = x + peIcon.getIconWidth() + 1;
			int y1 = y + peIcon.getIconHeight() - scaleSize;
			// The previous colour is saved so it can be restored after the gray frame is drawn.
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
