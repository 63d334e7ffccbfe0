/*
 * Collects PAAM tasks for a report from the AUFGABEN filter and ignores the root element. A
 * list-valued filter is read as task IDs, and each ID is looked up through the data server's PAAM
 * management. Any other value, null included, yields all tasks of that class from the data server.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.objectCollector;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.berichtswesen.BerichtDatencontainerEnum;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.filter.FilterCriterion;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.filter.FilterType;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class CollectorAufgaben extends AbstractObjectCollector<PaamAufgabe> {

	private Set<FilterType> filterTypeSet;

	public CollectorAufgaben(BerichtDatencontainerEnum berichtDatencontainerEnum) {
		super(berichtDatencontainerEnum);
	}

	@Override
	public Set<FilterType> getPossibleFilterTypes() {
		if (filterTypeSet == null) {
			filterTypeSet = new TreeSet<>(Arrays.asList(FilterType.AUFGABEN));
		}
		return filterTypeSet;
	}

	@Override
	public List<PaamAufgabe> getObjects(PersistentEMPSObject rootElement) {
		DataServer dataServer = getBerichtDatencontainerEnum().getDataServer();
		Object filterValue = getFilterValue(FilterType.AUFGABEN, FilterCriterion.AUFGABEN);
		// An empty list yields an empty result, not all tasks. Entries that are not Long and IDs
		// without a task are skipped; for example, [3L, "x", 9L] with no task 9 gives just task 3.
		if(filterValue instanceof List) {
			List<PaamAufgabe> retList = new ArrayList<>();
			List<?> list = (List<?>) filterValue;
			for(Object object : list) {
				if(object instanceof Long) {
					PaamAufgabe paamAufgabe = dataServer.getPaamManagement().getPaamAufgabe((Long) object);
					if(paamAufgabe != null) {
						retList.add(paamAufgabe);
					}
				}
			}
			return retList;
		} else {
			return dataServer.getAllEMPSObjects(PaamAufgabe.class, null);
		}
	}

}
