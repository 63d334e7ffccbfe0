/*
 * Orders absence-duration entries by month, earliest first, via before and after. Entries whose
 * months are neither before nor after each other compare equal.
 */
package de.belnevex.emps.base.util.comparatoren;

import de.belnevex.emps.server.dataModel.models.hilfsObjekte.MonatPersonAbwesenheitsdauer;

import java.util.Comparator;

public class ComparatorMonatPersonAbwesenheitsdauer implements Comparator<MonatPersonAbwesenheitsdauer> {

	@Override
	public int compare(MonatPersonAbwesenheitsdauer o1,	MonatPersonAbwesenheitsdauer o2) {
		if(o1.getMonat().before(o2.getMonat())) {
			return -1;
		}
		if(o1.getMonat().after(o2.getMonat())) {
			return 1;
		}
		return 0;
	}
}
