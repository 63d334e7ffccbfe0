/*
 * Persistent record that links one PaamAufgabe to one Person. It reports which objects must hear
 * of its creation, contributes the task to its inline objects and builds a translated display
 * sentence from the task's number and subject and the person. Deletion checks on both reference
 * columns always return OK, and it declares no logging targets.
 */
package de.belnevex.emps.server.dataModel.paam.avm;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.base.multilingual.OnlineTranslator;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.beans.PaamAufgabeGelesenBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class PaamAufgabeGelesen extends PaamAufgabeGelesenBean {

	private static final TranslatableString KLASSENNAME = new TranslatableString("Aufgabe gelesen?");

	@Override
	public TranslatableString getKlassenname() {
		return KLASSENNAME;
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Both the linked task and the linked person are notified when this record is created.
		return Arrays.asList(getPaamAufgabe(), getPerson_2());
	}

	@Override
	public String getName() {
		// Needs a linked PaamAufgabe, since its number and subject are read directly. The pattern
		// is translated into the real language first, then filled in the order number, subject,
		// person.
		return String.format(new OnlineTranslator(getDataServer(), getRealSprache()).translate("Die Aufgabe '%s - %s' wurde gelesen von %s"), getPaamAufgabe().getNummer(), getPaamAufgabe().getBetreff(), getPerson_2());
	}

	public PaamAufgabe getPaamAufgabe() {
		return (PaamAufgabe)super.getPaamAufgabeId();
	}

	public void setPaamAufgabe(PaamAufgabe paamAufgabe) {
		super.setPaamAufgabeId(paamAufgabe);
	}

	public Person getPerson_2() {
		return (Person)super.getPersonId();
	}

	public void setPerson(Person person) {
		super.setPersonId(person);
	}

	@Override
	public Collection<? extends PersistentEMPSObject> getInlineObjects() {
		List<PersistentEMPSObject> ret = new ArrayList<PersistentEMPSObject>();
		// Keeps the inherited inline objects and adds the task after them.
		ret.addAll(super.getInlineObjects());
		ret.add(getPaamAufgabe());
		return ret;
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonId(
			DeletionCheckResultEntry parent) {
		// Deleting the referenced person is not blocked by this record.
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPaamAufgabeId(
			DeletionCheckResultEntry parent) {
		// Deleting the referenced task is not blocked by this record either.
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// Returns an empty list, so changes to this record are logged against no other object.
		return Arrays.asList();
	}

}
