/*
 * Links an invoice booking to a BLV position. Both linked objects are notified when the link is
 * created, and deleting either of them is reported as OK for this link. No logging targets are
 * returned.
 */
package de.belnevex.emps.server.dataModel.projekte;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.XRechnungBlvPositionBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Speichert die Verknüpfung zwischen einem Rechnungseintrag im Projektmodul und einer BLV-Position.
 */
public class XRechnungBlvPosition extends XRechnungBlvPositionBean {

    @Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
    	return Arrays.asList(
    			getRechnung(),
    			getBlvPosition());
	}
 
    public KostenBuchung getRechnung() {
    	// The cost booking column is read as the invoice, so this returns the KostenBuchung that
    	// is referenced.
    	return (KostenBuchung) super.getCostBookingId();
    }
    
    public BlvPosition getBlvPosition() {
    	return (BlvPosition) super.getBlvPositionId();
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnBlvPositionId(DeletionCheckResultEntry parent) {
        // Removing either the position or the invoice is reported as OK for this link.
        return new DeletionCheckResultEntryOK(this);
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnCostBookingId(DeletionCheckResultEntry parent) {
        return new DeletionCheckResultEntryOK(this);
    }

    @Override
    public List<? extends PersistentEMPSObject> getLoggingTargets() {
        return Arrays.asList();
    }

}
