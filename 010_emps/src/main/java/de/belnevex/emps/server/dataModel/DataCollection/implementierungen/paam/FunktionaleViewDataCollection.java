/*
 * Turns a PaamBaumelement into a flat map of display values for the functional view, and reads
 * those values back through typed getters. provideDataMap is the override that builds the map from
 * an element. The other constructor wraps a map that was already built; that path leaves isAnlage
 * false and sets no DataServer. provideDataMap branches on isAnlage: the normal branch reads the
 * element, its original and its parent, while the Anlage branch reads the attached PaamAnlage and
 * fills fixed defaults. Each key is the ordinal of the nested keys enum, and each per-language
 * value is a map from ISO-2 code to text.
 */
package de.belnevex.emps.server.dataModel.DataCollection.implementierungen.paam;

import de.belnevex.emps.server.dataModel.DataCollection.DataCollectionJan;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.FreieTexte.FreieTexteTyp;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.interfaces.IFreieTexte;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamAnlage;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.ProduktverwaltungsInterface;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * {@link PaamBaumelement} als {@link DataCollection} für die funktionale View
 *
 */
public class FunktionaleViewDataCollection extends DataCollectionJan<PaamBaumelement> {
	/**
	 * Chooses the builder in provideDataMap: true maps the element's PaamAnlage with fixed
	 * defaults, false maps the element itself. It is always false for collections built from an
	 * existing map.
	 */
	private final boolean isAnlage;
	/**
	 * Only the three-argument constructor sets this. provideDataMap uses it to resolve ISO-2 codes
	 * to Sprachen when collecting document names per language, and it stays null after the map
	 * constructor.
	 */
	private DataServer dataServer;

	/**
	 * Wraps a map that already holds values under the keys ordinals, so the getters read it
	 * directly without any DataServer.
	 */
	public FunktionaleViewDataCollection(Map<Integer, Object> map) {
		super(map);
		this.isAnlage = false;
	}

	/**
	 * Shortcut for a non-Anlage collection of the element.
	 */
	public FunktionaleViewDataCollection(DataServer dataServer, PaamBaumelement object) {
		this(dataServer, object, false);
	}

	public FunktionaleViewDataCollection(DataServer dataServer, PaamBaumelement object, boolean isAnlage) {
		super(object);
		this.dataServer = dataServer;
		this.isAnlage = isAnlage;
	}

	/**
	 * Identity-based hashing paired with the equals below: two collections holding equal maps
	 * still count as different, so each instance is its own entry in hash-based sets and maps.
	 */
	@Override
	public int hashCode() {
		return System.identityHashCode(this);
	}

	@Override
	public boolean equals(Object obj) {
		return this == obj;
	}

	/**
	 * Map keys are these constants' ordinals, so a constant's position is its integer key.
	 * Reordering or inserting constants changes the keys of every later entry, and a map built
	 * under one order is read wrongly under another. The Anlage builder leaves these keys unset:
	 * STATUS_BESCHREIBUNG, DOKUMENTENNAME_MEHRERER_SPRACHEN, PAAM_ELEMENTTYP,
	 * IN_DEM_KONTEXT_IGNORIEREN, ALTERNATIVE_FUNKTION, both availability flags and the four
	 * ZUSATZDATEN keys.
	 */
	enum keys {
		ICON,
		STRUKTURNUMMER,
		STRUKTURNUMMER_ORIGINAL,
		KURZZEICHEN,
		NUMMER,
		NAME,
		NAMEN_MEHRERER_SPRACHEN,
		BESCHREIBUNG,
		BESCHREIBUNG_MEHRERER_SPRACHEN,
		IS_BASISELEMENT,
		IS_STANDARDELEMENT,
		IS_TESTRELEVANT,
		STATUS,
		STATUS_BESCHREIBUNG,
		ANZAHL,
		IS_LIZENZ,
		DOKUMENTENNAME_MEHRERER_SPRACHEN,
		STRUKTURREFERENZ,
		TICKETREFERENZ,
		INTERNE_BEMERKUNG,
		INTERNE_BEMERKUNG_MEHRERER_SPRACHEN,
		EXTERNE_BEMERKUNG,
		EXTERNE_BEMERKUNG_MEHRERER_SPRACHEN,
		ALLEINSTELLUNGSMERKMAL,
		ALLEINSTELLUNGSMERKMAL_MEHRERER_SPRACHEN,
		IS_KATEGORIE,
		IS_UNTERELEMENT,
		IN_DEM_KONTEXT_IGNORIEREN,
		IS_ZUM_ORIGINAL_SPRINGEN_AUSFUEHRBAR,
		IS_IM_BAUM_SELEKTIEREN,
		VERSION,
		ALTERNATIVE_FUNKTION,
		PAAM_ELEMENTTYP,
		ID,
		INTERNE_BEMERKUNG_ZUSATZDATEN,
		INTERNE_BEMERKUNG_MEHRERER_SPRACHEN_ZUSATZDATEN,
		EXTERNE_BEMERKUNG_ZUSATZDATEN,
		EXTERNE_BEMERKUNG_MEHRERER_SPRACHEN_ZUSATZDATEN,
		IS_SYSTEM,
		IS_ZUORDNUNG_UNTERHALB_EINER_ZUORDNUNG,
		IS_PARENT_ORIGINAL,
		IS_ORIGINAL,
		IS_ANLAGE;
	}

