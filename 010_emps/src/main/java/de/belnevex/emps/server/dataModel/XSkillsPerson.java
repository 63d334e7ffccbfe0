/*
 * Persisted assignment of a Skills entry to a Person. Creating or deleting the assignment first
 * asks the skill to refresh its next-level data for that person, then fires the standard event.
 * Removing it from the system cascades: the person's ratings for this skill are removed one by one
 * before the assignment itself goes. Deleting the referenced skill is reported as an error with
 * the in-use message, while deleting the person reports no objection.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.XSkillsPersonBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class XSkillsPerson extends XSkillsPersonBean {

    @Override
    public TranslatableString getKlassenname() {
        return new TranslatableString("Qualifikations-Personen-Zuweisung");
    }

    @Override
    protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
        return Arrays.asList(getSkills(), getPerson_2());
    }

    @Override
    public void removeFromSystem() {
        // Ratings are fetched through the person for this skill, so the person reference must be
        // set here or getXSkillsPersonRating throws a NullPointerException.
        List<XSkillsPersonRating> ratings = getXSkillsPersonRating();
        for (XSkillsPersonRating skillsPersonRating : ratings) {
            skillsPersonRating.removeFromSystem();
        }

        // The superclass removal runs last, so every rating is removed before the assignment that
        // they belong to.
        super.removeFromSystem();
    }

    public List<XSkillsPersonRating> getXSkillsPersonRating() {
        List<XSkillsPersonRating> skillValuations = getPerson_2().getSkillValuations(getSkills());
        return skillValuations;
    }

    @Override
    protected void fireObjectCreate() {
        // The null check lets an assignment without a skill reference skip the refresh and still
        // fire its create event.
        if (this.getSkills() != null) {
            this.getSkills().refreshSkillsNextLevelForPerson(getPerson_2());
        }
        super.fireObjectCreate();
    }

    @Override
    protected synchronized void fireObjectDelete() {
        if (this.getSkills() != null) {
            this.getSkills().refreshSkillsNextLevelForPerson(getPerson_2());
        }
        super.fireObjectDelete();
    }

    @Override
    public String getName() {
        return getSkills().getName();
    }

    public Skills getSkills() {
        return (Skills) super.getSkillsId();
    }

    public Person getPerson_2() {
        return (Person) super.getPersonId();
    }

    public void setPerson(Person person) {
        super.setPersonId(person);
    }
    
    @Override
    public DeletionCheckResultEntry checkDeletionForColumnSkillsId(
            DeletionCheckResultEntry parent) {
        return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
    }
    
    @Override
    public DeletionCheckResultEntry checkDeletionForColumnPersonId(
            DeletionCheckResultEntry parent) {
        return new DeletionCheckResultEntryOK(this);
    }
}
