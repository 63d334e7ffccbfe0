/*
 * Pairs the before and after versions of one link, matched by ID, with the differences found
 * between them. Instances are built only through the nested builder, whose change list defaults to
 * an empty list, so an unset change list reads as empty rather than null.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.projektkopf.impl.comparator.link;

import de.belnevex.admileoweb.projekte.shared.gantt.LinkPojo;

import java.util.Collection;
import java.util.Collections;

public class LinkPair {

	private final LinkPojo before;
	private final LinkPojo after;
	/**
	 * Holds the list passed to the builder as is; when it is empty, the link comparator counts the
	 * pair as unchanged.
	 */
	private final Collection<LinkStateChangeValue> changes;

	private LinkPair(Builder builder) {
		this.before = builder.before;
		this.after = builder.after;
		this.changes = builder.changes;
	}

	public LinkPojo getBefore() {
		return before;
	}

	public LinkPojo getAfter() {
		return after;
	}

	public Collection<LinkStateChangeValue> getChanges() {
		return changes;
	}

	public static Builder builder() {
		return new Builder();
	}

	public static final class Builder {
		private LinkPojo before;
		private LinkPojo after;
		private Collection<LinkStateChangeValue> changes = Collections.emptyList();

		private Builder() {}

		public Builder withBefore(LinkPojo before) {
			this.before = before;
			return this;
		}

		public Builder withAfter(LinkPojo after) {
			this.after = after;
			return this;
		}

		public Builder withChanges(Collection<LinkStateChangeValue> changes) {
			this.changes = changes;
			return this;
		}

		public LinkPair build() {
			return new LinkPair(this);
		}
	}

}
