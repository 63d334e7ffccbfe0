/*
 * Holds one extra-field value for a Company, tying the company to a ZusatzfeldImpl definition.
 * Both ends are exposed by casting the inherited id getters. Creation notifies the company before
 * the field. Both deletion checks pass unconditionally, and no logging targets are listed.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.entities.impl.ZusatzfeldImpl;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.XKontaktcompanyZusatzfelderWertBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

public class XKontaktcompanyZusatzfelderWert extends
		XKontaktcompanyZusatzfelderWertBean {

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		final List<PersistentEMPSObject> retList = new LinkedList<PersistentEMPSObject>();
		// Company first, then the field definition. A LinkedList would also take a null end.
		retList.add(getKontaktCompany());
		retList.add(getKontaktZusatzfelder());
		return retList;
	}

	public Company getKontaktCompany() {
		return (Company)super.getKontaktCompanyId();
	}

	public ZusatzfeldImpl getKontaktZusatzfelder() {
		return (ZusatzfeldImpl)super.getKontaktZusatzfelderId();
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnKontaktZusatzfelderId(
			DeletionCheckResultEntry parent) {
		// Always OK for this value row; the parent entry is not consulted.
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnKontaktCompanyId(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// Empty fixed-size list, so callers cannot add targets to it.
		return Arrays.asList();
	}

}
