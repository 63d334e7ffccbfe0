/*
 * Turns the hour bookings of one team work-package assignment into report entities, optionally
 * limited to a month-year range. fillContainer reads four month and year values through the base
 * class's filter lookup and builds a lower and an upper date bound from them. It keeps the
 * bookings that fall between the bounds, or every booking when either bound is incomplete, then
 * sorts them and adds one entity per booking through EntityFiller.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.container;

import de.belnevex.base.util.DateUtil;
import de.belnevex.context.shared.berichtswesen.BerichtFilterCriterion;
import de.belnevex.context.shared.berichtswesen.BerichtFilterType;
import de.belnevex.emps.base.util.comparatoren.ComparatorStundenbuchungDatumProjektnummerFull;
import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.objectCollector.ObjectCollectorType;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungTeam;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Stundenbuchung;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class ContainerStundenbuchungsdatenApzTeam extends AbstractDatencotainer<APZuordnungTeam> {

	public ContainerStundenbuchungsdatenApzTeam(EntityFillerInterface entityFillerInterface) {
		super(entityFillerInterface);
	}


	@Override
	public void fillContainer(APZuordnungTeam apZuordnung) {
		// A null assignment or one without a team adds no entities.
		if(apZuordnung != null && apZuordnung.getTeam() != null) {
			final Integer vonMonat = (Integer) super.getFilterValue(BerichtFilterType.VON_BIS__MONAT_JAHR, BerichtFilterCriterion.VON_MONAT);
			final Integer vonJahr = (Integer) super.getFilterValue(BerichtFilterType.VON_BIS__MONAT_JAHR, BerichtFilterCriterion.VON_JAHR);
			final Integer bisMonat = (Integer) super.getFilterValue(BerichtFilterType.VON_BIS__MONAT_JAHR, BerichtFilterCriterion.BIS_MONAT);
			final Integer bisJahr = (Integer) super.getFilterValue(BerichtFilterType.VON_BIS__MONAT_JAHR, BerichtFilterCriterion.BIS_JAHR);


			DateUtil vonFilter = null;
			if (vonJahr != null && vonMonat != null) {
				// The month value plus one goes into the constructor, and stepping back a day puts
				// the lower bound on the day before that month's first day, matching the exclusive
				// handling noted for the upper bound.
				vonFilter = new DateUtil(vonJahr, vonMonat + 1, 1);
				vonFilter = vonFilter.addDay(-1);
			}

			// Der Wert ist exclusive. Daher bis letzter Tag dann erster Tag vom Folgemonat.
			DateUtil bisFilter = null;
			if (bisJahr != null && bisMonat != null) {
				bisFilter = new DateUtil(bisJahr, bisMonat + 1, 1);
				// Jumping to the month's last day and adding one lands on the first day of the
				// next month; for a constructed date in February of a non-leap year, day 28
				// becomes 1 March.
				bisFilter.set(Calendar.DAY_OF_MONTH, bisFilter.getActualMaximum(Calendar.DAY_OF_MONTH));
				bisFilter = bisFilter.addDay(1);
			}

			final List<Stundenbuchung> buchungen = new ArrayList<>();

			// Both bounds need all their month and year values; with only the start set, for
			// example, no date filtering happens.
			if (vonFilter != null && bisFilter != null) {
				for (Stundenbuchung buchung : apZuordnung.getBuchungen()) {
					if (DateUtil.between(buchung.getBuchungszeit(), vonFilter, bisFilter)) {
						buchungen.add(buchung);
					}
				}
			} else {
				buchungen.addAll(apZuordnung.getBuchungen());
			}

			// The list being sorted is a new one, so the assignment's own booking list keeps its
			// order, and entities are added in the sorted order.
			Collections.sort(buchungen, new ComparatorStundenbuchungDatumProjektnummerFull());

			for (Stundenbuchung stundenbuchung : buchungen) {
				super.addEntity(EntityFiller.getEntityStundenbuchung(stundenbuchung, this, super.getEntityFillerInterface()));
			}
		}
	}


	@Override
	public List<ObjectCollectorType> getPossibleObjectCollectorTypes() {
		return Arrays.asList(ObjectCollectorType.TEAM_RESSOURCEN);
	}


	@Override
	public Set<BerichtFilterType> getPossibleFilterTypes() {
		// The only filter type offered is the one whose values fillContainer reads.
		return Collections.singleton(BerichtFilterType.VON_BIS__MONAT_JAHR);
	}
}
