/*
 * Names the standard_daten_mse table and its column keys. StandardDatenMseBean uses these strings
 * both to find element indexes in getObjectKeys() and to address setDataElement when writing.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface StandardDatenMseBeanConstants {

	public static final String TABLE_NAME = "standard_daten_mse";

	public static final String SPALTE_A_MELDEPRIORITAET_ID = "a_meldeprioritaet_id";
	public static final String SPALTE_A_MELDETYP_ID = "a_meldetyp_id";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_IS_AKTIV = "is_aktiv";
	public static final String SPALTE_IS_KOMMEND = "is_kommend";
	public static final String SPALTE_IS_OBJEKTMELDUNG = "is_objektmeldung";
	public static final String SPALTE_MELDUNGSDATENTYP = "meldungsdatentyp";
	public static final String SPALTE_TEXTE_ID = "texte_id";
	public static final String SPALTE_TEXTE_ID_BETREFF = "texte_id_betreff";

}
