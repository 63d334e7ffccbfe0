/*
 * Represents a stored qualification requirement that ties one personnel deployment to a skill and,
 * optionally, a rating, on top of the generated bean. The typed getters and setters cast or pass
 * through the bean's generic reference columns. The deletion checks return a warning with the
 * default in-use message for the skill and rating columns and OK for the deployment column. On
 * creation, the deployment, the skill and the rating are notified. No logging targets are
 * reported.
 */
package de.belnevex.emps.server.dataModel.organisation.personaleinsatz;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryWarning;
import de.belnevex.emps.server.base.multilingual.OnlineTranslator;
import de.belnevex.emps.server.dataModel.Rating;
import de.belnevex.emps.server.dataModel.Skills;
import de.belnevex.emps.server.dataModel.beans.PersonaleinsatzqualifikationsanforderungBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class PersonaleinsatzQualifikationsAnforderung extends PersonaleinsatzqualifikationsanforderungBean {

    private static final TranslatableString KLASSENNAME = new TranslatableString("Personaleinsatz Qualifikationsanforderung");

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnARatingId(DeletionCheckResultEntry parent) {
        // Warning is returned unconditionally; the parent entry is not inspected.
        return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntryWarning.DEFAULT_MESSAGE_IN_USE);
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnPersonaleinsatzId(DeletionCheckResultEntry parent) {
        // OK is returned unconditionally for the deployment column.
        return new DeletionCheckResultEntryOK(this);
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnSkillsId(DeletionCheckResultEntry parent) {
        return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntryWarning.DEFAULT_MESSAGE_IN_USE);
    }

    @Override
    protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
        // When no rating is set, the list contains a null entry in its place.
        return Arrays.asList(getPersonaleinsatz(), getSkill(), getRating());
    }

    @Override
    public TranslatableString getKlassenname() {
        return KLASSENNAME;
    }

    @Override
    public String getName() {
        // The template is translated into this object's language first and then filled. Each
        // translation must therefore keep the placeholder count: three with a rating, two without.
        // Each argument is rendered through its toString.
        if (getRating() != null) {
            return String.format(new OnlineTranslator(getDataServer(), getRealSprache()).translate("Für Personaleinsatz '%s' Qualifikationsanforderung %s %s"), getPersonaleinsatz(),
                    getSkill(), getRating());
        }
        else {
            return String.format(new OnlineTranslator(getDataServer(), getRealSprache()).translate("Für Personaleinsatz '%s' Qualifikationsanforderung %s"), getPersonaleinsatz(), getSkill());
        }
    }

    public Personaleinsatz getPersonaleinsatz() {
        // Assumes the stored reference is a Personaleinsatz; any other type makes the cast throw
        // ClassCastException.
        return (Personaleinsatz)super.getPersonaleinsatzId();
    }

    public void setPersonaleinsatz(Personaleinsatz personaleinsatz) {
        super.setPersonaleinsatzId(personaleinsatz);
    }

    public Skills getSkill() {
        return (Skills)super.getSkillsId();
    }

    public void setSkill(Skills skill) {
        super.setSkillsId(skill);
    }

    public Rating getRating() {
        return (Rating)super.getARatingId();
    }

    public void setRating(Rating rating) {
        super.setARatingId(rating);
    }

    @Override
    public List<? extends PersistentEMPSObject> getLoggingTargets() {
        // Arrays.asList with no arguments yields an empty fixed-size list, so changes are logged
        // against no other object.
        return Arrays.asList();
    }
}
