/*
 * Persistent area-code entry belonging to a country; creation is announced to that country, and
 * this entry never blocks deleting it.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.OrtsvorwahlenBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class Ortsvorwahlen extends OrtsvorwahlenBean {

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(getCountry());
	}

	public Country getCountry() {
		// Casts the referenced object, so the stored country id must point to a Country.
		return (Country)super.getACountryId();
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnACountryId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
