/*
 * Links an account element to an account class as of a valid-from date. Deleting the element, the
 * class or a referenced person never blocks removing the link.
 */
package de.belnevex.emps.server.dataModel.projekte;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.XKontoElementAKontoKlasseBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class XKontoElementKontoKlasse extends XKontoElementAKontoKlasseBean {
	public XKontoElementKontoKlasse() {
	}

	public KontoElement getKontoElement() {
		return (KontoElement) super.getKontoelementId();
	}

	public KontoKlasse getKontoKlasse() {
		return (KontoKlasse) super.getAKontoKlasseId();
	}

	@Override
	public String getName() {
		// Shows the literal text null in place of the class name when no account class is set.
		return getKontoElement().getName() + " <==> " + (getKontoKlasse() == null ? "null" : getKontoKlasse().getName()) + " (Valid From: " + getGueltigAb() + ")";
	}
	
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnAKontoKlasseId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnKontoelementId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Both linked objects are notified on creation.
		return Arrays.asList(
				getKontoElement(),
				getKontoKlasse()
				);
	}
	
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry parent) {
		// Unlike the other checks here, this one passes the column name person_id along with the
		// OK entry.
		return new DeletionCheckResultEntryOK(this, "person_id");
	}
	
	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
