/*
 * Column names of the bewerbung table, used by BewerbungBean both to find element positions in
 * getObjectKeys() and to address columns in setDataElement.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface BewerbungBeanConstants {
    String TABLE_NAME = "bewerbung";
    /*
     * ******************************************************************************************
     *    A t t r i b u t e
     * ******************************************************************************************
     */
    String SPALTE_BESCHREIBUNG = "beschreibung";
    /**
     * Each name must match its getObjectKeys() entry exactly: the bean caches indexOf of these
     * strings, and a mismatch caches -1 for every instance.
     */
    String SPALTE_BEWERBER_ALS = "bewerber_als";
    String SPALTE_BEWERBUNGSUNTERLAGEN_VOLLSTAENDIG = "bewerbungsunterlagen_vollstaendig";
    String SPALTE_BEWERBUNGSUNTERLAGEN_ZURUECK = "bewerbungsunterlagen_zurueck";
    String SPALTE_EINGEGANGEN_AM = "eingegangen_am";
    String SPALTE_EINTRITTSTERMIN = "eintrittstermin";
    String SPALTE_GEFUNDEN_AM = "gefunden_am";
    String SPALTE_GEFUNDEN_DURCH = "gefunden_durch";
    String SPALTE_GEFUNDEN_WO = "gefunden_wo";
    String SPALTE_GEHALT_JAHR = "gehalt_jahr";
    String SPALTE_GEHALT_MONAT = "gehalt_monat";
    String SPALTE_GEHALT_STUNDENSATZ = "gehalt_stundensatz";
    String SPALTE_GEHALT_TAGESSATZ = "gehalt_tagessatz";
    String SPALTE_ICONKEY = "iconkey";
    String SPALTE_ID = "id";
    String SPALTE_KUENDIGUNGSFIRST_VORIGER_ARBEITGEBER = "kuendigungsfirst_voriger_arbeitgeber";
    String SPALTE_PERSON_ID = "person_id";
    String SPALTE_STELLENAUSSCHREIBUNG_ID = "stellenausschreibung_id";
    String SPALTE_UNBEFRISTET = "unbefristet";
    String SPALTE_WAEHRUNGS_ID = "waehrungs_id";
    String SPALTE_WOCHENARBEITSZEIT_WUNSCH = "wochenarbeitszeit_wunsch";
}
