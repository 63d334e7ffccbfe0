/*
 * Holds one set of filter values together with the strings that say which report call and data
 * container they belong to. The five strings form the object's identity for equals and hashCode,
 * while the criterion map carries the actual values keyed by FilterCriterion.
 * FilterCriterionManager reads path and objectCollectorType to decide whether this object applies
 * to a container, then reads a value through getCriterionOfMap.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.filter;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class FilterCriterionObject implements Serializable {

	private static final long serialVersionUID = 1212500676562047008L;

	private String berichtAufrufModul;
	private String berichtAufrufObject;
	/**
	 * Kept as the collector type's name; the manager compares it with ObjectCollectorType.name().
	 */
	private String objectCollectorType;
	private String datencontainer;
	/**
	 * Segments separated by "|"; the manager compares it with a container path or with the path
	 * minus its last segment.
	 */
	private String path;

	/**
	 * Created once in the constructor and never replaced, so all add methods write into this same
	 * map.
	 */
	private final Map<FilterCriterion, Object> filterCriterionMap;

	public FilterCriterionObject() {
		this.filterCriterionMap = new HashMap<FilterCriterion, Object>();
	}

	public String getBerichtAufrufModul() {
		return berichtAufrufModul;
	}

	public void setBerichtAufrufModul(String berichtAufrufModul) {
		this.berichtAufrufModul = berichtAufrufModul;
	}

	public String getBerichtAufrufObject() {
		return berichtAufrufObject;
	}

	public void setBerichtAufrufObject(String berichtAufrufObject) {
		this.berichtAufrufObject = berichtAufrufObject;
	}

	public String getObjectCollectorType() {
		return objectCollectorType;
	}

	public void setObjectCollectorType(String objectCollectorType) {
		this.objectCollectorType = objectCollectorType;
	}

	public String getDatencontainer() {
		return datencontainer;
	}

	public void setDatencontainer(String datencontainer) {
		this.datencontainer = datencontainer;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	/**
	 * Returns the live map, so callers can change the stored values through it.
	 */
	public Map<FilterCriterion, Object> getCriterionMap() {
		return filterCriterionMap;
	}

	/**
	 * Returns null both for a missing key and for a key stored with a null value; callers cannot
	 * tell the two apart.
	 */
	public Object getCriterionOfMap(FilterCriterion key) {
		if(filterCriterionMap == null) {
			return null;
		}
		return filterCriterionMap.get(key);
	}

	/**
	 * Copies each entry one by one; keys also present in the given map overwrite current values,
	 * other keys keep theirs.
	 */
	public void addCriterionMap(Map<FilterCriterion, Object> map) {
		Set<FilterCriterion> keySet = map.keySet();
		for (FilterCriterion filterCriterion : keySet) {
			addCriterion(filterCriterion, map.get(filterCriterion));
		}
	}

	/**
	 * A second call with the same criterion replaces the earlier value.
	 */
	public void addCriterion(FilterCriterion filterCriterion, Object object) {
		getCriterionMap().put(filterCriterion, object);
	}

	/**
	 * Built from the five identity strings only, matching equals; the criterion map is left out,
	 * so two objects with different values hash alike.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((berichtAufrufModul == null) ? 0 : berichtAufrufModul.hashCode());
		result = prime * result + ((berichtAufrufObject == null) ? 0 : berichtAufrufObject.hashCode());
		result = prime * result + ((datencontainer == null) ? 0 : datencontainer.hashCode());
		result = prime * result + ((objectCollectorType == null) ? 0 : objectCollectorType.hashCode());
		result = prime * result + ((path == null) ? 0 : path.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		FilterCriterionObject other = (FilterCriterionObject) obj;
		if (berichtAufrufModul == null) {
			if (other.berichtAufrufModul != null)
				return false;
		} else if (!berichtAufrufModul.equals(other.berichtAufrufModul))
			return false;
		if (berichtAufrufObject == null) {
			if (other.berichtAufrufObject != null)
				return false;
		} else if (!berichtAufrufObject.equals(other.berichtAufrufObject))
			return false;
		if (datencontainer == null) {
			if (other.datencontainer != null)
				return false;
		} else if (!datencontainer.equals(other.datencontainer))
			return false;
		if (objectCollectorType == null) {
			if (other.objectCollectorType != null)
				return false;
		} else if (!objectCollectorType.equals(other.objectCollectorType))
			return false;
		if (path == null) {
			if (other.path != null)
				return false;
		} else if (!path.equals(other.path))
			return false;
		return true;
	}

	@Override
	public String toString() {
		return "FilterCriterionObject [berichtAufrufModul=" + berichtAufrufModul + ", berichtAufrufObject="
				+ berichtAufrufObject + ", objectCollectorType=" + objectCollectorType + ", datencontainer="
				+ datencontainer + ", path=" + path + ", filterCriterionMap=" + filterCriterionMap + "]";
	}
}
