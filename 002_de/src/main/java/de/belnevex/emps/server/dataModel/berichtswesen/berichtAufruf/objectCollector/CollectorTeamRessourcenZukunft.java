/*
 * Collects team assignments (XTeamXProjektLieferLeistungsart) for a report. The root can be a
 * delivery and service type, a single assignment, or any other object that CollectorProjekte can
 * expand into project elements. The collector offers one filter type, a day-based from/to range.
 * Its two bounds are read through getFromDate and getToDate, which fall back to the date fixed
 * when the collector was created.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.objectCollector;

import de.belnevex.base.util.DateUtil;
import de.belnevex.context.shared.berichtswesen.BerichtFilterCriterion;
import de.belnevex.context.shared.berichtswesen.BerichtFilterType;
import de.belnevex.emps.base.util.comparatoren.ComparatorProjektelementProjektnummerFull;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.berichtswesen.BerichtDatencontainerEnum;
import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.objectCollector.superCollector.CollectorProjekte;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.XProjektLieferLeistungsart;
import de.belnevex.emps.server.dataModel.projekte.XTeamXProjektLieferLeistungsart;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class CollectorTeamRessourcenZukunft extends AbstractObjectCollector<XTeamXProjektLieferLeistungsart> {

	/**
	 * Taken once at construction, so every call to the date getters on one collector sees the same
	 * default day.
	 */
	private final DateUtil aktuellesDate = new DateUtil().getOnlyDate();
	private Set<BerichtFilterType> filterTypeSet;

	public CollectorTeamRessourcenZukunft(BerichtDatencontainerEnum berichtDatencontainerEnum) {
		super(berichtDatencontainerEnum);
	}

	public DateUtil getAktuellesDate() {
		return aktuellesDate;
	}

	public DateUtil getFromDate() {
		DateUtil dateUtil = (DateUtil) super.getFilterValue(BerichtFilterType.VON_BIS__TAG_MONAT_JAHR, BerichtFilterCriterion.VON_DATUM);
		// With no VON_DATUM set, the range starts on the default day. getToDate does the same, so
		// an unfiltered range spans just that one day.
		if (dateUtil == null) {
			dateUtil = getAktuellesDate();
		}
		return dateUtil;
	}

	public DateUtil getToDate() {
		DateUtil dateUtil = (DateUtil) super.getFilterValue(BerichtFilterType.VON_BIS__TAG_MONAT_JAHR, BerichtFilterCriterion.BIS_DATUM);
		if (dateUtil == null) {
			dateUtil = getAktuellesDate();
		}
		return dateUtil;
	}

	@Override
	public Set<BerichtFilterType> getPossibleFilterTypes() {
		// Built on first use and then reused; the TreeSet keeps the filter types in their natural
		// order.
		if (filterTypeSet == null) {
			filterTypeSet= new TreeSet<>(Arrays.asList(
					BerichtFilterType.VON_BIS__TAG_MONAT_JAHR));
		}
		return filterTypeSet;
	}

	@Override
	public List<XTeamXProjektLieferLeistungsart> getObjects(PersistentEMPSObject rootElement) {
		List<XTeamXProjektLieferLeistungsart> list = new ArrayList<>();

		// An XProjektLieferLeistungsart root yields only its own team assignments and an
		// assignment root yields itself, so CollectorProjekte is not consulted in either case.
		if (rootElement instanceof XProjektLieferLeistungsart) {
			XProjektLieferLeistungsart lieferUndLeistungsart = (XProjektLieferLeistungsart) rootElement;
			list.addAll(lieferUndLeistungsart.getTeamZuordnungen());
		} else if (rootElement instanceof XTeamXProjektLieferLeistungsart) {
			XTeamXProjektLieferLeistungsart team = (XTeamXProjektLieferLeistungsart) rootElement;
			list.add(team);
		} else {
			List<XProjektLieferLeistungsart> rootLs = new ArrayList<>();
			List<ProjektElement> projektElementList = new CollectorProjekte(super.getBerichtDatencontainerEnum()).getObjects(rootElement);
			// Sorting by full project number fixes the output order. Assignments come grouped by
			// project in number order, then in the order of each project's recursive delivery and
			// service types.
			Collections.sort(projektElementList, new ComparatorProjektelementProjektnummerFull());
			for(ProjektElement projektElement : projektElementList) {
				List<XProjektLieferLeistungsart> xListe = projektElement.getXLieferundLeistungsartenRekursive();
				rootLs.addAll(xListe);
			}
			for(XProjektLieferLeistungsart lieferUndLeistungsart : rootLs) {
				list.addAll(lieferUndLeistungsart.getTeamZuordnungen());
			}
		}

		return list;
	}
}
