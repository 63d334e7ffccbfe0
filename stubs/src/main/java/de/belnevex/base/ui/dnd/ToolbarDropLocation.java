// Replacement for the maker's Swing library interface de.belnevex.base.ui.dnd.ToolbarDropLocation (not available): a component (a toolbar or one of its buttons) on which dragged entries can be dropped.
package de.belnevex.base.ui.dnd;

import java.awt.Point;

public interface ToolbarDropLocation {

	/** Takes the dropped data; location is in this component's coordinates. */
	void dropData(Object data, Point location);
}
