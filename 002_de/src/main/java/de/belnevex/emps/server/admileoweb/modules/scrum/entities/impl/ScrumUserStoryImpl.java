/*
 * Persistent user story that references a backlog or sprint, optionally an epic, a history record
 * and author and last-editor persons. Status transitions, tasks and comments are loaded lazily as
 * dependants. Backlog, sprint and epic setters accept null to clear the reference and otherwise
 * require the matching Impl class; the editor, priority and date setters reject null. Project
 * lookup prefers the backlog over the sprint, while root-backlog lookup prefers the epic's root
 * backlog over the story's own backlog. Deletion checks report OK for the history and person
 * columns, an in-use error for sprint and backlog, and a warning for the epic.
 */
package de.belnevex.emps.server.admileoweb.modules.scrum.entities.impl;

import com.google.common.base.Preconditions;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektKopf;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.impl.ProjektKopfImpl;
import de.belnevex.emps.server.admileoweb.modules.scrum.businesslogics.ScrumUserStoryPrioritaet;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumAufgabe;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumBacklog;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumEpic;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumKommentar;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumSprint;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumStatusUebergang;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumUserStory;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumUserStoryHistory;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryWarning;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.beans.ScrumUserstoryBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Optional;

public class ScrumUserStoryImpl extends ScrumUserstoryBean implements ScrumUserStory {

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnScrumUserstoryhistoryId(DeletionCheckResultEntry parent) {
        return new DeletionCheckResultEntryOK(this);
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnPersonAutorId(DeletionCheckResultEntry parent) {
        return new DeletionCheckResultEntryOK(this, "person_autor_id");
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnPersonLetzterBearbeiterId(DeletionCheckResultEntry parent) {
        return new DeletionCheckResultEntryOK(this, "person_letzter_bearbeiter_id");
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnScrumSprintId(DeletionCheckResultEntry parent) {
        // Sprint and backlog both return the default in-use error, unlike the OK results for the
        // history and person columns above.
        return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnScrumBacklogId(DeletionCheckResultEntry parent) {
        return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnScrumEpicId(DeletionCheckResultEntry parent) {
        // A warning rather than an error; its message tells the user that the epic has at least
        // one user story.
        return new DeletionCheckResultEntryWarning(this, new TranslatableString("Das Epic hat mindestens eine User Story"));
    }

    @Override
    protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {

        // All six references are notified of creation; any unset one enters the list as null.
        return Arrays.asList(getScrumBacklogId(),
                getScrumEpicId(),
                getScrumSprintId(),
                getScrumUserstoryhistoryId(),
                getPersonAutorId(),
                getPersonLetzterBearbeiterId());
    }

    @Override
    public List<ScrumStatusUebergang> getAllStatusUebergaenge() {
        // Each raw List cast lets the Impl-typed lazy list of dependants be returned as the
        // interface-typed list; tasks and comments below use the same pattern.
        return (List) getLazyList(ScrumStatusUebergangImpl.class, getDependants(ScrumStatusUebergangImpl.class));
    }

    @Override
    public List<ScrumAufgabe> getAllAufgaben() {
        return (List) getLazyList(ScrumAufgabeImpl.class, getDependants(ScrumAufgabeImpl.class));
    }

    @Override
    public List<ScrumKommentar> getAllKommentare() {
        return (List) getLazyList(ScrumKommentarImpl.class, getDependants(ScrumKommentarImpl.class));
    }

    @Override
    public Optional<ScrumBacklog> getBacklog() {
        return Optional.ofNullable((ScrumBacklogImpl) super.getScrumBacklogId());
    }

    @Override
    public Optional<ScrumBacklog> getRootBacklog() {

        // Both lookups run up front, but the backlog is used only when no epic is set: a story
        // with epic E and its own backlog B yields E's root backlog, not B. The delegation casts
        // to ScrumEpicImpl, which setEpic enforces for epics written through it.
        final Optional<ScrumEpic> epic = getEpic();
        final Optional<ScrumBacklog> backlog = getBacklog();

        if (epic.isPresent()) {
            return ((ScrumEpicImpl) epic.get()).getRootBacklog();
        } else if(backlog.isPresent()) {
            return backlog;
        } else {
            return Optional.empty();
        }
    }

    @Override
    public void setBacklog(ScrumBacklog backlog) {
        // Null clears the reference. Any other value must be a ScrumBacklogImpl, or checkArgument
        // throws IllegalArgumentException before anything is written. setSprint and setEpic follow
        // the same pattern.
        if(backlog == null) {
            super.setScrumBacklogId(null);
        } else {
            Preconditions.checkArgument(backlog instanceof ScrumBacklogImpl, "invalid backlog - wrong implementation");
            super.setScrumBacklogId((ScrumBacklogImpl) backlog);
        }
    }

    @Override
    public Optional<ScrumSprint> getSprint() {
        return Optional.ofNullable((ScrumSprintImpl) super.getScrumSprintId());
    }

    @Override
    public void setSprint(ScrumSprint sprint) {
        if(sprint == null) {
            super.setScrumSprintId(null);
        } else {
            Preconditions.checkArgument(sprint instanceof ScrumSprintImpl, "invalid sprint - wrong implementation");
            super.setScrumSprintId((ScrumSprintImpl) sprint);
        }
    }

    @Override
    public Optional<ScrumEpic> getEpic() {
        return Optional.ofNullable((ScrumEpicImpl) super.getScrumEpicId());
    }

    @Override
    public void setEpic(ScrumEpic epic) {
        if(epic == null) {
            super.setScrumEpicId(null);
        } else {
            Preconditions.checkArgument(epic instanceof ScrumEpicImpl, "invalid epic - wrong implementation");
            super.setScrumEpicId((ScrumEpicImpl) epic);
        }
    }

    @Override
    public ScrumUserStoryHistory getUserStoryHistory() {
        // Returned directly rather than as Optional, unlike the other references, so an unset
        // history comes back as null.
        return (ScrumUserStoryHistoryImpl) super.getScrumUserstoryhistoryId();
    }

    @Override
    public Optional<Person> getAutor() {
        return Optional.ofNullable((Person) super.getPersonAutorId());
    }

    @Override
    public Optional<Person> getLetzterBearbeiter() {
        return Optional.ofNullable((Person) super.getPersonLetzterBearbeiterId());
    }

    @Override
    public void setLetzterBearbeiter(Person bearbeiter) {
        Preconditions.checkNotNull(bearbeiter, "invalid bearbeiter - null");
        Preconditions.checkArgument(bearbeiter instanceof Person, "invalid bearbeiter - wrong implementation");
        super.setPersonLetzterBearbeiterId(bearbeiter);
    }

    @Override
    public ScrumUserStoryPrioritaet getPrio() {
        // setPrio stores prioritaet.getDbConstant(), and this getter turns the stored column value
        // back into a priority through getPrioritaetByDbConstant.
        return ScrumUserStoryPrioritaet.getPrioritaetByDbConstant(getPrioritaet());
    }

    @Override
    public void setPrio(ScrumUserStoryPrioritaet prioritaet) {
        Preconditions.checkNotNull(prioritaet, "invalid prio - null");
        super.setPrioritaet(prioritaet.getDbConstant());
    }

    @Override
    public Optional<DateUtil> getBearbeitungsdatum() {
        return Optional.ofNullable(super.getLetztesBearbeitungsdatum());
    }

    @Override
    public void setBearbeitungsdatum(DateUtil date) {
        // Writes the LetztesBearbeitungsdatum column, which getBearbeitungsdatum reads back
        // wrapped in Optional.
        Preconditions.checkNotNull(date, "invalid date - null");
        Preconditions.checkArgument(date instanceof DateUtil, "invalid date - wrong implementation");
        super.setLetztesBearbeitungsdatum(date);
    }

    @Override
    public Optional<Integer> getStorySchaetzwert() {
        return Optional.ofNullable(super.getSchaetzwert());
    }

    @Override
    public List<? extends PersistentEMPSObject> getLoggingTargets() {

        // Delegates to getProjekt, so the log target is the backlog's project, else the sprint's;
        // with neither set the list holds a single null.
        return Arrays.asList((ProjektKopfImpl) getProjekt());
    }

    @Override
    public TranslatableString getKlassenname() {
        return new TranslatableString("User Story");
    }

    @Override
    public ProjektKopf getProjekt() {

        // The backlog takes precedence: a story with a backlog in project P1 and a sprint in P2
        // resolves to P1. With neither set the method returns null, not an empty Optional.
        ProjektKopf projekt = null;
        if(getBacklog().isPresent()) {
            projekt = getBacklog().get().getProjekt();
        } else if(getSprint().isPresent()) {
            projekt = getSprint().get().getProjekt();
        }
        return projekt;
    }
}
