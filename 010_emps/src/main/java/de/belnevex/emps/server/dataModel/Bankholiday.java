/*
 * Public holiday that is either bound to a country or, when it has none, reported at creation to
 * the data server instance. Its state and location link rows are fetched through getAll, filtered
 * by bankholiday_id. Removing a holiday first removes its state links, then the holiday itself.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.BankholidayBean;

import java.util.Collection;
import java.util.List;
import java.util.Vector;

/**
 * Diese Klasse verwaltet die Feiertage und zeigt, in welchen Bundesländern sie gelten.
 *
 */
public class Bankholiday extends BankholidayBean {

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Feiertag");
	}

	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		Vector<PersistentEMPSObject> collection = new Vector<PersistentEMPSObject>(1);

		// Without a country, the creation is reported to the DataServer of this object store
		// instead.
		if(getCountry() == null) {
			collection.add((PersistentEMPSObject)DataServer.getInstance(getObjectStore()));
		} else {
			collection.add((PersistentEMPSObject)getCountry());
		}

		return collection;
	}

	@Override
	public void removeFromSystem(){
		// Each state link row is removed before the holiday itself.
		List<XBankholidayState> list = getAll(XBankholidayState.class, "bankholiday_id = "+getId(), null);
		for (XBankholidayState xbs : list) {
			xbs.removeFromSystem();
		}
		super.removeFromSystem();
	}

	public Collection checkDependants() {
		Vector vector = new Vector();
		// Lists the location link rows that refer to this holiday, returned as a raw untyped
		// collection.
		List<XBankholidayLocation> vector2 = getAll(XBankholidayLocation.class, "bankholiday_id = "+getId(), null);
		vector.addAll(vector2);
		return vector;
	}

	public Country getCountry() {
		return (Country) super.getACountryId();
	}

	public List<XBankholidayState> getXBankholidayState() {
		// Every call goes through getAll with a filter on this holiday's id.
		return getAll(XBankholidayState.class, "bankholiday_id = "+getId(), null);
	}

	public List<XBankholidayLocation> getXBankholidayLocation() {
		return getAll(XBankholidayLocation.class, "bankholiday_id = "+getId(), null);
	}

	public void setCountry(Country country) {
		setACountryId(country);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnACountryId( DeletionCheckResultEntry parent ) {
		return new DeletionCheckResultEntryOK( this );
	}
}
