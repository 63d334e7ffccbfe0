/*
 * Names the table dokumentenkategorie and its columns. DokumentenkategorieBean implements this
 * interface and uses these names to write data elements and to find their positions in
 * getObjectKeys(). The dependent tables' dokumentenkategorie_id column appears only as a literal
 * inside checkDeletion.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface DokumentenkategorieBeanConstants {

public static final String TABLE_NAME = "dokumentenkategorie";

public static final String SPALTE_ZEITBEREICH_KOMMENTAR_BEARBEITEN = "zeitbereich_kommentar_bearbeiten";
public static final String SPALTE_REVISIONSSICHERHEIT = "revisionssicherheit";
public static final String SPALTE_IS_VERSIONIERUNG_FUER_NEUE_DOKUMENTE_AKTIV = "is_versionierung_fuer_neue_dokumente_aktiv";
public static final String SPALTE_IS_VERSIONIERUNG_AKTIV = "is_versionierung_aktiv";
public static final String SPALTE_EINDEUTIGER_NAME = "eindeutiger_name";
public static final String SPALTE_IS_AKTIV = "is_aktiv";
public static final String SPALTE_DOKUMENTENKATEGORIEGRUPPE_ID = "dokumentenkategoriegruppe_id";
public static final String SPALTE_ID = "id";





}
