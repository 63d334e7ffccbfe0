// Replacement for the maker's Swing library interface de.belnevex.base.ui.dnd.ToolbarDragSource (not available): a component from which entries can be dragged onto a toolbar.
package de.belnevex.base.ui.dnd;

import java.awt.Point;

public interface ToolbarDragSource {

	/** The data dragged from the point, or null when no drag starts there. */
	Object getData(Point location);

	/** The drag has ended; dropped tells whether it ended on a drop location. */
	void dataDropped(Object data, boolean dropped);
}
