/*
 * Holds one timestamped state of a position's name and description together with the person it is
 * attributed to; the position reads the newest such record and adds a new one for each change.
 * Neither the person nor the position reference blocks deletion, and on creation the owning
 * position and the person are notified.
 */
package de.belnevex.emps.server.dataModel.kapNeu.entities;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.beans.KostenVerteilungsPositionDatenBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Enthält die Daten die jedoch keinen Einfluss in die Kostenverteilung bekommen, jedoch vom Benutzer am anwendungsfall orientiert sein können.
 * Dies sind z.B. die Attribute {@link #getBezeichnung()} und {@link #getBeschreibung()}.
 *
 */
public class KvPositionDaten
		extends
		KostenVerteilungsPositionDatenBean {

	public KvPosition getKostenVerteilungsPosition() {
		return (KvPosition) super.getKostenVerteilungsPositionId();
	}

	public Person getPerson_2() {
		return (Person) super.getPersonId();
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonId(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this, "person_id");
	}


	@Override
	public DeletionCheckResultEntry checkDeletionForColumnKostenVerteilungsPositionId(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// The person comes from getPersonId rather than getPerson_2, which returns the same
		// reference cast to Person.
		return Arrays.asList(new PersistentEMPSObject[]{getKostenVerteilungsPosition(), getPersonId()});
	}
	
	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// Returns an empty list, so this record names no logging targets.
		return Arrays.asList();
	}
}
