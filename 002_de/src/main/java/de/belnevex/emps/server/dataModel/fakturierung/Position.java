/*
 * Position on a Beleg, tied to one delivery-and-service type and owning Positionspalte columns.
 * New columns start visible. Removal deletes every column, then the position, then its
 * delivery-and-service type with deep removal, so the type's attribute entries and their Attribut
 * objects go as well. The display name is the type's name.
 */
package de.belnevex.emps.server.dataModel.fakturierung;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.PositionBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Position extends PositionBean {

	private final static TranslatableString KLASSENNAME = new TranslatableString("Postion");

	@Override
	public TranslatableString getKlassenname() {
		return KLASSENNAME;
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Creation is reported to the owning Beleg.
		return Arrays.asList(getBeleg());
	}

	/**
	 * On a client the call is forwarded to the server and returns without local work.
	 */
	@Override
	public void removeFromSystem(){
		if(!isServer()){
			executeOnServer();
			return;
		}
		
		for(Positionspalte positionspalte : getAllPositionspalten())
			positionspalte.removeFromSystem();
		
		
		// Read before super.removeFromSystem() so the type can still be reached once the position
		// is gone.
		LieferUndLeistungstyp lieferUndLeistungstyp = getLieferUndLeistungstyp();
		super.removeFromSystem();
		
		// true makes the type also remove the Attribut objects behind its entries.
		lieferUndLeistungstyp.removeFromSystem(true);
	}
	
	public java.util.List<Positionspalte> getAllPositionspalten() {
		return getGreedyList(Positionspalte.class, super.getDependants(Positionspalte.class));
	}

	public LieferUndLeistungstyp getLieferUndLeistungstyp() {
		return (LieferUndLeistungstyp)super.getLieferUndLeistungstypId();
	}

	public void setLieferUndLeistungstyp(LieferUndLeistungstyp objekt) {
		super.setLieferUndLeistungstypId(objekt);
	}
	
	public Beleg getBeleg() {
		return (Beleg)super.getBelegId();
	}

	public void setBeleg(Beleg newObj) {
		super.setBelegId(newObj);
	}

	/**
	 * Adds one column for the given Attribut; is_sichtbar true makes it visible from the start.
	 */
	public Positionspalte createPositionspalte(Attribut attribut){
		if (!isServer())
			return (Positionspalte) executeOnServer(attribut);
		
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("position_id", this);
		map.put("attribut_id", attribut);
		map.put("is_sichtbar", true);
		
		return (Positionspalte) getObject(createObject(Positionspalte.class, map));
	}
	
	@Override
	public String getName() {
		// Delegates to the type, so a position without a type fails here.
		return getLieferUndLeistungstyp().getName();
	}
	
	@Override
	public String toString() {
		return getName();
	}

	/**
	 * FIXME Prüfung einbauen
	 */
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnBelegId(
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
