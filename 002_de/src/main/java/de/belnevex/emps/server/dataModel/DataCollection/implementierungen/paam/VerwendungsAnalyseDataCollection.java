/*
 * Flattens a PaamBaumelement into a map from enum ordinals to plain values for the usage analysis,
 * and reads those values back through typed getters. provideDataMap fills the map from the live
 * element. The getters read it back through the inherited getBool, getString, getNumber, getInt
 * and getObject helpers, and getPaamBaumelement turns the stored id back into an element through a
 * DataServer. The map keys are the ordinals of the keys enum, so the enum order is the storage
 * layout shared by the writer, the getters and any subclass that appends its own keys after
 * getKeysLength().
 */
package de.belnevex.emps.server.dataModel.DataCollection.implementierungen.paam;

import de.belnevex.emps.server.dataModel.DataCollection.DataCollectionJan;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamAnlage;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamStatus;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamVersion;

import java.util.HashMap;
import java.util.Map;

/**
 * Datencollection fuer die Verwendungsanalyse
 * @param <T> Type
 */
public class VerwendungsAnalyseDataCollection<T extends PersistentAdmileoObject> extends DataCollectionJan<T> {

	/**
	 * Each constant's ordinal is its map key, so reordering or inserting constants changes which
	 * value every key reads. It also shifts the keys of subclasses that start counting at
	 * getKeysLength().
	 */
	public enum keys {
		IS_ANLAGEN_ELEM,
		PRM_ANLAGE_NAME,
		IS_SYSTEM_ELEMENT,
		WURZELSYSTEM_NAME,

		IS_SYSTEMVARIANTE_ELEMENT,
		SYSTEMVARIANTE_NAME,

		WURZELELEMENT_NAME,
		WURZELELEMENT_NR,
		WURZELELEMENT_ICON,
		WURZELELEMENT_IS_KATEGORIE,
		WURZELELEMENT_IS_UNTERELEMENT,

		ICON,
		NUMMER,
		NAME,
		KATEGORIE,
		UNTERELEMENT,
		IN_DEM_KONTEXT_IGNORIEREN,
		IS_WIRD_IN_FORMELN_VERWENDET,
		STRUKTURNR,
		IS_BASIS,
		IS_STD,
		STATUS_NAME,
		ANZAHL,
		VERSION_NAME,
		ID_PAAM_BAUMELEMENT
		;
		
	}
	
	/**
	 * Returns the number of base keys, 25 here; subclasses add it to their own ordinals so their
	 * entries start at 25 and never collide with the base entries 0 to 24.
	 */
	public int getKeysLength() {
		return keys.values().length;
	}
	
	
	public VerwendungsAnalyseDataCollection(T theElem) {
		super(theElem);
	}
	

	/**
	 * Wraps an already built map without reading any element; its integer keys must follow the
	 * ordinal layout of keys.
	 */
	public VerwendungsAnalyseDataCollection(Map<Integer, Object> map) {
		super(map);
	}
	
