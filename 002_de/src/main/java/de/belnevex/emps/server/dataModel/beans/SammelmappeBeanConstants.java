/*
 * Names the sammelmappe table and its columns, which SammelmappeBean uses to find read positions
 * and as keys when writing.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface SammelmappeBeanConstants {
    public final String TABLE_NAME = "sammelmappe";
    public final String SPALTE_ARCHIVIERT = "archiviert";
    public final String SPALTE_BESCHREIBUNG = "beschreibung";
    public final String SPALTE_ID = "id";
    public final String SPALTE_NAME = "name";
    public final String SPALTE_PERSON_ID = "person_id";
    public final String SPALTE_SAMMELMAPPE_ID = "sammelmappe_id";
}
