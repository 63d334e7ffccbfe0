/*
 * Names the meldetyp_meldungsdaten table and its columns. MeldetypMeldungsdatenBean looks these
 * names up in getObjectKeys() to find value positions, and passes them to setDataElement when
 * writing.
 */
package de.belnevex.emps.server.dataModel.beans;

/**
 * <p>Titel: MeldetypMeldungsdatenBeanConstants</p>
 * <p>Description: Diese Schnittstelle soll die Konstanten der Klasse MeldetypMeldungsdatenBean
 * nach außen zur Verfügung stellen.</p>
 */
public interface MeldetypMeldungsdatenBeanConstants {

	public static final String TABLE_NAME = "meldetyp_meldungsdaten";
	public static final String SPALTE_MELDUNGSDATENTYP = "meldungsdatentyp";
	public static final String SPALTE_IS_MELDUNG_LOESCHEN_ERLAUBT = "is_meldung_loeschen_erlaubt";
	/**
	 * This column and the two texte columns hold Long ids that the bean resolves into objects.
	 */
	public static final String SPALTE_A_MELDETYP_ID = "a_meldetyp_id";
	public static final String SPALTE_TEXTE_ID_BETREFF = "texte_id_betreff";
	public static final String SPALTE_TEXTE_ID = "texte_id";
	public static final String SPALTE_IS_AKTIV = "is_aktiv";
	public static final String SPALTE_IS_KOMMEND = "is_kommend";
	public static final String SPALTE_ID = "id";

}
