/*
 * Binds an evaluation row to a project element and a PpmBewertungskriterium. Creation notifies
 * both the store's DataServer and the linked project element. A referenced criterion blocks
 * deletion with an in-use error, while a referenced project element passes as OK. No logging
 * targets are reported.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.PpmBewertungBean;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class PpmBewertung extends PpmBewertungBean {

    @Override
    protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
        // The DataServer comes first and the project element second. Arrays.asList wraps the array
        // as a fixed-size list.
        return Arrays.asList(new PersistentEMPSObject[]{DataServer.getInstance(getObjectStore()), getProjektElement()});
    }

    /**
     * Package-private accessor that casts the projektelement column to ProjektElement without a
     * type check.
     */
    ProjektElement getProjektElement(){
        return (ProjektElement) super.getProjektelementId();
    }

    @Override
    public TranslatableString getKlassenname() { return new TranslatableString("Projektidee-Bewertung"); }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnPpmBewertungskriteriumId(DeletionCheckResultEntry parent) { return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE); }
    @Override
    public DeletionCheckResultEntry checkDeletionForColumnProjektelementId(DeletionCheckResultEntry parent) { return new DeletionCheckResultEntryOK(this); }

    @Override
    public List<? extends PersistentEMPSObject> getLoggingTargets() {
        return Arrays.asList();
    }

}
