// Replacement for the maker's UI library interface de.belnevex.base.ui.HasKontextMenue (not available): a component with a context menu for the objects shown in it.
package de.belnevex.base.ui;

import java.awt.Point;
import java.util.List;

import javax.swing.JComponent;

public interface HasKontextMenue<T> {

	/** The component the menu is shown on. */
	JComponent getComponent();

	/** The object at the point of the component, or null. */
	T getObject(Point p);

	List<T> getSelectedObjects();
}
