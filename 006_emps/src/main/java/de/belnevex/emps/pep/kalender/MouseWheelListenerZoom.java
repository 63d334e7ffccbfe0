/*
 * With Ctrl held, turning the wheel away from the user widens the calendar raster by 5, and
 * turning it toward the user narrows it by 5 while the width stays positive. Without Ctrl, the
 * event is handed to the wheel listeners of the enclosing scroll pane.
 */
package de.belnevex.emps.pep.kalender;

import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JViewport;

public class MouseWheelListenerZoom implements MouseWheelListener {

	private final PanelKalender panelKalender;

	public MouseWheelListenerZoom(PanelKalender panelEinsaetze) {
		this.panelKalender = panelEinsaetze;
	}

	@Override
	public void mouseWheelMoved(MouseWheelEvent e) {
		if (e.isControlDown()) {
			int newRasterWidth;
			int notches = e.getWheelRotation();
			// A rotation of 0, which fine-grained wheels can report, changes nothing.
			if (notches < 0) {
				newRasterWidth = this.panelKalender.getRasterWidth() + 5;
			this.panelKalender.setRasterWidth(newRasterWidth);
		} else if (notches > 0) {
			newRasterWidth = this.panelKalender.getRasterWidth() - 5;
			if(newRasterWidth > 0)
				this.panelKalender.setRasterWidth(newRasterWidth);
			}
		} else {
			// das MouseWheelEvent an das JScrollPane weiter schicken
			JPanel source = (JPanel) e.getSource();
			// Forwarding is needed because a component with its own wheel listener receives wheel
			// events instead of its scroll pane. The casts require the source panel to sit
			// directly in the viewport of a JScrollPane.
			JViewport viewport = (JViewport) source.getParent();
			JScrollPane scrollPane = (JScrollPane) viewport.getParent();

			MouseWheelListener[] mousewheellisteners = scrollPane.getMouseWheelListeners();
			for (MouseWheelListener mWListener : mousewheellisteners) {
				mWListener.mouseWheelMoved(e);
			}
		}
	}

}
