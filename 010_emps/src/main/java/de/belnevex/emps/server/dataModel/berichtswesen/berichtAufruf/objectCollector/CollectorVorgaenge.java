/*
 * Collects the closed queries (ProjectQuery) of the projects that a CollectorProjekte gathers
 * under the same root element, optionally limited to one month or a month range. getObjects builds
 * a fresh CollectorProjekte with this collector's container enum and gets its project elements.
 * For each element it takes the queries of that element's root, searched recursively, and then
 * passes the whole list through filterAbgeschlossen. That filter reads the two filter types that
 * getPossibleFilterTypes lists.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.objectCollector;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.aam.ProjectQuery;
import de.belnevex.emps.server.dataModel.berichtswesen.BerichtDatencontainerEnum;
import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.objectCollector.superCollector.CollectorProjekte;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.filter.FilterCriterion;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.filter.FilterType;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class CollectorVorgaenge extends AbstractObjectCollector<ProjectQuery> {

	/**
	 * Built on first call to getPossibleFilterTypes and then reused, so every caller gets the same
	 * set instance.
	 */
	private TreeSet<FilterType> filterTypeSet;

	public CollectorVorgaenge(BerichtDatencontainerEnum berichtDatencontainerEnum) {
		super(berichtDatencontainerEnum);
	}

	@Override
	public List<ProjectQuery> getObjects(PersistentEMPSObject rootElement) {
		List<ProjectQuery> ret = new ArrayList<ProjectQuery>();

		CollectorProjekte collectorProjekte = new CollectorProjekte(super.getBerichtDatencontainerEnum());
		List<ProjektElement> objects = collectorProjekte.getObjects(rootElement);

		for (ProjektElement projektElement : objects) {
			// Queries are always taken from the project root. Several collected elements under one
			// root each add that root's queries again, so the list can hold the same query more
			// than once.
			if (projektElement.isRoot()) {
				ret.addAll(projektElement.getQueriesRekursiv());
			}
			else {
				ret.addAll(projektElement.getRootObject().getQueriesRekursiv());
			}
		}

		return filterAbgeschlossen(ret);
	}

	@Override
	public Set<FilterType> getPossibleFilterTypes() {
		if (filterTypeSet == null) {
			// These are the only two filter types read by filterAbgeschlossen.
			filterTypeSet = new TreeSet<FilterType>(Arrays.asList(FilterType.MONAT_JAHR, FilterType.VON_BIS__MONAT_JAHR));
		}
		return filterTypeSet;
	}




	/**
	 * Returns the queries whose closing date lies within the chosen period. It returns the input
	 * list itself when no complete period can be built.
	 */
	private List<ProjectQuery> filterAbgeschlossen(List<ProjectQuery> queries) {
		DateUtil startDatum = null;
		DateUtil endDatum = null;

		// A complete month-and-year filter takes precedence: the range filter is only read when
		// month or year is missing.
		Integer month = (Integer) getFilterValue(FilterType.MONAT_JAHR, FilterCriterion.MONAT);
		Integer year = (Integer) getFilterValue(FilterType.MONAT_JAHR, FilterCriterion.JAHR);

		if (month != null && year != null) {
			// The filter month is raised by one before it is given to the DateUtil constructor, so
			// a filter value of 2 is passed as 3. The period then runs from the first to the last
			// day of that month.
			startDatum = new DateUtil(year, month + 1, 1);
			endDatum = startDatum.getLetzterTagImMonat();
		}
		else {
			Number bisMonat = (Number) super.getFilterValue(FilterType.VON_BIS__MONAT_JAHR, FilterCriterion.BIS_MONAT);
			Number bisJahr = (Number) super.getFilterValue(FilterType.VON_BIS__MONAT_JAHR, FilterCriterion.BIS_JAHR);
			Number vonMonat = (Number) super.getFilterValue(FilterType.VON_BIS__MONAT_JAHR, FilterCriterion.VON_MONAT);
			Number vonJahr = (Number) super.getFilterValue(FilterType.VON_BIS__MONAT_JAHR, FilterCriterion.VON_JAHR);

			// Months here go straight into Calendar.MONTH, so they count from zero.
			if (bisMonat != null && bisJahr != null) {
				endDatum = new DateUtil();
				// The day is set to 1 before the month is changed so that today's day number
				// cannot spill into the next month. For example, the 31st of a month combined with
				// a 30-day target month would otherwise roll over. Only then is the day moved to
				// that month's actual maximum.
				endDatum.set(Calendar.DATE, 1);
				endDatum.set(Calendar.MONTH, bisMonat.intValue());
				endDatum.set(Calendar.YEAR, bisJahr.intValue());
				endDatum.set(Calendar.DATE, endDatum.getActualMaximum(Calendar.DATE));
			}
			if (vonMonat != null && vonJahr != null) {
				startDatum = new DateUtil();
				// The start bound is the first day of the start month. The time of day left from
				// new DateUtil() is covered by the inclusive-day comparison below.
				startDatum.set(Calendar.DATE, 1);
				startDatum.set(Calendar.MONTH, vonMonat.intValue());
				startDatum.set(Calendar.YEAR, vonJahr.intValue());
			}
		}

		// With only one end of a range set, neither bound is used and nothing is filtered.
		if (startDatum != null && endDatum != null) {
			List<ProjectQuery> ret = new ArrayList<ProjectQuery>();
			for (ProjectQuery projectQuery : queries) {
				// Both bounds are inclusive days: a closing date on the first or the last day of the
				// period counts, whatever its time. Queries without a closing date are dropped.
				if (DateUtil.between(projectQuery.getDatumAbschluss(), startDatum, endDatum)) {
					ret.add(projectQuery);
				}
			}
			return ret;
		}
		else {
			return queries;
		}
	}

}
