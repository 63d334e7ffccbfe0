// Replacement for the maker's UI library interface de.belnevex.base.ui.SortableTreeElement (not available): a tree element whose children the user can put in order.
package de.belnevex.base.ui;

import java.util.List;

public interface SortableTreeElement {

	List<? extends SortableTreeElement> getSubTreeElements();

	String getSortName();

	String getIconkey();

	int getIndexForSorting();

	void setIndexForSorting(int index);
}
