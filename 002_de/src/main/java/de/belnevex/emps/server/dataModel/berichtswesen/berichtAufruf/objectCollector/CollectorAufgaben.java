/*
 * Supplies PaamAufgabe objects for a report, driven only by the AUFGABEN filter. When that filter
 * holds a list, each Long entry is treated as an ID and resolved through the data server's
 * getPaamManagement. Otherwise every PaamAufgabe the data server holds is returned.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.objectCollector;

import de.belnevex.context.shared.berichtswesen.BerichtFilterCriterion;
import de.belnevex.context.shared.berichtswesen.BerichtFilterType;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.berichtswesen.BerichtDatencontainerEnum;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * Liefert die im Filter gewählten Aufgaben (als IDs), ohne Filterauswahl alle Aufgaben.
 */
public class CollectorAufgaben extends AbstractObjectCollector<PaamAufgabe> {

	private Set<BerichtFilterType> filterTypeSet;

	public CollectorAufgaben(final BerichtDatencontainerEnum berichtDatencontainerEnum) {
		super(berichtDatencontainerEnum);
	}

	@Override
	public Set<BerichtFilterType> getPossibleFilterTypes() {
		if(filterTypeSet == null){
			filterTypeSet = new TreeSet<BerichtFilterType>(Arrays.asList(BerichtFilterType.AUFGABEN));
		}
		return filterTypeSet;
	}

	@Override
	public List<PaamAufgabe> getObjects(PersistentEMPSObject rootElement) {
		DataServer dataServer = super.getBerichtDatencontainerEnum().getDataServer();

		Object filterValue = super.getFilterValue(BerichtFilterType.AUFGABEN, BerichtFilterCriterion.AUFGABEN);
		// Any list value, even an empty one, selects the ID path, so an empty list gives an empty
		// result rather than all Aufgaben. Null or a non-list value goes to the else branch.
		if(filterValue instanceof List){
			List<PaamAufgabe> retList = new ArrayList<PaamAufgabe>();
			List<?> list = (List<?>) filterValue;
			for(Object object : list){
				// Non-Long entries are skipped and IDs that resolve to null are dropped, so the
				// result can be shorter than the filter list; it keeps the list's order.
				if(object instanceof Long){
					PaamAufgabe paamAufgabe = dataServer.getPaamManagement().getPaamAufgabe((Long) object);
					if(paamAufgabe != null){
						retList.add(paamAufgabe);
					}
				}
			}
			return retList;
		}
		else{
			return dataServer.getAllEMPSObjects(PaamAufgabe.class, null);
		}
	}
}
