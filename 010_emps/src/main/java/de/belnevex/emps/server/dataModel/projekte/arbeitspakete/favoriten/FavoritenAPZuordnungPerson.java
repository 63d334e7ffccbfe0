/*
 * Marks a person's work package assignment as a favourite of a person, storing both references as
 * ids in the generated bean and casting them back through typed getters. The same two objects are
 * notified on creation, appended to the inline objects and joined into the display name. Removal
 * simply deletes this record, and both deletion column checks always pass, so neither the person
 * nor the assignment is blocked from deletion by a favourite.
 */
package de.belnevex.emps.server.dataModel.projekte.arbeitspakete.favoriten;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.beans.FavoritenApzuordnungPersonBean;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungPerson;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class FavoritenAPZuordnungPerson extends FavoritenApzuordnungPersonBean implements FavoritenAPZuordnung {

	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		final List<PersistentEMPSObject> ret = new ArrayList<>();
		ret.add(getPerson_2());
		ret.add(getAPZuordnungPerson());
		return ret;
	}

	/**
	 * Superclass inline objects come first, then the assignment and the person, so callers receive
	 * both referenced objects along with this record.
	 */
	@Override
	public Collection<? extends PersistentEMPSObject> getInlineObjects() {
		final List<PersistentEMPSObject> inlineObjects = new ArrayList<>();
		inlineObjects.addAll(super.getInlineObjects());
		inlineObjects.add(getAPZuordnungPerson());
		inlineObjects.add(getPerson_2());
		return inlineObjects;
	}

	@Override
	public void removeFromSystem() {
		deleteObject();
	}

	/**
	 * Yields "<person> <> <assignment>" from each object's toString; a null reference appears as
	 * "null" through string concatenation.
	 */
	@Override
	public String getName() {
		return getPerson_2() + " <> " + getAPZuordnungPerson();
	}

	public Person getPerson_2() {
		return (Person) super.getPersonId();
	}

	public APZuordnungPerson getAPZuordnungPerson() {
		return (APZuordnungPerson) super.getApzuordnungPersonId();
	}

	@Override
	public IAbstractAPZuordnung getAPZuordnung() {
		return getAPZuordnungPerson();
	}

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Favoriten Personen-Zuordnung");
	}
	
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnApzuordnungPersonId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}
}
