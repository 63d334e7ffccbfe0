/*
 * Target that accepts dragged data at a point in its own coordinates.
 */
package de.belnevex.emps.launcher.toolbar;

import java.awt.Point;

public interface ToolbarDropLocation {
	public void dropData(Object data, Point location);
}
