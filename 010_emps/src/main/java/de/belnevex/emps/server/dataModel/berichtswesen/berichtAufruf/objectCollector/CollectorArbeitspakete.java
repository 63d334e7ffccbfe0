/*
 * Collects the work packages below a report root. A work package root stands for itself; any other
 * root is expanded into its projects by a project collector, and each project's work packages are
 * gathered. The result is sorted by full number, and each number is written to the info log. The
 * date range getters read the day-month-year filter and fall back to the collector's creation
 * date. That range is the only filter type offered.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.objectCollector;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.util.comparatoren.ComparatorArbeitspaketNummerFull;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.berichtswesen.BerichtDatencontainerEnum;
import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.objectCollector.superCollector.CollectorProjekte;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.filter.FilterCriterion;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.filter.FilterType;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CollectorArbeitspakete extends AbstractObjectCollector<Arbeitspaket> {

	private static final Logger log = LoggerFactory.getLogger(CollectorArbeitspakete.class);
	/**
	 * Computed once when the collector is built, so a collector kept past midnight still falls
	 * back to the earlier day.
	 */
	private final DateUtil aktuellesDate = new DateUtil().getOnlyDate();
	private Set<FilterType> filterTypeSet;

	//-----------------------------------------------------------------------------------------------------------------
	// Konstruktoren
	public CollectorArbeitspakete(BerichtDatencontainerEnum berichtDatencontainerEnum) {
		super(berichtDatencontainerEnum);
	}

	public DateUtil getAktuellesDate() {
		return this.aktuellesDate;
	}

	/**
	 * Returns the VON_DATUM filter value, or the creation date when none is set. A value that is
	 * not a DateUtil fails the cast.
	 */
	public DateUtil getFromDate() {
		DateUtil dateUtil = (DateUtil) super.getFilterValue(FilterType.VON_BIS__TAG_MONAT_JAHR, FilterCriterion.VON_DATUM);
		if (dateUtil == null) {
			dateUtil = getAktuellesDate();
		}
		return dateUtil;
	}

	/**
	 * Same as getFromDate but reads BIS_DATUM, so with no filter both ends are the same single
	 * day.
	 */
	public DateUtil getToDate() {
		DateUtil dateUtil = (DateUtil) super.getFilterValue(FilterType.VON_BIS__TAG_MONAT_JAHR, FilterCriterion.BIS_DATUM);
		if (dateUtil == null) {
			dateUtil = getAktuellesDate();
		}
		return dateUtil;
	}

	@Override
	public Set<FilterType> getPossibleFilterTypes() {
		if (filterTypeSet == null) {
			// Built on the first call and then shared, so callers get the same mutable set each
			// time.
			filterTypeSet = new TreeSet<>(Arrays.asList(FilterType.VON_BIS__TAG_MONAT_JAHR));
		}
		return filterTypeSet;
	}

	@Override
	public List<Arbeitspaket> getObjects(PersistentEMPSObject rootElement) {
		List<Arbeitspaket> list = new ArrayList<>();

		if (rootElement instanceof Arbeitspaket) {
			list.add((Arbeitspaket) rootElement);
		} else {
			//Hole alle Projekte unterhalb des Rootelements und füge deren Arbeitspakete hinzu (Rekursiv)
			List<ProjektElement> projektElementList = new CollectorProjekte(super.getBerichtDatencontainerEnum()).getObjects(rootElement);
			// The nested project collector receives only the container enum, not this collector's
			// filter manager or type, so its own defaults apply.
			for (ProjektElement projektElement : projektElementList) {
				list.addAll(projektElement.getAllArbeitspakete());
			}
		}
		// Sorting after gathering makes the order independent of the project order. With a
		// single-package root the sort changes nothing.
		Collections.sort(list, new ComparatorArbeitspaketNummerFull());

		for (Arbeitspaket arbeitspaket : list) {
			// One info line per package, so large roots produce many log lines.
			log.info(arbeitspaket.getNummerFull());
		}

		return list;
	}
}
