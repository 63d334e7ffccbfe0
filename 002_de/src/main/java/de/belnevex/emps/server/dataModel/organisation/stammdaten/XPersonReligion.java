/*
 * Links a person to a religion through two reference columns and sets the deletion rules for both
 * sides. A religion still referenced by such a link cannot be deleted, while the link does not
 * block deleting the person. Creation notifies both ends; changes are logged against the person
 * only. The typed getters and setters wrap the generic personId and aReligionId columns.
 */
package de.belnevex.emps.server.dataModel.organisation.stammdaten;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.beans.XPersonReligionBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class XPersonReligion extends XPersonReligionBean {
	public TranslatableString getKlassenname() {
		return new TranslatableString("Religionszuweisung");
	}

	/**
	 * Any existing assignment answers with an error carrying the default in-use message, so
	 * deleting the religion is refused while this link exists.
	 */
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnAReligionId(
			DeletionCheckResultEntry parentEntry) {
		// Eine zugewiesene Religion darf nicht gelöscht werden.
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	/**
	 * OK: a religion assignment never prevents deleting the person.
	 */
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonId(
			DeletionCheckResultEntry parentEntry) {
		// Wenn das Objekt gelöscht werden darf, dann muss DeletionCheckResultEntryOK zurück geliefert werden.
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// The explicit type argument gives Person and Religion one common element type for the
		// list, so both ends of the new link are notified.
		return Arrays.<PersistentAdmileoObject>asList(getPerson_2(), getReligion());
	}

	public Person getPerson_2() {
		return (Person) getPersonId();
	}

	public void setPerson(Person person) {
		setPersonId(person);
	}

	/**
	 * Casts the untyped aReligionId reference; a non-Religion value throws ClassCastException.
	 */
	public Religion getReligion() {
		return (Religion) getAReligionId();
	}

	public void setReligion(Religion religion) {
		setAReligionId(religion);
	}


	/**
	 * Only the person is a logging target; the religion records no change when assignments are
	 * made.
	 */
	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList(getPerson_2());
	}
}
