/*
 * Builds an Integer-keyed data map from a PaamBaumelement and reads it back through typed getters.
 * The map records the element's own id, its PaamElement's id, the id of the group node returned by
 * getLastLevelPaamGruppenknotenWithoutAnlage, and display fields. The constructor, not
 * provideDataMap, adds an IS_ZUWEISBAR flag, which defaults to true. getPaamElement resolves the
 * stored element id through a DataServer. Most numeric getters unbox directly, so their entries
 * must be present.
 */
package de.belnevex.emps.server.dataModel.DataCollection.implementierungen.paam;

import de.belnevex.emps.server.dataModel.DataCollection.DataCollectionJan;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamElement;

import java.util.HashMap;
import java.util.Map;

public class ProduktverwaltungDataCollection extends
		DataCollectionJan<PaamBaumelement> {

	public ProduktverwaltungDataCollection(Map<Integer, Object> map) {
		super(map);
	}
	public ProduktverwaltungDataCollection(PaamBaumelement paamBaumelement) {
		this(paamBaumelement, true);
	}
	/**
	 * The flag is put after super(paamBaumelement), into the map the superclass holds. The map
	 * constructor adds no flag, so isZuweisbar then reads whatever that map has at key 13.
	 */
	public ProduktverwaltungDataCollection(PaamBaumelement paamBaumelement, boolean isZuweisbar) {
		super(paamBaumelement);
		super.getDataMap().put(keys.IS_ZUWEISBAR.ordinal(), isZuweisbar);
	}
	public boolean isZuweisbar() {
		return super.getBool(keys.IS_ZUWEISBAR.ordinal());
	}
	@Override
	public String toString() {
		return getName();
	}
	/**
	 * Ordinals are the map keys, ICON 0 through IS_ZUWEISBAR 13; the order differs from the other
	 * PAAM collections (NUMMER is 1 here, 3 there).
	 */
	enum keys {
		ICON,
		NUMMER,
		STRUKTURNUMMER_FULL,
		NAME,
		KURZZEICHEN,
		IS_KATEGORIE,
		IS_UNTERELEMENT,
		BENUTZERGRUPPE_ID,
		BAUMELEMENT_ID,
		ELEMENT_ID,
		ANZAHL,
		BESCHREIBUNG, 
		ID,
		IS_ZUWEISBAR;
	}

	public PaamElement getPaamElement(DataServer dataServer) {
		return (PaamElement) dataServer.getObject((Long)getDataMap().get(keys.ELEMENT_ID.ordinal()));
	}
	public Object getIcon() {
		return getDataMap().get(keys.ICON.ordinal());
	}
	public boolean getIsKategorie() {
		return getBool(keys.IS_KATEGORIE.ordinal());
	}
	public boolean getIsUnterelement() {
		return getBool(keys.IS_UNTERELEMENT.ordinal());
	}
	/**
	 * Casts and unboxes without a null check, so a missing NUMMER throws NullPointerException; the
	 * id getters below behave the same way.
	 */
	public long getNummer() {
		return (Long)getDataMap().get(keys.NUMMER.ordinal());
	}
	public String getName() {
		return getString(keys.NAME.ordinal());
	}
	public String getStrukturnummerFull() {
		return getString(keys.STRUKTURNUMMER_FULL.ordinal());
	}
	public String getKurzzeichen() {
		return getString(keys.KURZZEICHEN.ordinal());
	}
	public long getId() {
		return (Long)getDataMap().get(keys.ID.ordinal());
	}
	public long getPaamGruppenknotenId() {
		return (Long)getDataMap().get(keys.BENUTZERGRUPPE_ID.ordinal());
	}
	public long getPaamBaumelementId() {
		return (Long)getDataMap().get(keys.BAUMELEMENT_ID.ordinal());
	}
	public long getPaamElementId() {
		return (Long)getDataMap().get(keys.ELEMENT_ID.ordinal());
	}
	/**
	 * Unlike the other numeric getters, this one returns the boxed Integer, so a missing ANZAHL
	 * comes back as null.
	 */
	public Integer getAnzahl() {
		return (Integer) getDataMap().get(keys.ANZAHL.ordinal());
	}
	public String getBeschreibung() {
		return getString(keys.BESCHREIBUNG.ordinal());
	}
	@Override
	public Map<Integer, Object> provideDataMap(PaamBaumelement paamBaumelement) {
		Map<Integer, Object> map = new HashMap<Integer, Object>();
		if(paamBaumelement.getIcon() == null) {
			map.put(keys.ICON.ordinal(), paamBaumelement.getPaamElementTypEnum().name());
		}
		else {
			map.put(keys.ICON.ordinal(), paamBaumelement.getIcon());
		}
		map.put(keys.NUMMER.ordinal(), paamBaumelement.getNummer());
		map.put(keys.STRUKTURNUMMER_FULL.ordinal(), paamBaumelement.getStrukturnummerFull());
		// NAME stores the bare name, without the getEinrueckung() prefix that the other PAAM
		// collections add.
		map.put(keys.NAME.ordinal(), paamBaumelement.getName());
		map.put(keys.KURZZEICHEN.ordinal(), paamBaumelement.getKurzzeichen());
		map.put(keys.IS_KATEGORIE.ordinal(), paamBaumelement.getIsKategorie());
		map.put(keys.IS_UNTERELEMENT.ordinal(), paamBaumelement.getIsUnterelement());
		// getLastLevelPaamGruppenknotenWithoutAnlage(true) must return a node, since its id is
		// read directly.
		map.put(keys.BENUTZERGRUPPE_ID.ordinal(), paamBaumelement.getLastLevelPaamGruppenknotenWithoutAnlage(true).getId());
		map.put(keys.BAUMELEMENT_ID.ordinal(), paamBaumelement.getId());
		map.put(keys.ELEMENT_ID.ordinal(), paamBaumelement.getPaamElement().getId());
		map.put(keys.ANZAHL.ordinal(), paamBaumelement.getAnzahl());
		map.put(keys.BESCHREIBUNG.ordinal(), paamBaumelement.getBeschreibung());
		// ID and BAUMELEMENT_ID hold the same value, the Baumelement's id; getPaamElement looks
		// up ELEMENT_ID instead.
		map.put(keys.ID.ordinal(), paamBaumelement.getId());
		return map;
	}
}
