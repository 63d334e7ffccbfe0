/*
 * One link difference: the kind of change plus the new value taken from the after link, built
 * through the nested builder.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.projektkopf.impl.comparator.link;

public class LinkStateChangeValue {

	private final LinkStateChange linkStateChange;
	/**
	 * For SOURCE and TARGET the comparator stores the after link's ID, and for LAG it stores the
	 * after lag; the value is null if the builder never set it.
	 */
	private final Long longValue;

	private LinkStateChangeValue(Builder builder) {
		this.linkStateChange = builder.linkStateChange;
		this.longValue = builder.longValue;
	}

	public LinkStateChange getLinkStateChange() {
		return linkStateChange;
	}

	public Long getLongValue() {
		return longValue;
	}

	public static Builder builder() {
		return new Builder();
	}

	public static final class Builder {
		private LinkStateChange linkStateChange;
		private Long longValue;

		private Builder() {}

		public Builder withLinkStateChange(LinkStateChange linkStateChange) {
			this.linkStateChange = linkStateChange;
			return this;
		}

		public Builder withLongValue(Long longValue) {
			this.longValue = longValue;
			return this;
		}

		public LinkStateChangeValue build() {
			return new LinkStateChangeValue(this);
		}
	}

}
