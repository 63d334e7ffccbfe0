/*
 * Table name and column keys of the dokument table. DokumentBean looks these keys up in
 * getObjectKeys() to find column positions and passes them to setDataElement; the three columns
 * ending in _id other than id are foreign keys whose setters pass true.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface DokumentBeanConstants  {
  /** Name der Tabelle */
	public static final String TABLE_NAME = "dokument";

	public static final String SPALTE_BESCHREIBUNG = "beschreibung";
	public static final String SPALTE_CHECKOUT_DATE = "checkout_date";
	public static final String SPALTE_DOKUMENTEN_ORDNER_ID = "dokumenten_ordner_id";
	public static final String SPALTE_DOKUMENTENKATEGORIE_ID = "dokumentenkategorie_id";
	public static final String SPALTE_DOKUMENTNAME = "dokumentname";
	public static final String SPALTE_ERSTELLUNGSDATUM = "erstellungsdatum";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_IS_VERSIONIERUNG_AKTIV = "is_versionierung_aktiv";
	public static final String SPALTE_PERSON_ID = "person_id";
	public static final String SPALTE_REF_ID = "ref_id";
	public static final String SPALTE_SCHLAGWORTE = "schlagworte";
}
