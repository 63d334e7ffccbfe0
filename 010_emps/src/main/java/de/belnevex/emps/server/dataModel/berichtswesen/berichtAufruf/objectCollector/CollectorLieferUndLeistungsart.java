/*
 * Gathers the delivery and service type links (XProjektLieferLeistungsart) that a report covers,
 * starting from any persistent root object. getObjects returns the root itself if it is such a
 * link; otherwise it walks the project elements that CollectorProjekte finds for the same data
 * container. getFromDate and getToDate read the single supported date-range filter and fall back
 * to a date captured when the collector was created.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.objectCollector;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.berichtswesen.BerichtDatencontainerEnum;
import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.objectCollector.superCollector.CollectorProjekte;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.filter.FilterCriterion;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.filter.FilterType;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.XProjektLieferLeistungsart;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class CollectorLieferUndLeistungsart extends
		AbstractObjectCollector<XProjektLieferLeistungsart> {

	/**
	 * Set once per collector instance, so every fallback in getFromDate and getToDate hands out
	 * this same object.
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
	public CollectorLieferUndLeistungsart(final BerichtDatencontainerEnum berichtDatencontainerEnum) {
		super(berichtDatencontainerEnum);
	}

	public DateUtil getAktuellesDate() {
		return aktuellesDate;
	}

	public DateUtil getFromDate() {
		// The filter value is cast directly, so a stored value that is not a DateUtil throws
		// ClassCastException. With no range filter set, both getFromDate and getToDate return
		// aktuellesDate, so the two bounds are the same object.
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
		// Built on the first call and cached; later calls return the same set, which holds only
		// the from-to date filter type.
		if (this.filterTypeSet == null) {
			this.filterTypeSet = new TreeSet<FilterType>(
					Arrays.asList(new FilterType[] { FilterType.VON_BIS__TAG_MONAT_JAHR }));
		}
		return this.filterTypeSet;
	}

	@Override
	public List<XProjektLieferLeistungsart> getObjects(final PersistentEMPSObject rootElement) {
		final List<XProjektLieferLeistungsart> list = new ArrayList<XProjektLieferLeistungsart>();
		// A root that is already a link is returned alone, without searching through
		// CollectorProjekte.
		if(rootElement instanceof XProjektLieferLeistungsart){
			list.add((XProjektLieferLeistungsart)rootElement);
		} else{
			// Each project element's recursive links are appended in the order CollectorProjekte
			// returns the elements; nothing is sorted here.
			final List<ProjektElement> projektElementList = new CollectorProjekte(super.getBerichtDatencontainerEnum()).getObjects(rootElement);

			for (final ProjektElement projektElement : projektElementList) {
				list.addAll(projektElement.getXLieferundLeistungsartenRekursive());
			}
		}


		return list;
	}
}
