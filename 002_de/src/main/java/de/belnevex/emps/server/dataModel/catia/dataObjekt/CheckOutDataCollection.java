/*
 * Turns document-tree elements into display rows for a checkout view, each row a map keyed by enum
 * ordinals. provideDataMap builds a row from a PaamBaumelement and, as a side effect, records in
 * the collection's own fields whether the element's first document in the given category is
 * checked out and by whom. The typed getters and toString read the row back through the same
 * ordinals. The checkout fields therefore reflect the element from the most recent provideDataMap
 * call that found documents.
 */
package de.belnevex.emps.server.dataModel.catia.dataObjekt;

import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataCollection.DataCollectionJan;
import de.belnevex.emps.server.dataModel.dms.Dokument;
import de.belnevex.emps.server.dataModel.dms.Dokumentenkategorie;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CheckOutDataCollection extends DataCollectionJan<IAbstractPersistentEMPSObject> {

	
	/**
	 * True when the first document of the last processed element had a checkout date;
	 * setBearbeiten can also override it directly.
	 */
	private boolean bearbeiten;
	/**
	 * Category used to look up the documents of each element; it is fixed for the lifetime of the
	 * collection.
	 */
	private final Dokumentenkategorie kategorie;
	/**
	 * Id of the person who checked out the first document. It is -1 when that document is not
	 * checked out, and 0 until the first call that finds documents.
	 */
	private long personId;


	public CheckOutDataCollection(IAbstractPersistentEMPSObject abstractPersistentEMPSObject,
			Dokumentenkategorie dokumentenkategorie) {
		super(abstractPersistentEMPSObject);
		this.kategorie = dokumentenkategorie;
	}

	/**
	 * Each constant's ordinal is the integer key in the data map, so reordering or inserting
	 * constants changes the keys that stored rows and the getters use.
	 */
	protected enum keys {
		ICON,
		STRUKTURNUMMER_FULL,
		KURZZEICHEN,
		NAME,
		PAAM_ELEMENT_ID,
		ID,
		IS_KATEGORIE,
		IS_UNTERELEMENT,
	}
	
	@Override
	public Map<Integer, Object> provideDataMap(IAbstractPersistentEMPSObject detailParam) {
		// Only PaamBaumelement instances produce a row; any other object yields null.
		if (detailParam instanceof PaamBaumelement) {
			PaamBaumelement paamBaumelement = (PaamBaumelement) detailParam;

			// Only the first returned document decides the checkout state. When the list is empty,
			// bearbeiten and personId keep their previous values.
			List<Dokument> dokumente = this.kategorie.getAllDokumenteForReferenzobjekt(paamBaumelement.getPaamElement());
			if (dokumente.size()> 0) {
				if (dokumente.get(0).getCheckoutDate() != null) {
					this.bearbeiten = true;
					this.personId = dokumente.get(0).getCheckoutPerson().getId();
				} else {
					this.bearbeiten = false;
					this.personId = -1;
				}
			}



			HashMap<Integer, Object> dataMap = new HashMap<Integer, Object>();

			// Without an icon the element type's enum name is stored instead. For this reason the
			// icon entry holds either an icon object or a String, and getIcon returns Object.
			if (paamBaumelement.getIcon() == null) {
				dataMap.put(keys.ICON.ordinal(), paamBaumelement.getPaamElementTypEnum().name());
			} else {
			dataMap.put(keys.ICON.ordinal(), paamBaumelement.getIcon());
			}
			dataMap.put(keys.STRUKTURNUMMER_FULL.ordinal(), paamBaumelement.getStrukturnummerFull());
			dataMap.put(keys.KURZZEICHEN.ordinal(), paamBaumelement.getKurzzeichen());
			// The element's indentation prefix is joined directly to the name, so the displayed
			// name carries its tree depth.
			dataMap.put(keys.NAME.ordinal(), paamBaumelement.getEinrueckung() + detailParam.getName());
			dataMap.put(keys.PAAM_ELEMENT_ID.ordinal(), paamBaumelement.getPaamElement().getId());
			dataMap.put(keys.ID.ordinal(), detailParam.getId());
			// Rows built here never represent a category or a sub-element; both flags are fixed to
			// false.
			dataMap.put(keys.IS_KATEGORIE.ordinal(), false);
			dataMap.put(keys.IS_UNTERELEMENT.ordinal(), false);

			return dataMap;
		}
		return null;
	}

	public boolean getBearbeiten() {
		return bearbeiten;
	}

	public void setBearbeiten(boolean bearbeiten) {
		this.bearbeiten = bearbeiten;
	}

	@Override
	public String toString() {
		return "CheckOutDataCollection [isSchreibgeschuetzt()=" + getBearbeiten() + ", getIcon()=" + getIcon()
				+ ", getStrukturnummerFull()=" + getStrukturnummerFull() + ", getKurzzeichen()=" + getKurzzeichen()
				+ ", getName()=" + getName() + ", getPaamElementId()=" + getPaamElementId() + ", getId()=" + getId()
				+ ", isKategorie()=" + isKategorie() + ", isUnterelement()=" + isUnterelement() + "]";
	}


    /**
     * Icon oder Name des Elementtyps
     * @return icon
     */
    public Object getIcon() {
        return this.getObject(keys.ICON.ordinal());
    }

    /**
     * String Strukturnummer
     * @return strukturnummerFull
     */
    public String getStrukturnummerFull() {
        return this.getString(keys.STRUKTURNUMMER_FULL.ordinal());
    }

    /**
     * String Kurzzeichen
     * @return kurzzeichen
     */
    public String getKurzzeichen(){
        return this.getString(keys.KURZZEICHEN.ordinal());
    }

    /**
     * String Name
     * @return name
     */
    public String getName() {
        return this.getString(keys.NAME.ordinal());
    }

    /**
     * id des Paam Elements
     * @return paamElementId
     */
    public long getPaamElementId() {
        // A missing entry yields -1 rather than failing the unboxing, so -1 means no element id
        // has been stored.
        Object obj = getDataMap().get(keys.PAAM_ELEMENT_ID.ordinal());
    	if (obj != null) {
        	return (Long) obj;
        }
        return -1;
    }

    /**
     * id des Objekts
     * @return id
     */
    public long getId() {
        // As with the element id, -1 signals that no id entry is present in the map.
        Object obj = getDataMap().get(keys.ID.ordinal());
    	if (obj != null) {
        	return (Long) obj;
        }
        return -1;
    }

    /**
     * Boolscher wert ob es sich um eine Kategorie handelt
     * @return isKategorie
     */
    public boolean isKategorie() {
        return this.getBool(keys.IS_KATEGORIE.ordinal());
    }

    /**
     * Boolscher wert ob es sich um ein Unterelement handelt
     * @return isUnterelement
     */
    public boolean isUnterelement() {
        return this.getBool(keys.IS_UNTERELEMENT.ordinal());
    }

	public long getPersonId() {
		return personId;
	}
}
