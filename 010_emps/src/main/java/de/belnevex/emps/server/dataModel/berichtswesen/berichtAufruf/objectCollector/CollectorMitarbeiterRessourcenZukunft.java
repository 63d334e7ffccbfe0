/*
 * Gathers the person assignments (XPersonXProjektLieferLeistungsart) of delivery and service type
 * links for a report, starting from a root object. getObjects picks one of three paths based on
 * the root's type: a single link, a single assignment, or a sorted walk over the project elements
 * found by CollectorProjekte for the same data container. The date getters use the one supported
 * date-range filter and fall back to the date captured when the collector was created.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.objectCollector;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.util.comparatoren.ComparatorProjektelementProjektnummerFull;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.berichtswesen.BerichtDatencontainerEnum;
import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.objectCollector.superCollector.CollectorProjekte;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.filter.FilterCriterion;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.filter.FilterType;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.XPersonXProjektLieferLeistungsart;
import de.belnevex.emps.server.dataModel.projekte.XProjektLieferLeistungsart;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class CollectorMitarbeiterRessourcenZukunft extends
		AbstractObjectCollector<XPersonXProjektLieferLeistungsart> {
	/**
	 * Captured once at construction and used as the fallback for both date bounds.
	 */
	private final DateUtil aktuellesDate = new DateUtil().getOnlyDate();
	private Set<FilterType> filterTypeSet;

	/**
	 * Dieser Konstruktor erstellt ein Objekt zum Durchsuchen des dataModels innerhalb vom
	 * definierten Datencontainer.
	 *
	 * @param berichtDatencontainerEnum
	 *            Enum vom BerichtDatencontainer
	 */
	public CollectorMitarbeiterRessourcenZukunft(final BerichtDatencontainerEnum berichtDatencontainerEnum) {
		super(berichtDatencontainerEnum);
	}

	public DateUtil getAktuellesDate() {
		return aktuellesDate;
	}

	public DateUtil getFromDate() {
		// If the filter is unset, both bounds become aktuellesDate. A stored value that is not a
		// DateUtil fails the cast with ClassCastException.
		DateUtil dateUtil = (DateUtil) super.getFilterValue(FilterType.VON_BIS__TAG_MONAT_JAHR, FilterCriterion.VON_DATUM);
		if (dateUtil == null) {
			dateUtil = getAktuellesDate();
		}
		return dateUtil;
	}

	public DateUtil getToDate() {
		DateUtil dateUtil = (DateUtil) super.getFilterValue(FilterType.VON_BIS__TAG_MONAT_JAHR, FilterCriterion.BIS_DATUM);
		if (dateUtil == null) {
			dateUtil = getAktuellesDate();
		}
		return dateUtil;
	}

	@Override
	public Set<FilterType> getPossibleFilterTypes() {
		// Created lazily and then reused, so every call returns the same one-element set.
		if (this.filterTypeSet == null) {
			this.filterTypeSet = new TreeSet<FilterType>(
					Arrays.asList(new FilterType[] { FilterType.VON_BIS__TAG_MONAT_JAHR }));
		}
		return this.filterTypeSet;
	}

	@Override
	public List<XPersonXProjektLieferLeistungsart> getObjects(
			final PersistentEMPSObject rootElement) {
		final List<XPersonXProjektLieferLeistungsart> list = new ArrayList<XPersonXProjektLieferLeistungsart>();
		// The link case is checked first, so a link root yields all of its person assignments and
		// is not treated as a general root.
		if (rootElement instanceof XProjektLieferLeistungsart) {
			final XProjektLieferLeistungsart lieferUndLeistungsart = (XProjektLieferLeistungsart)rootElement;
			list.addAll(lieferUndLeistungsart.getPersonZuordnungen());
		} else if (rootElement instanceof XPersonXProjektLieferLeistungsart) {
			final XPersonXProjektLieferLeistungsart person = (XPersonXProjektLieferLeistungsart)rootElement;
			list.add(person);
		} else {
			List<ProjektElement> projektElementList = new ArrayList<ProjektElement>();

			projektElementList = new CollectorProjekte(super.getBerichtDatencontainerEnum()).getObjects(rootElement);

			// Sorting the project elements by their full project number fixes the order of the
			// result. Assignments appear grouped by project element, and within each element by
			// the order getXLieferundLeistungsartenRekursive returns its links.
			Collections.sort(projektElementList, new ComparatorProjektelementProjektnummerFull());

			for (final ProjektElement projektElement : projektElementList) {
				// Every link found recursively under an element contributes all of its person
				// assignments.
				for (final XProjektLieferLeistungsart lieferUndLeistungsart : projektElement.getXLieferundLeistungsartenRekursive()) {
					list.addAll(lieferUndLeistungsart.getPersonZuordnungen());
				}
			}
		}

		return list;
	}



}
