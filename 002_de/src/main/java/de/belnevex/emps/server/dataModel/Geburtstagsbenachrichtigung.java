/*
 * Birthday notification that pairs a person to be notified (personId) with the person whose
 * birthday it is (geburtstagskindId). Its name joins the string forms of both persons around
 * "<->". Creation is announced to the notified person, and the deletion of neither person is
 * blocked by it.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.GeburtstagsbenachrichtigungBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class Geburtstagsbenachrichtigung extends GeburtstagsbenachrichtigungBean {

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Geburtstagsbenachrichtigung");
	}

	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(getPerson_2());
	}

	// Getter & Setter
	@Override
	public String getName() {
		// A missing person shows as "null" in the name, because string concatenation turns null
		// into that text.
		return getPerson_2() + " <-> " + getGebustagskind();
	}

	public Person getPerson_2() {
		return (Person) super.getPersonId();
	}
	public Person getGebustagskind() {
		return (Person) super.getGeburtstagskindId();
	}

	public void setPerson(Person person) {
		super.setPersonId(person);
	}

	public void setgetGebustagskind(Person person) {
		super.setGeburtstagskindId(person);
	}

	// Hilfsmethoden
	@Override
	public void removeFromSystem() {

		// Clients forward the removal to the server, and the server deletes the object directly
		// without removing any dependants first.
		if (!isServer()) {
			executeOnServer();
		}
		else {

			// Loesche das Objekt
			deleteObject();
		}
	}


	@Override
	public DeletionCheckResultEntry checkDeletionForColumnGeburtstagskindId(DeletionCheckResultEntry parent) {

		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}
	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
