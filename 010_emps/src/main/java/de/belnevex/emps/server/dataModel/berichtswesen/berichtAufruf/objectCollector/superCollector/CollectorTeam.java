package de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.objectCollector.superCollector;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.berichtswesen.BerichtDatencontainerEnum;
import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.objectCollector.AbstractObjectCollector;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.filter.FilterCriterion;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.filter.FilterType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class CollectorTeam extends AbstractObjectCollector<Team> {

	private final DateUtil aktuellesDate;
	private Set<FilterType> filterTypeSet;

	public CollectorTeam(BerichtDatencontainerEnum berichtDatencontainerEnum) {
		super(berichtDatencontainerEnum);
		// Taken once per collector, without time of day, so both date getters fall back to the
		// same day.
		this.aktuellesDate = new DateUtil().getOnlyDate();
	}

	public DateUtil getAktuellesDate() {
		return this.aktuellesDate;
	}

	/**
	 * Zeitraum Filter Kombination die am genauesten eingrenzt einen Von Bis Filter z.B.
	 */
	public DateUtil getFromDate() {
		DateUtil dateUtil = (DateUtil) super.getFilterValue(FilterType.VON_BIS__TAG_MONAT_JAHR, FilterCriterion.VON_DATUM);
		// Without a day-range filter the period collapses to today.
		if(dateUtil == null) {
			// Das Von-Datum ist das aktuelle Datum, wenn im Filter kein Datum gewählt wurde
			dateUtil = getAktuellesDate();
		}
		return dateUtil;
	}

	/**
	 * Zeitraum Filter Kombination die am genauesten eingrenzt einen Von Bis Filter z.B.
	 */
	public DateUtil getToDate() {
		DateUtil dateUtil = (DateUtil) super.getFilterValue(FilterType.VON_BIS__TAG_MONAT_JAHR, FilterCriterion.BIS_DATUM);
		if(dateUtil == null) {
			// Das Bis-Datum ist das aktuelle Datum, wenn im Filter kein Datum gewählt wurde
			dateUtil = getAktuellesDate();
		}
		return dateUtil;
	}

	@Override
	public Set<FilterType> getPossibleFilterTypes() {
		if(filterTypeSet == null) {
			this.filterTypeSet = new TreeSet<FilterType>(Arrays.asList(
					FilterType.VON_BIS__TAG_MONAT_JAHR
					));
		}
		return filterTypeSet;
	}

	@Override
	public List<Team> getObjects(PersistentEMPSObject rootElement) {
		// For any root other than a team or a company, including a person, the result is an empty
		// list.
		List<Team> list = new ArrayList<Team>();
		if(rootElement instanceof Team) {
			list.add((Team) rootElement);
		} else if(rootElement instanceof Company) {
			// The date filter is not used here; a company root returns every team reported by
			// getAllTeams.
			list.addAll(((Company) rootElement).getAllTeams());
		} else if(rootElement instanceof Person) {
			// Für Personen werden keine Teams ermittelt
		}
		return list;
	}

}
