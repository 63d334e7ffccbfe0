/*
 * Collects the hour bookings of a team's work-package assignment into report entities, optionally
 * limited to a month range from the VON_BIS__MONAT_JAHR filter. fillContainer turns the four
 * filter values into a start date and an end date, keeps the bookings that DateUtil.between
 * accepts, sorts them and passes each to EntityFiller, whose result addEntity stores.
 * TEAM_RESSOURCEN is the only collector type offered.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.container;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.util.comparatoren.ComparatorStundenbuchungDatumProjektnummerFull;
import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.objectCollector.ObjectCollectorType;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.filter.FilterCriterion;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.filter.FilterType;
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
		// An assignment that is null, or that has no team, adds no entities.
		if (apZuordnung == null || apZuordnung.getTeam() == null) return;
		final Integer startMonat = (Integer) super.getFilterValue(FilterType.VON_BIS__MONAT_JAHR, FilterCriterion.VON_MONAT);
		final Integer startJahr = (Integer) super.getFilterValue(FilterType.VON_BIS__MONAT_JAHR, FilterCriterion.VON_JAHR);
		final Integer endMonat = (Integer) super.getFilterValue(FilterType.VON_BIS__MONAT_JAHR, FilterCriterion.BIS_MONAT);
		final Integer endJahr = (Integer) super.getFilterValue(FilterType.VON_BIS__MONAT_JAHR, FilterCriterion.BIS_JAHR);

		DateUtil dateVon = null;
		if (startJahr != null && startMonat != null) {
			dateVon = new DateUtil(startJahr, startMonat + 1, 1);
			// Moves the start back one day from day 1 of the start month, so the lower bound given
			// to between is the day before that month begins.
			dateVon = dateVon.addDay(-1);
		}

		DateUtil dateBis = null;
		if (endJahr != null && endMonat != null) {
			dateBis = new DateUtil(endJahr, endMonat + 1, 1);
			dateBis.set(Calendar.DAY_OF_MONTH, dateBis.getActualMaximum(Calendar.DAY_OF_MONTH));
			// After moving to the month's last day, the end bound is pushed one day further, to
			// the first day after the end month; for a 31-day end month it becomes day 1 of the
			// following month.
			dateBis = dateBis.addDay(1);
		}

		final List<Stundenbuchung> buchungen = new ArrayList<Stundenbuchung>();

		// If either bound is null because a month or year filter value is missing, the date check
		// is skipped and every booking is taken.
		if (dateVon != null && dateBis != null) {
			for (Stundenbuchung buchung : apZuordnung.getBuchungen()) {
				if (DateUtil.between(buchung.getBuchungszeit(), dateVon, dateBis)) {
					buchungen.add(buchung);
				}
			}
		} else {
			buchungen.addAll(apZuordnung.getBuchungen());
		}

		Collections.sort(buchungen, new ComparatorStundenbuchungDatumProjektnummerFull());

		for (Stundenbuchung stundenbuchung : buchungen) {
			super.addEntity(EntityFiller.getEntityStundenbuchung(stundenbuchung, this, super.getEntityFillerInterface()));
		}
	}
	
	@Override
	public List<ObjectCollectorType> getPossibleObjectCollectorTypes() {
		return Arrays.asList(ObjectCollectorType.TEAM_RESSOURCEN);
	}

	@Override
	public Set<FilterType> getPossibleFilterTypes() {
		return Collections.singleton(FilterType.VON_BIS__MONAT_JAHR);
	}
}
