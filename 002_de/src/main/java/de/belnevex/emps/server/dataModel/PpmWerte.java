/*
 * Gives a value row tied to a project element its class label, a project accessor and a deletion
 * rule. Removing the linked project element is reported as OK, and no logging targets are
 * reported.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.PpmWerteBean;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class PpmWerte extends PpmWerteBean {

    @Override
    protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
        // Returns null where the other classes here return a collection, even an empty one.
        return null;
    }

    @Override
    public TranslatableString getKlassenname() { return new TranslatableString("Portfolio-Wert"); }

    /**
     * Named getProjekt here, while PpmBewertung uses getProjektElement for the same column cast.
     */
    public ProjektElement getProjekt() {
        return (ProjektElement) super.getProjektelementId();
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnProjektelementId(DeletionCheckResultEntry parent) { return new DeletionCheckResultEntryOK(this); }

    @Override
    public List<? extends PersistentEMPSObject> getLoggingTargets() {
        return Arrays.asList();
    }
}
