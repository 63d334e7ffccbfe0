/*
 * Orders Systemrolle objects by name using String.compareTo, which is case-sensitive.
 */
package de.belnevex.emps.fre.util;

import de.belnevex.emps.server.dataModel.rrm.Systemrolle;

import java.util.Comparator;

public class SystemrolleSortByName implements Comparator<Systemrolle> {

	@Override
	public int compare(Systemrolle o1, Systemrolle o2) {
		return o1.getName().compareTo(o2.getName());
	}
}
