/*
 * Links one Person to one Anwesenheitsliste. Both ends are notified when the link is created, and
 * deleting either end is never blocked by this link. It writes no logbook entries of its own.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Anwesenheitsliste;

import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

public class XAnwesenheitslistePerson extends
		de.belnevex.emps.server.dataModel.beans.XAnwesenheitslistePersonBean {

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Personen-Anwesenheitslisten-Zuordnung");
	}

	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// The list is a mutable LinkedList copy holding the person first and the list second, so
		// callers may add to or remove from it.
		return new LinkedList<PersistentEMPSObject>(Arrays.asList(getPerson_2(), getAnwesenheitsliste()));
	}

	@Override
	public void removeFromSystem() {
		super.removeFromSystem();
	}

	public Person getPerson_2() {
		// Narrows the bean's PersonId reference to Person; a reference of any other type throws
		// ClassCastException.
		return (Person) getPersonId();
	}


	public Anwesenheitsliste getAnwesenheitsliste() {
		return (Anwesenheitsliste) getAnwesenheitslisteId();
	}

	@Override
	public String getName() {
		// Needs the person to be set, since the name is taken straight from it.
		return getPerson_2().getName();
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry parent) {
		// Returning OK means removing the referenced person is not held up by this link.
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnAnwesenheitslisteId(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// An empty list, so changes to this link are logged against no object.
		return Arrays.asList();
	}

}
