/*
 * Contract for report collectors: given a root object, return the objects of one kind for a
 * report. Each collector also lists the filter types it can evaluate and carries a filter
 * criterion manager and the collector type it was created for.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.objectCollector;

import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.filter.FilterCriterionManager;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.filter.FilterType;

import java.util.List;
import java.util.Set;

public interface ObjectCollectorInterface<T extends IAbstractPersistentEMPSObject> {

	/**
	 * Returns the objects found under the given root, after applying whatever filters the
	 * implementation supports.
	 */
	public List<T> getObjects(PersistentEMPSObject rootElement);
	public Set<FilterType> getPossibleFilterTypes();
	public FilterCriterionManager getFilterCriterionManager();
	public void setFilterCriterionManager(FilterCriterionManager filterCriterionManager);
	/**
	 * Set by ObjectCollectorType when it creates the collector, so the collector knows which type
	 * produced it.
	 */
	public ObjectCollectorType getObjectCollectorType();
	public void setObjectCollectorType(ObjectCollectorType objectCollectorType);
}
