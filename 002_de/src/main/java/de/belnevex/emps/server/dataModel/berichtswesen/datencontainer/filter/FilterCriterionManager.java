/*
 * Collects filter entries grouped by filter type and looks up one criterion value for a data
 * container path. Entries are appended per type in call order. getValue walks that list and takes
 * the first entry whose path equals the container path, or, when the collector types agree, whose
 * path up to its last "|" equals it. The map is handed out by reference through the getters, so
 * callers can change it directly.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.filter;

import de.belnevex.base.util.ObjectUtils;
import de.belnevex.context.shared.berichtswesen.BerichtFilterCriterion;
import de.belnevex.context.shared.berichtswesen.BerichtFilterType;
import de.belnevex.emps.server.dataModel.berichtswesen.BerichtDatencontainerEnum;
import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.objectCollector.ObjectCollectorType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Verwaltet über alle Berichte und Datencontainer hinweg die Filterkriterien.
 */
public class FilterCriterionManager implements Serializable {

	private static final long serialVersionUID = -8675405563663698584L;

	/**
	 * Holds one list per filter type, created on the first add for that type. A type that was
	 * never added maps to nothing, so lookups return null rather than an empty list.
	 */
	private final Map<BerichtFilterType, List<FilterCriterionObject>> filterCriterionObjectMap = new HashMap<>();

	public FilterCriterionManager() {
	}

	/**
	 * A null type or a null entry is ignored silently. Duplicates are not checked, so adding an
	 * equal entry twice stores it twice, and lookup order follows insertion order.
	 */
	public void addFilterCriterionObject(final BerichtFilterType filterType, final FilterCriterionObject filterCriterionObject) {
		if (filterType != null && filterCriterionObject != null) {
			List<FilterCriterionObject> filterCriterionObjectList = filterCriterionObjectMap.get(filterType);
			if (filterCriterionObjectList == null) {
				filterCriterionObjectList = new ArrayList<FilterCriterionObject>();
			}
			filterCriterionObjectList.add(filterCriterionObject);
			// Needed only when the list was just created; for an existing list it puts back the
			// same reference.
			filterCriterionObjectMap.put(filterType, filterCriterionObjectList);
		}
	}

	/**
	 * Returns the live list, so changes made by the caller affect later lookups; returns null if
	 * nothing was added for this type.
	 */
	public List<FilterCriterionObject> getFilterCriterion(final BerichtFilterType filterType) {
		return filterCriterionObjectMap.get(filterType);
	}

	public Object getValue(final BerichtFilterType filterType, final BerichtDatencontainerEnum berichtDatencontainerEnum, final BerichtFilterCriterion filterCriterion) {
		// Passing no collector type turns off the "|" suffix match, so only exact path equality
		// can find an entry.
		return getValue(filterType, berichtDatencontainerEnum, filterCriterion, null);
	}

	public Object getValue(final BerichtFilterType filterType, final BerichtDatencontainerEnum berichtDatencontainerEnum, final BerichtFilterCriterion filterCriterion,
			final ObjectCollectorType objectCollectorType) {
		// Returns null for any null argument, for a type with no entries, for no matching entry,
		// or when the matching entry has no value for the criterion; callers cannot tell these
		// cases apart.
		if (filterType != null && berichtDatencontainerEnum != null && filterCriterion != null) {
			Object value = null;

			final List<FilterCriterionObject> filterCriterionObjectList = getFilterCriterion(filterType);
			if (filterCriterionObjectList != null) {
				for (final FilterCriterionObject filterCriterionObject : filterCriterionObjectList) {
					final String path_A = berichtDatencontainerEnum.getPath();
					final String path_B = filterCriterionObject.getPath();
					// The exact path is tried first for each entry, and the first match ends the
					// loop, so an earlier entry wins over a later one. Example: container path "Y"
					// with entries "X" and then "Y|Z" of the requested collector type returns the
					// second entry's value.
					if (ObjectUtils.equals(path_A, path_B)) {
						value = filterCriterionObject.getCriterionOfMap(filterCriterion);
						break;
					}

					final String objectCollectorTypeString = filterCriterionObject.getObjectCollectorType();
					if (objectCollectorTypeString != null && objectCollectorType != null
							&& objectCollectorTypeString.equals(objectCollectorType.name())) {
						// Example: entry path "A|B" with matching collector type is compared as
						// "A". An entry path that is null or has no "|" is skipped here.
						if (path_B != null && path_B.lastIndexOf("|") >= 0
								&& ObjectUtils.equals(path_A, path_B.substring(0, path_B.lastIndexOf("|")))) {
							value = filterCriterionObject.getCriterionOfMap(filterCriterion);
							break;
						}
					}
				}
			}
			return value;
		}
		return null;
	}

	public Map<BerichtFilterType, List<FilterCriterionObject>> getFilterCriterionObjectMap() {
		return filterCriterionObjectMap;
	}

}
