/*
 * Immutable holder for the three partial results of a project state comparison: process steps,
 * links and resources. Instances can only be made through the nested builder, since the
 * constructor is private. Any result not set before build stays null.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.projektkopf.impl.comparator;

import de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.projektkopf.impl.comparator.link.LinkStateCompareResult;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.projektkopf.impl.comparator.resource.ResourceStateCompareResult;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.projektkopf.impl.comparator.vorgang.VorgangStateCompareResult;

public class ProjektCompareResult {

	private final VorgangStateCompareResult vorgangStateCompareResult;
	private final LinkStateCompareResult linkStateCompareResult;
	private final ResourceStateCompareResult resourceStateCompareResult;

	/**
	 * Copies the builder's current references into final fields, so later calls on the same
	 * builder do not change a result that is already built.
	 */
	private ProjektCompareResult(Builder builder) {
		vorgangStateCompareResult = builder.vorgangStateCompareResult;
		linkStateCompareResult = builder.linkStateCompareResult;
		resourceStateCompareResult = builder.resourceStateCompareResult;
	}

	public VorgangStateCompareResult getVorgangStateCompareResult() {
		return vorgangStateCompareResult;
	}

	public LinkStateCompareResult getLinkStateCompareResult() {
		return linkStateCompareResult;
	}

	public ResourceStateCompareResult getResourceStateCompareResult() {
		return resourceStateCompareResult;
	}

	public static Builder builder() {
		return new Builder();
	}

	/**
	 * Each with-method returns the same builder so calls can be chained, and setting a part again
	 * overwrites its earlier value.
	 */
	public static final class Builder {
		private VorgangStateCompareResult vorgangStateCompareResult;
		private LinkStateCompareResult linkStateCompareResult;
		private ResourceStateCompareResult resourceStateCompareResult;

		private Builder() {
		}

		public Builder withVorgangStateCompareResult(VorgangStateCompareResult vorgangStateCompareResult) {
			this.vorgangStateCompareResult = vorgangStateCompareResult;
			return this;
		}

		public Builder withLinkStateCompareResult(LinkStateCompareResult linkStateCompareResult) {
			this.linkStateCompareResult = linkStateCompareResult;
			return this;
		}

		public Builder withResourceStateCompareResult(ResourceStateCompareResult resourceStateCompareResult) {
			this.resourceStateCompareResult = resourceStateCompareResult;
			return this;
		}

		/**
		 * May be called more than once, and each call yields a new result holding the builder's
		 * values at that moment.
		 */
		public ProjektCompareResult build() {
			return new ProjektCompareResult(this);
		}
	}
}
