/*
 * Carries one detected field change: which field changed, as a VorgangStateChange, and its new
 * value in a typed slot. The comparator fills the slot that fits the field: Long for parent and
 * sort order, Integer for duration and estimated progress, String for text, description, WBS, type
 * and constraint type, LocalDate for dates, Duration for hour figures and Double for costs. It
 * leaves all other slots null. Fields are final and set once from the builder.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.projektkopf.impl.comparator.vorgang;

import de.belnevex.base.util.Duration;

import java.time.LocalDate;

public class VorgangStateChangeValue {

    private final VorgangStateChange vorgangStateChange;

    /**
     * The comparator sets only the slot that matches vorgangStateChange, and that slot may itself
     * be null when the new value is empty, for example a parent cleared to none. Readers must
     * therefore pick the slot by the change kind, not by looking for a non-null slot.
     */
    private final Long longValue;
    private final Integer intValue;
    private final String stringValue;
    private final LocalDate localDateValue;
    private final Duration durationValue;
    private final Double doubleValue;

    private VorgangStateChangeValue(final Builder builder) {
        this.vorgangStateChange = builder.vorgangStateChange;
        this.longValue = builder.longValue;
        this.intValue = builder.intValue;
        this.stringValue = builder.stringValue;
        this.localDateValue = builder.localDateValue;
        this.durationValue = builder.durationValue;
        this.doubleValue = builder.doubleValue;
    }

    public VorgangStateChange getVorgangStateChange() {
        return vorgangStateChange;
    }

    public Long getLongValue() {
        return longValue;
    }

    public Integer getIntValue() {
        return intValue;
    }

    public String getStringValue() {
        return stringValue;
    }

    public LocalDate getLocalDateValue() {
        return localDateValue;
    }

    public Duration getDurationValue() {
        return durationValue;
    }

    public Double getDoubleValue() {
        return doubleValue;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        /**
         * Unset fields stay null; build() checks neither that a change kind was set nor that only
         * one value slot is filled.
         */
        private VorgangStateChange vorgangStateChange;

        private Long longValue;
        private Integer intValue;
        private String stringValue;
        private LocalDate localDateValue;
        private Duration durationValue;
        private Double doubleValue;

        private Builder() {
        }

        public Builder withVorgangStateChange(VorgangStateChange vorgangStateChange) {
            this.vorgangStateChange = vorgangStateChange;
            return this;
        }

        public Builder withLongValue(Long longValue) {
            this.longValue = longValue;
            return this;
        }

        public Builder withIntValue(Integer intValue) {
            this.intValue = intValue;
            return this;
        }

        public Builder withStringValue(String stringValue) {
            this.stringValue = stringValue;
            return this;
        }

        public Builder withLocalDateValue(LocalDate localDateValue) {
            this.localDateValue = localDateValue;
            return this;
        }

        public Builder withDurationValue(Duration durationValue) {
            this.durationValue = durationValue;
            return this;
        }

        public Builder withDoubleValue(Double doubleValue) {
            this.doubleValue = doubleValue;
            return this;
        }

        public VorgangStateChangeValue build() {
            return new VorgangStateChangeValue(this);
        }

    }
}
