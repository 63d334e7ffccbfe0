/*
 * Holds the outcome of comparing two project states: the tasks that were removed, added, changed
 * or left unchanged, plus the project before and after. Instances come only from the nested
 * builder, which copies its fields into the result when build is called. Any list not set on the
 * builder stays an immutable empty list, and both projects stay null unless set. The builder
 * stores the lists it is given as they are and checks none of them for null, so callers share
 * those list objects with the result.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.projektkopf.impl.comparator.vorgang;

import de.belnevex.admileoweb.projekte.shared.gantt.ProjektPojo;
import de.belnevex.admileoweb.projekte.shared.gantt.VorgangPojo;

import java.util.Collections;
import java.util.List;

public class VorgangStateCompareResult {
    
    /**
     * Tasks present only in the before state; the other three lists hold before/after pairs
     * instead of single tasks.
     */
    private final List<VorgangPojo> removedVorgaenge;
    private final List<VorgangPojo> addedVorgaenge;
    private final List<VorgangPair> changedVorgaenge;
    private final List<VorgangPair> unchangedVorgaenge;
    private final ProjektPojo before;
    private final ProjektPojo after;
    
    /**
     * Takes the builder's current references as they are, so later calls on the same builder do
     * not change this result.
     */
    private VorgangStateCompareResult(final Builder builder) {
        removedVorgaenge = builder.removedVorgaenge;
        addedVorgaenge = builder.addedVorgaenge;
        changedVorgaenge = builder.changedVorgaenge;
        unchangedVorgaenge = builder.unchangedVorgaenge;
        before = builder.before;
        after = builder.after;
    }
    
    public List<VorgangPojo> getRemovedVorgaenge() {
        return removedVorgaenge;
    }
    
    public List<VorgangPojo> getAddedVorgaenge() {
        return addedVorgaenge;
    }
    
    public List<VorgangPair> getChangedVorgaenge() {
        return changedVorgaenge;
    }
    
    public List<VorgangPair> getUnchangedVorgaenge() {
        return unchangedVorgaenge;
    }
    
    public ProjektPojo getBefore() {
        return before;
    }
    
    public ProjektPojo getAfter() {
        return after;
    }
    
    /**
     * Each call returns a fresh builder with empty lists and null projects.
     */
    public static Builder builder() {
        return new Builder();
    }
    
    public static final class Builder {
        /**
         * Defaults are immutable empty lists, so adding to a list read from an unset field throws
         * UnsupportedOperationException.
         */
        private List<VorgangPojo> removedVorgaenge = Collections.emptyList();
        private List<VorgangPojo> addedVorgaenge = Collections.emptyList();
        private List<VorgangPair> changedVorgaenge = Collections.emptyList();
        private List<VorgangPair> unchangedVorgaenge = Collections.emptyList();
        private ProjektPojo before;
        private ProjektPojo after;
        
        private Builder() {
        }
        
        public Builder withRemovedVorgaenge(final List<VorgangPojo> removedVorgaenge) {
            this.removedVorgaenge = removedVorgaenge;
            return this;
        }
        
        public Builder withAddedVorgaenge(final List<VorgangPojo> addedVorgaenge) {
            this.addedVorgaenge = addedVorgaenge;
            return this;
        }
        
        public Builder withChangedVorgaenge(final List<VorgangPair> changedVorgaenge) {
            this.changedVorgaenge = changedVorgaenge;
            return this;
        }
        
        public Builder withUnchangedVorgaenge(final List<VorgangPair> unchangedVorgaenge) {
            this.unchangedVorgaenge = unchangedVorgaenge;
            return this;
        }
        
        public Builder withBefore(final ProjektPojo before) {
            this.before = before;
            return this;
        }
        
        public Builder withAfter(final ProjektPojo after) {
            this.after = after;
            return this;
        }
        
        /**
         * Can be called more than once; each result shares the same list objects.
         */
        public VorgangStateCompareResult build() {
            return new VorgangStateCompareResult(this);
        }
    }
}
