/*
 * Contract every report object collector implements. getObjects expands a root persistent object
 * into objects of type T, and getPossibleFilterTypes lists the filters the collector reads. The
 * filter criterion manager and the collector type are held as settable state.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.objectCollector;

import de.belnevex.context.shared.berichtswesen.BerichtFilterType;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.filter.FilterCriterionManager;

import java.util.List;
import java.util.Set;

public interface ObjectCollectorInterface<T> {
	public List<T> getObjects(PersistentEMPSObject rootElement);
	public Set<BerichtFilterType> getPossibleFilterTypes();
	public FilterCriterionManager getFilterCriterionManager();
	public void setFilterCriterionManager(FilterCriterionManager filterCriterionManager);
	public ObjectCollectorType getObjectCollectorType();
	public void setObjectCollectorType(ObjectCollectorType objectCollectorType);

}
