package de.belnevex.emps.launcher.toolbar;

import java.awt.Point;

public interface ToolbarDragSource {
	/**
	 * Returns the data to drag from the given point, or null when no drag should start there.
	 */
	public Object getData(Point location);

	/**
	 * Dieses Event wird abgeschossen, wenn ein Drag n' Drop beendet wurde.
	 *
	 * @param data das gezogene Objekt
	 * @param flag <code>true</code> wenn auf der DropLocation losgelassen wurde,
	 * <code>false</code> wenn Drag n' Drop außerhalb der DropLocation losgelassen wird.
	 */
	public void dataDropped(Object data, boolean flag);
}
