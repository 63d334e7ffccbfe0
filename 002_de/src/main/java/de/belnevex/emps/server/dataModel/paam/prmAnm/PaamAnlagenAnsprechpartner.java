/*
 * Links a PaamAnlage to a Person, taking its display name and token from the linked person and its
 * description from free texts in the current real language. Casting getters expose the two
 * references, and creation notices go to both of them. The deletion checks treat the two
 * differently: removing the Anlage is reported OK, while removing the person gives an in-use
 * warning.
 */
package de.belnevex.emps.server.dataModel.paam.prmAnm;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryWarning;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.beans.PaamAnlagenAnsprechpartnerBean;
import de.belnevex.emps.server.dataModel.interfaces.ITextMultilanguage;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class PaamAnlagenAnsprechpartner extends PaamAnlagenAnsprechpartnerBean implements ITextMultilanguage {
	private static final TranslatableString KLASSENNAME = new TranslatableString("Ansprechpartner für die Anlage");

	@Override
	public TranslatableString getKlassenname() {
		return KLASSENNAME;
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Arrays.asList keeps nulls, so an unset reference appears here as a null entry rather
		// than being left out.
		return Arrays.asList(getPerson_2(), getPaamAnlage());
	}

	@Override
	public String getName() {
		// Requires a person to be set; both the name and the token below read straight from it.
		return getPerson_2().getName();
	}

	@Override
	public String getKurzzeichen() {
		return getPerson_2().getToken();
	}

	@Override
	public String getBeschreibung() {
		// Looks up the free text of type NAME_BESCHREIBUNG_KUERZEL in the language returned by
		// getRealSprache.
		return super.getBeschreibungOfFreiTexteObject(super.getRealSprache(), FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
	}

	@Override
	public boolean hasFreieTexte() {
		return true;
	}

	public PaamAnlage getPaamAnlage() {
		return (PaamAnlage) super.getPaamAnlageId();
	}

	public void setPaamAnlage(PaamAnlage paamAnlage) {
		super.setPaamAnlageId(paamAnlage);
	}

	public Person getPerson_2() {
		return (Person) super.getPersonId();
	}

	public void setPerson(Person person) {
		super.setPersonId(person);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPaamAnlageId(final DeletionCheckResultEntry result) {
		return new DeletionCheckResultEntryOK(PaamAnlagenAnsprechpartner.this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonId(final DeletionCheckResultEntry result) {
		// The incoming result is ignored; deleting the referenced person always yields the default
		// in-use warning for this link.
		return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// Returns a fixed-size empty list, so this link names no logging targets.
		return Arrays.asList(new PersistentEMPSObject[] {});
	}
}
