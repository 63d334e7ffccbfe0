/*
 * Collects the work-package assignments a report lists, depending on the root it is called on. An
 * Arbeitspaket yields its own assignments, and a single assignment yields itself. Any other root
 * is first resolved to projects through CollectorProjekte with the same data-container enum, and
 * their work packages are then walked in full-number order. The combined list is sorted once more
 * with ComparatorAPZuordnungen, and the period falls back to the collector's creation day whenever
 * the day-range filter, the only one offered, is not set.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.objectCollector.superCollector;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.util.comparatoren.ComparatorAPZuordnungen;
import de.belnevex.emps.base.util.comparatoren.ComparatorArbeitspaketNummerFull;
import de.belnevex.emps.base.util.comparatoren.ComparatorProjektelementProjektnummerFull;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.berichtswesen.BerichtDatencontainerEnum;
import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.objectCollector.AbstractObjectCollector;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.filter.FilterCriterion;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.filter.FilterType;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class CollectorRessourcen extends AbstractObjectCollector<IAbstractAPZuordnung> {

	/**
	 * Captured once in the constructor as a date without time, so every fallback in getFromDate
	 * and getToDate during this collector's life uses the same day.
	 */
	private final DateUtil aktuellesDate;
	private Set<FilterType> filterTypeSet;

	public CollectorRessourcen(BerichtDatencontainerEnum berichtDatencontainerEnum) {
		super(berichtDatencontainerEnum);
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
		// If no day range is chosen, both bounds fall back to this same day, which gives a one-day
		// period.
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
			// Only the day range is offered here; the month-based filters of CollectorProjekte are
			// not.
			this.filterTypeSet = new TreeSet<FilterType>(Arrays.asList(
					FilterType.VON_BIS__TAG_MONAT_JAHR
					));
		}
		return filterTypeSet;
	}

	@Override
	public List<IAbstractAPZuordnung> getObjects(PersistentEMPSObject rootElement) {
		List<IAbstractAPZuordnung> list = new ArrayList<IAbstractAPZuordnung>();
		if(rootElement instanceof Arbeitspaket) {
			Arbeitspaket arbeitspaket = (Arbeitspaket)rootElement;
			List<IAbstractAPZuordnung> zuordnungen = arbeitspaket.getZuordnungen();
			// Collections.sort orders the list returned by getZuordnungen in place before it is
			// copied into the result.
			Collections.sort(zuordnungen, new ComparatorAPZuordnungen());
			list.addAll(zuordnungen);
		} else if(rootElement instanceof IAbstractAPZuordnung) {
			list.add((IAbstractAPZuordnung) rootElement);
		} else {
			List<Arbeitspaket> arbeitspaketList = new ArrayList<Arbeitspaket>();
			// Reuses the project collection, including its rights checks and period filter, so
			// only projects that pass there contribute work packages.
			List<ProjektElement> projektElementList = new CollectorProjekte(super.getBerichtDatencontainerEnum()).getObjects(rootElement);
			Collections.sort(projektElementList, new ComparatorProjektelementProjektnummerFull());
			for (ProjektElement projektElement : projektElementList) {
				arbeitspaketList.addAll(projektElement.getAllArbeitspakete());
			}
			// Work packages from all projects are ordered by their full number across projects,
			// not per project.
			Collections.sort(arbeitspaketList, new ComparatorArbeitspaketNummerFull());
			for (Arbeitspaket arbeitspaket : arbeitspaketList) {
				List<IAbstractAPZuordnung> zuordnungen = arbeitspaket.getZuordnungen();
				Collections.sort(zuordnungen, new ComparatorAPZuordnungen());
				list.addAll(zuordnungen);
			}
		}
		// This final sort decides the output order. Because Collections.sort is stable,
		// assignments the comparator treats as equal keep the project and work-package order built
		// above.
		Collections.sort(list, new ComparatorAPZuordnungen());
		return list;
	}

}
