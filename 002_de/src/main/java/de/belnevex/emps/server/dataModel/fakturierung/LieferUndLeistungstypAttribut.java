/*
 * Links one Attribut to a delivery-and-service type, with an optional default Wert, the
 * total-amount and VAT flags and BelegRelevanz dependants. Removal clears and deletes the Wert,
 * deletes the BelegRelevanz entries, then the entry itself, and on deep removal also the Attribut.
 * The two validity checks decide whether the attribute's data type allows it to act as total
 * amount or as VAT rate.
 */
package de.belnevex.emps.server.dataModel.fakturierung;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.XLieferUndLeistungstypAttributBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class LieferUndLeistungstypAttribut extends XLieferUndLeistungstypAttributBean {

	private final static TranslatableString KLASSENNAME = new TranslatableString("Attribut eines Liefer- und Leistungstyp");

	@Override
	public TranslatableString getKlassenname() {
		return KLASSENNAME;
	}
	
	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Only the owning type is notified when an entry is created.
		return Arrays.asList(getLieferUndLeistungstyp());
	}

	@Override
	public void removeFromSystem() {
		removeFromSystem(false);
	}
	
	/**
	 * On a client the call is forwarded to the server and nothing runs locally.
	 */
	public void removeFromSystem(boolean deepRemove) {
		if (!isServer()) {
			executeOnServer(deepRemove);
			return;
		}
		
		if (getWert() != null) {
			// The reference is cleared before the Wert is deleted, so the entry never points at a
			// removed value.
			Wert standardwert = getWert();
			setWert(null);
			standardwert.removeFromSystem();
		}
		
		for (BelegRelevanz br : getBelegRelevanz()) {
			br.removeFromSystem();
		}
		
		// Captured before super.removeFromSystem() so the Attribut can still be removed afterwards
		// when deepRemove is set.
		Attribut attribut = getAttribut();
		super.removeFromSystem();
		
		if (deepRemove) {
			attribut.removeFromSystem();
		}
	}
	
	public java.util.List<BelegRelevanz> getBelegRelevanz() {
		return getGreedyList(BelegRelevanz.class, super.getDependants(BelegRelevanz.class));
	}

	/**
	 * Accepts a plain floating-point attribute or a list whose elements are floating-point.
	 * Example: a LISTE of PROZENT fails here but passes isAttributValidForMwSt.
	 */
	public boolean isAttributValidForGesamtbetrag() {
		boolean validDatentyp = getAttribut().getDatentypEnum() == Datentyp.GLEITKOMMAZAHL;
		boolean validListendatentyp = getAttribut().getDatentypEnum() == Datentyp.LISTE && getAttribut().getListeDatentypEnum() == Datentyp.GLEITKOMMAZAHL;
		return validDatentyp || validListendatentyp;
	}

	public boolean isAttributValidForMwSt() {
		boolean validDatentyp = getAttribut().getDatentypEnum() == Datentyp.PROZENT;
		boolean validListendatentyp = getAttribut().getDatentypEnum() == Datentyp.LISTE && getAttribut().getListeDatentypEnum() == Datentyp.PROZENT;
		return validDatentyp || validListendatentyp;
	}
	
	public LieferUndLeistungstyp getLieferUndLeistungstyp() {
		return (LieferUndLeistungstyp)super.getLieferUndLeistungstypId();
	}

	public void setLieferUndLeistungstyp(LieferUndLeistungstyp objekt) {
		super.setLieferUndLeistungstypId(objekt);
	}

	public Attribut getAttribut() {
		return (Attribut)super.getAttributId();
	}

	public void setAttribut(Attribut objekt) {
		super.setAttributId(objekt);
	}

	public Wert getWert() {
		return (Wert)super.getWertId();
	}

	public void setWert(Wert objekt) {
		super.setWertId(objekt);
	}
	
	/**
	 * The name is the toString form, e.g. "[type - attribute]".
	 */
	@Override
	public String getName() {
		return toString();
	}
	
	@Override
	public String toString() {
		return "[" + getLieferUndLeistungstyp() + " - " + getAttribut() + "]";
	}

	/**
	 * FIXME Prüfung einbauen
	 */
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnWertId(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	/**
	 * FIXME Prüfung einbauen
	 */
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnAttributId(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	/**
	 * FIXME Prüfung einbauen
	 */
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnLieferUndLeistungstypId(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
