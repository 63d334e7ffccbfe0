/*
 * Holds a calculation factor of an account element, valid from a given month and year. Any
 * creation, change, delete or removal clears the DataServer's kontoFaktorMap and the PM's cost
 * cache, so later cost lookups see the current factors. Whether this factor applies to a booking
 * period is decided by the account element, which picks the valid factor.
 */
package de.belnevex.emps.server.dataModel.projekte;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.beans.KontoFaktorBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

public class KontoFaktor extends KontoFaktorBean {

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation()
	{
		// Creation is announced only to the owning account element.
		return new LinkedList<PersistentEMPSObject>(Arrays.asList(this.getKontoElement()));
	}

	public KontoElement getKontoElement() {
		return (KontoElement)super.getKontoelementId();
	}

	public boolean isGueltigForBuchungsperiode(Integer monat, Integer jahr) {
		// True only when the account element returns this very instance for that month and year.
		return getKontoElement().getGueltigenFaktorFuerBuchungsperiode(monat, jahr) == this;
	}

	@Override
	public String getName() {
		// Builds "<number and name> <month>/<year> <factor>" from the account and this factor's
		// valid-from fields.
		return getKontoElement().getNummerUndName() + " " + getGueltigAbMonat() + "/" + getGueltigAbJahr() + " " + getFaktor();
	}

	@Override
	public void fireObjectChange(String attribute, Object newValue) {
		// The map is cleared before the change is fired, and the cost cache after it.
		DataServer.getInstance(this.getObjectStore()).kontoFaktorMap = null;
		super.fireObjectChange(attribute, newValue);
		this.getDataServer().getPM().clearKostenCache();
	}

	@Override
    protected void fireObjectCreate() {
	    // Creation clears the caches in the same order as a change.
	    DataServer.getInstance(this.getObjectStore()).kontoFaktorMap = null;
	    super.fireObjectCreate();
	    this.getDataServer().getPM().clearKostenCache();
    }

	@Override
	public void delete() {
		super.delete();
		// The caches are cleared after deletion so that they are rebuilt without this factor.
		onDelete();
	}

	@Override
	public void removeFromSystem() {
		super.removeFromSystem();
		onDelete();
	}

	/**
	 * Shared cleanup for both delete and removeFromSystem.
	 */
	private void onDelete() {
		DataServer.getInstance(this.getObjectStore()).kontoFaktorMap = null;		
		this.getDataServer().getPM().clearKostenCache();
	}

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Konto-Berechnungsfaktor");
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnKontoelementId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