	@Override
	public Map<Integer, Object> provideDataMap(PaamBaumelement object) {
		// Anlage collections take a separate path that reads the PaamAnlage instead of the
		// element.
		if (this.isAnlage) {
			return provideDataMapForAnlage(object);
		}

		Map<Integer, Object> map = new HashMap<>();

		// Without an original the element yields an empty map, because several values below come
		// from the original: its structure number, its indentation and its availability.
		if (object.getOriginal() == null) {
			return map;
		}

		// Falls back to the element type's enum name when no explicit icon is set, so ICON holds a
		// value in this branch.
		if (object.getIcon() == null) {
			map.put(keys.ICON.ordinal(), object.getPaamElementTypEnum().name());
		} else {
			map.put(keys.ICON.ordinal(), object.getIcon());
		}

		map.put(keys.STRUKTURNUMMER.ordinal(), object.getStrukturnummerFull());
		map.put(keys.STRUKTURNUMMER_ORIGINAL.ordinal(), object.getOriginal().getStrukturnummerFull());
		map.put(keys.KURZZEICHEN.ordinal(), object.getKurzzeichen());
		map.put(keys.NUMMER.ordinal(), object.getNummer());
		// The original's indentation prefix is prepended to the name, e.g. indentation "  " and
		// name "Motor" give "  Motor". The per-language names on the next line get the same
		// prefix.
		map.put(keys.NAME.ordinal(), object.getOriginal().getEinrueckung() + object.getName());
		// Language texts here come from the underlying PaamElement rather than from the tree
		// element itself, unlike the ZUSATZDATEN variants further down.
		map.put(keys.NAMEN_MEHRERER_SPRACHEN.ordinal(), putMehrereSpracheInMap(object.getPaamElement(), FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL, true, false, false, object.getOriginal().getEinrueckung()));
		map.put(keys.BESCHREIBUNG.ordinal(), object.getBeschreibung());
		map.put(keys.BESCHREIBUNG_MEHRERER_SPRACHEN.ordinal(), putMehrereSpracheInMap(object.getPaamElement(), FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL, false, true, false, null));
		map.put(keys.IS_BASISELEMENT.ordinal(), object.getIsBasisfunktion());
		map.put(keys.IS_STANDARDELEMENT.ordinal(), object.getIsStandardfunktion());
		map.put(keys.IS_TESTRELEVANT.ordinal(), object.getIsTestrelevant());
		// A missing status becomes an empty string for both name and description, so these two
		// entries are never null.
		map.put(keys.STATUS.ordinal(), object.getPaamStatus() == null ? "" : object.getPaamStatus().getName());
		map.put(keys.STATUS_BESCHREIBUNG.ordinal(), object.getPaamStatus() == null ? "" : object.getPaamStatus().getBeschreibung());
		map.put(keys.ANZAHL.ordinal(), object.getAnzahl());
		map.put(keys.IS_LIZENZ.ordinal(), object.getIsLizenz());

		/*
		 * Dokumentenname je Sprache: wird er übernommen, kommt er vom ersten Software-Parent,
		 * sonst vom Element selbst
		 */
		Map<String, String> mehrererSprachenMap = new HashMap<>();
		// Only function-type elements get entries. Other elements store the empty map, and
		// getDokumentenname then answers null for every language.
		if(object.isFunktionsPaamElementTyp()) {
			PaamBaumelement firstSoftwareParentPaamBaumelement = object.getFirstSoftwareParentPaamBaumelement();
			Map<String, Boolean> dokumentennameUebernehmenMap = object.getDokumentennameUebernehmenMap();
			// One entry per ISO-2 code in the uebernehmen map. True takes the DOKUMENTENNAME text
			// of the first software parent, which is null if there is no such parent or it has no
			// text in that language. False takes the element's own text. E.g. {"de": true, "en":
			// false} yields the parent's German name and the element's own English name.
			for(String iso2 : dokumentennameUebernehmenMap.keySet()) {
				Boolean value = dokumentennameUebernehmenMap.get(iso2);
				// Resolves the code to the Sprachen object that getFreieTexte expects, using the
				// DataServer passed to the constructor.
				Sprachen spracheByIso2 = dataServer.getSpracheByIso2(iso2);
				String beschreibung = null;
				if(value) {
					if(firstSoftwareParentPaamBaumelement != null) {
						beschreibung = firstSoftwareParentPaamBaumelement.getFreieTexte(spracheByIso2, FreieTexteTyp.DOKUMENTENNAME) != null ? firstSoftwareParentPaamBaumelement.getFreieTexte(spracheByIso2, FreieTexteTyp.DOKUMENTENNAME).getBeschreibung() : null;
					}
				} else {
					beschreibung = object.getFreieTexte(spracheByIso2, FreieTexteTyp.DOKUMENTENNAME) != null ? object.getFreieTexte(spracheByIso2, FreieTexteTyp.DOKUMENTENNAME).getBeschreibung() : null;
				}
				mehrererSprachenMap.put(iso2, beschreibung);
			}
		}

		map.put(keys.DOKUMENTENNAME_MEHRERER_SPRACHEN.ordinal(), mehrererSprachenMap);
		// Null references and remarks are stored as empty strings, so the getters return ""
		// instead of null.
		map.put(keys.STRUKTURREFERENZ.ordinal(), object.getStrukturreferenz() == null ? "" : object.getStrukturreferenz());
		map.put(keys.TICKETREFERENZ.ordinal(), object.getTicketreferenz() == null ? "" : object.getTicketreferenz());
		map.put(keys.INTERNE_BEMERKUNG.ordinal(), object.getInterneBemerkung(true) == null ? "" : object.getInterneBemerkung(true));
		map.put(keys.INTERNE_BEMERKUNG_MEHRERER_SPRACHEN.ordinal(), putMehrereSpracheInMap(object.getPaamElement(), FreieTexteTyp.INTERNE_BEMERKUNG, false, true, false, null));
		map.put(keys.EXTERNE_BEMERKUNG.ordinal(), object.getExterneBemerkung(true) == null ? "" : object.getExterneBemerkung(true));
		map.put(keys.EXTERNE_BEMERKUNG_MEHRERER_SPRACHEN.ordinal(), putMehrereSpracheInMap(object.getPaamElement(), FreieTexteTyp.EXTERNE_BEMERKUNG, false, true, false, null));
		map.put(keys.ALLEINSTELLUNGSMERKMAL.ordinal(), object.getAlleinstellungsmerkmal() == null ? "" : object.getAlleinstellungsmerkmal());
		map.put(keys.ALLEINSTELLUNGSMERKMAL_MEHRERER_SPRACHEN.ordinal(), putMehrereSpracheInMap(object.getPaamElement(), FreieTexteTyp.ALLEINSTELLUNGSMERKMAL, false, true, false, null));

		map.put(keys.PAAM_ELEMENTTYP.ordinal(), object.getPaamElementTyp());
		map.put(keys.IS_KATEGORIE.ordinal(), object.getIsKategorie());
		map.put(keys.IS_UNTERELEMENT.ordinal(), object.getIsUnterelement());
		map.put(keys.IN_DEM_KONTEXT_IGNORIEREN.ordinal(), object.getInDemKontextIgnorieren());

		// Version name, or "" when the element has no view version.
		map.put(keys.VERSION.ordinal(), object.getPaamVersionForView() == null ? "" : object.getPaamVersionForView().getName());
		// Anlagen elements take the alternative function number from the PRM value, where -1 is
		// turned into null; e.g. -1 gives null and 42 stays 42. Other elements store
		// getNummerAlternativeFunktion unchanged.
		if (object.getIsAnlagenPaamBaumelement()) {
			Long nummerAlternativeFunktionAusPrm = object.getNummerAlternativeFunktionAusPrm();
			if (nummerAlternativeFunktionAusPrm != null && nummerAlternativeFunktionAusPrm.equals(-1l)) {
				nummerAlternativeFunktionAusPrm = null;
			}
			map.put(keys.ALTERNATIVE_FUNKTION.ordinal(), nummerAlternativeFunktionAusPrm);
		} else {
			map.put(keys.ALTERNATIVE_FUNKTION.ordinal(), object.getNummerAlternativeFunktion());
		}
		// Two separate availability checks against the element's thread context. The first tells
		// whether jumping to the original is possible, by testing the original. The second tells
		// whether the element can be selected in the tree, by testing the element itself.
		map.put(keys.IS_ZUM_ORIGINAL_SPRINGEN_AUSFUEHRBAR.ordinal(), object.getOriginal().isAvailableFor(object.getThreadContext()));
		map.put(keys.IS_IM_BAUM_SELEKTIEREN.ordinal(), object.isAvailableFor(object.getThreadContext()));
		map.put(keys.ID.ordinal(), object.getId());

		// ZUSATZDATEN keys are only filled for Anlagen elements, and their texts come from the
		// tree element itself, not from its PaamElement. For all other elements these keys are
		// absent, which is why their per-language getters check for a null map.
		if (object.getIsAnlagenPaamBaumelement()) {
			map.put(keys.INTERNE_BEMERKUNG_ZUSATZDATEN.ordinal(), object.getInterneBemerkung(false) == null ? "" : object.getInterneBemerkung(false));
			map.put(keys.INTERNE_BEMERKUNG_MEHRERER_SPRACHEN_ZUSATZDATEN.ordinal(), putMehrereSpracheInMap(object, FreieTexteTyp.INTERNE_BEMERKUNG, false, true, false, null));
			map.put(keys.EXTERNE_BEMERKUNG_ZUSATZDATEN.ordinal(), object.getExterneBemerkung(false) == null ? "" : object.getExterneBemerkung(false));
			map.put(keys.EXTERNE_BEMERKUNG_MEHRERER_SPRACHEN_ZUSATZDATEN.ordinal(), putMehrereSpracheInMap(object, FreieTexteTyp.EXTERNE_BEMERKUNG, false, true, false, null));
		}

		// Every element whose type is not a function type counts as system.
		map.put(keys.IS_SYSTEM.ordinal(), !object.isFunktionsPaamElementTyp());
		map.put(keys.IS_ZUORDNUNG_UNTERHALB_EINER_ZUORDNUNG.ordinal(), object.isZuordnungEinerZuordnungInnerhalbDesPRM());
		// An element without a parent is treated as having an original parent, so
		// IS_PARENT_ORIGINAL is true at the root.
		PaamBaumelement parent = object.getParentPaamBaumelement();
		if (parent != null) {
			map.put(keys.IS_PARENT_ORIGINAL.ordinal(), parent.isOriginal());
		} else {
			map.put(keys.IS_PARENT_ORIGINAL.ordinal(), Boolean.valueOf(true));
		}
		map.put(keys.IS_ORIGINAL.ordinal(), object.isOriginal());
		// Rows from this builder are never Anlage rows; the Anlage builder sets this key to true.
		map.put(keys.IS_ANLAGE.ordinal(), false);

		return map;
	}

