/*
 * Holds one row of a phone list in memory: the owning object's id, name and icon key, one phone
 * number with its id, type icon key and private flag, and a company name. getObjectDaten turns the
 * row into a positional list, and the ArrayList constructor rebuilds a row from such a list by
 * reading the same eight positions in the same order, so both must change together. The row has no
 * logging targets, and its display name joins object name and number.
 */
package de.belnevex.emps.server.dataModel.ktm;

import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.VirtualEMPSObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class VirtualTelefonlisteObject
        extends VirtualEMPSObject {
    private String objectName = "";
    private long objectID;
    private String telefonnummer = "";
    /**
     * Stays -1 when the short constructor is used, since that one sets only the object id.
     */
    private long telefonNrID = -1;
    private boolean privateNummer = false;
    private String objectIconKey = "";
    private String telefonArtIconKey = "";
    private String companyName = "";

    public VirtualTelefonlisteObject(ObjectStore objectStore, long objectID) {
        super(objectStore);
        this.objectID = objectID;
    }

    public VirtualTelefonlisteObject(ObjectStore objectStore, long objectID, String objectIconKey, String objectName, boolean privateNummer, String telefonArtIconKey, long telefonNrID, String telefonnummer, String companyName) {
        super(objectStore);
        this.objectID = objectID;
        this.objectIconKey = objectIconKey;
        this.objectName = objectName;
        this.privateNummer = privateNummer;
        this.telefonArtIconKey = telefonArtIconKey;
        this.telefonNrID = telefonNrID;
        this.telefonnummer = telefonnummer;
        this.companyName = companyName;
    }

    public VirtualTelefonlisteObject(ObjectStore objectStore, ArrayList objectDaten) {
        // Positions: 0 object id, 1 object icon key, 2 object name, 3 private flag, 4 phone type
        // icon key, 5 phone number id, 6 number, 7 company name. A wrong element type raises
        // ClassCastException, and null at 0, 3 or 5 raises NullPointerException on unboxing.
        this(objectStore, (Long)objectDaten.get(0), (String)objectDaten.get(1), (String)objectDaten.get(2), (Boolean)objectDaten.get(3), (String)objectDaten.get(4), (Long)objectDaten.get(5), (String)objectDaten.get(6), (String)objectDaten.get(7));
    }

    public String getTelefonArtIconKey() {
        return telefonArtIconKey;
    }

    public void setTelefonArtIconKey(String telefonArtIconKey) {
        this.telefonArtIconKey = telefonArtIconKey;
    }

    public boolean isPrivateNummer() {
        return privateNummer;
    }

    public void setPrivateNummer(boolean privateNummer) {
        this.privateNummer = privateNummer;
    }

    public String getObjectIconKey() {
        return objectIconKey;
    }

    public void setObjectIconKey(String objectIconKey) {
        this.objectIconKey = objectIconKey;
    }

    public String getObjectName() {
        return objectName;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    public long getObjectID() {
        return objectID;
    }

    public void setObjectID(long objectID) {
        this.objectID = objectID;
    }

    public String getTelefonnummer() {
        return telefonnummer;
    }

    public void setTelefonnummer(String telefonnummer) {
        this.telefonnummer = telefonnummer;
    }

    public long getTelefonNrID() {
        return telefonNrID;
    }

    public void setTelefonNrID(long telefonNrID) {
        this.telefonNrID = telefonNrID;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    /**
     * Writes the fields in exactly the order the list constructor reads them back.
     */
    public ArrayList getObjectDaten() {
        ArrayList retList = new ArrayList(7);
        retList.add(objectID);
        retList.add(objectIconKey);
        retList.add(objectName);
        retList.add(privateNummer);
        retList.add(telefonArtIconKey);
        retList.add(telefonNrID);
        retList.add(telefonnummer);
        retList.add(companyName);

        return retList;
    }

    @Override
    public String getName() {
        // Object name "Head office" and number "0301234" give "Head office 0301234".
        return objectName + " " + telefonnummer;
    }


    @Override
    public List<? extends PersistentEMPSObject> getLoggingTargets() {
        // An empty list, so no persistent object is logged for this row.
        return Arrays.asList();
    }
}
