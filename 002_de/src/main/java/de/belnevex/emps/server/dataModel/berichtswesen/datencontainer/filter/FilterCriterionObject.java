/*
 * Describes one filter entry: five strings that say where it applies, and a map from each
 * criterion to its value. The strings are set through setters after construction, while criteria
 * are added one by one or copied in from another map. Equality and hashing rest on the five
 * strings only, so criterion values never affect them. FilterCriterionManager reads path and
 * objectCollectorType to pick an entry and then asks it for a single criterion.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.filter;

import de.belnevex.context.shared.berichtswesen.BerichtFilterCriterion;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class FilterCriterionObject implements Serializable {

	private static final long serialVersionUID = 1212500676562047008L;
	private String berichtAufrufModul;
	private String berichtAufrufObject;
	/**
	 * FilterCriterionManager compares this with ObjectCollectorType.name(), so it must hold a
	 * constant's name exactly, case included, to match.
	 */
	private String objectCollectorType;
	private String datencontainer;
	private String path; //Name des Datencontainer-Feldes
	/**
	 * Created with the object and never replaced. Values are typed Object, so serializing an
	 * instance fails with NotSerializableException if any value is not Serializable.
	 */
	private final Map<BerichtFilterCriterion, Object> filterCriterionMap = new HashMap<BerichtFilterCriterion, Object>();

	/**
	 * @return the berichtAufrufModul
	 */
	public String getBerichtAufrufModul() {
		return berichtAufrufModul;
	}

	/**
	 * @param berichtAufrufModul the berichtAufrufModul to set
	 */
	public void setBerichtAufrufModul(final String berichtAufrufModul) {
		this.berichtAufrufModul = berichtAufrufModul;
	}

	/**
	 * @return the berichtAufrufObject
	 */
	public String getBerichtAufrufObject() {
		return berichtAufrufObject;
	}

	/**
	 * @param berichtAufrufObject the berichtAufrufObject to set
	 */
	public void setBerichtAufrufObject(final String berichtAufrufObject) {
		this.berichtAufrufObject = berichtAufrufObject;
	}

	public String getObjectCollectorType() {
		return objectCollectorType;
	}

	public void setObjectCollectorType(final String objectCollectorType) {
		this.objectCollectorType = objectCollectorType;
	}

	/**
	 * @return the datencontainer
	 */
	public String getDatencontainer() {
		return datencontainer;
	}

	/**
	 * @param datencontainer the datencontainer to set
	 */
	public void setDatencontainer(final String datencontainer) {
		this.datencontainer = datencontainer;
	}

	/**
	 * @return the path
	 */
	public String getPath() {
		return path;
	}

	/**
	 * @param path the path to set
	 */
	public void setPath(final String path) {
		this.path = path;
	}

	/**
	 * Returns the live map, so writes through it change this entry directly.
	 */
	public Map<BerichtFilterCriterion, Object> getCriterionMap() {
		return filterCriterionMap;
	}

	/**
	 * Returns null both for an absent key and for a key stored with a null value.
	 */
	public Object getCriterionOfMap(final BerichtFilterCriterion filterCriterionObject) {
		if (filterCriterionMap == null) {
			return null;
		}
		return filterCriterionMap.get(filterCriterionObject);
	}

	/**
	 * Copies the entries one by one and overwrites the values of keys already present. A null map
	 * argument throws NullPointerException at keySet.
	 */
	public void addCriterionMap(final Map<BerichtFilterCriterion, Object> filterCriterionMap) {
		final Set<BerichtFilterCriterion> keySet = filterCriterionMap.keySet();
		for (final BerichtFilterCriterion filterCriterion : keySet) {
			addCriterion(filterCriterion, filterCriterionMap.get(filterCriterion));
		}
	}

	/**
	 * A later call with the same criterion replaces the earlier value.
	 */
	public void addCriterion(final BerichtFilterCriterion filterCriterion, final Object value) {
		getCriterionMap().put(filterCriterion, value);
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// Combines the same five fields that equals compares, with each null counting as 0, so
		// equal objects always get equal hashes; the criterion map is left out, as in equals.
		final int prime = 31;
		int result = 1;
		result = prime * result + (berichtAufrufModul == null ? 0 : berichtAufrufModul.hashCode());
		result = prime * result + (berichtAufrufObject == null ? 0 : berichtAufrufObject.hashCode());
		result = prime * result + (datencontainer == null ? 0 : datencontainer.hashCode());
		result = prime * result + (objectCollectorType == null ? 0 : objectCollectorType.hashCode());
		result = prime * result + (path == null ? 0 : path.hashCode());
		return result;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// Uses an exact class check, so a subclass instance never equals a plain
		// FilterCriterionObject.
		if (getClass() != obj.getClass()) {
			return false;
		}
		final FilterCriterionObject other = (FilterCriterionObject) obj;
		if (berichtAufrufModul == null) {
			if (other.berichtAufrufModul != null) {
				return false;
			}
		} else if (!berichtAufrufModul.equals(other.berichtAufrufModul)) {
			return false;
		}
		if (berichtAufrufObject == null) {
			if (other.berichtAufrufObject != null) {
				return false;
			}
		} else if (!berichtAufrufObject.equals(other.berichtAufrufObject)) {
			return false;
		}
		if (datencontainer == null) {
			if (other.datencontainer != null) {
				return false;
			}
		} else if (!datencontainer.equals(other.datencontainer)) {
			return false;
		}
		if (objectCollectorType == null) {
			if (other.objectCollectorType != null) {
				return false;
			}
		} else if (!objectCollectorType.equals(other.objectCollectorType)) {
			return false;
		}
		if (path == null) {
			if (other.path != null) {
				return false;
			}
		} else if (!path.equals(other.path)) {
			return false;
		}
		return true;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// Prints the criterion map too, although equals ignores it, so two equal objects may print
		// differently.
		return "FilterCriterionObject [berichtAufrufModul=" + berichtAufrufModul + ", berichtAufrufObject=" + berichtAufrufObject + ", objectCollectorType=" + objectCollectorType
				+ ", datencontainer=" + datencontainer + ", path=" + path + ", filterCriterionMap=" + filterCriterionMap + "]";
	}

}
