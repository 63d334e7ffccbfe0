/*
 * Links a PaamAnlage to a Person acting as its contact. Name and short sign come from the person
 * and the description comes from the free texts. Creating a link notifies both ends. A deletion
 * check through the plant column returns OK, while one through the person column returns an in-use
 * warning.
 */
package de.belnevex.emps.server.dataModel.paam.prmAnm;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryWarning;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.beans.PaamAnlagenAnsprechpartnerBean;
import de.belnevex.emps.server.dataModel.interfaces.ITextMultilanguage;

import java.util.Arrays;
import java.util.Collection;

/**
 * Funktionalitaeten fuer das Objekt PaamAnlagenAnsprechpartner.
 */
public class PaamAnlagenAnsprechpartner extends PaamAnlagenAnsprechpartnerBean implements ITextMultilanguage {

	/**
	 * A single fixed class name is shared by all instances.
	 */
	private static final TranslatableString KLASSENNAME = new TranslatableString("Ansprechpartner für die Anlage");
	
	@Override
	public TranslatableString getKlassenname() {
		return KLASSENNAME;
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Both the person and the plant are notified when the link is created.
		return Arrays.asList(new PersistentAdmileoObject[] { this.getPerson_2(), this.getPaamAnlage() });
	}

	@Override
	public String getName() {
		// Name and short sign come from the linked person, so a person must be set.
		return this.getPerson_2().getName();
	}

	@Override
	public String getKurzzeichen() {
		return this.getPerson_2().getToken();
	}

	@Override
	public String getBeschreibung() {
		return super.getBeschreibungOfFreiTexteObject(super.getRealSprache(), FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
	}

	@Override
	public boolean hasFreieTexte() {
		return true;
	}

	public PaamAnlage getPaamAnlage() {
		// The bean's id accessors hold the referenced objects, which are cast to their types here.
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
	public DeletionCheckResultEntry checkDeletionForColumnPaamAnlageId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry parent) {
		// A reference through person_id yields the default in-use warning instead of OK.
		return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}
}
