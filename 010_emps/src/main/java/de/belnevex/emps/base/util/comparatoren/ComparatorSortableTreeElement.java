/*
 * Orders tree elements by ascending sort index, using < and > rather than subtraction so no
 * overflow can flip the sign; a null on either side compares as equal.
 */
package de.belnevex.emps.base.util.comparatoren;

import de.belnevex.base.ui.SortableTreeElement;

import java.util.Comparator;

/**
 * 
 * Comparator für SortableTreeElement, sortiert nach dem Sortierindex
 * 
 */
public class ComparatorSortableTreeElement implements Comparator<SortableTreeElement> {

	/**
	 * @see Comparator#compare(java.lang.Object , java.lang.Object)
	 */
	@Override
	public int compare(final SortableTreeElement o1, final SortableTreeElement o2) {
		if (o1 != null && o2 != null) {
			if (o1.getIndexForSorting() < o2.getIndexForSorting())
				return -1;
			if (o1.getIndexForSorting() > o2.getIndexForSorting())
				return 1;
			return 0;
		}
		return 0;
	}
}
