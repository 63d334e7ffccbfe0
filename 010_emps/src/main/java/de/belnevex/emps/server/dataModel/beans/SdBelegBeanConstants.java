/*
 * Column keys for the sd_beleg table, which SdBelegBean implements. The bean passes each SPALTE_
 * value to setDataElement when writing, and reads by looking up its position in getObjectKeys()
 * once and caching it in a static field. A value missing from objectKeys yields an index of -1,
 * and that -1 stays cached.
 */
package de.belnevex.emps.server.dataModel.beans;

/**
 * Definition aller Tabellen-Spalten der Tabelle "sd_beleg", mit denen auf
 * die Objekt-Variablen bzw. die Datenbank-Tabelle zugegriffen wird.
 *
 */
public interface SdBelegBeanConstants {

	public static final String TABLE_NAME = "sd_beleg";

	public static final String SPALTE_DUMMY = "dummy";
	/**
	 * For columns ending in _id, the bean stores the referenced object's Long id and resolves it
	 * back through getObject; null is stored when no object is set.
	 */
	public static final String SPALTE_A_AUFTRAGS_ART_ID = "a_auftrags_art_id";
	public static final String SPALTE_COMPANY_ID = "company_id";
	public static final String SPALTE_ERLOES_KONTO_ID = "erloes_konto_id";
	public static final String SPALTE_A_FILTERKRITERIUM1_ID = "a_filterkriterium1_id";
	/**
	 * The bean reduces lieferdatum and kundenbestelldatum to the date part with getOnlyDate. It
	 * stores timestamp unchanged.
	 */
	public static final String SPALTE_LIEFERDATUM = "lieferdatum";
	public static final String SPALTE_BEZEICHNUNG = "bezeichnung";
	public static final String SPALTE_KAUFM_KUNDE_ANSPRECHPARTNER_ID = "kaufm_kunde_ansprechpartner_id";
	public static final String SPALTE_TECHN_KUNDE_ANSPRECHPARTNER_ID = "techn_kunde_ansprechpartner_id";
	public static final String SPALTE_PROJ_KUNDE_ANSPRECHPARTNER_ID = "proj_kunde_ansprechpartner_id";
	public static final String SPALTE_A_VKGRUPPE_ID = "a_vkgruppe_id";
	public static final String SPALTE_ISROOTBELEG = "isrootbeleg";
	public static final String SPALTE_KUNDENBESTELLNUMMER = "kundenbestellnummer";
	public static final String SPALTE_BELEGNUMMER = "belegnummer";
	public static final String SPALTE_A_WAEHRUNG_ID = "a_waehrung_id";
	public static final String SPALTE_BESVEREINBARUNGEN = "besvereinbarungen";
	public static final String SPALTE_BESCHREIBUNG = "beschreibung";
	public static final String SPALTE_KUNDENBESTELLDATUM = "kundenbestelldatum";
	/**
	 * Only nettowert is written through setDataElementAndLog rather than setDataElement.
	 */
	public static final String SPALTE_NETTOWERT = "nettowert";
	public static final String SPALTE_TIMESTAMP = "timestamp";
	public static final String SPALTE_PROJEKTELEMENT_ID = "projektelement_id";
	/** Key der ID-Spalte in dieser Tabelle, die für Zuweisung der "objectKeys" verwendet werden **/
	public static final String SPALTE_ID  = "id";

}
