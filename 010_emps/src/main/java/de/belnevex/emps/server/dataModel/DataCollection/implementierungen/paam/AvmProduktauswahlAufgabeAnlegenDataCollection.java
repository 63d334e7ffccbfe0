/*
 * Turns a PaamBaumelement into a map with integer keys, for display when a task with product
 * selection is created, and reads the values back from that map. provideDataMap copies the
 * element's properties under the ordinals of the nested keys enum. It also calls
 * getFestgestelltInVersionList and getEigeneVersionString, which refill the instance fields
 * festgestelltInVersionList, festgestelltInVersionIdList and versionUeberWurzelelement as side
 * effects, so each helper has to run before its field is stored. The getters read values back by
 * the same ordinals. getPaamVersionByString turns a displayed version label back into a
 * PaamVersion through the parallel id list, and stored ids are resolved to objects through a
 * DataServer.
 */
package de.belnevex.emps.server.dataModel.DataCollection.implementierungen.paam;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.dataModel.DataCollection.DataCollectionJan;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamVersion;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AvmProduktauswahlAufgabeAnlegenDataCollection extends DataCollectionJan<PaamBaumelement> {

	/**
	 * Display labels built by getFestgestelltInVersionList; the entry at index i belongs to the
	 * entry at index i of festgestelltInVersionIdList.
	 */
	private List<String> festgestelltInVersionList;
	/**
	 * Version ids parallel to the label list, holding null wherever a label has no concrete
	 * version.
	 */
	private List<Long> festgestelltInVersionIdList;
	/**
	 * Written by getEigeneVersionString on each call and then copied into the map under
	 * VERSION_UEBER_WURZELELEMENT.
	 */
	private boolean versionUeberWurzelelement;



	public AvmProduktauswahlAufgabeAnlegenDataCollection(PaamBaumelement paamBaumelement) {
		super(paamBaumelement);
	}

	public AvmProduktauswahlAufgabeAnlegenDataCollection(Map<Integer, Object> map) {
		super(map);
	}

	 /**
	  * The map keys are the ordinals of these constants, so a map passed to the Map constructor
	  * must have been built with the same constant order.
	  */
	 enum keys {
		ICON, STRUKTURNUMMER, KURZZEICHEN, NUMMER, NAME, IS_KATEGORIE, IS_UNTERELEMENT, PARENT_ID, VERSION, IS_ANLAGEN_BAUMELEMENT,
		IS_ORIGINAL, IS_ZUORDNUNG_EINER_ZUORDNUNG, VERSIONSMANAGEMAENTTYP, FESTGESTELLT_IN_VERSION_LIST, FESTGESTELLT_IN_VERSION_ID_LIST, VERSION_UEBER_WURZELELEMENT,
		IS_VERSIONIERUNG_UEBERNEHMEN, IS_VERSIONSELEMENT, VERSIONSMASTER_ID, ID;
	}

	@Override
	public Map<Integer, Object> provideDataMap(PaamBaumelement object) {
		Map<Integer, Object> dataMap = new HashMap<Integer, Object>();

		// Elements without their own icon store the name of their element type enum as the icon
		// value.
		if (object.getIcon() == null) {
			dataMap.put(keys.ICON.ordinal(), object.getPaamElementTypEnum().name());
		} else {
			dataMap.put(keys.ICON.ordinal(), object.getIcon());
		}
		dataMap.put(keys.STRUKTURNUMMER.ordinal(), object.getStrukturnummerFull());
		dataMap.put(keys.KURZZEICHEN.ordinal(), object.getKurzzeichen());
		dataMap.put(keys.NUMMER.ordinal(), object.getNummer());
		// The stored name carries the indentation prefix from getEinrueckung, so getName returns
		// the indented text.
		dataMap.put(keys.NAME.ordinal(), object.getEinrueckung() + object.getName());
		dataMap.put(keys.IS_KATEGORIE.ordinal(), object.getIsKategorie());
		dataMap.put(keys.IS_UNTERELEMENT.ordinal(), object.getIsUnterelement());
		// PARENT_ID is null for an element without a parent, and getParentPaamBaumelement then
		// returns null.
		dataMap.put(keys.PARENT_ID.ordinal(), object.getParentPaamBaumelement() == null ? null : object.getParentPaamBaumelement().getId());
		dataMap.put(keys.IS_ANLAGEN_BAUMELEMENT.ordinal(), object.getIsAnlagenPaamBaumelement());
		dataMap.put(keys.IS_ORIGINAL.ordinal(), object.isOriginal());
		dataMap.put(keys.IS_ZUORDNUNG_EINER_ZUORDNUNG.ordinal(), object.isZuordnungEinerZuordnungInnerhalbDesPRM());
		dataMap.put(keys.VERSIONSMANAGEMAENTTYP.ordinal(), object.getPaamVersionsmanagementTypEnum().getName());

		// Rebuilds both list fields from scratch, so it must run before the two puts below read
		// them.
		getFestgestelltInVersionList(object);
		dataMap.put(keys.FESTGESTELLT_IN_VERSION_LIST.ordinal(), festgestelltInVersionList);
		dataMap.put(keys.FESTGESTELLT_IN_VERSION_ID_LIST.ordinal(), festgestelltInVersionIdList);

		dataMap.put(keys.ID.ordinal(), object.getId());
		// VERSIONSMASTER_ID is only written when a versions master exists; otherwise
		// getVersionsmasterId falls back to -1.
		if (object.getVersionsmasterPaamBaumelement() != null) {
			dataMap.put(keys.VERSIONSMASTER_ID.ordinal(), object.getVersionsmasterPaamBaumelement().getId());
		}
		// getEigeneVersionString sets versionUeberWurzelelement, so it has to be called before the
		// next line stores that field.
		dataMap.put(keys.VERSION.ordinal(), getEigeneVersionString(object));
		dataMap.put(keys.VERSION_UEBER_WURZELELEMENT.ordinal(), versionUeberWurzelelement);
		dataMap.put(keys.IS_VERSIONIERUNG_UEBERNEHMEN.ordinal(), object.isVersionierungUebernehmen());
		dataMap.put(keys.IS_VERSIONSELEMENT.ordinal(), object.getIsVersionselement());

		return dataMap;
	}

	/** Liefert die konkrete Version, für die das Element (bei der Aufgabenzuweisung) angelegt werden wird. */
	private String getEigeneVersionString(PaamBaumelement object) {
		// The field is reused for every element, so it is reset here to keep a true value from an
		// earlier element from carrying over.
		versionUeberWurzelelement = false;
		String retString = new TranslatableString("Keine Version gesetzt").getString();
		// Cases are checked in order: an own view version wins; no versioning gives "-";
		// taken-over versioning points to the root only for an assignment within the PRM; single
		// or structured versioning reports for originals whether versions exist, and for copies
		// points to the root when the first original parent uses structured versioning.
		if (object.getPaamVersionForView() != null) { //ist also Version-Element
			retString = object.getPaamVersionForView().getName();
		} else {
			if (object.isKeineVersionierung()) {
				retString = "-";
			} else if (object.isVersionierungUebernehmen()) {
				// Outside the PRM, retString keeps the default text "Keine Version gesetzt".
				if (object.isZuordnungInnerhalbDesPRM()) {
					versionUeberWurzelelement = true;
					retString = new TranslatableString("Version wird über die Versionen des Wurzelelements bestimmt").getString();
				}
			} else if (object.isEinzelversionierung() || object.isStrukturierteVersionierung()) {
				if (object.isOriginal()) {
					if (object.getAllPaamVersionen() != null && !object.getAllPaamVersionen().isEmpty()) {
						retString = new TranslatableString("Eine/Mehrere Versionen vorhanden").getString();
					} else {
						retString = new TranslatableString("Keine Versionen vorhanden").getString();
					}
				} else {
					// A copy defers to the root's versions only when its first original parent
					// uses structured versioning; a missing parent or single versioning gives the
					// default text.
					PaamBaumelement firstOriginalParentPaamBaumelement = object.getFirstOriginalParentPaamBaumelement();
					if (firstOriginalParentPaamBaumelement != null && firstOriginalParentPaamBaumelement.isStrukturierteVersionierung()) {
						versionUeberWurzelelement = true;
						retString = new TranslatableString("Version wird über die Versionen des Wurzelelements bestimmt").getString();
					} else {
						retString = new TranslatableString("Keine Version gesetzt").getString();
					}
				}
			}
		}
		return retString;
	}

	/**
	 * Builds the label list as "<root version name> (<own version name or ->)" together with the
	 * matching id list. Example: the first original parent has versions V1 and V2, and the object
	 * has a version element for V1 whose view version is V1a but none for V2. The result is the
	 * labels "V1 (V1a)" and "V2 (-)" with the ids [id of V1a, null].
	 */
	private void getFestgestelltInVersionList(PaamBaumelement object) {
		festgestelltInVersionList = new ArrayList<String>();
		festgestelltInVersionIdList = new ArrayList<Long>();
		PaamBaumelement firstOriginal = object.getFirstOriginalParentPaamBaumelement();
		// A first original parent that uses neither single nor structured versioning is treated
		// like a missing one.
		if ((firstOriginal != null) && (!firstOriginal.isEinzelversionierung()) && (!firstOriginal.isStrukturierteVersionierung())) {
			firstOriginal = null;
		}
		boolean isFirstOriginalAllPaamVersionenGueltigEmpty = true;
		if (firstOriginal != null) {
			isFirstOriginalAllPaamVersionenGueltigEmpty = firstOriginal.getAllPaamVersionen() == null || firstOriginal.getAllPaamVersionen().isEmpty();
		}

		// Without versioning, the object gets one entry per root version, each with "(-)" and a
		// null id, or the single entry "- (-)" when there are no root versions.
		if (object.isKeineVersionierung()) {
			if (firstOriginal != null && !isFirstOriginalAllPaamVersionenGueltigEmpty) { //Nur ORIGINAL Kennzeichnen, von denen gelten.
				List<PaamVersion> allPaamVersionen = (firstOriginal).getAllPaamVersionen();
				for (PaamVersion paamVersion : allPaamVersionen) {
					festgestelltInVersionList.add(paamVersion.getName() + " (-)");
					festgestelltInVersionIdList.add(null);
				}
			} else {
				festgestelltInVersionList.add("- (-)");
				festgestelltInVersionIdList.add(null);
			}
		} else if (object.isVersionierungUebernehmen() || object.isEinzelversionierung() || object.isStrukturierteVersionierung()) {
			if (firstOriginal != null && !isFirstOriginalAllPaamVersionenGueltigEmpty) { //Nur ORIGINAL Kennzeichnen, von denen gelten.
				List<PaamVersion> allPaamVersionen = (firstOriginal).getAllPaamVersionen();
				for (PaamVersion paamVersion : allPaamVersionen) {
					PaamVersion objectPaamVersion = null;
					if (object.getVersionselementMitAngelegtFuerPaamVersion(paamVersion) != null) {
						objectPaamVersion = object.getVersionselementMitAngelegtFuerPaamVersion(paamVersion).getPaamVersionForView();
					}
					// When the object is itself the first original, each root version maps to
					// itself and its own id is stored.
					if (object.equals(firstOriginal)) {
						festgestelltInVersionList.add(paamVersion.getName() + " (" + paamVersion.getName() + ")");
						festgestelltInVersionIdList.add(paamVersion.getId());
					} else if (objectPaamVersion != null) {
						festgestelltInVersionList.add(paamVersion.getName() + " (" + objectPaamVersion.getName() + ")");
						festgestelltInVersionIdList.add(objectPaamVersion.getId());
					} else {
						festgestelltInVersionList.add(paamVersion.getName() + " (-)");
						festgestelltInVersionIdList.add(null);
					}
				}
			} else {
				// With no usable root versions, a single entry comes from the object's own view
				// version, if it has one.
				PaamVersion paamVersionForView = object.getPaamVersionForView(); //ist also VersionElement
				if (paamVersionForView != null) {
					festgestelltInVersionList.add("- (" + paamVersionForView.getName() + ")");
					festgestelltInVersionIdList.add(paamVersionForView.getId());
				} else {
					festgestelltInVersionList.add("- (-)");
					festgestelltInVersionIdList.add(null);
				}
			}
		}
	}

	@Override
	public String toString() {
		return getStrukturnummerFull() + " " + getName() + " (" + getNummer() + ")";
	}

	/**
	 * Resolves the element from the stored ID through the DataServer.
	 */
	public PaamBaumelement getPaamBaumelement(DataServer dataServer) {
		Long number = getNumber(keys.ID.ordinal()).longValue();
		if(number == null) {
			return null;
		}
		return (PaamBaumelement) dataServer.getObject(number);
	}

	public PaamBaumelement getParentPaamBaumelement(DataServer dataServer) {
		Number number = getNumber(keys.PARENT_ID.ordinal());
		if(number == null) {
			return null;
		}
		return (PaamBaumelement) dataServer.getObject(number.longValue());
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

	/**
	 * Returns -1 when no ID is stored.
	 */
	public long getId() {
		Object object = getDataMap().get(keys.ID.ordinal());
		if (object == null) {
			return -1L;
		} else {
			return (Long) object;
		}
	}

	/**
	 * Returns -1 when no versions master was stored.
	 */
	public long getVersionsmasterId() {
		Object object = getDataMap().get(keys.VERSIONSMASTER_ID.ordinal());
		if (object == null) {
			return -1L;
		} else {
			return (Long) object;
		}
	}

	public long getNummer() {
		Object object = getDataMap().get(keys.NUMMER.ordinal());
		if (object == null) {
			return -1L;
		} else {
			return (Long) object;
		}
	}

	public String getName() {
		return getString(keys.NAME.ordinal());
	}

	public String getVersion() {
		return getString(keys.VERSION.ordinal());
	}

	public String getVersionsmanagemaenttyp() {
		return getString(keys.VERSIONSMANAGEMAENTTYP.ordinal());
	}

	public boolean getIsKategorie() {
		return getBool(keys.IS_KATEGORIE.ordinal());
	}

	public boolean getIsUnterelement() {
		return getBool(keys.IS_UNTERELEMENT.ordinal());
	}

	public boolean getIsAnlagenPaamBaumelement() {
		return getBool(keys.IS_ANLAGEN_BAUMELEMENT.ordinal());
	}

	public boolean isOriginal() {
		return getBool(keys.IS_ORIGINAL.ordinal());
	}

	public boolean isZuordnungEinerZuordnungInnerhalbDesPRM() {
		return getBool(keys.IS_ZUORDNUNG_EINER_ZUORDNUNG.ordinal());
	}

	public boolean isVersionUeberWurzelelement() {
		return getBool(keys.VERSION_UEBER_WURZELELEMENT.ordinal());
	}

	public boolean isVersionierungUebernehmen() {
		return getBool(keys.IS_VERSIONIERUNG_UEBERNEHMEN.ordinal());
	}

	public boolean isVersionselement() {
		return getBool(keys.IS_VERSIONSELEMENT.ordinal());
	}

	/**
	 * Looks up the version element that the stored element has for the given version id and
	 * returns that element's view version; returns null when the id is null or no such version
	 * element exists.
	 */
	public PaamVersion getPaamVersionForView(Long paamVersionId, DataServer dataServer) {
		PaamBaumelement paamBaumelement = getPaamBaumelement(dataServer);
		if (paamVersionId != null) {
			PaamBaumelement versionselementMitAngelegtFuerPaamVersion = paamBaumelement
					.getVersionselementMitAngelegtFuerPaamVersion((PaamVersion) dataServer.getObject(paamVersionId));
			if (versionselementMitAngelegtFuerPaamVersion != null) {
				return versionselementMitAngelegtFuerPaamVersion.getPaamVersionForView();
			}
		}
		return null;
	}

	/**
	 * Returns the label list written by provideDataMap, or null if the map has no entry for it.
	 */
	public List<String> getAllVersionen() {
		@SuppressWarnings("unchecked") List<String> result = (List<String>) super.getDataMap().get(keys.FESTGESTELLT_IN_VERSION_LIST.ordinal());
		return result;
	}

	private List<Long> getAllVersionenId() {
		@SuppressWarnings("unchecked") List<Long> result = (List<Long>) super.getDataMap().get(keys.FESTGESTELLT_IN_VERSION_ID_LIST.ordinal());
		return result;
	}

	/**
	 * Finds the index of the label in the label list and returns the version at the same index of
	 * the id list. Example: "V2 (-)" at index 1 has a null id, so the result is null. With
	 * duplicate labels, indexOf uses the first match.
	 */
	public PaamVersion getPaamVersionByString(String versionsString, DataServer dataServer) {

		if (versionsString == null || versionsString.isEmpty()) {
			return null;
		}

		int indexOf = getAllVersionen().indexOf(versionsString);

		if (indexOf < 0) {
			return null;
		}

		Long paamVersionId = getAllVersionenId().get(indexOf);

		if (paamVersionId != null) {
			return (PaamVersion) dataServer.getObject(paamVersionId);
		} else {
			return null;
		}

	}

}