	/**
	 * Builds the row for an Anlage from the element's PaamAnlage, and an element without one
	 * yields an empty map. Structure numbers, references and single-language remarks become empty
	 * strings, number and count become zero and flags become false. Names, description, ID,
	 * original flag and the per-language texts come from the Anlage.
	 */
	private Map<Integer, Object> provideDataMapForAnlage(PaamBaumelement paamBaumelement) {
		Map<Integer, Object> map = new HashMap<>();

		final PaamAnlage paamAnlage = paamBaumelement.getPaamAnlage();

		if (paamAnlage == null) {
			return map;
		}

		map.put(keys.ICON.ordinal(), paamAnlage.getPaamElementTypEnum().name());
		map.put(keys.STRUKTURNUMMER.ordinal(), "");
		map.put(keys.STRUKTURNUMMER_ORIGINAL.ordinal(), "");
		map.put(keys.KURZZEICHEN.ordinal(), paamAnlage.getKurzzeichen());
		map.put(keys.NUMMER.ordinal(), 0l);
		map.put(keys.NAME.ordinal(), paamAnlage.getName());
		map.put(keys.NAMEN_MEHRERER_SPRACHEN.ordinal(), putMehrereSpracheInMap(paamAnlage, FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL, true, false, false, null));
		map.put(keys.BESCHREIBUNG.ordinal(), paamAnlage.getBeschreibung());
		map.put(keys.BESCHREIBUNG_MEHRERER_SPRACHEN.ordinal(), putMehrereSpracheInMap(paamAnlage, FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL, false, true, false, null));
		map.put(keys.IS_BASISELEMENT.ordinal(), false);
		map.put(keys.IS_STANDARDELEMENT.ordinal(), false);
		map.put(keys.IS_TESTRELEVANT.ordinal(), false);
		map.put(keys.STATUS.ordinal(), "");
		// Int zero, read back by getAnzahl through the inherited getInt.
		map.put(keys.ANZAHL.ordinal(), 0);
		map.put(keys.IS_LIZENZ.ordinal(), false);
		map.put(keys.STRUKTURREFERENZ.ordinal(), "");
		map.put(keys.TICKETREFERENZ.ordinal(), "");
		map.put(keys.INTERNE_BEMERKUNG.ordinal(), "");
		map.put(keys.INTERNE_BEMERKUNG_MEHRERER_SPRACHEN.ordinal(), putMehrereSpracheInMap(paamAnlage, FreieTexteTyp.INTERNE_BEMERKUNG, false, true, false, null));
		map.put(keys.EXTERNE_BEMERKUNG.ordinal(), "");
		map.put(keys.EXTERNE_BEMERKUNG_MEHRERER_SPRACHEN.ordinal(), putMehrereSpracheInMap(paamAnlage, FreieTexteTyp.EXTERNE_BEMERKUNG, false, true, false, null));
		map.put(keys.ALLEINSTELLUNGSMERKMAL.ordinal(), "");
		map.put(keys.ALLEINSTELLUNGSMERKMAL_MEHRERER_SPRACHEN.ordinal(), putMehrereSpracheInMap(paamAnlage, FreieTexteTyp.ALLEINSTELLUNGSMERKMAL, false, true, false, null));
		map.put(keys.IS_KATEGORIE.ordinal(), false);
		map.put(keys.IS_UNTERELEMENT.ordinal(), false);
		map.put(keys.VERSION.ordinal(), "");
		// The ID is the Anlage's own, so getProduktverwaltungsInterface resolves to the Anlage
		// rather than to the tree element.
		map.put(keys.ID.ordinal(), paamAnlage.getId());
		map.put(keys.IS_SYSTEM.ordinal(), false);
		map.put(keys.IS_ZUORDNUNG_UNTERHALB_EINER_ZUORDNUNG.ordinal(), false);
		map.put(keys.IS_PARENT_ORIGINAL.ordinal(), Boolean.valueOf(true));
		map.put(keys.IS_ORIGINAL.ordinal(), paamAnlage.isOriginal());
		map.put(keys.IS_ANLAGE.ordinal(), true);

		return map;
	}
	/**
	 * Collects one text per language from the object's free texts of the given type, keyed by the
	 * language's ISO-2 code. The flags are checked in the order name, beschreibung, kuerzel, and
	 * only the first true one selects the field; with all three false nothing is added. preString
	 * is prefixed to names only when both it and the name are non-null, e.g. "  " and "Motor" in
	 * "de" give {"de": "  Motor"}. If two texts share a language, the later one in the list wins.
	 */
	private Map<String, String> putMehrereSpracheInMap(PersistentAdmileoObject object, FreieTexteTyp freieTexteTyp, boolean name, boolean beschreibung, boolean kuerzel, String preString) {
		Map<String, String> mehrererSprachenMap = new HashMap<>();

		List<IFreieTexte> freieTexteList = object.getFreieTexte(freieTexteTyp);
		for (IFreieTexte freieTexte : freieTexteList) {
			if (name) {
				if (preString != null && freieTexte.getName() != null) {
					mehrererSprachenMap.put(freieTexte.getSprache().getIso2(), preString + freieTexte.getName());
				} else  {
					mehrererSprachenMap.put(freieTexte.getSprache().getIso2(), freieTexte.getName());
				}
			} else if (beschreibung) {
				mehrererSprachenMap.put(freieTexte.getSprache().getIso2(), freieTexte.getBeschreibung());
			} else if (kuerzel) {
				mehrererSprachenMap.put(freieTexte.getSprache().getIso2(), freieTexte.getKuerzel());
			}
		}

		return mehrererSprachenMap;
	}

