/*
 * Holds one row of a telephone list: the owning object's id, name and icon key, one number with
 * its id, type icon and private flag, and a company name. getObjectDaten flattens the row into a
 * list of eight values, and the list constructor rebuilds a row by reading the same positions, so
 * both must change together. getName joins owner name and number with a space.
 */
package de.belnevex.emps.server.dataModel.ktm;

import de.belnevex.emps.server.base.VirtualEMPSObject;

import java.util.ArrayList;

public class VirtualTelefonlisteObject extends VirtualEMPSObject {

    private String objectName = "";
    private long objectID;
    private String telefonnummer = "";
    /**
     * Stays -1 until a number id is set, as in the id-only constructor.
     */
    private long telefonNrID = -1;
    private boolean privateNummer = false;
    private String objectIconKey = "";
    private String telefonArtIconKey = "";
    private String companyName = "";

    /**
     * Creates a row with only the owner id: all strings stay empty, telefonNrID stays -1 and
     * privateNummer stays false.
     */
    public VirtualTelefonlisteObject(long objectID) {
        this.objectID = objectID;

    }

    public VirtualTelefonlisteObject(long objectID, String objectIconKey, String objectName, boolean privateNummer, String telefonArtIconKey, long telefonNrID, String telefonnummer, String companyName)  {
        this.objectID = objectID;
        this.objectIconKey = objectIconKey;
        this.objectName = objectName;
        this.privateNummer = privateNummer;
        this.telefonArtIconKey = telefonArtIconKey;
        this.telefonNrID = telefonNrID;
        this.telefonnummer = telefonnummer;
        this.companyName = companyName;
    }

    // Reihenfolge wie in getObjectDaten()
    public VirtualTelefonlisteObject(ArrayList objectDaten) {
        // Positions 0 and 5 must hold Long and position 3 Boolean, because they are unboxed; a
        // wrong type throws ClassCastException and a null there throws NullPointerException. The
        // string positions may be null.
        this(((Long)objectDaten.get(0)).longValue(), (String)objectDaten.get(1), (String)objectDaten.get(2), ((Boolean)objectDaten.get(3)).booleanValue(), (String)objectDaten.get(4), ((Long)objectDaten.get(5)).longValue(),(String)objectDaten.get(6),(String)objectDaten.get(7));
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

    public ArrayList getObjectDaten(){
        // Order is id, object icon, name, private flag, number-type icon, number id, number,
        // company; the ids and the flag are boxed so the list constructor can unbox them.
        ArrayList retList = new ArrayList(7);
        retList.add(Long.valueOf(this.objectID));
        retList.add(this.objectIconKey);
        retList.add(this.objectName);
        retList.add(Boolean.valueOf(this.privateNummer));
        retList.add(this.telefonArtIconKey);
        retList.add(Long.valueOf(this.telefonNrID));
        retList.add(this.telefonnummer);
        retList.add(this.companyName);

        return retList;
    }

    @Override
    public String getName() {
        // Name "X" and number "123" give "X 123"; a null part is printed as "null".
        return this.objectName + " " + this.telefonnummer;
    }

}
