/*
 * Stores filter settings grouped by filter type and answers value lookups for one data container.
 * Callers add FilterCriterionObject entries under a FilterType, and getValue then scans that
 * type's list for the first entry whose path names the container, either exactly or, with a
 * matching object collector type, as its direct parent. The map is the only state, and the order
 * in which entries are added decides which entry wins when several match.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.filter;

import de.belnevex.base.util.ObjectUtils;
import de.belnevex.emps.server.dataModel.berichtswesen.BerichtDatencontainerEnum;
import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.objectCollector.ObjectCollectorType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FilterCriterionManager implements Serializable {

	private static final long serialVersionUID = -8675405563663698584L;

	/**
	 * List order follows insertion order, and getValue stops at the first matching entry.
	 */
	private final Map<FilterType, List<FilterCriterionObject>> filterCriterionObjectMap;

	public FilterCriterionManager() {
		filterCriterionObjectMap = new HashMap<FilterType, List<FilterCriterionObject>>();
	}

	/**
	 * Null arguments are ignored without error; an entry added twice is appended twice, not
	 * replaced.
	 */
	public void addFilterCriterionObject(FilterType filterType, FilterCriterionObject filterCriterionObject) {
		if(filterType == null || filterCriterionObject == null) {
			return;
		}

		List<FilterCriterionObject> filterCriterionObjectList = filterCriterionObjectMap.get(filterType);
		if(filterCriterionObjectList == null) {
			filterCriterionObjectList = new ArrayList<FilterCriterionObject>();
		}
		filterCriterionObjectList.add(filterCriterionObject);

		// The put is needed only when a new list was just created; for an existing list it puts
		// back the same reference.
		filterCriterionObjectMap.put(filterType, filterCriterionObjectList);
	}

	/**
	 * Returns null for a type never added, otherwise the stored list itself, so changes to it
	 * change this manager.
	 */
	public List<FilterCriterionObject> getFilterCriterion(FilterType filterType) {
		return filterCriterionObjectMap.get(filterType);
	}

	/**
	 * A null collector type disables the child-match branch, so only an exact path match can yield
	 * a value.
	 */
	public Object getValue(FilterType filterType, BerichtDatencontainerEnum berichtDatencontainerEnum, FilterCriterion filterCriterion) {
		return getValue(filterType, berichtDatencontainerEnum, filterCriterion, null);
	}

	/**
	 * Returns null when any of the first three arguments is null, when no entry matches, or when
	 * the matching entry holds no value for the criterion.
	 */
	public Object getValue(FilterType filterType, BerichtDatencontainerEnum berichtDatencontainerEnum, FilterCriterion filterCriterion, ObjectCollectorType objectCollectorType) {
		if(filterType == null || berichtDatencontainerEnum == null || filterCriterion == null) {
			return null;
		}

		Object object = null;
		List<FilterCriterionObject> filterCriterionObjectList = getFilterCriterion(filterType);
		if(filterCriterionObjectList != null) {
			for (FilterCriterionObject filterCriterionObject : filterCriterionObjectList) {
				final String enumPath = berichtDatencontainerEnum.getPath();
				final String criterionPath = filterCriterionObject.getPath();

				if(ObjectUtils.equals(enumPath, criterionPath)) {
					// Exakt einen bestimmten Datencontainer
					object = filterCriterionObject.getCriterionOfMap(filterCriterion);
					break;
				} else {
					final String objectCollectorTypeName = filterCriterionObject.getObjectCollectorType();
					if(objectCollectorTypeName != null && objectCollectorType != null && objectCollectorTypeName.equals(objectCollectorType.name())) {
						// Kinder(wenn ObjectCollectorType passt) vom Datencontainer
						if(ObjectUtils.equals(enumPath, criterionPath.substring(0, (criterionPath.lastIndexOf("|"))))) {
							object = filterCriterionObject.getCriterionOfMap(filterCriterion);
							break;
						}
					}
				}
			}
		}

		return object;
	}

	/**
	 * Returns the live map rather than a copy.
	 */
	public Map<FilterType, List<FilterCriterionObject>> getFilterCriterionObjectMap() {
		return filterCriterionObjectMap;
	}
}
