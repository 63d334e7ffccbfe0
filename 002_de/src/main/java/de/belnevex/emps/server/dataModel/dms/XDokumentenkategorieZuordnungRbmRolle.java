/*
 * Assigns an RBM role to a document category assignment. Any RbmRolle is turned into the persisted
 * RbmRolleImpl before it is stored, and neither referenced side blocks deletion of this link.
 */
package de.belnevex.emps.server.dataModel.dms;

import de.belnevex.emps.server.admileoweb.modules.rbm.entities.konfiguration.RbmRolle;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.konfiguration.impl.RbmRolleImpl;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.XDokumentenkategorieZuordnungRbmRolleBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class XDokumentenkategorieZuordnungRbmRolle extends XDokumentenkategorieZuordnungRbmRolleBean {

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnRbmRolleId(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}
	
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnDokumentenkategorieZuordnungId(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}
	
	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// The role and the category assignment are both notified on creation.
		return Arrays.asList(getRbmRolleId(), getDokumentenkategorieZuordnung());
	}
	
	public RbmRolle getRbmRolleImpl() {
        // The stored reference is cast, so this fails with a ClassCastException if the column
        // holds another type.
        return (RbmRolleImpl) super.getRbmRolleId();
    }
	
	public void setRbmRolleImpl(RbmRolle rolle) {
        RbmRolleImpl impl = null;

        // Null clears the reference, and an RbmRolleImpl is stored as it is. Any other RbmRolle is
        // looked up again by its id, and orElseThrow fails when the data server has no such
        // object.
        if (rolle == null) {
            impl = null;
        } else if (rolle instanceof RbmRolleImpl) {
            impl = (RbmRolleImpl) rolle;
        } else {
            impl = getDataServer().findObject(RbmRolleImpl.class, rolle.getId()).orElseThrow();
        }
        super.setRbmRolleId(impl);
    }
	
	public DokumentenkategorieZuordnung getDokumentenkategorieZuordnung() {
        return (DokumentenkategorieZuordnung) super.getDokumentenkategorieZuordnungId();
    }
	
	public void setDokumentenkategorieZuordnung(DokumentenkategorieZuordnung zuordnung) {
        super.setDokumentenkategorieZuordnungId(zuordnung);
    }
	
	@Override
	public String getName() {
		// A role must be set, because its name is read directly.
		return "XDokumentenkategoriezuordnungRbmRolle <" + getRbmRolleImpl().getName() + ">";
	}
	
	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// The list is empty, so there are no logging targets.
		return Arrays.asList();
	}

}