	@Override
	public Map<Integer, Object> provideDataMap(T object) {
		Map<Integer, Object> ret = new HashMap<Integer, Object>();
		// Anything that is not a PaamBaumelement yields an empty map, so every getter then sees
		// absent values.
		if(!(object instanceof PaamBaumelement)) {
			return ret;
		}
		PaamBaumelement obj = (PaamBaumelement) object;

		ret.put(keys.ID_PAAM_BAUMELEMENT.ordinal(), obj.getId());

		boolean isAnlagenElem = obj.getIsAnlagenPaamBaumelement();
		ret.put(keys.IS_ANLAGEN_ELEM.ordinal(), isAnlagenElem);
		// The installation name is stored only for installation elements that actually have a
		// PaamAnlage; otherwise PRM_ANLAGE_NAME stays absent.
		if(isAnlagenElem) {
			PaamAnlage paamAnlage = obj.getPaamAnlage();
			if(paamAnlage != null) {
				ret.put(keys.PRM_ANLAGE_NAME.ordinal(), paamAnlage.getName());
			}
		}

		// The flag is derived from the presence of the root system element, so IS_SYSTEM_ELEMENT
		// is true exactly when WURZELSYSTEM_NAME is stored; the system variant below pairs its
		// flag and name the same way.
		PaamBaumelement wurzelSystemBaumElem = obj.getWurzelSystemBaumelement();
		ret.put(keys.IS_SYSTEM_ELEMENT.ordinal(), (wurzelSystemBaumElem != null));
		if(wurzelSystemBaumElem != null) {
			ret.put(keys.WURZELSYSTEM_NAME.ordinal(), wurzelSystemBaumElem.getName());
		}

		PaamBaumelement systemVariante = obj.getSystemvarianteOriginal();
		ret.put(keys.IS_SYSTEMVARIANTE_ELEMENT.ordinal(), (systemVariante != null));
		if(systemVariante != null) {
			ret.put(keys.SYSTEMVARIANTE_NAME.ordinal(), systemVariante.getName());
		}

		// Stores the first-level element's name, number, icon and flags next to the element's own
		// values.
		PaamBaumelement wurzelbaumelement = obj.getFirstLevelPaamBaumelement();
		ret.put(keys.WURZELELEMENT_NAME.ordinal(), wurzelbaumelement.getName());
		ret.put(keys.WURZELELEMENT_NR.ordinal(), wurzelbaumelement.getNummer());
		ret.put(keys.WURZELELEMENT_IS_KATEGORIE.ordinal(), wurzelbaumelement.getIsKategorie());
		ret.put(keys.WURZELELEMENT_IS_UNTERELEMENT.ordinal(), wurzelbaumelement.getIsUnterelement());
		// Without an own icon, the element type's enum name is stored instead, so
		// WURZELELEMENT_ICON holds either the icon object or that name as a String; ICON below
		// follows the same rule.
		if(wurzelbaumelement.getIcon() == null) {
			ret.put(keys.WURZELELEMENT_ICON.ordinal(), wurzelbaumelement.getPaamElementTypEnum().name());
		} else {
			ret.put(keys.WURZELELEMENT_ICON.ordinal(), wurzelbaumelement.getIcon());
		}

		if(obj.getIcon() == null) {
			ret.put(keys.ICON.ordinal(), obj.getPaamElementTypEnum().name());
		} else {
			ret.put(keys.ICON.ordinal(), obj.getIcon());
		}
		ret.put(keys.NUMMER.ordinal(), obj.getNummer());
		ret.put(keys.NAME.ordinal(), obj.getName());
		ret.put(keys.KATEGORIE.ordinal(), obj.getIsKategorie());
		ret.put(keys.UNTERELEMENT.ordinal(), obj.getIsUnterelement());
		// For parameters the ignore flag comes from the parent through
		// isParentOfParameterInDemKontextIgnorieren; for all other elements it comes from the
		// element's own setting.
		if(obj.isParameter()) {
			ret.put(keys.IN_DEM_KONTEXT_IGNORIEREN.ordinal(), obj.isParentOfParameterInDemKontextIgnorieren());
		} else {
			ret.put(keys.IN_DEM_KONTEXT_IGNORIEREN.ordinal(), obj.getInDemKontextIgnorieren());
		}
		ret.put(keys.STRUKTURNR.ordinal(), obj.getStrukturnummerFull());
		ret.put(keys.IS_BASIS.ordinal(), obj.getIsBasisfunktion());
		ret.put(keys.IS_STD.ordinal(), obj.getIsStandardfunktion());

		// Status and version names are optional: when the object is null the key is left out
		// rather than stored as null.
		PaamStatus status = obj.getPaamStatus();
		if(status != null) {
			ret.put(keys.STATUS_NAME.ordinal(), status.getName());
		}

		ret.put(keys.ANZAHL.ordinal(), obj.getAnzahl());

		PaamVersion paamVersion = obj.getPaamVersionForView();
		if(paamVersion != null) {
			ret.put(keys.VERSION_NAME.ordinal(), paamVersion.getName());
		}

		ret.put(keys.IS_WIRD_IN_FORMELN_VERWENDET.ordinal(), obj.getWirdInFormelnVerwendet());
		return ret;
	}
	
