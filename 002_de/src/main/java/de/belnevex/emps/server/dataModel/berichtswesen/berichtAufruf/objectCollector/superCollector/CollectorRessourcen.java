/*
 * Collects the work package assignments a resource report covers, ordered by
 * ComparatorAPZuordnungen. A work package root yields its assignments and an assignment root
 * yields itself. Any other root is resolved to projects through CollectorProjekte, then to all
 * their work packages, then to those packages' assignments. The date getters fall back to the day
 * the collector was created when no day filter is set; getObjects does not use them.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.objectCollector.superCollector;

import de.belnevex.base.util.DateUtil;
import de.belnevex.context.shared.berichtswesen.BerichtFilterCriterion;
import de.belnevex.context.shared.berichtswesen.BerichtFilterType;
import de.belnevex.emps.base.util.comparatoren.ComparatorAPZuordnungen;
import de.belnevex.emps.base.util.comparatoren.ComparatorArbeitspaketNummerFull;
import de.belnevex.emps.base.util.comparatoren.ComparatorProjektelementProjektnummerFull;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.berichtswesen.BerichtDatencontainerEnum;
import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.objectCollector.AbstractObjectCollector;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * Kollektor fuer alle Ressourcen (entweder zu einem bestimmten Zeitpunkt oder
 * in einem Zeitbereich).
 */
public class CollectorRessourcen extends AbstractObjectCollector<IAbstractAPZuordnung> {

	/**
	 * Date captured once at construction without a time part, so an unfiltered period is this
	 * single day for the collector's whole lifetime.
	 */
	private final DateUtil aktuellesDate;
	private Set<BerichtFilterType> filterTypeSet;

	public CollectorRessourcen(BerichtDatencontainerEnum berichtDatencontainerEnum) {
		super(berichtDatencontainerEnum);

		this.aktuellesDate = new DateUtil().getOnlyDate();
	}

	public DateUtil getAktuellesDate() {
		return aktuellesDate;
	}

	/**
	 * Liefert das Datum zurück, ab welchem die Daten für Ressourcen berücksichtigt werden sollen.
	 */
	public DateUtil getFromDate() {
		// Only the day-precise range is supported; there is no month-based fallback as in
		// CollectorProjekte.
		DateUtil dateUtil = (DateUtil) super.getFilterValue(BerichtFilterType.VON_BIS__TAG_MONAT_JAHR, BerichtFilterCriterion.VON_DATUM);
		if (dateUtil == null) {
			dateUtil = getAktuellesDate();
		}

		return dateUtil;
	}

	/**
	 * Liefert das Datum zurück, bis zu welchem die Daten für Ressourcen berücksichtigt werden sollen.
	 */
	public DateUtil getToDate() {
		DateUtil dateUtil = (DateUtil) super.getFilterValue(BerichtFilterType.VON_BIS__TAG_MONAT_JAHR, BerichtFilterCriterion.BIS_DATUM);
		if (dateUtil == null) {
			dateUtil = getAktuellesDate();
		}

		return dateUtil;
	}

	@Override
	public Set<BerichtFilterType> getPossibleFilterTypes() {
		if (filterTypeSet == null) {
			// The only filter type offered; getFromDate and getToDate read only this one.
			filterTypeSet = new TreeSet<BerichtFilterType>(Arrays.asList(BerichtFilterType.VON_BIS__TAG_MONAT_JAHR));
		}

		return filterTypeSet;
	}

	/**
	 * Liefert alle Zuordnungen aus dem Objekt 'rootElement' zurück.
	 *
	 * @see de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.objectCollector.AbstractObjectCollector#getObjects(de.belnevex.emps.server.base.PersistentEMPSObject)
	 */
	@Override
	public List<IAbstractAPZuordnung> getObjects(PersistentEMPSObject rootElement) {

		List<IAbstractAPZuordnung> list = new ArrayList<IAbstractAPZuordnung>();
		if (rootElement instanceof Arbeitspaket) {
			List<IAbstractAPZuordnung> zuordnungen = ((Arbeitspaket) rootElement).getZuordnungen();
			// Sorts the list returned by getZuordnungen before copying it into the result.
			Collections.sort(zuordnungen, new ComparatorAPZuordnungen());
			list.addAll(zuordnungen);

		} else if (rootElement instanceof IAbstractAPZuordnung) {
			list.add(((IAbstractAPZuordnung) rootElement));

		}else {
			List<Arbeitspaket> arbeitspaketList = new ArrayList<Arbeitspaket>();

			// A new CollectorProjekte built on the same data container resolves the root to
			// projects and applies its own period filter to them.
			List<ProjektElement> projektElementList = new CollectorProjekte(super.getBerichtDatencontainerEnum()).getObjects(rootElement);
			// CollectorProjekte already returns projects in this order, so this sort repeats it.
			Collections.sort(projektElementList,new ComparatorProjektelementProjektnummerFull());
			for (ProjektElement projektElement : projektElementList) {
				arbeitspaketList.addAll(projektElement.getAllArbeitspakete());
			}

			// Work packages from all projects are sorted together by full number, so they are no
			// longer grouped by project.
			Collections.sort(arbeitspaketList, new ComparatorArbeitspaketNummerFull());
			for (Arbeitspaket arbeitspaket : arbeitspaketList) {
				List<IAbstractAPZuordnung> zuordnungen = arbeitspaket.getZuordnungen();
				Collections.sort(zuordnungen, new ComparatorAPZuordnungen());
				list.addAll(zuordnungen);
			}
		}

		// Collections.sort is stable, so assignments the comparator treats as equal keep the
		// package order built above.
		Collections.sort(list, new ComparatorAPZuordnungen());

		return list;
	}
}
