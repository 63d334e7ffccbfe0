package de.belnevex.emps.base.ui.diagramm.histogram;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/**
 * Waehlt im HistogramRaster mit gedrueckter linker Maustaste einen Zeitraum aus; beim Loslassen
 * werden die Werte des Zeitraums angezeigt (bzw. dem SelectionHandler uebergeben). Die Mausposition wird fuer die Hervorhebung des Balkens
 * unter der Maus nachgefuehrt.
 */
public class ZeitraumAuswahlListener extends MouseAdapter {

	private final HistogramRaster histogram;

	public ZeitraumAuswahlListener(HistogramRaster histogram) {
		this.histogram = histogram;
	}

	@Override
	public void mousePressed(MouseEvent e) {
		if (SwingUtilities.isLeftMouseButton(e) && !e.isPopupTrigger()) {
			// Debug mode is switched off while the range is being drawn and switched on only when
			// a range is accepted on release.
			histogram.setDebugMode(false);
			histogram.setAuswahlStart(e.getX());
			histogram.setAuswahlEnd(e.getX());
		}
	}

	@Override
	public void mouseDragged(MouseEvent e) {
		// A start below 0 means no selection was begun, e.g. after a right-button press or a
		// discarded click.
		if (SwingUtilities.isLeftMouseButton(e) && histogram.getAuswahlStart() >= 0) {
			histogram.setAuswahlEnd(e.getX());
		}
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		if (SwingUtilities.isLeftMouseButton(e) && histogram.getAuswahlStart() >= 0) {
			// Nach links gezogen: Start und Ende tauschen, damit der Zeitraum vorwaerts laeuft.
			int start = Math.min(histogram.getAuswahlStart(), e.getX());
			int ende = Math.max(histogram.getAuswahlStart(), e.getX());
			// Ein blosser Klick waehlt nur mit einem SelectionHandler eine Periode aus; sonst
			// braucht es einen gezogenen Bereich, damit Klicks auf das Diagramm kein Fenster oeffnen.
			if (start == ende && histogram.getSelectionHandler() == null) {
				histogram.setAuswahlStart(-1);
				histogram.setAuswahlEnd(-1);
				return;
			}
			histogram.setAuswahlStart(start);
			histogram.setAuswahlEnd(ende);
			histogram.setDebugMode(true);
		}
	}

	@Override
	public void mouseMoved(MouseEvent e) {
		// Tracks the mouse whether or not a button is pressed; mouseExited clears the position
		// with null.
		histogram.setMousePosition(e.getPoint());
	}

	@Override
	public void mouseExited(MouseEvent e) {
		histogram.setMousePosition(null);
	}
}
