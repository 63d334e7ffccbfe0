/*
 * Base for the report collectors. Each subclass is bound at construction to one report data
 * container and gathers persistent objects of type T from a root element. Filter values come from
 * a FilterCriterionManager that is created on first use. getFilterValue asks it for a value keyed
 * by filter type, criterion, this container and the collector type, so subclasses read their
 * filters through that one call.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.objectCollector;

import de.belnevex.context.shared.berichtswesen.BerichtFilterCriterion;
import de.belnevex.context.shared.berichtswesen.BerichtFilterType;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.berichtswesen.BerichtDatencontainerEnum;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.filter.FilterCriterionManager;

public abstract class AbstractObjectCollector<T extends IAbstractPersistentEMPSObject> implements ObjectCollectorInterface<T>{

	private final BerichtDatencontainerEnum berichtDatencontainerEnum;
	private FilterCriterionManager filterCriterionManager;
	private ObjectCollectorType objectCollectorType;


	public AbstractObjectCollector(BerichtDatencontainerEnum datencontainerTyp){
		this.berichtDatencontainerEnum = datencontainerTyp;

	}


	public BerichtDatencontainerEnum getBerichtDatencontainerEnum(){
		return this.berichtDatencontainerEnum;
	}


	/**
	 * Creates an empty manager on first access when none was injected. A manager passed to
	 * setFilterCriterionManager replaces it; passing null makes the next call create a fresh one.
	 */
	@Override
	public FilterCriterionManager getFilterCriterionManager() {
		if(filterCriterionManager == null){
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


	public Object getFilterValue(final BerichtFilterType filterType, final BerichtFilterCriterion filterCriterion){
		return getFilterCriterionManager().getValue(filterType, getBerichtDatencontainerEnum(), filterCriterion, getObjectCollectorType());
	}

}
