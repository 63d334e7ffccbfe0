/*
 * Represents one link row between a BerichtZuordnung and an RbmRolle, created through
 * BerichtZuordnung.createRolle. Deletion checks for both referencing columns report OK, and both
 * referenced objects are notified when a link is created.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.webzuordnung;

import de.belnevex.emps.server.admileoweb.modules.rbm.entities.konfiguration.RbmRolle;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.konfiguration.impl.RbmRolleImpl;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.XBerichtZuordnungRbmRolleBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Implements the DTO-bean of XBerichtzuordnungRbmRolle.
 */
public class XBerichtZuordnungRbmRolle extends XBerichtZuordnungRbmRolleBean {

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnRbmRolleId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnBerichtZuordnungId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(new PersistentEMPSObject[]{this.getRbmRolleId(), this.getBerichtZuordnung()});
	}

	public RbmRolle getRbmRolleImpl() {
		return (RbmRolleImpl) super.getRbmRolleId();
	}

	public void setRbmRolle(RbmRolle rolle) {
		RbmRolleImpl rbmRolle = null;

		// A null role clears the reference, an RbmRolleImpl is stored as given, and any other
		// implementation is loaded by id from the data server.
		if (rolle == null) {
			rbmRolle = null;
		} else if (rolle instanceof RbmRolleImpl) {
			rbmRolle = (RbmRolleImpl) rolle;
		} else {
			// orElseThrow throws NoSuchElementException when the data server finds no role with
			// that id.
			rbmRolle = this.getDataServer().findObject(RbmRolleImpl.class, rolle.getId()).orElseThrow();
		}

		this.setRbmRolleId(rbmRolle);
	}

	public BerichtZuordnung getBerichtZuordnung() {
		return (BerichtZuordnung) super.getBerichtZuordnungId();
	}

	public void setBerichtZuordnung(BerichtZuordnung zuordnung) {
		super.setBerichtZuordnungId(zuordnung);
	}

	@Override
	public String getName() {
		// Requires a role to be set, because the role's name is part of the result.
		return "XBerichtzuordnungRbmRolle <" + this.getRbmRolleImpl().getName() + ">"; //$NON-NLS-1$ //$NON-NLS-2$
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// No logging targets are returned for link rows.
		return Arrays.<PersistentEMPSObject>asList();
	}
}
