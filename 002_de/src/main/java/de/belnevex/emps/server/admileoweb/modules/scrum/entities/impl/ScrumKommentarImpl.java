/*
 * Implements the comment entity, which records an author and a date and is attached to a user
 * story, a task, or both. Setters reject null and other implementations, so a reference once set
 * can be replaced but not cleared through them. The logging project is found through the user
 * story if present, otherwise through the task's user story, and creation is announced to the
 * author, the task and the user story.
 */
package de.belnevex.emps.server.admileoweb.modules.scrum.entities.impl;

import com.google.common.base.Preconditions;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektKopf;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.impl.ProjektKopfImpl;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumAufgabe;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumKommentar;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumUserStory;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.beans.ScrumKommentarBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Optional;

public class ScrumKommentarImpl extends ScrumKommentarBean implements ScrumKommentar {
    @Override
    public DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry parent) {
        // Only the person column names its column in the OK entry; the user story and task columns
        // below do not.
        return new DeletionCheckResultEntryOK(this, "person_id");
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnScrumUserstoryId(DeletionCheckResultEntry parent) {
        return new DeletionCheckResultEntryOK(this);
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnScrumAufgabeId(DeletionCheckResultEntry parent) {
        return new DeletionCheckResultEntryOK(this);
    }

    @Override
    protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
        // Any of the three references may be unset and then appears as a null element.
        return Arrays.asList(this.getPersonId(),
                this.getScrumAufgabeId(),
                this.getScrumUserstoryId());
    }

    @Override
    public Optional<ScrumUserStory> getUserStory() {
        // The stored reference is cast to the implementation class before wrapping; an unset
        // reference gives an empty Optional.
        return Optional.ofNullable((ScrumUserStoryImpl) this.getScrumUserstoryId());
    }

    @Override
    public void setUserStory(ScrumUserStory story) {

        Preconditions.checkNotNull(story, "invalid userstory - null");
        Preconditions.checkArgument(story instanceof ScrumUserStoryImpl, "invalid userstory - wrong implementation");

        this.setScrumUserstoryId((ScrumUserStoryImpl) story);
    }

    @Override
    public Optional<ScrumAufgabe> getAufgabe() {
        return Optional.ofNullable((ScrumAufgabeImpl) this.getScrumAufgabeId());
    }

    @Override
    public void setAufgabe(ScrumAufgabe aufgabe) {
        Preconditions.checkNotNull(aufgabe, "invalid aufgabe - null");
        Preconditions.checkArgument(aufgabe instanceof ScrumAufgabeImpl, "invalid aufgabe - wrong implementation");

        this.setScrumAufgabeId((ScrumAufgabeImpl) aufgabe);
    }

    @Override
    public Optional<Person> getAutor() {
        return Optional.ofNullable((Person) this.getPersonId());
    }

    @Override
    public void setAutor(Person autor) {
        Preconditions.checkNotNull(autor, "invalid autor - null");
        Preconditions.checkArgument(autor instanceof Person, "invalid autor - wrong implementation");

        this.setPersonId(autor);
    }

    @Override
    public void setDatum(DateUtil date) {
        Preconditions.checkNotNull(date, "invalid date - null");
        Preconditions.checkArgument(date instanceof DateUtil, "invalid date - wrong implementation");

        // Delegates to the bean setter once the date is known to be non-null.
        super.setDatum(date);
    }

    @Override
    public List<? extends PersistentEMPSObject> getLoggingTargets() {
        ProjektKopf projekt = null;
        // Example: a comment only on a task logs to the project of that task's user story; with
        // neither reference set the list holds one null entry. The task's user story is not
        // null-checked, so it must be set on that path.
        if (getUserStory().isPresent()) {
            projekt = getUserStory().get().getProjekt();
        } else if(getAufgabe().isPresent()) {
            projekt = getAufgabe().get().getUserStory().getProjekt();
        }
        return Arrays.asList((ProjektKopfImpl) projekt);
    }

    @Override
    public TranslatableString getKlassenname() {
        return new TranslatableString("Kommentar");
    }
}
