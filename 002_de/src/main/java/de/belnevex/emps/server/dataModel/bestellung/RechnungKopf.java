/*
 * Invoice head built on BlRechnungKopfBean. It carries the same in-memory client-visibility flag
 * as the other procurement types, set by BestellungsManagement.makeAvailableForClient. Positions
 * are loaded as dependants of this head and created with it as their parent, each tied to a
 * BestellungPosition. Heads sort by booking date, and removing a head removes its positions first.
 */
package de.belnevex.emps.server.dataModel.bestellung;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.ThreadContext;
import de.belnevex.emps.server.dataModel.beans.BlRechnungKopfBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class RechnungKopf extends BlRechnungKopfBean {

	private boolean isAvailableForClient = false;
	
	@Override
	public boolean isAvailableFor(ThreadContext context) {
		return isAvailableForClient;
	}
	
	public void setAvailableForClient(boolean isAvailableForClient) {
		this.isAvailableForClient = isAvailableForClient;
	}
	
	
	public List<RechnungPosition> getPositionen() {
		if(!isServer()) {
			return (List<RechnungPosition>) executeOnServer();
		} else {
			// Each call loads the dependants of this head again instead of caching them, so
			// getPosition and removeFromSystem both trigger a fresh load.
			return getGreedyList(RechnungPosition.class, getDependants(RechnungPosition.class));
		}
	}
	
	public RechnungPosition getPosition(int positionsNummer) {
		// findAny returns just one match if several positions share a number, and null if none
		// does.
		return getPositionen().stream().filter(pos -> pos.getPositionsNummer() == positionsNummer).findAny().orElse(null);
	}
	
	
	public RechnungPosition createPosition(int positionsNummer, BestellungPosition bestellungPosition, String bewegungsTyp) {
		if(!isServer()) {
			return (RechnungPosition) executeOnServer(positionsNummer, bestellungPosition, bewegungsTyp);
		} else {
			HashMap<String, Object> map = new HashMap<>();
			// Passing this as the parent reference is what makes the new position appear in
			// getPositionen.
			map.put("bl_rechnung_kopf_id", this);
			map.put("bl_bestellung_position_id", bestellungPosition);
			map.put("positions_nummer", positionsNummer);
			map.put("bewegungs_typ", bewegungsTyp);
			
			return (RechnungPosition) getObject(createObject(RechnungPosition.class, map));
		}
		
	}
	
	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Collections.emptyList();
	}
	
	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Rechnungs-Kopfdaten");
	}

	@Override
	public String getName() {
		return "Rechnungs-Kopfdaten " + "(Rechnung: " + getRechnungsNummer() + ")";
	}
	
	/**
	 * Comparison with another head uses only the booking date, so two heads with the same date
	 * compare as 0. Other types fall back to the superclass ordering. A null booking date on this
	 * head throws.
	 */
	@Override
	public int compareTo(Object o) {
		if(o instanceof RechnungKopf) {
			RechnungKopf other = (RechnungKopf) o;
			return getBuchungsDatum().compareTo(other.getBuchungsDatum());
		}
		return super.compareTo(o);
	}
	
	@Override
	public void removeFromSystem() {
		// Positions are removed (with the argument true) before the head itself, so none is left
		// pointing to a removed head.
		getPositionen().stream().forEach(pos -> pos.removeFromSystem(true));
		
		super.removeFromSystem();
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
	
	
	
	
	
}
