/*
 * Orders hour bookings by booking time first, then by the inherited project-number comparison,
 * then by name collated in the default locale; null bookings sort after non-null ones.
 */
package de.belnevex.emps.base.util.comparatoren;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Stundenbuchung;

import java.text.Collator;

/**
 * 
 * Comparator nach Buchungszeit und Projektnummer
 * 
 * Objekt: Stundenbuchung
 * 
 */
public class ComparatorStundenbuchungDatumProjektnummerFull extends ComparatorStundenbuchungProjektnummerFull {

	@Override
	public int compare(final Stundenbuchung o1, final Stundenbuchung o2) {
		if (o1 != null && o2 != null) {
			final DateUtil buchungszeit1 = o1.getBuchungszeit();
			final DateUtil buchungszeit2 = o2.getBuchungszeit();
			int result = buchungszeit1.compareTo(buchungszeit2);
			// Only reached on equal times, so bookings at the same instant are grouped by
			// work-package number.
			if (result == 0)
				result = super.compare(o1, o2);
			if (result == 0)
				result = Collator.getInstance().compare(o1.getName(), o2.getName());
			return result;
		} else {
			if (o1 == null)
				return 1;
			else if (o2 == null)
				return -1;
			else
				return 0;
		}
	}
}
