/*
 * One value cell of a Positionspalte, pointing at its own Wert. Removal clears the Wert reference,
 * deletes the Wert and then the cell. Creation is reported to the column and to the Beleg reached
 * through column and position.
 */
package de.belnevex.emps.server.dataModel.fakturierung;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.PositionswertBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class Positionswert extends PositionswertBean {

	private final static TranslatableString KLASSENNAME = new TranslatableString("Positionswert");
	
	@Override
	public TranslatableString getKlassenname() {
		return KLASSENNAME;
	}
	
	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(getPositionspalte(), getPositionspalte().getPosition().getBeleg());
	}

	@Override
	public void removeFromSystem() {
		if(!isServer()){
			executeOnServer();
			return;
		}
		// The Wert is detached before deletion so the cell never points at a removed value. The
		// code assumes a Wert is present, as createPositionswert always sets one.
		Wert wert = getWert();
		setWert(null);
		
		wert.removeFromSystem();
		
		super.removeFromSystem();
	}

	public Positionspalte getPositionspalte() {
		return (Positionspalte)super.getPositionspalteId();
	}

	public void setPositionspalte(Positionspalte newObj) {
		super.setPositionspalteId(newObj);
	}

	public Wert getWert() {
		return (Wert)super.getWertId();
	}

	public void setWert(Wert newObj) {
		super.setWertId(newObj);
	}
	
	@Override
	public String getName() {
		// Placeholder used when no Wert is linked; otherwise the Wert's toString fills it, e.g.
		// "column name - [Wert]".
		String wert = "[Wert]";
		
		if(getWert() != null)
			wert = getWert().toString();
		
		return getPositionspalte().getName() + " - " + wert;
		
	}
	
	@Override
	public String toString() {
		return getName();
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
	public DeletionCheckResultEntry checkDeletionForColumnPositionspalteId(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}


	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
	
}
