/*
 * Implements the Scrum task entity on top of its bean superclass, exposing the raw reference
 * columns (user story, author, last editor, last edit date) through typed getters and checked
 * setters. The deletion checks for all three reference columns return OK entries, so a referenced
 * user story or person is not held back by a task. The current status is not stored but derived on
 * each call from the task's status transitions. New tasks notify their user story and both
 * persons, and changes are logged to the user story's project.
 */
package de.belnevex.emps.server.admileoweb.modules.scrum.entities.impl;

import com.google.common.base.Preconditions;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.impl.ProjektKopfImpl;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumAufgabe;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumKommentar;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumStatus;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumStatusUebergang;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumUserStory;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.beans.ScrumAufgabeBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Optional;

public class ScrumAufgabeImpl extends ScrumAufgabeBean implements ScrumAufgabe {
    @Override
    public DeletionCheckResultEntry checkDeletionForColumnScrumUserstoryId(DeletionCheckResultEntry parent) {
        // Unlike the two person columns below, no column name is handed to the OK entry here.
        return new DeletionCheckResultEntryOK(this);
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnPersonLetzterBearbeiterId(DeletionCheckResultEntry parent) {
        return new DeletionCheckResultEntryOK(this, "person_letzter_bearbeiter_id");
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnPersonAutorId(DeletionCheckResultEntry parent) {
        return new DeletionCheckResultEntryOK(this, "person_autor_id");
    }

    @Override
    protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
        // Arrays.asList allows null elements, so an unset author or last editor appears as a null
        // entry in the returned list.
        return Arrays.asList(this.getScrumUserstoryId(),
                this.getPersonAutorId(),
                this.getPersonLetzterBearbeiterId());
    }

    @Override
    public List<ScrumStatusUebergang> getAllStatusUebergaenge() {
        // The raw List cast lets the implementation objects be returned under the interface
        // element type.
        return (List) getLazyList(ScrumStatusUebergangImpl.class, getDependants(ScrumStatusUebergangImpl.class));
    }

    @Override
    public ScrumStatus getCurrentStatus() {
        // Linear scan for the transition with the latest date; each date is dereferenced, so none
        // may be null. Example: dates on the 1st, 5th and 3rd leave the 5th as newest, and with
        // equal dates the strict before test keeps the first one met.
        ScrumStatusUebergang newestScrumStatusUebergang = null;

        for (ScrumStatusUebergang statusUebergang : getAllStatusUebergaenge()) {
            if (newestScrumStatusUebergang == null || newestScrumStatusUebergang.getDatum().before(statusUebergang.getDatum())) {
                newestScrumStatusUebergang = statusUebergang;
            }
        }

        // A task with no transitions has no status and yields null rather than an empty Optional.
        return newestScrumStatusUebergang == null ? null : newestScrumStatusUebergang.getStatus();
    }

    @Override
    public List<ScrumKommentar> getAllKommentare() {
        return (List) getLazyList(ScrumKommentarImpl.class, getDependants(ScrumKommentarImpl.class));
    }

    public void setUserStory(final ScrumUserStoryImpl userstory) {

        // checkNotNull throws NullPointerException and checkArgument throws
        // IllegalArgumentException, so a rejected story leaves the reference unchanged.
        Preconditions.checkNotNull(userstory, "invalid user story");
        Preconditions.checkArgument(userstory instanceof ScrumUserStoryImpl, "wrong implementation");
        this.setScrumUserstoryId(userstory);
    }

    @Override
    public ScrumUserStory getUserStory() {
        return (ScrumUserStoryImpl) getScrumUserstoryId();
    }

    @Override
    public void setUserStory(final ScrumUserStory story) {
        Preconditions.checkNotNull(story, "invalid userstory - null");
        // Any other ScrumUserStory implementation is rejected before the cast, so the cast below
        // cannot fail.
        Preconditions.checkArgument(story instanceof ScrumUserStoryImpl, "invalid userstory - wrong implementation");

        this.setScrumUserstoryId((ScrumUserStoryImpl) story);
    }

    @Override
    public Optional<Person> getAutor() {
        return Optional.ofNullable((Person) getPersonAutorId());
    }

    @Override
    public Optional<Person> getLetzterBearbeiter() {
        return Optional.ofNullable((Person) getPersonLetzterBearbeiterId());
    }

    @Override
    public void setLetzterBearbeiter(Person bearbeiter) {
        // No check here: passing null clears the last editor.
        this.setPersonLetzterBearbeiterId(bearbeiter);
    }

    @Override
    public Optional<DateUtil> getBearbeitungsdatum() {
        return Optional.ofNullable(getLetztesBearbeitungsdatum());
    }

    @Override
    public void setBearbeitungsdatum(DateUtil date) {
        Preconditions.checkNotNull(date, "invalid date - null");
        Preconditions.checkArgument(date instanceof DateUtil, "invalid date - wrong implementation");

        this.setLetztesBearbeitungsdatum(date);
    }

    @Override
    public List<? extends PersistentEMPSObject> getLoggingTargets() {
        // The user story is dereferenced without a null check, so it must be set before logging is
        // triggered.
        return Arrays.asList((ProjektKopfImpl) this.getUserStory().getProjekt());
    }

    @Override
    public TranslatableString getKlassenname() {
        return new TranslatableString("Aufgabe");
    }
}
