/*
 * Orders hour bookings by the work package they are booked on, comparing normalized full
 * work-package numbers with the default locale's Collator and falling back to the work-package
 * name. Bookings without an assignment are compared by their virtual work package instead, and at
 * each level a missing assignment, work package, number or name moves its booking after the other
 * one.
 */
package de.belnevex.emps.base.util.comparatoren;

import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.server.dataModel.VirtuellesArbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbareAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Stundenbuchung;

import java.text.Collator;
import java.util.Comparator;

/**
 * 
 * Comparator nach Projektnummer
 * 
 * Objekt: Stundenbuchung
 * 
 */
public class ComparatorStundenbuchungProjektnummerFull implements Comparator<Stundenbuchung> {

	@Override
	public int compare(final Stundenbuchung o1, final Stundenbuchung o2) {
		if (o1 != null && o2 != null) {
			final IAbstractBuchbareAPZuordnung abstractBuchbareAPZuordnung1 = o1.getZuordnung();
			final IAbstractBuchbareAPZuordnung abstractBuchbareAPZuordnung2 = o2.getZuordnung();

			// With neither booking assigned, the key is "group name.package name", so a package X
			// in group A is compared as "A.X"; a booking with no virtual package sorts last.
			if (abstractBuchbareAPZuordnung1 == null && abstractBuchbareAPZuordnung2 == null) {
				final VirtuellesArbeitspaket virtuellesArbeitspaket1 = o1.getVirtuellesArbeitspaket();
				final VirtuellesArbeitspaket virtuellesArbeitspaket2 = o2.getVirtuellesArbeitspaket();

				if (virtuellesArbeitspaket1 == null && virtuellesArbeitspaket2 == null)
					return 0;
				else if (virtuellesArbeitspaket1 == null)
					return 1;
				else if (virtuellesArbeitspaket2 == null)
					return -1;
				else
					return Collator.getInstance().compare(virtuellesArbeitspaket1.getVirtuellesArbeitspaketGruppe().getName() + "." + virtuellesArbeitspaket1.getName(), virtuellesArbeitspaket2.getVirtuellesArbeitspaketGruppe().getName() + "." + virtuellesArbeitspaket2.getName());
			}

			// A booking with an assignment sorts before one that has none.
			if (abstractBuchbareAPZuordnung1 == null)
				return 1;
			else if (abstractBuchbareAPZuordnung2 == null)
				return -1;
			else {
				final Arbeitspaket arbeitspaket1 = abstractBuchbareAPZuordnung1.getArbeitspaket();
				final Arbeitspaket arbeitspaket2 = abstractBuchbareAPZuordnung2.getArbeitspaket();

				if (arbeitspaket1 == null || arbeitspaket2 == null) {
					if (arbeitspaket1 == null)
						return 1;
					else if (arbeitspaket2 == null)
						return -1;
				}

				String nummerFull1 = arbeitspaket1.getNummerFull();
				String nummerFull2 = arbeitspaket2.getNummerFull();

				if (nummerFull1 == null || nummerFull2 == null) {
					if (nummerFull1 == null)
						return 1;
					else if (nummerFull2 == null)
						return -1;
				}

				// Normalization only runs once both numbers are known to be present, since a null
				// number has already been placed last above.
				nummerFull1 = StringUtils.getComparableProjektknotennummer(nummerFull1);
				nummerFull2 = StringUtils.getComparableProjektknotennummer(nummerFull2);

				int ret = Collator.getInstance().compare(nummerFull1, nummerFull2);
				// Equal normalized numbers fall through to the work-package names, collated the
				// same way.
				if (ret == 0) {
					if (arbeitspaket1.getName() == null)
						return 1;
					else if (arbeitspaket2.getName() == null)
						return -1;
					else {
						ret = Collator.getInstance().compare(arbeitspaket1.getName(), arbeitspaket2.getName());
					}
				}

				return ret;
			}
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
