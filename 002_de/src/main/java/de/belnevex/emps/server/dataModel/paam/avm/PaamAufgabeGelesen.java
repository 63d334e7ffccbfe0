/*
 * Records that a person has read a PaamAufgabe, linking the task and the person. Creating one
 * notifies both linked objects, and the task is also returned among the inline objects. The
 * display name is a translated sentence naming the task's number and subject and the reader. Both
 * deletion checks return OK entries, and no logging targets are given.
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

public class PaamAufgabeGelesen extends PaamAufgabeGelesenBean
{
	private final static TranslatableString KLASSENNAME = new TranslatableString("Aufgabe gelesen?");

	@Override
	public TranslatableString getKlassenname()
	{
		return KLASSENNAME;
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation()
	{
		return Arrays.asList(getPaamAufgabe(), getPerson());
	}

	@Override
	public String getName()
	{
		// The template, translated into the object's real language, has three %s slots filled in
		// order: task number, subject (Betreff) and the person via its string form, e.g. "Die
		// Aufgabe '17 - Login' wurde gelesen von ...".
		String translate = new OnlineTranslator(getDataServer(), getRealSprache()).translate("Die Aufgabe '%s - %s' wurde gelesen von %s");
		return String.format(translate, getPaamAufgabe().getNummer(), getPaamAufgabe().getBetreff(), getPerson());
	}

	public PaamAufgabe getPaamAufgabe()
	{
		return (PaamAufgabe) super.getPaamAufgabeId();
	}

	public void setPaamAufgabe(PaamAufgabe paamAufgabe)
	{
		super.setPaamAufgabeId(paamAufgabe);
	}

	public Person getPerson()
	{
		return (Person) super.getPersonId();
	}

	public void setPerson(Person person)
	{
		super.setPersonId(person);
	}

	@Override
	public Collection<? extends PersistentEMPSObject> getInlineObjects()
	{
		List<PersistentEMPSObject> ret = new ArrayList<PersistentEMPSObject>();
		ret.addAll(super.getInlineObjects());
		// Adds the linked task after whatever inline objects the superclass already supplies.
		ret.add(getPaamAufgabe());
		return ret;
	}
	
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}
	
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPaamAufgabeId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}
	
	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// Returns an empty list, so no object is named as a logging target.
		return Arrays.asList();
	}
}
