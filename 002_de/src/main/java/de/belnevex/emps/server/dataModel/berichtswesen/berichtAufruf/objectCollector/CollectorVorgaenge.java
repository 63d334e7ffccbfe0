/*
 * Collects the project queries (ProjectQuery) for a report and narrows them to those closed in a
 * chosen period. CollectorProjekte first expands the root into project elements, and for each one
 * the queries of its whole project are gathered from the root object. filterAbgeschlossen then
 * reads either a single month filter or a month range from the filter values. It keeps only
 * queries whose closing date lies inside that period.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.objectCollector;

import de.belnevex.base.util.DateUtil;
import de.belnevex.context.shared.berichtswesen.BerichtFilterCriterion;
import de.belnevex.context.shared.berichtswesen.BerichtFilterType;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.aam.ProjectQuery;
import de.belnevex.emps.server.dataModel.berichtswesen.BerichtDatencontainerEnum;
import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.objectCollector.superCollector.CollectorProjekte;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class CollectorVorgaenge extends AbstractObjectCollector<ProjectQuery> {
	private TreeSet<BerichtFilterType> filterTypeSet;

	public CollectorVorgaenge(BerichtDatencontainerEnum berichtDatencontainerEnum) {
		super(berichtDatencontainerEnum);
	}

	@Override
	public List<ProjectQuery> getObjects(PersistentEMPSObject rootElement) {
		List<ProjectQuery> ret = new ArrayList<ProjectQuery>();
		CollectorProjekte collectorProjekte = new CollectorProjekte(super.getBerichtDatencontainerEnum());
		List<ProjektElement> objects = collectorProjekte.getObjects(rootElement);
		for (ProjektElement projektElement : objects) {
			// Non-root elements contribute the queries of their project's root, so two elements of
			// the same project add that project's queries twice.
			if (projektElement.isRoot()) {
				ret.addAll(projektElement.getQueriesRekursiv());
			} else {
				ret.addAll(projektElement.getRootObject().getQueriesRekursiv());
			}
		}

		return filterAbgeschlossen(ret);
	}

	@Override
	public Set<BerichtFilterType> getPossibleFilterTypes() {
		// Created on first call and reused; both month-based filter types are offered.
		if (filterTypeSet == null) {
			filterTypeSet = new TreeSet<BerichtFilterType>(Arrays.asList(
					BerichtFilterType.MONAT_JAHR,
					BerichtFilterType.VON_BIS__MONAT_JAHR));
		}
		return filterTypeSet;
	}

	/**
	 * Returns queries whose closing date falls on a day from the start to the end date. Without
	 * both bounds, the input list is returned unchanged.
	 */
	private List<ProjectQuery> filterAbgeschlossen(List<ProjectQuery> queries) {
		DateUtil startDatum = null;
		DateUtil endDatum = null;

		Integer month = (Integer) getFilterValue(BerichtFilterType.MONAT_JAHR, BerichtFilterCriterion.MONAT);
		Integer year = (Integer) getFilterValue(BerichtFilterType.MONAT_JAHR, BerichtFilterCriterion.JAHR);
		// A complete single-month filter takes precedence; the month range is then not read at
		// all.
		if (month != null && year != null) {
			// The filter month is zero-based, as the Calendar.MONTH calls below also show, so 1 is
			// added here. MONAT 0 gives day 1 of month 1, and the end is the last day of that
			// month.
			startDatum = new DateUtil(year, month + 1, 1);
			endDatum = startDatum.getLetzterTagImMonat();
		} else {

			Number bisMonat = (Number) super.getFilterValue(BerichtFilterType.VON_BIS__MONAT_JAHR, BerichtFilterCriterion.BIS_MONAT);
			Number bisJahr = (Number) super.getFilterValue(BerichtFilterType.VON_BIS__MONAT_JAHR, BerichtFilterCriterion.BIS_JAHR);
			Number vonMonat = (Number) super.getFilterValue(BerichtFilterType.VON_BIS__MONAT_JAHR, BerichtFilterCriterion.VON_MONAT);
			Number vonJahr = (Number) super.getFilterValue(BerichtFilterType.VON_BIS__MONAT_JAHR, BerichtFilterCriterion.VON_JAHR);

			if (bisMonat != null && bisJahr != null) {
				endDatum = new DateUtil();
				// Starting from the current date, the day is reset to 1 before month and year
				// change, so today's day of month cannot carry over into the chosen month. Only
				// then is the day moved to that month's last day.
				endDatum.set(Calendar.DATE, 1);
				endDatum.set(Calendar.MONTH, bisMonat.intValue());
				endDatum.set(Calendar.YEAR, bisJahr.intValue());
				endDatum.set(Calendar.DATE, endDatum.getActualMaximum(Calendar.DATE));
			}

			if (vonMonat != null && vonJahr != null) {
				startDatum = new DateUtil();
				startDatum.set(Calendar.DATE, 1);
				startDatum.set(Calendar.MONTH, vonMonat.intValue());
				startDatum.set(Calendar.YEAR, vonJahr.intValue());
				// This is the first day of the month. The time of day stays that of creation,
				// which the day-based comparison ignores.
				startDatum.set(Calendar.DATE, startDatum.getActualMinimum(Calendar.DATE));
			}
		}

		// A range with only one bound, or no filter at all, leaves the list unfiltered.
		if (startDatum != null && endDatum != null) {
			List<ProjectQuery> ret = new ArrayList<ProjectQuery>();
			for (ProjectQuery projectQuery : queries) {
				// Only the days are compared and both bounds are inclusive, so the time of day of
				// the bounds does not matter. Queries with no closing date are always dropped.
				if (DateUtil.between(projectQuery.getDatumAbschluss(), startDatum, endDatum)) {
					ret.add(projectQuery);
				}
			}
			return ret;
		} else {
			return queries;
		}
	}
}
