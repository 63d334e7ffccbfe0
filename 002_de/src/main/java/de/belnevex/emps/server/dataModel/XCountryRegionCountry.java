/*
 * Links a CountryRegion to a Country, reading the Country from the bean's ACountryId column. The
 * creation notification list and the name both use the typed casts. The deletion checks report
 * removal of the Country as an error with the default in-use message, and removal of the
 * CountryRegion as OK.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.XCountryRegionCountryBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

public class XCountryRegionCountry extends XCountryRegionCountryBean {

	public XCountryRegionCountry() {
		super();
	}

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Land-Regionen-Zuweisung");
	}

	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Copying into a LinkedList gives a collection that supports add and remove, unlike the
		// fixed-size Arrays.asList view; the order stays region, then country.
		return new LinkedList<PersistentEMPSObject>(Arrays.asList(getCountryRegion(), getCountry()));
	}

	@Override
	public void removeFromSystem() {
		// Only delegates to the superclass, so removal behaves as the bean hierarchy defines.
		super.removeFromSystem();
	}

	public CountryRegion getCountryRegion() {
		return (CountryRegion) super.getCountryRegionId();
	}


	public Country getCountry() {
		// Backed by the ACountryId column, the same column whose deletion check below returns an
		// error.
		return (Country) super.getACountryId();
	}

	@Override
	public String getName() {
		// For example "Nordics <-> Norway"; an unset end renders as "null".
		return getCountryRegion() + " <-> " + getCountry();
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnACountryId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnCountryRegionId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
