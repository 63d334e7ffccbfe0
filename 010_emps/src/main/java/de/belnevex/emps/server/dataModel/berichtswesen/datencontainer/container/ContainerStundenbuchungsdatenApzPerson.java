/*
 * Collects the hour bookings of one person's work-package assignment into report entities,
 * optionally limited to a month range read from the VON_BIS__MONAT_JAHR filter. fillContainer
 * builds the date bounds from the four filter values, selects the matching bookings, sorts them
 * and hands each to EntityFiller, whose result addEntity stores in this container.
 * MITARBEITER_RESSOURCEN is the only collector type offered, and the month range is the only
 * filter.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.container;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.util.comparatoren.ComparatorStundenbuchungDatumProjektnummerFull;
import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.objectCollector.ObjectCollectorType;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.filter.FilterCriterion;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.filter.FilterType;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungPerson;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Stundenbuchung;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class ContainerStundenbuchungsdatenApzPerson extends AbstractDatencotainer<APZuordnungPerson> {
	public ContainerStundenbuchungsdatenApzPerson(EntityFillerInterface entityFillerInterface) {
		super(entityFillerInterface);
	}

	@Override
	public void fillContainer(APZuordnungPerson apZuordnung) {
		// Returns without adding anything when the assignment or its getPerson_2() is null, so
		// such an assignment yields no entities.
		if(apZuordnung == null || apZuordnung.getPerson_2() == null) return;
		final Integer startMonat = (Integer)super.getFilterValue(FilterType.VON_BIS__MONAT_JAHR, FilterCriterion.VON_MONAT);
		final Integer startJahr = (Integer)super.getFilterValue(FilterType.VON_BIS__MONAT_JAHR, FilterCriterion.VON_JAHR);
		final Integer endMonat = (Integer)super.getFilterValue(FilterType.VON_BIS__MONAT_JAHR, FilterCriterion.BIS_MONAT);
		final Integer endJahr = (Integer)super.getFilterValue(FilterType.VON_BIS__MONAT_JAHR, FilterCriterion.BIS_JAHR);
		
		DateUtil dateVon = null;
		if(startJahr != null && startMonat != null) {
			// The filter month is passed plus one; for example, a filter value of 4 with year 2023
			// starts the range at day 1 of month 5 of 2023.
			dateVon = new DateUtil(startJahr, startMonat + 1, 1);
		}
		
		DateUtil dateBis = null;
		if(endJahr != null && endMonat != null) {
			dateBis = new DateUtil(endJahr, endMonat + 1, 1);
			// Moves the end bound from day 1 to the last day of its month, taken from
			// getActualMaximum; for example, it becomes day 30 in a 30-day month.
			dateBis.set(Calendar.DAY_OF_MONTH, dateBis.getActualMaximum(Calendar.DAY_OF_MONTH));
		}
		
		final List<Stundenbuchung> buchungen = new ArrayList<Stundenbuchung>();
		
		// Bookings are filtered with between only when both bounds are complete; if any of the
		// four filter values is missing, every booking of the assignment is taken.
		if(dateVon != null && dateBis != null) {
			for(Stundenbuchung buchung : apZuordnung.getBuchungen()) {
				if(DateUtil.between(buchung.getBuchungszeit(), dateVon, dateBis)) {
					buchungen.add(buchung);
				}
			}
		} else {
			buchungen.addAll(apZuordnung.getBuchungen());
		}
		
		// Sorting before the loop fixes the order in which the entities are added.
		Collections.sort(buchungen, new ComparatorStundenbuchungDatumProjektnummerFull());
		
		for(Stundenbuchung stundenbuchung : buchungen) {
			super.addEntity(EntityFiller.getEntityStundenbuchung(stundenbuchung, this, super.getEntityFillerInterface()));
		}
	}
	
	@Override
	public List<ObjectCollectorType> getPossibleObjectCollectorTypes() {
		return Arrays.asList(ObjectCollectorType.MITARBEITER_RESSOURCEN);
	}

	@Override
	public Set<FilterType> getPossibleFilterTypes() {
		return Collections.singleton(FilterType.VON_BIS__MONAT_JAHR);
	}

}