	public boolean getIsAnlagenElement() {
		return getBool(keys.IS_ANLAGEN_ELEM.ordinal());
	}

	public String getPaamAnlageName() {
		return getString(keys.PRM_ANLAGE_NAME.ordinal());
	}

	public boolean getIsSystemElement() {
		return getBool(keys.IS_SYSTEM_ELEMENT.ordinal());
	}
	public String getWurzelSystemName() {
		return getString(keys.WURZELSYSTEM_NAME.ordinal());
	}

	public boolean getIsSystemVarianteElement() {
		return getBool(keys.IS_SYSTEMVARIANTE_ELEMENT.ordinal());
	}

	public String getSystemVarianteName() {
		return getString(keys.SYSTEMVARIANTE_NAME.ordinal());
	}

	public String getWurzelelementName() {
		return getString(keys.WURZELELEMENT_NAME.ordinal());
	}

	/**
	 * Casts the stored number to Long, so this works only when WURZELELEMENT_NR holds a Long or
	 * nothing.
	 */
	public Long getWurzelelementNumber() {
		return (Long) getNumber(keys.WURZELELEMENT_NR.ordinal());
	}
	public String getStrukturNr() {
		return getString(keys.STRUKTURNR.ordinal());
	}

	public boolean getIsBasisElement() {
		return getBool(keys.IS_BASIS.ordinal());
	}
	public boolean getIsStdElement() {
		return getBool(keys.IS_STD.ordinal());
	}
	public String getStatusStr() {
		return getString(keys.STATUS_NAME.ordinal());
	}

	/**
	 * Casts the stored number to Integer, so ANZAHL must hold an Integer or nothing.
	 */
	public Integer getAnzahl() {
		return (Integer) getNumber(keys.ANZAHL.ordinal());
	}

	public String getVersionStr() {
		return getString(keys.VERSION_NAME.ordinal());
	}
	
	
	public Object getIcon() {
		return getObject(keys.ICON.ordinal());
	}

	/**
	 * Reads NUMMER through getInt and widens the result to long.
	 */
	public long getNummer() {
		return getInt(keys.NUMMER.ordinal());
	}

	public String getName() {
		return getString(keys.NAME.ordinal());
	}

	public boolean getIsKategorie() {
		return getBool(keys.KATEGORIE.ordinal());
	}

	public boolean getIsUnterelement() {
		return getBool(keys.UNTERELEMENT.ordinal());
	}

	public boolean getInDemKontextIgnorieren() {
		return getBool(keys.IN_DEM_KONTEXT_IGNORIEREN.ordinal());
	}



	/**
	 * Reads the raw id from the map and resolves it through the given DataServer. It returns null
	 * when no id was stored, as for a collection built from an object that is not a
	 * PaamBaumelement.
	 */
	public PaamBaumelement getPaamBaumelement(DataServer dataServer){
		Object object = this.map.get(keys.ID_PAAM_BAUMELEMENT.ordinal());

		if(object != null){
			return (PaamBaumelement) dataServer.getObject((Long)object);
		}
		return null;
	}

    public Object getWurzelelementIcon() {
		return getObject(keys.WURZELELEMENT_ICON.ordinal());
    }

	public boolean getWurzelelementIsKategorie() {
		return getBool(keys.WURZELELEMENT_IS_KATEGORIE.ordinal());
	}

	public boolean getWurzelelementIsUnterelement() {
		return getBool(keys.WURZELELEMENT_IS_UNTERELEMENT.ordinal());
    }

	/**
	 * Returns 0 when nothing is stored under the key, otherwise the stored number's int value.
	 */
	public int isWirdInFormelnVerwendet(){ 
		Number number = getNumber(keys.IS_WIRD_IN_FORMELN_VERWENDET.ordinal());
		if(number != null){
			return number.intValue();
		}
		return 0;
		
	}
	

	
}
