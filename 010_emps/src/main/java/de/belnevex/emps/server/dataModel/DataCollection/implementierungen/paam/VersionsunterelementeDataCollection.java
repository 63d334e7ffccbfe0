/*
 * Turns one PaamBaumelement into an integer-keyed map of display values and per-field editability
 * flags, then reads that map back or writes edits through to the element. provideDataMap fills the
 * map using ordinals of the nested keys enum, and the getters read the same slots through the base
 * class helpers. The setters under "Server Methods" find the live element again by its stored ID
 * through a DataServer. They change that element first and then copy the new value into the map,
 * so the row and the element agree. The flag passed to the first constructor is placed on the
 * element's last-level group node only while provideDataMap runs.
 */
package de.belnevex.emps.server.dataModel.DataCollection.implementierungen.paam;

import de.belnevex.emps.server.dataModel.DataCollection.DataCollectionJan;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamStatus;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamVersion;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamVersionsmanagementTyp;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VersionsunterelementeDataCollection extends DataCollectionJan<PaamBaumelement> {

	/**
	 * Set only by the element-based constructor; provideDataMap copies it onto the group node for
	 * the length of one call.
	 */
	private final boolean isBearbeitetVonPersonTimestampGesetzt;

	public  VersionsunterelementeDataCollection(PaamBaumelement paamBaumelement, boolean isBearbeitetVonPersonTimestampGesetzt) {
		super(paamBaumelement);
		this.isBearbeitetVonPersonTimestampGesetzt = isBearbeitetVonPersonTimestampGesetzt;
	}

	/**
	 * Wraps a map that has already been built, so there is no element to take a flag from and it
	 * is fixed to false.
	 */
	public VersionsunterelementeDataCollection(Map<Integer, Object> map) {
		super(map);
		this.isBearbeitetVonPersonTimestampGesetzt = false;
	}



	/**
	 * Each constant's ordinal is its integer map key, so order matters: ICON is 0, NAME is 4 and
	 * ID is 30. Inserting or reordering constants shifts the key of every later one, and both the
	 * filling side and the reading side must use the same order.
	 */
	enum keys {
		ICON, 
		STRUKTURNUMMER, 
		KURZZEICHEN, 
		NUMMER, 
		NAME, 
		IS_GUELTIGES_VERSIONSELEMENT, 
		VERSION, 
		IS_VERSION_EDITABLE,
		TOOLTIP_VERSION, 
		STATUS,
		IS_STATUS_EDITABLE, 
		IS_BASISELEMENT, 
		IS_BASISELEMENT_EDITABLE,
		IS_STANDARDELEMENT, 
		IS_STANDARDELEMENT_EDITABLE, 
		IS_KATEGORIE,
		IS_UNTERELEMENT,
		IS_FIRST_PARENT_MIT_STRUKTURIERTER_VERSIONIERUNG_ORIGINAL,
		IN_DEM_KONTEXT_IGNORIEREN,
		IS_IN_DEM_KONTEXT_IGNORIEREN_EDITABLE,
		IS_VERSIONSELEMENT,
		IS_AUFGABE_ZUWEISEN_ERLAUBT,
		IS_AUFGABE_ZUWEISEN_ERLAUBT_EDITABLE,
		IS_FUER_KUNDEN_SICHTBAR,
		IS_FUER_KUNDEN_SICHTBAR_EDITABLE,
		IS_GUELTIGES_VERSIONSELEMENT_BEARBEITEN_ERLAUBT,		


		VERSIONSMANAGEMENT_TYP,
		VERSIONSMANAGEMENT_TYP_ENUM_STRING, 
		TOOLTIP_VERSIONSMANAGEMENT_TYP,

		FIRST_PARENT_MIT_STRUKTURIERTER_VERSIONIERUNG_ORIGINAL_ID,

		ID,

	};

	@Override
	public Map<Integer, Object> provideDataMap(PaamBaumelement object) {
		// The flag is set on the group node before any of the getters below run, so every value
		// read in this method sees it; it is reset to false again just before returning.
		object.getLastLevelPaamGruppenknotenWithAnlage(false).isBearbeitetVonPersonTimestampGesetzt = isBearbeitetVonPersonTimestampGesetzt;

		HashMap<Integer, Object> dataMap = new HashMap<Integer, Object>();
		// Without an explicit icon, the element type's enum constant name is stored instead, so
		// ICON is filled in both branches.
		if(object.getIcon() == null) {
			dataMap.put(keys.ICON.ordinal(),object.getPaamElementTypEnum().name());
		}else {
			dataMap.put(keys.ICON.ordinal(), object.getIcon());
		}
		dataMap.put(keys.STRUKTURNUMMER.ordinal(), object.getStrukturnummerFull());
		dataMap.put(keys.KURZZEICHEN.ordinal(), object.getKurzzeichen());
		dataMap.put(keys.NUMMER.ordinal(), object.getNummer());
		dataMap.put(keys.NAME.ordinal(), object.getEinrueckung() + object.getName());					//Name bekommt zur Visualisierung Einrückungen

		dataMap.put(keys.IS_GUELTIGES_VERSIONSELEMENT.ordinal(), object.getIsGueltigesVersionselement());
		dataMap.put(keys.IS_VERSIONSELEMENT.ordinal(), object.getIsVersionselement());

		// Only the version's ID goes into the map, not the object. With no version for the view,
		// VERSION becomes null and its tooltip becomes "" rather than null.
		dataMap.put(keys.VERSION.ordinal(), object.getPaamVersionForView() == null ? null : object.getPaamVersionForView().getId());		
		dataMap.put(keys.TOOLTIP_VERSION.ordinal(), object.getPaamVersionForView() == null ? "" : object.getPaamVersionForView().getBeschreibung());		
		dataMap.put(keys.IS_VERSION_EDITABLE.ordinal(), object.isVersionBearbeitenErlaubt());

		// Like VERSION, STATUS stores only the ID, or null; setPaamStatus writes the same form.
		dataMap.put(keys.STATUS.ordinal(), object.getPaamStatus() == null ? null : object.getPaamStatus().getId() );		
		dataMap.put(keys.IS_STATUS_EDITABLE.ordinal(), object.isStatusBearbeitenErlaubt());

		// The map key says Basiselement while the element getter says Basisfunktion;
		// setIsBasiselement writes back through setIsBasisfunktion, so the two refer to one
		// property.
		dataMap.put(keys.IS_BASISELEMENT.ordinal(), object.getIsBasisfunktion());
		dataMap.put(keys.IS_BASISELEMENT_EDITABLE.ordinal(), object.isBasiselementBearbeitenErlaubt());

		dataMap.put(keys.IS_STANDARDELEMENT.ordinal(), object.getIsStandardfunktion());
		dataMap.put(keys.IS_STANDARDELEMENT_EDITABLE.ordinal(), object.isStandardelementBearbeitenErlaubt());

		dataMap.put(keys.IS_KATEGORIE.ordinal(), object.getIsKategorie());
		dataMap.put(keys.IS_UNTERELEMENT.ordinal(), object.getIsUnterelement());		
		
		dataMap.put(keys.IN_DEM_KONTEXT_IGNORIEREN.ordinal(), object.getInDemKontextIgnorieren());		
		dataMap.put(keys.IS_IN_DEM_KONTEXT_IGNORIEREN_EDITABLE.ordinal(), object.isInDemKontexIgnorierenBearbeitenErlaubt());				
		
		dataMap.put(keys.IS_AUFGABE_ZUWEISEN_ERLAUBT.ordinal(), object.getIsAufgabeZuweisenErlaubt());		
		dataMap.put(keys.IS_AUFGABE_ZUWEISEN_ERLAUBT_EDITABLE.ordinal(), object.isAufgabenSindZuweisbarBearbeitenErlaubt());
		
		dataMap.put(keys.IS_FUER_KUNDEN_SICHTBAR.ordinal(), object.getIsFuerKundenSichtbar());
		dataMap.put(keys.IS_FUER_KUNDEN_SICHTBAR_EDITABLE.ordinal(), object.isFuerKundenSichtbarErlaubt());
		
		dataMap.put(keys.IS_GUELTIGES_VERSIONSELEMENT_BEARBEITEN_ERLAUBT.ordinal(), object.isGueltigesVersionselementBearbeitenErlaubt());		

		// VERSIONSMANAGEMENT_TYP holds the display name from getName(), while the next slot holds
		// the constant's name(). setPaamVersion compares against name(), so the two slots are not
		// interchangeable.
		dataMap.put(keys.VERSIONSMANAGEMENT_TYP.ordinal(), object.getPaamVersionsmanagementTypEnum().getName());		

		dataMap.put(keys.VERSIONSMANAGEMENT_TYP_ENUM_STRING.ordinal(), object.getPaamVersionsmanagementTypEnum().name());
		dataMap.put(keys.TOOLTIP_VERSIONSMANAGEMENT_TYP.ordinal(), object.getPaamVersionsmanagementTypEnum().getBeschreibung());


		// This ID is the only link back to the live element and is what getPaamBaumelement
		// resolves.
		dataMap.put(keys.ID.ordinal(), object.getId());

		// Clearing the flag here keeps the constructor's setting from leaking into later uses of
		// the same group node.
		object.getLastLevelPaamGruppenknotenWithAnlage(false).isBearbeitetVonPersonTimestampGesetzt = false;
		
		return dataMap;
	}

	@Override
	public String toString() {
		// Built from map values only. With STRUKTURNUMMER "1.2", NAME "Login" and NUMMER 17 it
		// gives "1.2 Login (17)"; NAME already carries the indentation prefix added in
		// provideDataMap.
		return getStrukturnummerFull() + " " + getName() + " (" + getNummer() + ")";
	}

	/**
	 * Looks up the live element by the stored ID. An ID of -1 is treated as "no element" and
	 * yields null, which every setter below checks before changing anything.
	 */
	public PaamBaumelement getPaamBaumelement(DataServer dataServer) {
		Long id = getNumber(keys.ID.ordinal()).longValue();
		if(id!=null) {
			if(id == -1) {
				id = null;
			}
		}
		if (id == null) {
			return null;
		}

		return (PaamBaumelement) dataServer.getObject(id);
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
	 * A missing NUMMER gives -1; a value that is present must be a Long, because it is cast
	 * directly.
	 */
	public long getNummer() {
		Object object = getDataMap().get(keys.NUMMER.ordinal());
		if (object == null) {
			return -1L;
		}
		return  (Long)object;
	}

	public String getName() {
		return getString(keys.NAME.ordinal());
	}

	public boolean getIsGueltigesVersionselement() {
		return getBool(keys.IS_GUELTIGES_VERSIONSELEMENT.ordinal());
	}

	/**
	 * Returns the stored version ID widened to long, or null when the VERSION slot is empty.
	 */
	public Long getPaamVersion() {
		Number element = getNumber(keys.VERSION.ordinal());
		if(element != null){
			if(!element.equals(0)){
				return element.longValue();
			}
		}
		return null;
	}

	/**
	 * Returns null when no status ID is stored, matching the null that provideDataMap and
	 * setPaamStatus write for a missing status.
	 */
	public Long getPaamStatus() {
		Number element = getNumber(keys.STATUS.ordinal());
		if(element != null) {
			return element.longValue();
		}else {
			return null;
		}
	}

	public boolean getIsBasiselement() {
		return getBool(keys.IS_BASISELEMENT.ordinal());
	}

	public boolean getIsStandardelement() {
		return getBool(keys.IS_STANDARDELEMENT.ordinal());
	}

	public boolean getIsKategorie() {
		return getBool(keys.IS_KATEGORIE.ordinal());
	}

	public boolean getIsUnterelement() {
		return getBool(keys.IS_UNTERELEMENT.ordinal());
	}

	public boolean getIsFirstParentMitStrukturierterVersionierungOriginal() {
		return getBool(keys.IS_FIRST_PARENT_MIT_STRUKTURIERTER_VERSIONIERUNG_ORIGINAL.ordinal());
	}

	public boolean getInDemKontextIgnorieren() {
		return getBool(keys.IN_DEM_KONTEXT_IGNORIEREN.ordinal());
	}

	public String getVersionsmanagementTyp() {
		return getString(keys.VERSIONSMANAGEMENT_TYP.ordinal());
	}

	public String getVersionsmanagementTypEnumString() {  
		return getString(keys.VERSIONSMANAGEMENT_TYP_ENUM_STRING.ordinal());
	}

	public boolean getIsVersionEditable() {  
		return getBool(keys.IS_VERSION_EDITABLE.ordinal());
	}

	public boolean getIsStatusEditable() {
		return getBool(keys.IS_STATUS_EDITABLE.ordinal());
	}

	public boolean getIsBasiselementEditable() {
		return getBool(keys.IS_BASISELEMENT_EDITABLE.ordinal());
	}

	public boolean getIsStandardelementEditable() {
		return getBool(keys.IS_STANDARDELEMENT_EDITABLE.ordinal());
	}

	public boolean getIsInDemKontextIgnorierenEditable() {
		return getBool(keys.IS_IN_DEM_KONTEXT_IGNORIEREN_EDITABLE.ordinal());
	}

	public boolean getIsAufgabeZuweisenErlaubt() {
		return getBool(keys.IS_AUFGABE_ZUWEISEN_ERLAUBT.ordinal());
	}

	public boolean getIsAufgabeZuweisenErlaubtEditable() {
		return getBool(keys.IS_AUFGABE_ZUWEISEN_ERLAUBT_EDITABLE.ordinal());
	}

	public boolean getIsFuerKundenSichtbar() {
		return getBool(keys.IS_FUER_KUNDEN_SICHTBAR.ordinal());
	}

	public boolean getIsFuerKundenSichtbarEditable() {
		return getBool(keys.IS_FUER_KUNDEN_SICHTBAR_EDITABLE.ordinal());
	}

	public boolean isGueltigesVersionselementBearbeitenErlaubt() {
		return getBool(keys.IS_GUELTIGES_VERSIONSELEMENT_BEARBEITEN_ERLAUBT.ordinal());
	}
	
	
	
	
	/* Server Methods */
	public void setIsAufgabeZuweisenErlaubt(boolean isAufgabeZuweisenErlaubt, DataServer dataServer) {
		// Each setter keeps the same order: resolve the element, change it, then update the map.
		// If the element cannot be found, neither the element nor the map changes.
		PaamBaumelement paamBaumelement = getPaamBaumelement(dataServer);
		if (paamBaumelement != null) {
			paamBaumelement.setIsAufgabeZuweisenErlaubt(isAufgabeZuweisenErlaubt);
			map.put(keys.IS_AUFGABE_ZUWEISEN_ERLAUBT.ordinal(), isAufgabeZuweisenErlaubt);
		}
	}

	public void setIsFuerKundenSichtbar(boolean isFuerKundenSichtbar, DataServer dataServer) {
		PaamBaumelement paamBaumelement = getPaamBaumelement(dataServer);
		if (paamBaumelement != null) {
			paamBaumelement.setIsFuerKundenSichtbar(isFuerKundenSichtbar);
			map.put(keys.IS_FUER_KUNDEN_SICHTBAR.ordinal(), isFuerKundenSichtbar);
		}
	}

	public List<PaamBaumelement> setIsGueltigesVersionselement(boolean isGueltigesVersionselement, DataServer dataServer) {
		// An empty immutable list is returned when the element cannot be found, so callers must
		// not add to the result.
		List<PaamBaumelement> retList = Collections.<PaamBaumelement>emptyList();
		PaamBaumelement paamBaumelement = getPaamBaumelement(dataServer);
		if (paamBaumelement != null) {
			// The element reports which elements its change touched; only the flag of this row is
			// refreshed in the map, and the other affected elements are left for the caller to
			// handle.
			retList = paamBaumelement.setIsGueltigesVersionselementRetChangedElements(isGueltigesVersionselement);
			map.put(keys.IS_GUELTIGES_VERSIONSELEMENT.ordinal(), isGueltigesVersionselement);
		}
		return retList;
	}

	public void setIsBasiselement(boolean isBasiselement, DataServer dataServer) {
		PaamBaumelement paamBaumelement = getPaamBaumelement(dataServer);
		if (paamBaumelement != null) {
			paamBaumelement.setIsBasisfunktion(isBasiselement);
			map.put(keys.IS_BASISELEMENT.ordinal(), isBasiselement);
		}
	}

	public void setIsStandardelement(boolean isStandardelement, DataServer dataServer) {
		PaamBaumelement paamBaumelement = getPaamBaumelement(dataServer);
		if (paamBaumelement != null) {
			paamBaumelement.setIsStandardfunktion(isStandardelement);
			map.put(keys.IS_STANDARDELEMENT.ordinal(), isStandardelement);
		}
	}

	public void setInDemKontextIgnorieren(boolean inDemKontextIgnorieren, DataServer dataServer) {
		PaamBaumelement paamBaumelement = getPaamBaumelement(dataServer);
		if (paamBaumelement != null) {
			paamBaumelement.setInDemKontextIgnorieren(inDemKontextIgnorieren);
			map.put(keys.IN_DEM_KONTEXT_IGNORIEREN.ordinal(), inDemKontextIgnorieren);
		}
	}

	public void setPaamStatus(PaamStatus newValue, DataServer dataServer) {
		PaamBaumelement paamBaumelement = getPaamBaumelement(dataServer);
		if (paamBaumelement != null) {
			paamBaumelement.setPaamStatus(newValue);
			if(newValue != null) {
				// The map keeps the status ID, in the same form as provideDataMap, so
				// getPaamStatus reads it back correctly after an edit.
				map.put(keys.STATUS.ordinal(), newValue.getId());
			}else {
				map.put(keys.STATUS.ordinal(), null);
			}
		}
	}
	
	public void setPaamVersion(PaamVersion newValue, DataServer dataServer) {
		// The enum-string slot holds the constant name written by provideDataMap and decides
		// whether a version may be set at all.
		String versionsmanagementTypEnumString = getString(keys.VERSIONSMANAGEMENT_TYP_ENUM_STRING.ordinal());
		PaamBaumelement paamBaumelement = getPaamBaumelement(dataServer);
		// The version changes only for EINZELVERSIONIERUNG or STRUKTURIERTE_VERSIONIERUNG. Any
		// other type leaves both the element and the map untouched, without any signal to the
		// caller.
		if (paamBaumelement != null && 
				(versionsmanagementTypEnumString.equals(PaamVersionsmanagementTyp.EINZELVERSIONIERUNG.name()) 
						|| versionsmanagementTypEnumString.equals(PaamVersionsmanagementTyp.STRUKTURIERTE_VERSIONIERUNG.name()))) {
			paamBaumelement.setPaamVersion(newValue);
			if(newValue != null) {
				// As with status, only the ID is stored, so getPaamVersion returns this ID after
				// the change.
				map.put(keys.VERSION.ordinal(), newValue.getId());
			}else {
				map.put(keys.VERSION.ordinal(), null);
			}
		}
	}

	public String getTooltipTextVersion() {
		// Holds the version's description, or "" when there was no version when the map was built.
		// setPaamVersion does not refresh it, so after an edit it can describe the previous
		// version.
		return getString(keys.TOOLTIP_VERSION.ordinal());
	}
	
	public String getTooltipTextVersionsmanagementTyp() {
		return getString(keys.TOOLTIP_VERSIONSMANAGEMENT_TYP.ordinal());
	}

}
