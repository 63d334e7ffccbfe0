/*
 * Collects XProjektLieferLeistungsart objects for a report. A root of that type is returned alone.
 * Any other root is turned into project elements by CollectorProjekte, and each element's
 * recursive XLieferundLeistungsarten are appended in element order. The VON_BIS__TAG_MONAT_JAHR
 * range is offered as the only filter type and exposed through getFromDate/getToDate with today as
 * fallback; getObjects itself does not read those dates.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.objectCollector;

import de.belnevex.base.util.DateUtil;
import de.belnevex.context.shared.berichtswesen.BerichtFilterCriterion;
import de.belnevex.context.shared.berichtswesen.BerichtFilterType;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.berichtswesen.BerichtDatencontainerEnum;
import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.objectCollector.superCollector.CollectorProjekte;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.XProjektLieferLeistungsart;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 *
 * Infos: Es wird in diesem Collector der filter "Von/BisDatum" verwendet.
 *
 */
public class CollectorLieferUndLeistungsart extends AbstractObjectCollector<XProjektLieferLeistungsart>{

	/**
	 * Date without time part, captured at construction and used as the fallback for both ends of
	 * the range.
	 */
	private final DateUtil aktuellesDate = new DateUtil().getOnlyDate();
	private Set<BerichtFilterType> filterTypeSet;

	public CollectorLieferUndLeistungsart(final BerichtDatencontainerEnum berichtDatencontainerEnum) {
		super(berichtDatencontainerEnum);
	}

	public DateUtil getAktuellesDate(){
		return aktuellesDate;
	}

	public DateUtil getFromDate(){
		DateUtil dateUtil = (DateUtil) super.getFilterValue(BerichtFilterType.VON_BIS__TAG_MONAT_JAHR, BerichtFilterCriterion.VON_DATUM);
		if(dateUtil == null){
			dateUtil = getAktuellesDate();
		}
		return dateUtil;
	}

	public DateUtil getToDate(){
		DateUtil dateUtil = (DateUtil) super.getFilterValue(BerichtFilterType.VON_BIS__TAG_MONAT_JAHR, BerichtFilterCriterion.BIS_DATUM);
		if(dateUtil==null){
			dateUtil = getAktuellesDate();
		}
		return dateUtil;
	}

	@Override
	public Set<BerichtFilterType> getPossibleFilterTypes() {
		// Created once on the first call, and every later caller receives the same set instance.
		if(filterTypeSet == null){
			filterTypeSet = new TreeSet<BerichtFilterType>(Arrays.asList(BerichtFilterType.VON_BIS__TAG_MONAT_JAHR));
		}
		return filterTypeSet;
	}



	@Override
	public List<XProjektLieferLeistungsart> getObjects(PersistentEMPSObject rootElement) {

		List<XProjektLieferLeistungsart> list = new ArrayList<XProjektLieferLeistungsart>();
		if(rootElement instanceof XProjektLieferLeistungsart){
			list.add((XProjektLieferLeistungsart) rootElement);
		}
		else{
			// Any root that is not an XProjektLieferLeistungsart, including unrelated types, is
			// handed to the project collector, whose result alone decides what is gathered.
			List<ProjektElement> projektElementList = new CollectorProjekte(super.getBerichtDatencontainerEnum()).getObjects(rootElement);
			for(ProjektElement projektElement: projektElementList){
				list.addAll(projektElement.getXLieferundLeistungsartenRekursive());
			}
		}
		return list;
	}

}
