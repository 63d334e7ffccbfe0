/*
 * Builds a key/value row for one tree node in a check-out view. provideDataMap turns a
 * PaamBaumelement into a map keyed by the ordinals of keys, and the getters read the entries back
 * through the inherited DataCollectionJan accessors. As a side effect it also records whether the
 * first document of the category for that element is checked out, and by whom. Those fields
 * therefore reflect the most recent call that found documents.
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
	 * Each ordinal is the map key, from ICON = 0 to IS_UNTERELEMENT = 7. Reordering the constants
	 * changes where every value is stored and read.
	 */
	protected enum keys { ICON, STRUKTURNUMMER_FULL, KURZZEICHEN, NAME, PAAM_ELEMENT_ID, ID, IS_KATEGORIE, IS_UNTERELEMENT }

	private boolean bearbeiten;
    private final Dokumentenkategorie kategorie;
    private long personId;
	
	
	public CheckOutDataCollection(IAbstractPersistentEMPSObject persistentObject, Dokumentenkategorie dokumentenkategorie) {
    	super(persistentObject);
        this.kategorie = dokumentenkategorie;
    }

    @Override
    public Map<Integer, Object> provideDataMap(IAbstractPersistentEMPSObject nodeData) {
        if (nodeData instanceof PaamBaumelement) {
            PaamBaumelement baumelement = (PaamBaumelement) nodeData;

            List<Dokument> dokumente = kategorie.getAllDokumenteForReferenzobjekt(baumelement.getPaamElement());
            // If no documents are found, bearbeiten and personId keep their earlier values: false
            // and 0 before any call.
            if (dokumente.size() > 0) {
                // A non-null checkout date counts as checked out. Only the first document in the
                // list is examined.
                if (dokumente.get(0).getCheckoutDate() != null) {
                    bearbeiten = true;
                    personId = dokumente.get(0).getCheckoutPerson().getId();
                }
                else {
                    bearbeiten = false;
                    // -1 marks that no person has the document checked out.
                    personId = -1;
                }
            }

			HashMap<Integer, Object> dataMap = new HashMap<Integer, Object>();
			// ICON
            if (baumelement.getIcon() == null) {
                // With no icon set, the type enum's name is stored instead. ICON can thus hold a
                // String or the icon object, which is why getIcon returns Object.
                dataMap.put(keys.ICON.ordinal(), baumelement.getPaamElementTypEnum().name());
            }
            else {
                dataMap.put(keys.ICON.ordinal(), baumelement.getIcon());
            }
			// STRUKTURNUMMER_FULL
			dataMap.put(keys.STRUKTURNUMMER_FULL.ordinal(), baumelement.getStrukturnummerFull());
			// KURZZEICHEN
			dataMap.put(keys.KURZZEICHEN.ordinal(), baumelement.getKurzzeichen());
			// NAME
			dataMap.put(keys.NAME.ordinal(), baumelement.getEinrueckung() + nodeData.getName());
			dataMap.put(keys.PAAM_ELEMENT_ID.ordinal(), baumelement.getPaamElement().getId());
			dataMap.put(keys.ID.ordinal(), nodeData.getId());
			// Rows built here are always plain elements: both flags are false.
			dataMap.put(keys.IS_KATEGORIE.ordinal(), false);
			dataMap.put(keys.IS_UNTERELEMENT.ordinal(), false);
			return dataMap;
		}
		else {
			// Any node that is not a PaamBaumelement yields null instead of a row.
			return null;
		}
	}

	public boolean getBearbeiten() {
		return bearbeiten;
	}

	public void setBearbeiten(boolean bearbeiten) {
		this.bearbeiten = bearbeiten;
	}

	@Override
	public String toString() {
		// The label "isSchreibgeschuetzt()" actually shows the value of bearbeiten.
		return "CheckOutDataCollection [isSchreibgeschuetzt()=" + getBearbeiten() + ", getIcon()=" + getIcon()
				+ ", getStrukturnummerFull()=" + getStrukturnummerFull() + ", getKurzzeichen()=" + getKurzzeichen()
				+ ", getName()=" + getName() + ", getPaamElementId()=" + getPaamElementId() + ", getId()=" + getId()
				+ ", isKategorie()=" + isKategorie() + ", isUnterelement()=" + isUnterelement() + "]";
	}

    public Object getIcon() {
		return getObject(keys.ICON.ordinal());
	}

    public String getStrukturnummerFull() {
		return getString(keys.STRUKTURNUMMER_FULL.ordinal());
	}

    public String getKurzzeichen() {
		return getString(keys.KURZZEICHEN.ordinal());
	}

    public String getName() {
		return getString(keys.NAME.ordinal());
	}

	/**
	 * A missing entry gives -1. Otherwise the stored value must be a Long, or the cast throws
	 * ClassCastException.
	 */
	public long getPaamElementId() {
		Object object = getDataMap().get(keys.PAAM_ELEMENT_ID.ordinal());
		if (object == null) {
			return -1L;
		}
		return (Long) object;
	}

	public long getId() {
		Object object = getDataMap().get(keys.ID.ordinal());
		if (object == null) {
			return -1L;
		}
		return (Long) object;
	}

	public boolean isKategorie() {
		return getBool(keys.IS_KATEGORIE.ordinal());
	}

	public boolean isUnterelement() {
		return getBool(keys.IS_UNTERELEMENT.ordinal());
	}


	/**
	 * -1 after a document that is not checked out was found; 0 if no call has found any documents
	 * yet.
	 */
	public long getPersonId() {
		return personId;
	}

}
