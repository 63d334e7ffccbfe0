package de.belnevex.emps.server.dataModel.tzb;

import java.util.Comparator;

/**
 * Orders day bookings by their day.
 */
class ComparatorTageszeitbuchung implements Comparator<Tageszeitbuchung> {

	@Override
	public int compare(Tageszeitbuchung o1, Tageszeitbuchung o2) {
		// Bookings of the same day compare as 0, so a TreeSet with this comparator keeps only one
		// of them.
		return o1.getDate().compareTo(o2.getDate());
	}
}
