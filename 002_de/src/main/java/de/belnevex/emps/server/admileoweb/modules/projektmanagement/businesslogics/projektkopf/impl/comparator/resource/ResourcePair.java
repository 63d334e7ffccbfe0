/*
 * Pairs the before and after entries of one resource assignment, which the resource comparator
 * matched by resource ID within the same Vorgang pair, together with the differences found. It is
 * built through the nested builder, whose change list defaults to empty, so a pair built without
 * changes counts as unchanged.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.projektkopf.impl.comparator.resource;

import de.belnevex.admileoweb.projekte.shared.gantt.VorgangXPersonPojo;

import java.util.Collection;
import java.util.Collections;

public class ResourcePair {

	private final VorgangXPersonPojo before;
	private final VorgangXPersonPojo after;
	/**
	 * The list handed to the builder, stored as is; each element holds the after value of one
	 * changed field.
	 */
	private final Collection<ResourceStateChangeValue> changes;

	private ResourcePair(Builder builder) {
		this.before = builder.before;
		this.after = builder.after;
		this.changes = builder.changes;
	}

	public VorgangXPersonPojo getBefore() {
		return before;
	}

	public VorgangXPersonPojo getAfter() {
		return after;
	}

	public Collection<ResourceStateChangeValue> getChanges() {
		return changes;
	}

	public static Builder builder() {
		return new Builder();
	}

	public static final class Builder {
		private VorgangXPersonPojo before;
		private VorgangXPersonPojo after;
		private Collection<ResourceStateChangeValue> changes = Collections.emptyList();

		private Builder() {}

		public Builder withBefore(VorgangXPersonPojo before) {
			this.before = before;
			return this;
		}

		public Builder withAfter(VorgangXPersonPojo after) {
			this.after = after;
			return this;
		}

		public Builder withChanges(Collection<ResourceStateChangeValue> changes) {
			this.changes = changes;
			return this;
		}

		public ResourcePair build() {
			return new ResourcePair(this);
		}
	}

}
