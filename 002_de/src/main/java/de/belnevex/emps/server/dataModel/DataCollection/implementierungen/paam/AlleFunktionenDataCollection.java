/*
 * Flattens one PAAM tree element into a map keyed by the ordinals of the nested keys enum, so a
 * table of all functions can read each column back through typed getters. provideDataMap copies
 * the element's own fields, builds one text each for hardware, software and services from the
 * product lists given to the first constructor, and builds a map from system variant id to
 * KontextDataCollection from the two variant lists. The per-variant getters look that map up by id
 * and fall back to null, false or -1. The lists are read only by provideDataMap.
 */
package de.belnevex.emps.server.dataModel.DataCollection.implementierungen.paam;

import de.belnevex.emps.server.base.multilingual.OnlineTranslator;
import de.belnevex.emps.server.dataModel.DataCollection.DataCollectionJan;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.ProduktverwaltungsInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlleFunktionenDataCollection extends DataCollectionJan<PaamBaumelement> {

	/**
	 * Products and variants whose assignments to the element become the HARDWARE, SOFTWARE,
	 * DIENSTLEISTUNG and PRODUKT entries; a null or empty list leaves its text null or adds no
	 * PRODUKT entries.
	 */
	private final List<PaamBaumelement> hardwareList;
	private final List<PaamBaumelement> softwareList;
	private final List<PaamBaumelement> dienstleistungsList;
	private final List<PaamBaumelement> systemvariantenList;
	private final List<PaamBaumelement> anlagenSystemvariantenList;

	public AlleFunktionenDataCollection(PaamBaumelement paamBaumelement, List<PaamBaumelement> hardwareList,
			List<PaamBaumelement> softwareList, List<PaamBaumelement> dienstleistungsList,
			List<PaamBaumelement> systemvariantenList, List<PaamBaumelement>anlagenSystemvariantenList) {
		super(paamBaumelement);
		this.hardwareList = hardwareList;
		this.softwareList = softwareList;
		this.dienstleistungsList = dienstleistungsList;
		this.systemvariantenList = systemvariantenList;
		this.anlagenSystemvariantenList =anlagenSystemvariantenList;
	}

	/**
	 * For a collection made from an existing data map; the lists are empty, so provideDataMap on
	 * such an instance yields null product texts and an empty PRODUKT map.
	 */
	public AlleFunktionenDataCollection(Map<Integer, Object> dataMap) {
		super(dataMap);
		this.hardwareList = new ArrayList<>();
		this.softwareList = new ArrayList<>();
		this.dienstleistungsList = new ArrayList<>();
		this.systemvariantenList = new ArrayList<>();
		this.anlagenSystemvariantenList = new ArrayList<>();
	}

	/**
	 * Each constant's ordinal is its data map key, so reordering or inserting constants shifts
	 * keys and mismatches maps built under the old order.
	 */
	enum keys {
		ICON,
		STRUKTURNUMMER,
		KURZZEICHEN,
		NUMMER,
		NAME,
		BESCHREIBUNG,
		STRUKTURREFERENZ,
		LINKS,
		INTERNE_BEMERKUNG,
		EXTERNE_BEMERKUNG,
		ALLEINSTELLUNGSMERKMAL,
		IS_TESTRELEVANT,
		IS_LIZENZ,
		IS_KATEGORIE,
		IS_UNTERELEMENT,
		HARDWARE,
		SOFTWARE,
		DIENSTLEISTUNG,
		PRODUKT,
		ID
	}

	@Override
	public Map<Integer, Object> provideDataMap(PaamBaumelement object) {
		DataServer dataServer = DataServer.getInstance(object.getObjectStore());

		Map<Integer, Object> dataMap = new HashMap<>();

		// Without an original the map stays empty; NAME below reads the original's getEinrueckung.
		if(object.getOriginal() == null) {
			return dataMap;
		}

		// Without an icon the element type name is stored instead, so ICON holds either the icon
		// or a String.
		if(object.getIcon() == null) {
			dataMap.put(keys.ICON.ordinal(), object.getPaamElementTypEnum().name());
		}
		else {
			dataMap.put(keys.ICON.ordinal(), object.getIcon());
		}

		dataMap.put(keys.STRUKTURNUMMER.ordinal(), object.getStrukturnummerFull());
		dataMap.put(keys.KURZZEICHEN.ordinal(), object.getKurzzeichen());
		dataMap.put(keys.NUMMER.ordinal(), object.getNummer());
		// NAME is the original's getEinrueckung text followed by the name, so getName and toString
		// return the prefixed form.
		dataMap.put(keys.NAME.ordinal(), object.getOriginal().getEinrueckung()+object.getName());
		dataMap.put(keys.BESCHREIBUNG.ordinal(), object.getBeschreibung());
		dataMap.put(keys.STRUKTURREFERENZ.ordinal(), object.getStrukturreferenz());
		// Link text is produced with a translator for the element's real language on the element's
		// data server.
		dataMap.put(keys.LINKS.ordinal(), object.getPaamElement().getHyperlinksAsString(new OnlineTranslator(dataServer, object.getRealSprache())));
		dataMap.put(keys.INTERNE_BEMERKUNG.ordinal(), object.getInterneBemerkung(true));
		dataMap.put(keys.EXTERNE_BEMERKUNG.ordinal(), object.getExterneBemerkung(true));
		dataMap.put(keys.ALLEINSTELLUNGSMERKMAL.ordinal(), object.getAlleinstellungsmerkmal());
		dataMap.put(keys.IS_TESTRELEVANT.ordinal(), object.getIsTestrelevant());
		dataMap.put(keys.IS_LIZENZ.ordinal(), object.getIsLizenz());
		dataMap.put(keys.IS_KATEGORIE.ordinal(), object.getIsKategorie());
		dataMap.put(keys.IS_UNTERELEMENT.ordinal(), object.getIsUnterelement());
		dataMap.put(keys.ID.ordinal(), object.getId());

		// This fresh map has no entry under these keys yet, so each product text starts from null
		// and comes only from its own list.
		dataMap.put(keys.HARDWARE.ordinal(), insertProduktList(object, (String) dataMap.get(keys.HARDWARE.ordinal()), hardwareList));
		dataMap.put(keys.SOFTWARE.ordinal(), insertProduktList(object, (String) dataMap.get(keys.SOFTWARE.ordinal()), softwareList));
		dataMap.put(keys.DIENSTLEISTUNG.ordinal(), insertProduktList(object, (String) dataMap.get(keys.DIENSTLEISTUNG.ordinal()), dienstleistungsList));

		// Both variant lists write into one map keyed by variant id; an id matched again, in
		// either list, overwrites the earlier context.
		HashMap<Long, KontextDataCollection> produktHashMap = new HashMap<>();
		insertSystemvariantenList(object, produktHashMap, systemvariantenList);
		insertSystemvariantenList(object, produktHashMap, anlagenSystemvariantenList);
		dataMap.put(keys.PRODUKT.ordinal(), produktHashMap);

		return dataMap;
	}

	/**
	 * For each listed system, scans all assignments from
	 * getAllPaamBaumelementeIgnoreVersionselemente(true) and stores a context for each one whose
	 * non-original system variant equals that system.
	 */
	private void insertSystemvariantenList(PaamBaumelement object, HashMap<Long, KontextDataCollection> produktHashMap, List<PaamBaumelement> list) {
		if(list != null && !list.isEmpty()) {
			for(PaamBaumelement system : list) {
				for(PaamBaumelement zuordnung : object.getPaamElement().getAllPaamBaumelementeIgnoreVersionselemente(true)) {
					PaamBaumelement systemVariante = zuordnung.getSystemvarianteNichtOriginal();
					if(systemVariante != null && systemVariante.equals(system)) {
						KontextDataCollection kontextDataCollection = new KontextDataCollection(zuordnung);
						produktHashMap.put(systemVariante.getId(), kontextDataCollection);
					}
				}
			}
		}
	}

	/**
	 * Appends "Name (Kurzzeichen, Nummer)", joined with "; ", for every assignment whose
	 * assignment root equals a listed product; a null Kurzzeichen shows as "-". Products A (HW,
	 * 12) and B (no Kurzzeichen, 7), each matched once, give "A (HW, 12); B (-, 7)". A product
	 * matched by two assignments appears twice; a null or empty list returns the start string
	 * unchanged.
	 */
	private String insertProduktList(PaamBaumelement object, String string, List<PaamBaumelement> list) {
		if(list != null  && !list.isEmpty()) {
			for(PaamBaumelement produkt : list) {
				for(PaamBaumelement zuordnung : object.getPaamElement().getAllPaamBaumelementeIgnoreVersionselemente(true)) {
					if(zuordnung.getZuordungswurzel().equals(produkt)) {
						String kurzzeichen = produkt.getKurzzeichen();
						if(kurzzeichen == null) {
							kurzzeichen = "-";
						}
						if(string == null) {
							string = produkt.getName() + " (" + kurzzeichen + ", " + produkt.getNummer()+")";
						}
						else {
							string += ("; " + produkt.getName() + " (" + kurzzeichen + ", " + produkt.getNummer() + ")");
						}
					}
				}
			}
		}
		return string;
	}

	@Override
	public String toString() {
		// Built from the stored values, so the name carries its prefix and a missing number prints
		// as -1.
		return getStrukturnummerFull() + " " + getName() + " (" + getNummer() + ")";
	}

	public ProduktverwaltungsInterface getProduktverwaltungsInterface(DataServer dataServer) {
		// Resolves the stored ID to the live object through the given DataServer; a stored -1
		// yields null without a lookup.
		Long number = this.getNumber(keys.ID.ordinal()).longValue();
		if(number != null && number == -1L) {
			number = null;
		}
		// -1 marks a missing id
		if(number == null) {
			return null;
		}
		return (ProduktverwaltungsInterface) dataServer.getObject(number.longValue());
	}

	public Object getIcon() {
		return getObject(keys.ICON.ordinal());
	}

	public String getStrukturnummerFull() {
		return getString(keys.STRUKTURNUMMER.ordinal());
	}

	public String getKurzzeichen() {
		return getString(keys.KURZZEICHEN.ordinal());
	}

	public long getNummer() {
		// A missing NUMMER entry reads as -1.
		Object object = getDataMap().get(keys.NUMMER.ordinal());
		if(object == null) {
			return -1L;
		}
		else {
			return (Long) object;
		}
	}

	public String getName() {
		return getString(keys.NAME.ordinal());
	}

	public String getBeschreibung() {
		return getString(keys.BESCHREIBUNG.ordinal());
	}

	public String getStrukturreferenz() {
		return getString(keys.STRUKTURREFERENZ.ordinal());
	}

	public String getLinks() {
		return getString(keys.LINKS.ordinal());
	}

	public String getInterneBemerkung() {
		return getString(keys.INTERNE_BEMERKUNG.ordinal());
	}

	public String getExterneBemerkung() {
		return getString(keys.EXTERNE_BEMERKUNG.ordinal());
	}

	public String getAlleinstellungsmerkmal() {
		return getString(keys.ALLEINSTELLUNGSMERKMAL.ordinal());
	}

	public boolean getIsTestrelevant() {
		return getBool(keys.IS_TESTRELEVANT.ordinal());
	}

	public boolean getIsLinzenz() {
		return getBool(keys.IS_LIZENZ.ordinal());
	}

	public boolean getIsKategorie() {
		return getBool(keys.IS_KATEGORIE.ordinal());
	}

	public boolean getIsUnterelement() {
		return getBool(keys.IS_UNTERELEMENT.ordinal());
	}

	public String getHardware() {
		return getString(keys.HARDWARE.ordinal());
	}

	public String getSoftware() {
		return getString(keys.SOFTWARE.ordinal());
	}

	public String getDienstleistung() {
		return getString(keys.DIENSTLEISTUNG.ordinal());
	}

	// Produkt Content
	private KontextDataCollection getKontextDataCollection(Long nummer, String paamElementTypString) {
		Object object = getDataMap().get(keys.PRODUKT.ordinal());
		if(object instanceof Map<?, ?>) {
			return ((Map<Long,KontextDataCollection>) object).get(nummer);
		}
		return null;
	}

	/**
	 * This and the getters below delegate to the context for the given variant id, falling back to
	 * null, false or -1 when none exists.
	 */
	public String getPaamStatus(Long nummer, String paamElementTypString) {
		KontextDataCollection kontextDataCollection = getKontextDataCollection(nummer, paamElementTypString);
		if(kontextDataCollection != null) {
			return kontextDataCollection.getPaamStatus();
		}
		return null;
	}

	public String getPaamVersion(Long nummer, String paamElementTypString) {
		KontextDataCollection kontextDataCollection = getKontextDataCollection(nummer, paamElementTypString);
		if(kontextDataCollection != null) {
			return kontextDataCollection.getPaamVersion();
		}
		return null;
	}

	public boolean getIsBasiselement(Long nummer, String paamElementTypString) {
		KontextDataCollection kontextDataCollection = getKontextDataCollection(nummer, paamElementTypString);
		if(kontextDataCollection != null) {
			return kontextDataCollection.getIsBasiselement();
		}
		return false;
	}

	public boolean getIsStandardelement(Long nummer, String paamElementTypString) {
		KontextDataCollection kontextDataCollection = getKontextDataCollection(nummer, paamElementTypString);
		if(kontextDataCollection != null) {
			return kontextDataCollection.getIsStandardelement();
		}
		return false;
	}

	public boolean getInDemKontextIgnorieren(Long nummer, String paamElementTypString) {
		KontextDataCollection kontextDataCollection = getKontextDataCollection(nummer, paamElementTypString);
		if(kontextDataCollection != null) {
			return kontextDataCollection.getInDemKontextIgnorieren();
		}
		return false;
	}

	public long getNummerAlternativeFunktion(Long nummer, String paamElementTypString) {
		KontextDataCollection kontextDataCollection = getKontextDataCollection(nummer, paamElementTypString);
		if(kontextDataCollection != null) {
			return kontextDataCollection.getNummerAlternativeFunktion();
		}
		return -1L;
	}
}
