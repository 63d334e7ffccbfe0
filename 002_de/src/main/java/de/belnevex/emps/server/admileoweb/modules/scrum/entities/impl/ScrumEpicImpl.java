/*
 * Implements the epic entity, where epics form a tree: each epic may reference a parent epic and a
 * backlog, and child epics and user stories are found among its dependants. The root backlog is
 * found by recursing up the parent chain to the topmost epic and taking that epic's backlog, which
 * also decides the project used for logging. Setters accept null to detach an epic and reject
 * other implementations.
 */
package de.belnevex.emps.server.admileoweb.modules.scrum.entities.impl;

import com.google.common.base.Preconditions;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.impl.ProjektKopfImpl;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumBacklog;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumEpic;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumUserStory;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.ScrumEpicBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Optional;

public class ScrumEpicImpl extends ScrumEpicBean implements ScrumEpic {

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnScrumBacklogId(DeletionCheckResultEntry parent) {
        // Ein Backlog, auf das ein Epic verweist, darf nicht gelöscht werden
        return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
    }

    /**
     * In contrast to the backlog column above, a child epic does not stop its parent epic from
     * being deleted.
     */
    @Override
    public DeletionCheckResultEntry checkDeletionForColumnScrumEpicId(DeletionCheckResultEntry parent) {
        return new DeletionCheckResultEntryOK(this);
    }

    @Override
    protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
        // Both parents are notified; either may be a null element when unset.
        return Arrays.asList(this.getScrumBacklogId(),
                this.getScrumEpicId());
    }

    @Override
    public List<ScrumUserStory> getAllUserStories() {
        return (List) getLazyList(ScrumUserStoryImpl.class, getDependants(ScrumUserStoryImpl.class));
    }

    @Override
    public List<ScrumEpic> getAllEpics() {
        // Child epics come from the dependants of this same entity class.
        return (List) getLazyList(ScrumEpicImpl.class, getDependants(ScrumEpicImpl.class));
    }

    @Override
    public Optional<ScrumEpic> getParentEpic() {
        return Optional.ofNullable((ScrumEpic) this.getScrumEpicId());
    }

    @Override
    public void setParentEpic(ScrumEpic epic) {
        // Null detaches the epic from its parent, making it a top-level epic.
        if (epic == null) {
            this.setScrumEpicId(null);
        } else {

            Preconditions.checkArgument(epic instanceof ScrumEpicImpl, "invalid epic - wrong implementation");
            this.setScrumEpicId((ScrumEpicImpl) epic);
        }
    }

    @Override
    public Optional<ScrumBacklog> getBacklog() {
        return Optional.ofNullable((ScrumBacklog) this.getScrumBacklogId());
    }

    @Override
    public Optional<ScrumBacklog> getRootBacklog() {
        return getRootBacklogRec();
    }

    private Optional<ScrumBacklog> getRootBacklogRec() {
        Optional<ScrumEpic> epic = getParentEpic();
        Optional<ScrumBacklog> backlog = getBacklog();

        // A parent takes precedence, so this epic's own backlog is ignored whenever it has a
        // parent. Example: C under B under A, where A sits in backlog X and C in backlog Y, gives
        // X. The recursion stops only at an epic without a parent, so the chain must end.
        if (epic.isPresent())
            return ((ScrumEpicImpl) epic.get()).getRootBacklogRec();
        else if (backlog.isPresent())
            return backlog;
        else
            return Optional.empty();
    }

    @Override
    public void setBacklog(ScrumBacklog backlog) {
        // Null removes the backlog reference.
        if (backlog == null) {
            this.setScrumBacklogId(null);
        } else {
            Preconditions.checkArgument(backlog instanceof ScrumBacklogImpl, "invalid backlog - wrong implementation");
            this.setScrumBacklogId((ScrumBacklogImpl) backlog);
        }
    }

    @Override
    public List<? extends PersistentEMPSObject> getLoggingTargets() {
        // Uses the root backlog, so a nested epic is logged to the project of its top-level
        // backlog; without any backlog the list holds a single null entry.
        ProjektKopfImpl projekt = null;
        // getRootBacklog is evaluated twice here, walking the parent chain each time.
        if(getRootBacklog().isPresent())
            projekt = (ProjektKopfImpl) getRootBacklog().get().getProjekt();
        return Arrays.asList(projekt);
    }

    @Override
    public TranslatableString getKlassenname() {
        return new TranslatableString("Epic");
    }
}
