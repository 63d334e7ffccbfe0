/*
 * Links a Person to a Stellenausschreibung as a contact for that posting and decides whether the
 * link may be removed. On creation it notifies the linked person and posting when they are set,
 * and always the DataServer. getBewertungen reads the evaluations that this contact's person wrote
 * for one application.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryWarning;
import de.belnevex.emps.server.dataModel.beans.XStellenausschreibungBearbeiterBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

public class Stellenbearbeiter extends de.belnevex.emps.server.dataModel.beans.XStellenausschreibungBearbeiterBean
{
	public TranslatableString getKlassenname()
	{
		return new TranslatableString("Ansprechpartner f\u00fcr Stellenausschreibung");
	}

	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation()
	{
		Collection<PersistentEMPSObject> ret = new LinkedList<PersistentEMPSObject>();
		// Unset references are skipped; the DataServer is always notified and always comes last.
		if (this.getPerson_2() != null)
			ret.add(getPerson_2());
		if (this.getStellenausschreibung() != null)
			ret.add(getStellenausschreibung());
		ret.add(DataServer.getInstance(getObjectStore()));
		return ret;
	}
	
	public Stellenausschreibung getStellenausschreibung()
	{
		return (Stellenausschreibung) super.getStellenausschreibungId();
	}

	public Person getPerson_2()
	{
		return (Person) super.getPersonId();
	}

	public void setPerson(Person person)
	{
		super.setPersonId(person);
	}

	public void setStellenausschreibung(Stellenausschreibung stelle)
	{
		super.setStellenausschreibungId(stelle);
	}

	public List<BewerbungsBewertung> getBewertungen(Bewerbung theBewerbung)
	{
		// A person must be set on this link, otherwise getPerson_2().getId() fails; the results
		// are ordered by datum.
		String sel = "bewerbung_id=" + theBewerbung.getId() + " and person_id= " + getPerson_2().getId();
		return getAll(BewerbungsBewertung.class, sel, Arrays.asList("datum"));
	}

	// ------- checkDeletionForColumn -- start //
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry parent)
	{

		Stellenausschreibung stellenausschreibung = getStellenausschreibung();

		// The count includes this link itself.
		List<Stellenbearbeiter> stellenbearbeiter = stellenausschreibung.getStellenbearbeiter();

		// With two or more contacts the removal is accepted. With only this one (size 1) the
		// deletion gets a warning labelled Letzter Ansprechpartner instead of an error.
		if (stellenbearbeiter.size() > 1)
		{
			return new DeletionCheckResultEntryOK(this);
		}

		return new DeletionCheckResultEntryWarning(this, new TranslatableString("Letzter Ansprechpartner"));

	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnStellenausschreibungId(DeletionCheckResultEntry parent)
	{
		// Removing the posting reference is always accepted.
		return new DeletionCheckResultEntryOK(this);
	}
	// ------- checkDeletionForColumn -- end //
	
	// ------- getLoggingTargets -- start //
	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets()
	{
		return Arrays.asList();
	}

	// ------- getLoggingTargets -- end //
}
