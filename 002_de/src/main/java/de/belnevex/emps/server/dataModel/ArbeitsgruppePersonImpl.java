/*
 * Links a work group to a person. Creating a link notifies both ends, changes are logged against
 * the group, and this row never blocks deletion of either referenced object.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.ArbeitsgruppePersonBean;

import java.util.Collection;
import java.util.List;

public class ArbeitsgruppePersonImpl extends ArbeitsgruppePersonBean {

    /**
     * Both referencing columns report OK, so this link never vetoes deletion of its group or its
     * person.
     */
    @Override
    public DeletionCheckResultEntry checkDeletionForColumnArbeitsgruppeId(DeletionCheckResultEntry parent) {
        return new DeletionCheckResultEntryOK(this);
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry parent) {
        return new DeletionCheckResultEntryOK(this);
    }

    @Override
    protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
    	// List.of rejects null elements, so both references must be set when creation is
    	// announced.
    	return List.of(getArbeitsgruppeImpl(), getPersonImpl());
    }
    
	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return List.of(getArbeitsgruppeImpl());
	}
	
	/**
	 * These casts throw ClassCastException if the referenced object is not of the expected
	 * implementation type.
	 */
	public ArbeitsgruppeImpl getArbeitsgruppeImpl() {
		return (ArbeitsgruppeImpl)getArbeitsgruppeId();
	}
	
	public Person getPersonImpl() {
		return (Person)getPersonId();
	}
}
