/*
 * Models a selectable score level with a note. Its name comes from its free texts in the current
 * language, and its description reads "name (note)". An instance that carries a Java constant,
 * such as the one BewerbungsBewertung looks up through NO_RATING, gets an extra error in its
 * deletion check.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.dataModel.beans.BewerbungsBewertungsPunkteBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class BewerbungsBewertungsPunkte extends BewerbungsBewertungsPunkteBean {

    @Override
    public TranslatableString getKlassenname() {
        return new TranslatableString("Bewerbungs-Bewertungspunkte");
    }

    /**
     * Java constant value used to look up the points object that stands for no rating.
     */
    public static int NO_RATING = -1;

    @Override
    public DeletionCheckResultEntry checkDeletion() {
        DeletionCheckResultEntry checkDeletion = super.checkDeletion();
        // Adds the error as a child of the inherited check result, so any entries produced by
        // super are kept.
        if (getJavaConstant() != null) {
            checkDeletion.addChild(new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_OBJECT_WITH_JAVA_CONSTANT));
        }

        return checkDeletion;
    }

    /**
     * Creation is announced to the DataServer of this object's store.
     */
    @Override
    protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
        return Arrays.asList((PersistentEMPSObject) DataServer.getInstance(getObjectStore()));
    }

    @Override
    public boolean hasFreieTexte() {
        return true;
    }

    @Override
    public String getName() {
        // The name is read from free texts of type NAME_BESCHREIBUNG_KUERZEL in the language
        // returned by getRealSprache.
        return super.getNameOfFreiTexteObject(super.getRealSprache(), FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
    }

    @Override
    public String getToolTipText() {
        return getName();
    }

    @Override
    public String getBeschreibung() {
        // A missing name or note is shown as "?"; for example, name "A" with note 3 gives "A (3)",
        // and with no note it gives "A (?)".
        String name = "?";
        String note = "?";

        if (getName() != null) {
            name = getName();
        }

        if (getNote() != null) {
            note = getNote().toString();
        }

        return name + " (" + note + ")";
    }

    @Override
    public List<? extends PersistentEMPSObject> getLoggingTargets() {
        return Arrays.asList();
    }
}
