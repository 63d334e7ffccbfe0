/*
 * Holds the outcome of a link comparison: the removed and added links, the changed and unchanged
 * before/after pairs, and both project states that were compared. It is filled through the nested
 * builder, which starts every list as an empty list. A list that is never set therefore reads as
 * empty instead of null, while the two projects stay null until they are set.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.projektkopf.impl.comparator.link;

import de.belnevex.admileoweb.projekte.shared.gantt.LinkPojo;
import de.belnevex.admileoweb.projekte.shared.gantt.ProjektPojo;

import java.util.Collections;
import java.util.List;

public class LinkStateCompareResult {

	/**
	 * Links whose ID exists only in the before project.
	 */
	private final List<LinkPojo> removedLinks;
	/**
	 * Links whose ID exists only in the after project.
	 */
	private final List<LinkPojo> addedLinks;
	/**
	 * Pairs with the same ID on both sides and at least one difference.
	 */
	private final List<LinkPair> changedLinks;
	/**
	 * Pairs with the same ID on both sides and no difference.
	 */
	private final List<LinkPair> unchangedLinks;
	private final ProjektPojo before;
	private final ProjektPojo after;

	private LinkStateCompareResult(Builder builder) {
		this.removedLinks = builder.removedLinks;
		this.addedLinks = builder.addedLinks;
		this.changedLinks = builder.changedLinks;
		this.unchangedLinks = builder.unchangedLinks;
		this.before = builder.before;
		this.after = builder.after;
	}

	public List<LinkPojo> getRemovedLinks() {
		return removedLinks;
	}

	public List<LinkPojo> getAddedLinks() {
		return addedLinks;
	}

	public List<LinkPair> getChangedLinks() {
		return changedLinks;
	}

	public List<LinkPair> getUnchangedLinks() {
		return unchangedLinks;
	}

	public ProjektPojo getBefore() {
		return before;
	}

	public ProjektPojo getAfter() {
		return after;
	}

	public static Builder builder() {
		return new Builder();
	}

	public static final class Builder {
		/**
		 * Collections.emptyList is unmodifiable, so adding to a list taken from a result whose
		 * list was never set throws UnsupportedOperationException.
		 */
		private List<LinkPojo> removedLinks = Collections.emptyList();
		private List<LinkPojo> addedLinks = Collections.emptyList();
		private List<LinkPair> changedLinks = Collections.emptyList();
		private List<LinkPair> unchangedLinks = Collections.emptyList();
		private ProjektPojo before;
		private ProjektPojo after;

		private Builder() {}

		public Builder withRemovedLinks(List<LinkPojo> removedLinks) {
			this.removedLinks = removedLinks;
			return this;
		}

		public Builder withAddedLinks(List<LinkPojo> addedLinks) {
			this.addedLinks = addedLinks;
			return this;
		}

		public Builder withChangedLinks(List<LinkPair> changedLinks) {
			this.changedLinks = changedLinks;
			return this;
		}

		public Builder withUnchangedLinks(List<LinkPair> unchangedLinks) {
			this.unchangedLinks = unchangedLinks;
			return this;
		}

		public Builder withBefore(ProjektPojo before) {
			this.before = before;
			return this;
		}

		public Builder withAfter(ProjektPojo after) {
			this.after = after;
			return this;
		}

		public LinkStateCompareResult build() {
			return new LinkStateCompareResult(this);
		}
	}

}
