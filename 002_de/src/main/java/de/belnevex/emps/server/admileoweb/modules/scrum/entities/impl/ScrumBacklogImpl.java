/*
 * Implements the backlog entity, which hangs off a project activity; its project is not stored but
 * read through that activity's project header. Epics and user stories are listed as its
 * dependants, creation is announced to the activity, and changes are logged to the derived
 * project.
 */
package de.belnevex.emps.server.admileoweb.modules.scrum.entities.impl;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektKopf;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektVorgang;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.impl.ProjektKopfImpl;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.impl.ProjektVorgangImpl;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumBacklog;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumEpic;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumUserStory;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.ScrumBacklogBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class ScrumBacklogImpl extends ScrumBacklogBean implements ScrumBacklog {
    @Override
    public DeletionCheckResultEntry checkDeletionForColumnProjektVorgangId(DeletionCheckResultEntry parent) {
        // A referenced project activity is not held back from deletion by a backlog.
        return new DeletionCheckResultEntryOK(this);
    }

    @Override
    protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
        return Arrays.asList(this.getProjektVorgangId());
    }

    @Override
    public List<ScrumEpic> getAllEpics() {
        return (List) getLazyList(ScrumEpicImpl.class, getDependants(ScrumEpicImpl.class));
    }

    @Override
    public List<ScrumUserStory> getAllUserStories() {
        return (List) getLazyList(ScrumUserStoryImpl.class, getDependants(ScrumUserStoryImpl.class));
    }

    @Override
    public ProjektVorgang getProjektVorgang() {
        // getProjekt and logging need the activity to be set, since they dereference this value
        // without a check.
        return (ProjektVorgang) this.getProjektVorgangId();
    }

    @Override
    public void setProjektVorgang(ProjektVorgang projektVorgang) {
        // The argument is cast to ProjektVorgangImpl unchecked; another implementation causes
        // ClassCastException, while null passes and clears the reference.
        this.setProjektVorgangId((ProjektVorgangImpl) projektVorgang);
    }

    @Override
    public List<? extends PersistentEMPSObject> getLoggingTargets() {
        // A single-element list holding the project reached via the activity.
        return Arrays.asList((ProjektKopfImpl) this.getProjekt());
    }

    @Override
    public TranslatableString getKlassenname() {
        return new TranslatableString("Backlog");
    }

    @Override
    public ProjektKopf getProjekt() {
        return getProjektVorgang().getProjektKopf();
    }
}
