/*
 * Runs a drag between components using plain mouse events and keeps its state in fields, so one
 * instance must listen on both the drag sources and the drop locations. A press on a
 * ToolbarDragSource captures its data. Entering and leaving a ToolbarDropLocation sets and clears
 * the target. A release delivers the data and tells the source whether it landed.
 */
package de.belnevex.emps.launcher.toolbar;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.event.MouseInputListener;

public class ToolbarDnDHandler implements MouseInputListener {

	private Object data;
	private ToolbarDragSource source;
	private final JToolBar parent;
	private ToolbarDropLocation dropLocation;

	public ToolbarDnDHandler(JToolBar container) {
		this.parent = container;
	}

	@Override
	public void mouseDragged(MouseEvent e) {
	}

	@Override
	public void mouseMoved(MouseEvent e) {
	}

	@Override
	public void mouseClicked(MouseEvent e) {
	}

	@Override
	public void mousePressed(MouseEvent e) {
		Component component = e.getComponent();
		if (component instanceof ToolbarDragSource) {
			data = ((ToolbarDragSource)component).getData(e.getPoint());
			// Only a non-null result starts a drag; otherwise data stays null and the release is
			// ignored.
			if (data != null) {
				Cursor cursor = new Cursor(Cursor.HAND_CURSOR);
				component.setCursor(cursor);
				source = (ToolbarDragSource)component;
			}
		}
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		if (data == null)
			return;

		Point p = e.getPoint();
		if (dropLocation != null) {
			// The point is converted from the pressed component's coordinates into the drop
			// location's own coordinates.
			dropLocation.dropData(data, SwingUtilities.convertPoint(e.getComponent(), p, (Component) dropLocation));
			source.dataDropped(data, true);
		}
		else {
			source.dataDropped(data, false);
		}
		// Both fields are cleared, so a release without a new press does nothing.
		data = null;
		source = null;
	}

	@Override
	public void mouseEntered(MouseEvent e) {
		Component component = e.getComponent();

		if (component instanceof ToolbarDropLocation) {
			dropLocation = (ToolbarDropLocation) component;
		}
	}

	@Override
	public void mouseExited(MouseEvent e) {
		Component component = e.getComponent();

		if (component instanceof ToolbarDropLocation) {
			dropLocation = null;
		}
	}

}
