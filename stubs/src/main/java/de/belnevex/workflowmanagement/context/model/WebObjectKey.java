// Replacement for the maker's workflow library class de.belnevex.workflowmanagement.context.model.WebObjectKey (not available): the key of the object a workflow is started for: its id and class name.
package de.belnevex.workflowmanagement.context.model;

import java.io.Serializable;
import java.util.Objects;

public class WebObjectKey implements Serializable {
	private static final long serialVersionUID = 1L;

	private final String objectId;
	private final String objectClassName;

	public WebObjectKey(String objectId, String objectClassName) {
		this.objectId = objectId;
		this.objectClassName = objectClassName;
	}

	public String getObjectId() {
		return objectId;
	}

	public String getObjectClassName() {
		return objectClassName;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof WebObjectKey && Objects.equals(objectId, ((WebObjectKey) o).objectId)
				&& Objects.equals(objectClassName, ((WebObjectKey) o).objectClassName);
	}

	@Override
	public int hashCode() {
		return Objects.hash(objectId, objectClassName);
	}
}
