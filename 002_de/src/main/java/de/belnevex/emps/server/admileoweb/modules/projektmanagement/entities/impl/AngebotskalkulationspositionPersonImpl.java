/*
 * Links a person to an offer-calculation position together with a duration stored in minutes.
 * Creation is announced to both the position and the person. A deletion check through the person
 * column reports the link as in use, while one through the position column reports OK. No logging
 * targets are produced.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.impl;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.Angebotskalkulationsposition;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.AngebotskalkulationspositionPerson;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.beans.AngebotskalkulationspositionPersonBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class AngebotskalkulationspositionPersonImpl extends AngebotskalkulationspositionPersonBean implements AngebotskalkulationspositionPerson {

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry parent) {
		// Reached through the person column, this always reports the link as an in-use error, so
		// the linked person is reported as still referenced.
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnAngebotskalkulationspositionId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Both ends of the link are notified on creation.
		return Arrays.asList(getAngebotskalkulationsposition(), getPerson_2());
	}

	public Person getPerson_2() {
		return (Person)super.getPersonId();
	}

	public void setPerson(Person person) {
		super.setPersonId(person);
	}

	@Override
	public AngebotskalkulationspositionImpl getAngebotskalkulationsposition() {
		return (AngebotskalkulationspositionImpl) super.getAngebotskalkulationspositionId();
	}


	@Override
	public void setAngebotskalkulationsposition(Angebotskalkulationsposition angebotskalkulationsposition) {
		super.setAngebotskalkulationspositionId((AngebotskalkulationspositionImpl)angebotskalkulationsposition);
	}

	@Override
	public Duration getDauerAsDuration() {
		// The stored integer is read as minutes, as in the position class.
		return Duration.fromMinuten(super.getDauer());
	}

	@Override
	public void setDauer(Duration dauer) {
		if (dauer == null) {
			super.setDauer(null);
		} else {
			// Stores the duration as whole minutes narrowed to int, and a null duration clears the
			// field.
			super.setDauer((int)dauer.getMinutenAbsolut());
		}
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// The empty list means changes to a link produce no logging targets.
		return Arrays.asList();
	}

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Verknüpfung Person zu Angebotskalkulationsposition");
	}

	@Override
	public WebPerson getPerson() {
		// This delegates to getPerson_2, so the interface getter and the creation notice read the
		// same stored person.
		return getPerson_2();
	}
}
