/*
 * Orders InfoFenster entries by start, the latest first, with null starts placed after all others
 * and treated as equal to each other.
 */
package de.belnevex.emps.base.ui.infoFenster;

import de.belnevex.emps.server.dataModel.infoFenster.InfoFenster;

import java.util.Comparator;

public class InfoFensterSortByStartDateComparator implements Comparator<InfoFenster> {

	@Override
	public int compare(InfoFenster o1, InfoFenster o2) {
		if (o1.getStart()!=null) {
			if (o2.getStart()==null) {
				return -1;
			}
			// Multiplying by -1 reverses the natural order, so a later start sorts before an
			// earlier one.
			return o1.getStart().compareTo(o2.getStart())*(-1);
		} else {
			if (o2.getStart()==null) {
				return 0;
			}
			return 1;
		}
	}

}
