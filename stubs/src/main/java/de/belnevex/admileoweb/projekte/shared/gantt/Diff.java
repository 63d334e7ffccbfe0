// Replacement for the maker's web library class de.belnevex.admileoweb.projekte.shared.gantt.Diff (not available): one change of the Gantt chart of a project: object, attribute, action, old and new value and their difference.
package de.belnevex.admileoweb.projekte.shared.gantt;

import java.io.Serializable;

public class Diff implements Serializable {
	private static final long serialVersionUID = 1L;

	private DiffObjectType objectType;
	private Long objectId;
	private Long vorgangId;
	private String objectName;
	private DiffAction action;
	private DiffAttribute attribute;
	private String oldValue;
	private String newValue;
	private String delta;

	public static Builder builder() {
		return new Builder();
	}

	public DiffObjectType getObjectType() { return objectType; }
	public Long getObjectId() { return objectId; }
	public Long getVorgangId() { return vorgangId; }
	public String getObjectName() { return objectName; }
	public DiffAction getAction() { return action; }
	public DiffAttribute getAttribute() { return attribute; }
	public String getOldValue() { return oldValue; }
	public String getNewValue() { return newValue; }
	public String getDelta() { return delta; }

	public static final class Builder {
		private final Diff diff = new Diff();

		public Builder withObjectType(DiffObjectType objectType) { diff.objectType = objectType; return this; }
		public Builder withObjectId(Long objectId) { diff.objectId = objectId; return this; }
		public Builder withVorgangId(Long vorgangId) { diff.vorgangId = vorgangId; return this; }
		public Builder withObjectName(String objectName) { diff.objectName = objectName; return this; }
		public Builder withAction(DiffAction action) { diff.action = action; return this; }
		public Builder withAttribute(DiffAttribute attribute) { diff.attribute = attribute; return this; }
		public Builder withOldValue(String oldValue) { diff.oldValue = oldValue; return this; }
		public Builder withNewValue(String newValue) { diff.newValue = newValue; return this; }
		public Builder withDelta(String delta) { diff.delta = delta; return this; }

		public Diff build() {
			return diff;
		}
	}
}
