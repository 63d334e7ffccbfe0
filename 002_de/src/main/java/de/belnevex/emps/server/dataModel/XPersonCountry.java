/*
 * Join record linking one Person to one Country, read from the bean's person and country id
 * columns and cast to those types by the two getters that the other methods use. When the link is
 * created, both the person and the country are notified. The country is reported as an inline
 * object ahead of the inherited ones. Change logging goes to the person only. Deletion checks let
 * the link go along with its person but report an in-use error when its country is the one being
 * deleted.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.XPersonCountryBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

public  class XPersonCountry extends XPersonCountryBean {

	
	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Einsatzgebiet einer Person");
	}

	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Copying into a LinkedList gives a modifiable collection, whereas Arrays.asList alone is
		// fixed-size; the order is the person, then the country.
		return new LinkedList<PersistentEMPSObject>(Arrays.asList(
				getPerson_2(),
				getCountry()
		));
	}

	@Override
	public void removeFromSystem() {
		super.removeFromSystem();
	}

	public Person getPerson_2() {
		return (Person) super.getPersonId();
	}

	public Country getCountry() {
		return (Country) super.getACountryId();
	}

	@Override
	public String getName() {
		// Built from the toString forms of both endpoints, so an unset endpoint shows up as the
		// text null.
		return getPerson_2() + " <-> " + getCountry();
	}

	@Override
	public Collection<PersistentEMPSObject> getInlineObjects() {
		List<PersistentEMPSObject> ret = new ArrayList<PersistentEMPSObject>();
		// The country is placed first, then everything the bean reports; duplicates are not
		// filtered out.
		ret.add(getCountry());
		
		ret.addAll(super.getInlineObjects());
		return ret;
	}
	
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnACountryId(DeletionCheckResultEntry parent) {
		// The parent entry is ignored, and the error is returned unconditionally.
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}
	
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}
	
	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList(getPerson_2());
	}
}
