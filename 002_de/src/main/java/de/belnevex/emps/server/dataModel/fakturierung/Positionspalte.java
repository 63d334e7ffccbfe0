/*
 * Column of a Position for one Attribut, owning Positionswert dependants. Creating a Positionswert
 * also creates a fresh Wert through the Fakturierungsmanagement and links it, so every
 * Positionswert starts with its own value. Removal deletes all Positionswerte first, then the
 * column. Creation is reported to both the Position and its Beleg.
 */
package de.belnevex.emps.server.dataModel.fakturierung;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.PositionspalteBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Positionspalte extends PositionspalteBean {

	private final static TranslatableString KLASSENNAME = new TranslatableString("Positionsspalte");

	@Override
	public TranslatableString getKlassenname() {
		return KLASSENNAME;
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// getPosition().getBeleg() means a column without a Position cannot report its creation.
		return Arrays.asList(getPosition(), getPosition().getBeleg());
	}
	
	@Override
	public void removeFromSystem() {
		if (!isServer()) {
			executeOnServer();
			return;
		}
		
		// Values go first, each deleting its own Wert, so no Positionswert outlives its column.
		for(Positionswert positionswert : getAllPositionswerte())
			positionswert.removeFromSystem();
		
		super.removeFromSystem();
	}

	public java.util.List<Positionswert> getAllPositionswerte() {
		return getGreedyList(Positionswert.class, super.getDependants(Positionswert.class));
	}

	/**
	 * override_verrechnung starts false. On a client the call runs on the server and the created
	 * value is returned.
	 */
	public Positionswert createPositionswert() {
		if(!isServer())
			return (Positionswert) executeOnServer();
		
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("override_verrechnung", false);
		map.put("positionspalte_id", this);
		
		// A new Wert per call; values never share one.
		Wert wert = getDataServer().getFakturierungsmanagement().createWert();
		map.put("wert_id", wert);
		
		return (Positionswert) getObject(createObject(Positionswert.class, map));
	}
	
	public Position getPosition() {
		return (Position)super.getPositionId();
	}

	public void setPosition(Position newObj) {
		super.setPositionId(newObj);
	}

	public Attribut getAttribut() {
		return (Attribut)super.getAttributId();
	}

	public void setAttribut(Attribut newObj) {
		super.setAttributId(newObj);
	}
	
	@Override
	public String getName() {
		// Example: position "Stunden" and attribute "Satz" give "Stunden - Satz".
		return getPosition().getName() + " - " + getAttribut().getName();
	}
	
	@Override
	public String toString() {
		return getName();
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
	public DeletionCheckResultEntry checkDeletionForColumnPositionId(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
	
}
