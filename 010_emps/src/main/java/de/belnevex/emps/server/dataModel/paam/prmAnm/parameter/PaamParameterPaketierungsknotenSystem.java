/*
 * Persistent link between a packaging tree element and a system tree element, both stored through
 * the bean's id setters and read back as PaamBaumelement. Both linked elements are notified on
 * creation, and deletion checks on either column report OK.
 */
package de.belnevex.emps.server.dataModel.paam.prmAnm.parameter;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.PaamParameterPaketierungsknotenSystemBean;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;

import java.util.Arrays;
import java.util.Collection;

public class PaamParameterPaketierungsknotenSystem extends PaamParameterPaketierungsknotenSystemBean {

    private static final TranslatableString KLASSENNAME = new TranslatableString("Systeme eines Paketierungsknotens");

    @Override
    public TranslatableString getKlassenname() {
        return KLASSENNAME;
    }

    @Override
    protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
        return Arrays.asList(getParameterPaketierung(), getSystem());
    }

    @Override
    public String getName() {
        // The label is built from both names, e.g. "Paket1 <=> SysA"; both references must be set,
        // because a null one throws NullPointerException here.
        return getParameterPaketierung().getName() + " <=> " + getSystem().getName();
    }

    public PaamBaumelement getParameterPaketierung() {
        return (PaamBaumelement) super.getParameterPaketierungsknotenId();
    }

    public void setParameterPaketierung(PaamBaumelement paamBaumelement) {
        super.setParameterPaketierungsknotenId(paamBaumelement);
    }

    public PaamBaumelement getSystem() {
        // The cast assumes the system reference is a PaamBaumelement; any other type throws
        // ClassCastException.
        return (PaamBaumelement) super.getSystemId();
    }

    public void setSystem(PaamBaumelement paamBaumelement) {
        super.setSystemId(paamBaumelement);
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnSystemId(DeletionCheckResultEntry parent) {
        // Returns OK for this column whatever the parent entry holds.
        return new DeletionCheckResultEntryOK(this);
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnParameterPaketierungsknotenId(DeletionCheckResultEntry parent) {
        return new DeletionCheckResultEntryOK(this);
    }
}
