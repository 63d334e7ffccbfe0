/*
 * Collects XPersonXProjektLieferLeistungsart entries from getPersonZuordnungen. An
 * XProjektLieferLeistungsart root yields its own assignments, and an assignment root yields just
 * itself. Any other root is expanded by CollectorProjekte into project elements sorted by full
 * project number, whose recursive XLieferundLeistungsarten supply their assignments in turn. The
 * date range filter is offered and resolvable through getFromDate/getToDate with today as
 * fallback, but getObjects does not filter by it.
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
import de.belnevex.emps.server.dataModel.projekte.XPersonXProjektLieferLeistungsart;
import de.belnevex.emps.server.dataModel.projekte.XProjektLieferLeistungsart;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * Der CollectorMitarbeiterRessourcenZukunft, holt sich alle Mitarbeiter zuordnungen zu den Vorhanden LieferUndLeistungsarten.
 *
 *
 */
public class CollectorMitarbeiterRessourcenZukunft extends AbstractObjectCollector<XPersonXProjektLieferLeistungsart>{

	/**
	 * Today without its time part, fixed at construction and used only as the fallback date.
	 */
	private final DateUtil aktuellesDate = new DateUtil().getOnlyDate();
	private Set<BerichtFilterType> filterTypeSet;

	public CollectorMitarbeiterRessourcenZukunft(final BerichtDatencontainerEnum berichtDatencontainerEnum) {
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
		if(filterTypeSet == null){
			filterTypeSet = new TreeSet<BerichtFilterType>(Arrays.asList(BerichtFilterType.VON_BIS__TAG_MONAT_JAHR));
		}
		return filterTypeSet;
	}



	@Override
	public List<XPersonXProjektLieferLeistungsart> getObjects(PersistentEMPSObject rootElement) {

		List<XPersonXProjektLieferLeistungsart> list = new ArrayList<XPersonXProjektLieferLeistungsart>();
		// The two narrow root types are checked first; the project collector is used only when
		// neither matches.
		if(rootElement instanceof XProjektLieferLeistungsart){
			XProjektLieferLeistungsart lieferUndLeistungsart = (XProjektLieferLeistungsart)rootElement;
			list.addAll(lieferUndLeistungsart.getPersonZuordnungen());
		}
		else if(rootElement instanceof XPersonXProjektLieferLeistungsart){
			XPersonXProjektLieferLeistungsart person = (XPersonXProjektLieferLeistungsart)rootElement;
			list.add(person);
		}
		else{
			List<ProjektElement> projektElementList = new CollectorProjekte(super.getBerichtDatencontainerEnum()).getObjects(rootElement);
			// Sorting before the loop groups the output per project element in ascending full
			// project number, and within each group by the order of that element's recursive list.
			Collections.sort(projektElementList, new ComparatorProjektelementProjektnummerFull());
			for(ProjektElement projektElement: projektElementList){
				for(XProjektLieferLeistungsart lieferUndLeistungsart : projektElement.getXLieferundLeistungsartenRekursive()){
					// No set is used, so every assignment returned is appended in traversal order.
					list.addAll(lieferUndLeistungsart.getPersonZuordnungen());
				}
			}
		}
		return list;
	}
}
