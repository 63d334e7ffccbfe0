/*
 * Scrolls the tree panel's scroll pane by one unit increment per wheel event, downward for a
 * rotation of 1 and upward for -1.
 */
package de.belnevex.emps.sre.listener;

import de.belnevex.emps.base.ui.JxScrollPane;
import de.belnevex.emps.sre.SreController;

import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

public class MouseWheelListenerForSreTable implements MouseWheelListener {

	/**
	 * Controller-Klasse
	 */
	private final SreController sreController;

	/**
	 * Konstruktor
	 * 
	 * @param sreController
	 */
	public MouseWheelListenerForSreTable(SreController sreController) {

		this.sreController = sreController;

	}

	/**
	 * Diese Methode realisiert das Scrollen beim Drehen des Scrollrades der
	 * Maus.
	 */
	@Override
	public void mouseWheelMoved(MouseWheelEvent e) {

		JxScrollPane scroller = sreController.getSreGui().getTreePanel().getScrollPane();

		int aktuellePosition = scroller.getVerticalScrollBar().getValue();
		int richtung = e.getWheelRotation();
		int unitIncrement = scroller.getVerticalScrollBar().getUnitIncrement(richtung);

		// With the bar at 40 and an increment of 16, a rotation of 1 moves it to 56. Any other
		// rotation value, such as 2 from a fast spin, leaves the position unchanged.
		if (richtung == 1) {
			scroller.getVerticalScrollBar().setValue(aktuellePosition + unitIncrement);

		} else if (richtung == -1) {
			scroller.getVerticalScrollBar().setValue(aktuellePosition - unitIncrement);

		}

	}

}
