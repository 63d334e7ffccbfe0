/*
 * Adds a heading to a HistogramRaster. The heading text is drawn right-aligned at the top of the
 * visible area, on top of the inherited painting, and is also put at the head of every tooltip.
 */
package de.belnevex.emps.rsm.gui.compare;

import de.belnevex.base.util.WorkingDayModel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.diagramm.histogram.AbrechnungsEinheit;
import de.belnevex.emps.base.ui.diagramm.histogram.HistogramRaster;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

class HistogramRasterMitUeberschrift extends HistogramRaster {

	private String text;

	public HistogramRasterMitUeberschrift(Frame mainFrame,
			WorkingDayModel workingDays, LauncherInterface launcher,
			AbrechnungsEinheit abr, String tableDebugID, String ueberschrift) {
		super(mainFrame, workingDays, launcher, abr, tableDebugID);
		this.text = ueberschrift;
	}

	public String getText() {
		return text;
	}

	@Override
	public void setText(String text) {
		this.text = text;
		// Sets the inherited zeichnen flag before asking for a repaint, so the new heading is
		// drawn.
		zeichnen = true;
		repaint();
	}

	/**
	 * "<html>" is six characters long, so substring(6) removes the opening tag and the result has
	 * only one HTML wrapper; for example "<html>5 h" with the heading T becomes
	 * "<html><center><b>T</b></center><hr>5 h".
	 */
	protected String transformToolTip(String source) {
		if (source.startsWith("<html>")) {
			return "<html><center><b>" + getText() + "</b></center><hr>" + source.substring(6);
		} else {
			return "<b>" + getText() + "</b><hr>" + source;
		}
	}

	@Override
	public void paintComponent(Graphics graphics) {
		Graphics2D g =(Graphics2D)graphics;

		super.paintComponent(g);

		// Clearing the clip lets the heading be drawn outside the area that the superclass clipped
		// to.
		g.setClip(null);
		g.setColor(Color.black);

		Rectangle labelRect = new Rectangle(getSize());

		String text = "<html><h2>" + getText() + "</h2></html>";

		// When the superclass has an alpha value set, the heading is drawn with the same
		// transparency.
		if (getAlpha() != null) {
			g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, getAlpha().floatValue()));
		}
		JLabel label = new JLabel(text, SwingConstants.RIGHT);
		// The height works out to visibleRect.y plus the label's preferred height, so the
		// bottom-aligned heading sits at the top edge of the visible area even when the raster is
		// scrolled.
		labelRect.height -= (getSize().height - getVisibleRect().y - label.getPreferredSize().height);
		// The width works out to visibleRect.x plus visibleRect.width minus 16, so the
		// right-aligned text ends 16 pixels left of the visible right edge.
		labelRect.width -= (getSize().width - getVisibleRect().x - getVisibleRect().width + 16);
		label.setVerticalAlignment(SwingConstants.BOTTOM);
		label.setSize(labelRect.getSize());
		label.setVisible(true);
		label.paint(g);
	}

}
