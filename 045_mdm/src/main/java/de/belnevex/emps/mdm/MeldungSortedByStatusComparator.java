/*
 * Orders messages by the position of their report status, ascending; on equal positions two
 * Meldungen use their own natural order, a Meldung sorts after a non-Meldung, and any remaining
 * tie goes by id.
 */
package de.belnevex.emps.mdm;

import de.belnevex.emps.server.dataModel.meldungen.MeldungMeldeStatusComparatorInterface;

import java.util.Comparator;

public class MeldungSortedByStatusComparator
implements Comparator<MeldungMeldeStatusComparatorInterface>
{

	@Override
	public int compare(final MeldungMeldeStatusComparatorInterface o1, final MeldungMeldeStatusComparatorInterface o2) {
		int compareTo = o1.getMeldeStatus().getPosition() - o2.getMeldeStatus().getPosition();
		if (compareTo == 0) {
			if (o1.isMeldung() && o2.isMeldung()) {
				compareTo = ((Comparable)o1).compareTo(o2);
			}
			else {
				// Two non-Meldungen leave 0 here and are ordered by id below.
				if (o1.isMeldung()) {
					return 1;
				}
				else if (o2.isMeldung()) {
					return -1;
				}

			}
		}
		if (compareTo == 0) {
			compareTo = Long.valueOf(o1.getId()).compareTo(o2.getId());
		}
		return compareTo;
	}



}