	@Override
	public String toString() {
		// Uses the original's structure number and the indented name, e.g. "1.2", "  Motor" and 17
		// give "1.2   Motor (17)".
		return getStrukturnummerOriginalFull() + " " + getName() + " (" + getNummer() + ")";
	}

	/**
	 * Resolves the stored ID through the DataServer given here rather than the field, so it can
	 * serve collections built from a map, which have no DataServer. The stored ID must be a Long
	 * and the resolved object a ProduktverwaltungsInterface.
	 */
	public ProduktverwaltungsInterface getProduktverwaltungsInterface(DataServer dataServer) {
		return (ProduktverwaltungsInterface) dataServer.getObject(((Long) map.get(keys.ID.ordinal())).longValue());
	}

	public Object getIcon() {
		return getObject(keys.ICON.ordinal());
	}

	public String getStrukturnummerFull() {
		return getString(keys.STRUKTURNUMMER.ordinal());
	}

	public String getStrukturnummerOriginalFull() {
		return getString(keys.STRUKTURNUMMER_ORIGINAL.ordinal());
	}

	public String getKurzzeichen() {
		return getString(keys.KURZZEICHEN.ordinal());
	}

	/**
	 * Casts the raw map value to long, so the stored number must be a Long. The Anlage builder
	 * stores 0L to meet this.
	 */
	public long getNummer() {
		return (long) getDataMap().get(keys.NUMMER.ordinal());
	}

