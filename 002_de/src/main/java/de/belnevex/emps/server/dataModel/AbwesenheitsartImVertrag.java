/*
 * Absence type attached to a work contract, also exposed through WebAbwesenheitsartImVertrag. Its
 * tooltip joins name and rating, it always allows free texts, and creation notifies the DataServer
 * of its object store. The deletion check adds an error for any record carrying a Java constant,
 * so records that code refers to by constant are flagged.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.entities.WebAbwesenheitsartImVertrag;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.dataModel.beans.AAbwesenheitsartImVertragBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class AbwesenheitsartImVertrag extends AAbwesenheitsartImVertragBean implements WebAbwesenheitsartImVertrag {
    /**
     * Boxed Integer constants, in contrast to the int constants used by other reason types.
     */
    public static final Integer ALTERSTEILZEIT = 1;
    public static final Integer BUNDESWEHR = 2;
    public static final Integer ERZIEHUNGSURLAUB = 3;

    /**
     * {@inheritDoc}
     */
    @Override
    public TranslatableString getKlassenname() {
        return new TranslatableString("Abwesenheitsart im Vertrag");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
        return Arrays.asList(DataServer.getInstance(getObjectStore()));
    }

    @Override
    public String getToolTipText() {
        // Name and rating are joined without a separator, e.g. name "A" and rating "B" give "AB";
        // when both are null the result is the empty string.
        String str = "";
        if (getName() != null) {
            str += getName();
        }
        if (getRating() != null) {
            str += getRating();
        }
        return str;
    }

    @Override
    public boolean hasFreieTexte() {
        return true;
    }

    @Override
    public DeletionCheckResultEntry checkDeletion() {
        // Starts from the inherited check result and, only when a Java constant is set, appends an
        // error entry with the default message for such objects.
        DeletionCheckResultEntry result = super.checkDeletion();
        if (getJavaConstant() != null) {
            result.addChild(new DeletionCheckResultEntryError(this,
                    DeletionCheckResultEntryError.DEFAULT_MESSAGE_OBJECT_WITH_JAVA_CONSTANT));
        }
        return result;
    }

    @Override
    public List<? extends PersistentEMPSObject> getLoggingTargets() {
    	// Returns an empty fixed-size list, so no logging targets.
    	return Arrays.asList(new PersistentEMPSObject[0]);
    }

}
