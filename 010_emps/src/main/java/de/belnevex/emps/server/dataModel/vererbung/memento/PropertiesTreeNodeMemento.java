/*
 * Captures the state of one properties tree node under its object id: the property-to-value map,
 * the list of issues found and whether validation has run, all fixed at construction and only
 * readable afterwards.
 */
package de.belnevex.emps.server.dataModel.vererbung.memento;

import de.belnevex.emps.server.dataModel.vererbung.Property;
import de.belnevex.emps.server.dataModel.vererbung.PropertyValue;
import de.belnevex.emps.server.dataModel.vererbung.issues.PropertyIssue;

import java.util.List;
import java.util.Map;

public class PropertiesTreeNodeMemento {

	private final long objectId;
	private final Map<Property, PropertyValue> properties;
	private final List<PropertyIssue> issues;
	private final boolean validated;

	/**
	 * The map and list are stored as the passed references, not copied, so later changes the
	 * caller makes to them show through this memento.
	 */
	public PropertiesTreeNodeMemento(long objectId,
			Map<Property, PropertyValue> properties,
			List<PropertyIssue> issues,
			boolean validated) {
		this.objectId = objectId;
		this.properties = properties;
		this.validated = validated;
		this.issues = issues;
	}

	public long getObjectId() {
		return objectId;
	}

	public Map<Property, PropertyValue> getProperties() {
		return properties;
	}

	public List<PropertyIssue> getIssues() {
		return issues;
	}

	public boolean isValidated() {
		return validated;
	}

}
