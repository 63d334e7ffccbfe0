/*
 * Join record linking a Person to another Person held on that person's blacklist. Both persons are
 * read from their id columns and cast. Both are notified when the entry is created. The display
 * name joins the two persons' names, and either person may be deleted without objection. Nothing
 * is logged against other objects.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.XPersonPersonBlacklistedBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

public  class XPersonPersonBlacklisted extends XPersonPersonBlacklistedBean {

	
	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Zuweisung Person - Pers\u00f6nliche Blackliste");
	}

	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// The copy makes the collection modifiable; the owner comes first, then the blacklisted
		// person.
		return new LinkedList<PersistentEMPSObject>(Arrays.asList(
				getPerson_2(),
				getPersonBlacklisted()
		));
	}

	@Override
	public void removeFromSystem() {
		super.removeFromSystem();
	}
	
	public Person getPerson_2() {
		return (Person) super.getPersonId();
	}

	public Person getPersonBlacklisted() {
		return (Person) super.getPersonBlacklistedId();
	}

	@Override
	public String getName() {
		// Unlike the toString-based names of similar links, this uses getName on both persons,
		// joined by a Unicode separator.
		return getPerson_2().getName() + " \u25C4\u25BA " + getPersonBlacklisted().getName();
	}
	
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonBlacklistedId(DeletionCheckResultEntry parent) {
		// Deleting either referenced person is allowed; the parent is not consulted.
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
