/*
 * Represents a delivery note that belongs to a KostenBuchung used as its order, and announces its
 * creation to that booking. Its type is read from a stored string to tell incoming, transfer and
 * outgoing notes apart. The quantity is stored as an integer count of thousandths and converted in
 * both directions.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.LieferscheinBean;
import de.belnevex.emps.server.dataModel.projekte.KostenBuchung;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class Lieferschein extends LieferscheinBean {

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(getBestellung());
	}

	public KostenBuchung getBestellung() {
		return (KostenBuchung) super.getBestellungId();
	}

	@Override
	public String getName() {	
		return getNummer();
	}


	public Lieferscheintyp getTyp() {
		return  Lieferscheintyp.get(super.getLieferscheintypStr());
	}

	public boolean isWareneingang() {
		return getTyp() == Lieferscheintyp.EINGANG;
	}
	
	public boolean isUmlagerung() {
		return getTyp() == Lieferscheintyp.UMLAGERUNG;
	}
	
	public boolean isWarenAusgang() {
		return getTyp() == Lieferscheintyp.AUSGANG;
	}

	/**
	 * Rounds to thousandths before storing. Example: 2.3456 becomes 2346.
	 */
	public void setMengeFormated(double menge) {
		
		Long l = new Long(Math.round(menge * 1000));
		super.setMenge(l.intValue());		
	}

	/**
	 * A missing quantity reads as 0.0. Example: a stored 2346 returns 2.346.
	 */
	public double getMengeFormated() {

		return getMenge() != null ? new Double(getMenge()) / 1000: 0.0;

	}



	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Lieferschein");
	}

	/**
	 * Deleting the referenced order does not block deletion of this note.
	 */
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnBestellungId(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}


}
