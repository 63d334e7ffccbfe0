/*
 * Gathers the team assignments (XTeamXProjektLieferLeistungsart) of delivery and service type
 * links for a report, starting from a root object. getObjects picks one of three paths based on
 * the root's type: a single link, a single team assignment, or a sorted walk over the project
 * elements found by CollectorProjekte for the same data container. The date getters read the one
 * supported date-range filter and fall back to the date captured when the collector was created.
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
import de.belnevex.emps.server.dataModel.projekte.XProjektLieferLeistungsart;
import de.belnevex.emps.server.dataModel.projekte.XTeamXProjektLieferLeistungsart;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class CollectorTeamRessourcenZukunft extends
		AbstractObjectCollector<XTeamXProjektLieferLeistungsart> {
	/**
	 * Captured once at construction; it is the shared fallback for both range bounds.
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
	public CollectorTeamRessourcenZukunft(final BerichtDatencontainerEnum berichtDatencontainerEnum) {
		super(berichtDatencontainerEnum);
	}

	public DateUtil getAktuellesDate() {
		return aktuellesDate;
	}

	public DateUtil getFromDate() {
		// If no from-date is set, the method returns aktuellesDate. A stored value of another type
		// throws ClassCastException at the cast.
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
		if (this.filterTypeSet == null) {
			// Built on first use and cached, so callers always get the same set, which holds only
			// the date-range filter type.
			this.filterTypeSet = new TreeSet<FilterType>(
					Arrays.asList(new FilterType[] { FilterType.VON_BIS__TAG_MONAT_JAHR }));
		}
		return this.filterTypeSet;
	}

	@Override
	public List<XTeamXProjektLieferLeistungsart> getObjects(
			final PersistentEMPSObject rootElement) {
		final List<XTeamXProjektLieferLeistungsart> list = new ArrayList<XTeamXProjektLieferLeistungsart>();
		// Checked before the team-assignment case, so a link root yields all of the link's team
		// assignments.
		if (rootElement instanceof XProjektLieferLeistungsart) {
			final XProjektLieferLeistungsart lieferUndLeistungsart = (XProjektLieferLeistungsart)rootElement;
			list.addAll(lieferUndLeistungsart.getTeamZuordnungen());
		} else if (rootElement instanceof XTeamXProjektLieferLeistungsart) {
			// A team assignment given as the root is returned as a one-element list.
			final XTeamXProjektLieferLeistungsart team = (XTeamXProjektLieferLeistungsart)rootElement;
			list.add(team);
		} else {
			List<ProjektElement> projektElementList = new ArrayList<ProjektElement>();

			projektElementList = new CollectorProjekte(super.getBerichtDatencontainerEnum()).getObjects(rootElement);

			// Sorting by full project number fixes the output order: team assignments are grouped
			// by project element in that order, and then by link order within each element.
			Collections.sort(projektElementList, new ComparatorProjektelementProjektnummerFull());

			for (final ProjektElement projektElement : projektElementList) {
				// Every link found recursively under each element adds all of its team assignments
				// to the result.
				for (final XProjektLieferLeistungsart lieferUndLeistungsart : projektElement.getXLieferundLeistungsartenRekursive()) {
					list.addAll(lieferUndLeistungsart.getTeamZuordnungen());
				}
			}

		}

		return list;
	}



}
