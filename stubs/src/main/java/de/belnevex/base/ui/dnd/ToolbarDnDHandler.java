// Replacement for the maker's Swing library class de.belnevex.base.ui.dnd.ToolbarDnDHandler (not available): drags entries from ToolbarDragSources with the mouse and drops them on the ToolbarDropLocation under the mouse.
package de.belnevex.base.ui.dnd;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.MouseEvent;

import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.event.MouseInputAdapter;

public class ToolbarDnDHandler extends MouseInputAdapter {

	private final JToolBar toolBar;
	private Object data;
	private ToolbarDragSource source;
	private Component sourceComponent;
	private Cursor sourceCursor;

	public ToolbarDnDHandler(JToolBar toolBar) {
		this.toolBar = toolBar;
	}

	public JToolBar getToolBar() {
		return toolBar;
	}

	@Override
	public void mousePressed(MouseEvent e) {
		Component component = e.getComponent();
		if (component instanceof ToolbarDragSource) {
			data = ((ToolbarDragSource) component).getData(e.getPoint());
			if (data != null) {
				source = (ToolbarDragSource) component;
				sourceComponent = component;
				sourceCursor = component.getCursor();
			}
		}
	}

	@Override
	public void mouseDragged(MouseEvent e) {
		if (data != null) {
			sourceComponent.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		}
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		if (data == null) {
			return;
		}
		Object dragged = data;
		ToolbarDragSource dragSource = source;
		sourceComponent.setCursor(sourceCursor);
		data = null;
		source = null;
		Point screen = e.getLocationOnScreen();
		ToolbarDropLocation target = null;
		Point targetPoint = null;
		for (Window window : Window.getWindows()) {
			if (!window.isShowing() || !window.getBounds().contains(screen)) {
				continue;
			}
			Point inWindow = new Point(screen);
			SwingUtilities.convertPointFromScreen(inWindow, window);
			Component c = SwingUtilities.getDeepestComponentAt(window, inWindow.x, inWindow.y);
			while (c != null && !(c instanceof ToolbarDropLocation)) {
				c = c.getParent();
			}
			if (c != null) {
				target = (ToolbarDropLocation) c;
				targetPoint = new Point(screen);
				SwingUtilities.convertPointFromScreen(targetPoint, c);
				break;
			}
		}
		if (target != null) {
			target.dropData(dragged, targetPoint);
			dragSource.dataDropped(dragged, true);
		} else {
			dragSource.dataDropped(dragged, false);
		}
	}
}
