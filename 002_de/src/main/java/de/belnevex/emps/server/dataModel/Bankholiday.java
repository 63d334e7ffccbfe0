/*
 * Persistent bank holiday record, built on its bean and offered to other code through the Feiertag
 * interface. Creating one notifies its country, or the data server of the object store when no
 * country is set. Removing one first removes every XBankholidayState row whose bankholiday_id
 * matches this id, then the holiday itself. Links to states and locations are fetched by querying
 * on bankholiday_id. The stored date is handed out as a LocalDate, or null when unset.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.admileoweb.modules.standort.entities.Feiertag;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.BankholidayBean;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Vector;

public class Bankholiday
extends BankholidayBean
implements Feiertag {

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Feiertag");
	}

	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Holds exactly one listener: the country when set, otherwise the data server for this
		// object store.
		Vector<PersistentEMPSObject> collection = new Vector<PersistentEMPSObject>(1);
		if (getCountry() == null) {
			collection.add(DataServer.getInstance(getObjectStore()));
		}
		else {
			collection.add(getCountry());
		}
		return collection;
	}


	@Override
	public void removeFromSystem() {
		@SuppressWarnings("unchecked")
		List<XBankholidayState> list = (List<XBankholidayState>) getAll(XBankholidayState.class, "bankholiday_id = " + getId(), null);
		for (XBankholidayState xbs : list) {
			xbs.removeFromSystem();
		}
		super.removeFromSystem();
	}

	@SuppressWarnings("boxing")
	public Collection checkDependants() {
		// Only location links count as dependants here; state links are not reported, since
		// removeFromSystem deletes them.
		Vector vector = new Vector();
		@SuppressWarnings("unchecked")
		List<XBankholidayLocation> vector2 = (List<XBankholidayLocation>) getAll(XBankholidayLocation.class,
				"bankholiday_id = " + getId(), null);
		vector.addAll(vector2);
		return vector;
	}

	@Override
	public Country getCountry() {
		// Casts the country reference the bean stores under ACountryId; setCountry writes through
		// the same field.
		return (Country) super.getACountryId();
	}

	@SuppressWarnings("unchecked")
	public List<XBankholidayState> getXBankholidayState() {
		return getAll(XBankholidayState.class,
				"bankholiday_id = " + getId(), null);
	}

	@SuppressWarnings("unchecked")
	public List<XBankholidayLocation> getXBankholidayLocation() {
		return getAll(XBankholidayLocation.class,
				"bankholiday_id = " + getId(), null);
	}

	public void setCountry(Country country) {
		setACountryId(country);
	}

	@Override
	public LocalDate getLocalDate() {
		final DateUtil date = getDate();
		if (date == null) {
			return null;
		}
		return date.toLocalDate();
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnACountryId(DeletionCheckResultEntry parent) {
		// Deleting the referenced country is always reported as allowed for this column.
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}

}
