/*
 * Server-side rate entity tied to an XLeistungsartKostenstelle link, which it also notifies on
 * creation. The stored rate is scaled by a factor: getStundensatz returns rate × factor, and
 * getStundensatzNetto returns the unscaled stored value. getName builds on the scaled value. Typed
 * accessors wrap the bean's untyped references for currency and link, and getActivity is read
 * through that link rather than stored here. The deletion checks let the link's deletion pass, but
 * a referenced currency or activity blocks deletion with an "in use" error.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.StundensatzBean;
import de.belnevex.emps.server.dataModel.projekte.Waehrung;

import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

public class Stundensatz extends StundensatzBean {

	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
        List<PersistentEMPSObject> ret = new LinkedList<PersistentEMPSObject>();
        ret.add(getXLeistungsartKostenstelleId());
        return ret;
	}


	@Override
	public String getName() {
		// This calls the overridden getStundensatz, so the name shows the scaled rate: stored 80.0
		// with factor 1.25 yields "100.0 " followed by the validFrom value.
		return getStundensatz() + " " +  getValidFrom();
	}

	public Activity getActivity(){  
		return getXLeistungsartKostenstelle().getLeistungsArt();
	}


	public Waehrung getWaehrung() {
		return (Waehrung)super.getAWaehrung();
	}

	public void setWaehrung(Waehrung waehrung) {
		super.setAWaehrung(waehrung);
	}

	/**
	 * This is the raw stored rate with no factor applied. Use it when the value must round-trip to
	 * the bean unchanged.
	 */
	public Double getStundensatzNetto() {
		return super.getStundensatz();
	}

	@Override
	public double getStundensatz() {
		// For example, stored 80.0 with factor 1.25 returns 100.0. Callers that write this value
		// back through the setter would apply the factor twice.
		return super.getStundensatz() * super.getFaktor();
	}


	public XLeistungsartKostenstelle getXLeistungsartKostenstelle() {
		return (XLeistungsartKostenstelle)super.getXLeistungsartKostenstelleId();
	}

	public void setXLeistungsartKostenstelle(XLeistungsartKostenstelle xLeKo) {
		super.setXLeistungsartKostenstelleId(xLeKo);
	}

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Stundensatz");
	}


	@Override
	public DeletionCheckResultEntry checkDeletionForColumnXLeistungsartKostenstelleId(DeletionCheckResultEntry parent) {
		// The link's deletion does not block deleting this rate.
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnAWaehrung(DeletionCheckResultEntry parent) {
		// A referenced currency cannot be deleted while this rate uses it.
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnActivityId(DeletionCheckResultEntry parent) {
        return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
    }

    @Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}

}
