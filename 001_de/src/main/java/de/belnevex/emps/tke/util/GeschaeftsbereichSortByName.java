/*
 * Orders Geschaeftsbereich objects by name using case-sensitive String.compareTo; AbstractGBDialog
 * sorts its combo box entries with it.
 */
package de.belnevex.emps.tke.util;

import de.belnevex.emps.server.dataModel.projekte.Geschaeftsbereich;

import java.util.Comparator;

public class GeschaeftsbereichSortByName implements Comparator<Geschaeftsbereich>{

	@Override
	public int compare(Geschaeftsbereich o1, Geschaeftsbereich o2) {
		return o1.getName().compareTo(o2.getName());
	}
	
}
