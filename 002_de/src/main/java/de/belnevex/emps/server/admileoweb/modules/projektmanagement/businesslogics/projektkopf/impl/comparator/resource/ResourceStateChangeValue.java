/*
 * One resource assignment difference: the kind of change and the new value from the after entry,
 * held in the one typed field that fits the kind.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.projektkopf.impl.comparator.resource;

public class ResourceStateChangeValue {

	private final ResourceStateChange resourceStateChange;
	private final Long longValue;
	/**
	 * The resource comparator sets this for IS_AKTIV and IS_VERANTWORTLICH, holding the after
	 * flag; it stays null for ROLLE.
	 */
	private final Boolean booleanValue;
	/**
	 * Set for ROLLE with the after role, which may itself be null when the role was removed; it
	 * stays null for the flag kinds.
	 */
	private final String stringValue;

	private ResourceStateChangeValue(Builder builder) {
		this.resourceStateChange = builder.resourceStateChange;
		this.longValue = builder.longValue;
		this.booleanValue = builder.booleanValue;
		this.stringValue = builder.stringValue;
	}

	public ResourceStateChange getResourceStateChange() {
		return resourceStateChange;
	}

	public Long getLongValue() {
		return longValue;
	}

	public Boolean getBooleanValue() {
		return booleanValue;
	}

	public String getStringValue() {
		return stringValue;
	}

	public static Builder builder() {
		return new Builder();
	}

	/**
	 * Fields the builder leaves unset stay null, so a reader must check the field that matches the
	 * kind.
	 */
	public static final class Builder {
		private ResourceStateChange resourceStateChange;
		private Long longValue;
		private Boolean booleanValue;
		private String stringValue;

		private Builder() {}

		public Builder withResourceStateChange(ResourceStateChange resourceStateChange) {
			this.resourceStateChange = resourceStateChange;
			return this;
		}

		public Builder withLongValue(Long longValue) {
			this.longValue = longValue;
			return this;
		}

		public Builder withBooleanValue(Boolean booleanValue) {
			this.booleanValue = booleanValue;
			return this;
		}

		public Builder withStringValue(String stringValue) {
			this.stringValue = stringValue;
			return this;
		}

		public ResourceStateChangeValue build() {
			return new ResourceStateChangeValue(this);
		}
	}

}
