/*
 * Pairs the before and after state of one Vorgang whose id exists in both compared projects with
 * the changes found between them. VorgangStateComparatorImpl builds one pair per shared id and
 * files it as changed or unchanged depending on whether that change collection is empty.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.projektkopf.impl.comparator.vorgang;

import de.belnevex.admileoweb.projekte.shared.gantt.VorgangPojo;

import java.util.Collection;
import java.util.Collections;

public class VorgangPair {
    private final VorgangPojo before;
    private final VorgangPojo after;

    private final Collection<VorgangStateChangeValue> changes;

    private VorgangPair(final Builder builder) {
        this.before = builder.before;
        this.after = builder.after;
        this.changes = builder.changes;
    }

public VorgangPojo getBefore() {
        return before;
    }

public VorgangPojo getAfter() {
        return after;
    }

    public Collection<VorgangStateChangeValue> getChanges() {
        return changes;
    }

public static Builder builder() {
        return new Builder();
}

public static final class Builder {
private VorgangPojo before;
private VorgangPojo after;

/**
 * Empty by default, so a pair built without withChanges looks unchanged to any isEmpty() check; a
 * given collection is stored by reference.
 */
private Collection<VorgangStateChangeValue> changes = Collections.emptyList();

private Builder() {
}

public Builder withBefore(VorgangPojo before) {
            this.before = before;
            return this;
        }

public Builder withAfter(VorgangPojo after) {
            this.after = after;
            return this;
        }

        public Builder withChanges(Collection<VorgangStateChangeValue> changes) {
            this.changes = changes;
            return this;
        }

public VorgangPair build() {
            return new VorgangPair(this);
        }
    }
}