	public String getName() {
		return getString(keys.NAME.ordinal());
	}

	public String getPaamElementTyp() {
		return getString(keys.PAAM_ELEMENTTYP.ordinal());
	}

	public String getBeschreibung() {
		return getString(keys.BESCHREIBUNG.ordinal());
	}

	public boolean getIsBasisfunktion() {
		return getBool(keys.IS_BASISELEMENT.ordinal());
	}

	public boolean getIsStandardfunktion() {
		return getBool(keys.IS_STANDARDELEMENT.ordinal());
	}

	public boolean getIsTestrelevant() {
		return getBool(keys.IS_TESTRELEVANT.ordinal());
	}

	/**
	 * Returns the status name, or "" when the element had no status.
	 */
	public String getPaamStatus() {
		return getString(keys.STATUS.ordinal());
	}

	public String getPaamStatusBeschreibung() {
		return getString(keys.STATUS_BESCHREIBUNG.ordinal());
	}

	public int getAnzahl() {
		return getInt(keys.ANZAHL.ordinal());
	}

	public boolean getIsLizenz() {
		return getBool(keys.IS_LIZENZ.ordinal());
	}

	public String getStrukturreferenz() {
		return getString(keys.STRUKTURREFERENZ.ordinal());
	}

	public String getTicketreferenz() {
		return getString(keys.TICKETREFERENZ.ordinal());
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

	public boolean getIsKategorie() {
		return getBool(keys.IS_KATEGORIE.ordinal());
	}

	public boolean getIsUnterelement() {
		return getBool(keys.IS_UNTERELEMENT.ordinal());
	}

	public String getPaamVersion() {
		return getString(keys.VERSION.ordinal());
	}

	/**
	 * Read raw from the map, so it returns null when no alternative function is stored. That
	 * includes the -1 value mapped to null and Anlage rows, which leave this key unset.
	 */
	public Long getNummerAlternativeFunktion() {
		return (Long) getDataMap().get(keys.ALTERNATIVE_FUNKTION.ordinal());
	}

	public boolean getIsSystem() {
		return getBool(keys.IS_SYSTEM.ordinal());
	}

	public boolean getIsZuordnungUnterhalbEinerZuordnung() {
		return getBool(keys.IS_ZUORDNUNG_UNTERHALB_EINER_ZUORDNUNG.ordinal());
	}

	public boolean getIsParentOriginal() {
		return getBool(keys.IS_PARENT_ORIGINAL.ordinal());
	}

	public boolean getIsOriginal() {
		return getBool(keys.IS_ORIGINAL.ordinal());
	}

	public boolean getIsAnlage() {
		return getBool(keys.IS_ANLAGE.ordinal());
	}

	public boolean getInDemKontextIgnorieren() {
		return getBool(keys.IN_DEM_KONTEXT_IGNORIEREN.ordinal());
	}

	public boolean isZumOriginalSpringenAusfuehrbar() {
		return getBool(keys.IS_ZUM_ORIGINAL_SPRINGEN_AUSFUEHRBAR.ordinal());
	}

	public boolean isImBaumSelektierenAusfuehrbar() {
		return getBool(keys.IS_IM_BAUM_SELEKTIEREN.ordinal());
	}

	/**
	 * Returns null for a null language or for a language without an entry. The map comes from
	 * NAMEN_MEHRERER_SPRACHEN, so names carry the indentation prefix.
	 */
	public String getName(Sprachen sprache) {
		String result = null;
		if(sprache!=null) {
			@SuppressWarnings("unchecked")
			Map<String, String> map = (Map<String, String>)getObject(keys.NAMEN_MEHRERER_SPRACHEN.ordinal());
			result = map.get(sprache.getIso2());
		}

		return result;
	}

	public String getBeschreibung(Sprachen sprache) {
		String result = null;
		if(sprache!=null) {
			@SuppressWarnings("unchecked")
			Map<String, String> map = (Map<String, String>)getObject(keys.BESCHREIBUNG_MEHRERER_SPRACHEN.ordinal());
			result = map.get(sprache.getIso2());
		}

		return result;
	}

	/**
	 * Unlike the name getter, this checks the map for null, since Anlage rows store no document
	 * names.
	 */
	public String getDokumentenname(Sprachen sprache) {
		String result = null;
		if(sprache!=null) {
			@SuppressWarnings("unchecked")
			Map<String, String> map = (Map<String, String>)getObject(keys.DOKUMENTENNAME_MEHRERER_SPRACHEN.ordinal());
			if(map != null) {
				result = map.get(sprache.getIso2());
			}
		}

		return result;
	}

	public String getInterneBemerkung(Sprachen sprache) {
		String result = null;
		if(sprache!=null) {
			@SuppressWarnings("unchecked")
			Map<String, String> map = (Map<String, String>)getObject(keys.INTERNE_BEMERKUNG_MEHRERER_SPRACHEN.ordinal());
			result = map.get(sprache.getIso2());
		}

		return result;
	}

	public String getExterneBemerkung(Sprachen sprache) {
		String result = null;
		if(sprache!=null) {
			@SuppressWarnings("unchecked")
			Map<String, String> map = (Map<String, String>)getObject(keys.EXTERNE_BEMERKUNG_MEHRERER_SPRACHEN.ordinal());
			result = map.get(sprache.getIso2());
		}

		return result;
	}

	public String getAlleinstellungsmerkmal(Sprachen sprache) {
		String result = null;
		if(sprache!=null) {
			@SuppressWarnings("unchecked")
			Map<String, String> map = (Map<String, String>)getObject(keys.ALLEINSTELLUNGSMERKMAL_MEHRERER_SPRACHEN.ordinal());
			result = map.get(sprache.getIso2());
		}

		return result;
	}

	public String getInterneBemerkungZusatzdaten() {
		return getString(keys.INTERNE_BEMERKUNG_ZUSATZDATEN.ordinal());
	}

	/**
	 * Null-checked because the normal builder stores this map only for Anlagen elements, and the
	 * Anlage builder never stores it.
	 */
	public String getInterneBemerkungZusatzdaten(Sprachen sprache) {
		String result = null;
		if(sprache!=null) {
			@SuppressWarnings("unchecked")
			Map<String, String> map = (Map<String, String>)getObject(keys.INTERNE_BEMERKUNG_MEHRERER_SPRACHEN_ZUSATZDATEN.ordinal());
			if(map != null) {
				result = map.get(sprache.getIso2());
			}
		}

		return result;
	}

	public String getExterneBemerkungZusatzdaten() {
		return getString(keys.EXTERNE_BEMERKUNG_ZUSATZDATEN.ordinal());
	}

	/**
	 * Same rule as the internal variant: the map exists only for Anlagen elements from the normal
	 * builder, so other rows answer null.
	 */
	public String getExterneBemerkungZusatzdaten(Sprachen sprache) {
		String result = null;
		if(sprache!=null) {
			@SuppressWarnings("unchecked")
			Map<String, String> map = (Map<String, String>)getObject(keys.EXTERNE_BEMERKUNG_MEHRERER_SPRACHEN_ZUSATZDATEN.ordinal());
			if(map != null) {
				result = map.get(sprache.getIso2());
			}
		}

		return result;
	}
}
