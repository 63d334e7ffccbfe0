/*
 * Holds the result of comparing the resource assignments of two project states. It keeps
 * assignments found only before, assignments found only after, and matched pairs split into
 * changed and unchanged, plus a lookup from each added assignment to a VorgangPojo. Instances come
 * only from the nested builder, whose with-methods may be called in any order before build(). The
 * result keeps every value exactly as the builder held it.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.projektkopf.impl.comparator.resource;

import com.google.common.base.Preconditions;

import de.belnevex.admileoweb.projekte.shared.gantt.ProjektPojo;
import de.belnevex.admileoweb.projekte.shared.gantt.VorgangPojo;
import de.belnevex.admileoweb.projekte.shared.gantt.VorgangXPersonPojo;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public class ResourceStateCompareResult {
    private final List<VorgangXPersonPojo> removedResources;
    private final List<VorgangXPersonPojo> addedResources;
    private final List<ResourcePair> changedResources;
    private final List<ResourcePair> unchangedResources;
    /**
     * Maps each added assignment to a VorgangPojo. It is read only through
     * getVorgangPojoForAddedResource; no getter exposes the map itself.
     */
    private final Map<VorgangXPersonPojo, VorgangPojo> mapVorgangPojoAddedResources;

    private final ProjektPojo before;
    private final ProjektPojo after;

    /**
     * Takes over the builder's references, not copies of the collections, so a list the caller
     * keeps changing after build() changes this result too.
     */
    private ResourceStateCompareResult(final Builder builder) {
        this.removedResources = builder.removedResources;
        this.addedResources = builder.addedResources;
        this.changedResources = builder.changedResources;
        this.unchangedResources = builder.unchangedResources;
        this.mapVorgangPojoAddedResources = builder.mapVorgangPojoAddedResources;

        this.before = builder.before;
        this.after = builder.after;
    }

    public List<VorgangXPersonPojo> getRemovedResources() {
        return removedResources;
    }

    public List<VorgangXPersonPojo> getAddedResources() {
        return addedResources;
    }

    public List<ResourcePair> getChangedResources() {
        return changedResources;
    }

    public List<ResourcePair> getUnchangedResources() {
        return unchangedResources;
    }

    /**
     * A null argument fails at once with NullPointerException from checkNotNull. An assignment
     * with no entry in the map yields Optional.empty(), and so does every call when the map was
     * never set, since the default is the empty map.
     */
    public Optional<VorgangPojo> getVorgangPojoForAddedResource(final VorgangXPersonPojo vorgangXPersonPojo) {
        Preconditions.checkNotNull(vorgangXPersonPojo);
        final VorgangPojo vorgangPojo = mapVorgangPojoAddedResources.get(vorgangXPersonPojo);
        return Optional.ofNullable(vorgangPojo);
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
         * Defaults are the immutable empty collections, so a result built without a with-call
         * still returns non-null, empty lists, and callers cannot add to them.
         */
        private List<VorgangXPersonPojo> removedResources = Collections.emptyList();
        private List<VorgangXPersonPojo> addedResources = Collections.emptyList();
        private List<ResourcePair> changedResources = Collections.emptyList();
        private List<ResourcePair> unchangedResources = Collections.emptyList();
        private Map<VorgangXPersonPojo, VorgangPojo> mapVorgangPojoAddedResources = Collections.emptyMap();

        /**
         * There is no default here, so build() without withBefore or withAfter leaves getBefore()
         * or getAfter() returning null.
         */
        private ProjektPojo before;
        private ProjektPojo after;


        private Builder() {
        }

        /**
         * Stores the given reference as it is, including null, in place of the empty default;
         * every other with-method does the same for its field.
         */
        public Builder withRemovedResources(List<VorgangXPersonPojo> removedResources) {
            this.removedResources = removedResources;
            return this;
        }

        public Builder withAddedResources(List<VorgangXPersonPojo> addedResources) {
            this.addedResources = addedResources;
            return this;
        }

        public Builder withChangedResources(List<ResourcePair> changedResources) {
            this.changedResources = changedResources;
            return this;
        }

        public Builder withUnchangedResources(List<ResourcePair> unchangedResources) {
            this.unchangedResources = unchangedResources;
            return this;
        }

        public Builder withMapVorgangPojoAddedResources(Map<VorgangXPersonPojo, VorgangPojo> mapVorgangPojoAddedResources) {
            this.mapVorgangPojoAddedResources = mapVorgangPojoAddedResources;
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

        public ResourceStateCompareResult build() {
            return new ResourceStateCompareResult(this);
        }
    }
}
