/*
 * Collects report objects of one kind and keeps the shared state every collector needs: the data
 * container enum fixed at construction, a filter criterion manager and a collector type.
 * Subclasses read filter values through getFilterValue, which passes all three pieces to the
 * manager. Until setObjectCollectorType is called, null is passed as the type.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.objectCollector;

import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.berichtswesen.BerichtDatencontainerEnum;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.filter.FilterCriterion;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.filter.FilterCriterionManager;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.filter.FilterType;

public abstract class AbstractObjectCollector<T extends IAbstractPersistentEMPSObject> implements ObjectCollectorInterface<T> {

	private final BerichtDatencontainerEnum berichtDatencontainerEnum;
	private FilterCriterionManager filterCriterionManager;
	private ObjectCollectorType objectCollectorType;


	//-----------------------------------------------------------------------------------------------------------------
	// Konstruktoren
	
	public AbstractObjectCollector(BerichtDatencontainerEnum berichtDatencontainerEnum) {
		this.berichtDatencontainerEnum = berichtDatencontainerEnum;
	}
	
	
	public BerichtDatencontainerEnum getBerichtDatencontainerEnum() {
		return berichtDatencontainerEnum;
	}


	/**
	 * The manager is created lazily, so a collector that never received one still gets a manager.
	 * Setting null makes the next call create a fresh one.
	 */
	@Override
	public FilterCriterionManager getFilterCriterionManager() {
		if (filterCriterionManager == null) {
			filterCriterionManager = new FilterCriterionManager();
		}
		return filterCriterionManager;
	}
	@Override
	public void setFilterCriterionManager(FilterCriterionManager filterCriterionManager) {
		this.filterCriterionManager = filterCriterionManager;
	}
	
	
	@Override
	public ObjectCollectorType getObjectCollectorType() {
		return objectCollectorType;
	}
	@Override
	public void setObjectCollectorType(ObjectCollectorType objectCollectorType) {
		this.objectCollectorType = objectCollectorType;
	}
	
	
	/**
	 * Example: getFilterValue(VON_BIS__TAG_MONAT_JAHR, VON_DATUM) asks the manager with this
	 * collector's container enum and type. The result is untyped, so callers must cast it and
	 * handle null.
	 */
	public Object getFilterValue(FilterType filterType, FilterCriterion filterCriterion) {
		return getFilterCriterionManager().getValue(filterType, getBerichtDatencontainerEnum(), filterCriterion, getObjectCollectorType());
	}

}
