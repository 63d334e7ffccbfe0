/*
 * Records hours that a person books on a PaamAufgabe. The booked time is stored as minutes and
 * exposed as a Duration. Creating a booking notifies the person and the task, and deleting either
 * of them is reported as OK without a warning.
 */
package de.belnevex.emps.server.dataModel.paam.avm;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.beans.PaamStundenbuchungBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class PaamStundenbuchung extends PaamStundenbuchungBean {
	
	/**
	 * Der übersetzbare Name der Klasse
	 */
	private static final TranslatableString KLASSENNAME = new TranslatableString("Stundenbuchung für Aufgaben");
	
	@Override
	public TranslatableString getKlassenname() {
		return KLASSENNAME;
	}
	
	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Notifies the person first, then the task.
		return Arrays.asList(new PersistentAdmileoObject[]{getPerson_2(), getPaamAufgabe()});
	}
	
	@Override
	public String getName() {
		// With a person set, the name reads "PaamStundenbuchung: Erstellt von <person> am <time>
		// (Anzahl Stunden: <duration>) ", including the trailing space. Without a person, the base
		// name is used.
		if (getPerson_2() != null) {
			return "PaamStundenbuchung: Erstellt von " + getPerson_2().getName()
					+ " am " + getZeitpunktDerStundenbuchung()
					+ " (Anzahl Stunden: " + getGebuchteStundenAsDuration() + ") ";
		}
		
		return super.getName();
	}
	
	public Person getPerson_2() {
		return (Person) super.getPersonId();
	}
	
	public PaamAufgabe getPaamAufgabe() {
		return (PaamAufgabe) super.getPaamAufgabeId();
	}
	
	public Duration getGebuchteStundenAsDuration() {
		// The stored minute count is passed unchanged to the Duration constructor; the result is
		// what getName shows as the number of hours.
		return new Duration(getMinuten());
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPaamAufgabeId(DeletionCheckResultEntry parent) {
		// Deleting the task or the person is not blocked; both columns report OK.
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
