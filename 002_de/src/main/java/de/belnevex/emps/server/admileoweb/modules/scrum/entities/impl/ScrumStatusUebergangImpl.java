/*
 * Persistent status-transition record that ties a Scrum status to an optional editing person, task
 * and user story. It sits on a generated bean and exposes the bean's id columns as typed
 * accessors. Setters check that arguments are non-null and of the expected implementation class
 * before writing. Getters for optional references wrap the stored value in Optional. Logging goes
 * to the project reached through the user story, or else through the task's user story.
 */
package de.belnevex.emps.server.admileoweb.modules.scrum.entities.impl;

import com.google.common.base.Preconditions;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektKopf;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.impl.ProjektKopfImpl;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumAufgabe;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumStatus;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumStatusUebergang;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumUserStory;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.beans.ScrumStatusuebergangBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Optional;

public class ScrumStatusUebergangImpl  extends ScrumStatusuebergangBean
                                       implements  ScrumStatusUebergang {

    /**
     * Always reports OK, tagged with the person_id column name; the task and user story checks
     * below report OK with no column name.
     */
    @Override
    public DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry parent) {
        return new DeletionCheckResultEntryOK(this, "person_id");
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnScrumAufgabeId(DeletionCheckResultEntry parent) {
        return new DeletionCheckResultEntryOK(this);
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnScrumUserstoryId(DeletionCheckResultEntry parent) {
        return new DeletionCheckResultEntryOK(this);
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnScrumStatusId(DeletionCheckResultEntry parent) {
        return new DeletionCheckResultEntryOK(this, "scrum_status_id");
    }

    /**
     * Lists every referenced object, person first and status last, for creation notification; an
     * unset reference enters the list as null.
     */
    @Override
    protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
        return Arrays.asList(getPersonId(),
                getScrumAufgabeId(),
                getScrumUserstoryId(),
                getScrumStatusId());
    }

    @Override
    public ScrumStatus getStatus() {
        // The cast relies on the stored status being a ScrumStatusImpl, which setStatus enforces
        // for every value written through it.
        return (ScrumStatusImpl) super.getScrumStatusId();
    }

    @Override
    public void setStatus(ScrumStatus status) {
        // Both checks run before the write, so a rejected argument throws and leaves the current
        // status unchanged.
        Preconditions.checkNotNull(status, "invalid status - null");
        Preconditions.checkArgument(status instanceof ScrumStatusImpl, "invalid status - wrong implementation");
        super.setScrumStatusId((ScrumStatusImpl) status);
    }

    @Override
    public Optional<Person> getBearbeiter() {
        // Unlike the status, the editor, task and user story may be unset, so their getters return
        // Optional.
        return Optional.ofNullable((Person) super.getPersonId());
    }

    @Override
    public void setBearbeiter(Person bearbeiter) {
        // Null is rejected, so an editor once set cannot be cleared through this setter;
        // setAufgabe and setUserStory behave the same way.
        Preconditions.checkNotNull(bearbeiter, "invalid bearbeiter - null");
        Preconditions.checkArgument(bearbeiter instanceof Person, "invalid bearbeiter - wrong implementation");
        super.setPersonId(bearbeiter);
    }

    @Override
    public Optional<ScrumAufgabe> getAufgabe() {
        return Optional.ofNullable((ScrumAufgabeImpl) super.getScrumAufgabeId());
    }

    @Override
    public void setAufgabe(ScrumAufgabe aufgabe) {
        Preconditions.checkNotNull(aufgabe, "invalid aufgabe - null");
        Preconditions.checkArgument(aufgabe instanceof ScrumAufgabeImpl, "invalid aufgabe - wrong implementation");
        super.setScrumAufgabeId((ScrumAufgabeImpl) aufgabe);
    }

    @Override
    public Optional<ScrumUserStory> getUserStory() {
        return Optional.ofNullable((ScrumUserStoryImpl) super.getScrumUserstoryId());
    }

    @Override
    public void setUserStory(ScrumUserStory story) {
        Preconditions.checkNotNull(story, "invalid userstory - null");
        Preconditions.checkArgument(story instanceof ScrumUserStoryImpl, "invalid userstory - wrong implementation");
        super.setScrumUserstoryId((ScrumUserStoryImpl) story);
    }

    @Override
    public void setBearbeitungsdatum(DateUtil date) {
        Preconditions.checkNotNull(date, "invalid date - null");
        Preconditions.checkArgument(date instanceof DateUtil, "invalid date - wrong implementation");
        // Stores the date in the bean's Datum column.
        super.setDatum(date);
    }

    @Override
    public List<? extends PersistentEMPSObject> getLoggingTargets() {

        // The user story wins when both are set: a transition with story S in project P1 and task
        // T whose story lies in P2 logs to P1. With neither set, projekt stays null and the
        // returned list holds one null element.
        ProjektKopf projekt = null;
        if (getUserStory().isPresent()) {
            projekt = getUserStory().get().getProjekt();
        } else if (getAufgabe().isPresent()) {
            projekt = getAufgabe().get().getUserStory().getProjekt();
        }

        return Arrays.asList((ProjektKopfImpl) projekt);
    }

    @Override
    public TranslatableString getKlassenname() {
        return new TranslatableString("Statusübergang");
    }
}
