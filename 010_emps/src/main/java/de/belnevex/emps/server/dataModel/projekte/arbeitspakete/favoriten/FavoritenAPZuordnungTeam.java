/*
 * Marks a team's work package assignment as a favourite of a person. The generated bean holds both
 * references as ids, the typed getters cast them back, and the creation notice, inline objects and
 * display name are all built from these two getters. Removal deletes this record, and both column
 * deletion checks always return OK, so a favourite never stops its person or team assignment from
 * being deleted.
 */
package de.belnevex.emps.server.dataModel.projekte.arbeitspakete.favoriten;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.beans.FavoritenApzuordnungTeamBean;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungTeam;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class FavoritenAPZuordnungTeam extends FavoritenApzuordnungTeamBean implements FavoritenAPZuordnung {

	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		final List<PersistentEMPSObject> ret = new ArrayList<>();
		ret.add(getPerson_2());
		ret.add(getAPZuordnungTeam());
		return ret;
	}

	/**
	 * Returns a new list: the superclass inline objects followed by the team assignment and then
	 * the person.
	 */
	@Override
	public Collection<? extends PersistentEMPSObject> getInlineObjects() {
		final List<PersistentEMPSObject> inlineObjects = new ArrayList<>();
		inlineObjects.addAll(super.getInlineObjects());
		inlineObjects.add(getAPZuordnungTeam());
		inlineObjects.add(getPerson_2());
		return inlineObjects;
	}

	@Override
	public void removeFromSystem() {
		deleteObject();
	}

	@Override
	public String getName() {
		return getPerson_2() + " <> " + getAPZuordnungTeam();
	}

	public Person getPerson_2() {
		return (Person) super.getPersonId();
	}

	public APZuordnungTeam getAPZuordnungTeam() {
		return (APZuordnungTeam) super.getApzuordnungTeamId();
	}

	/**
	 * Lets code that only knows the FavoritenAPZuordnung interface reach the team assignment
	 * without the concrete type.
	 */
	@Override
	public IAbstractAPZuordnung getAPZuordnung() {
		return getAPZuordnungTeam();
	}

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Favoriten Team-Zuordnung");
	}
	
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnApzuordnungTeamId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}
}
