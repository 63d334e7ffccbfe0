/*
 * Holds the statusbericht_ap_zuordnung table name and its column names.
 * StatusberichtApZuordnungBean implements this interface and uses each string both to find a
 * column's position in getObjectKeys() and to write through setDataElement, so a changed value
 * must still match the stored key.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface StatusberichtApZuordnungBeanConstants {
	public final static String TABLE_NAME = "statusbericht_ap_zuordnung";

	/**
	 * This column and the skills, team and statusbericht_arbeitspaket id columns hold ids of other
	 * objects, which the bean resolves with getObject.
	 */
	public final static String SPALTE_APZUORDNUNG_PERSON_ID = "apzuordnung_person_id";
	public final static String SPALTE_APZUORDNUNG_SKILLS_ID = "apzuordnung_skills_id";
	public final static String SPALTE_APZUORDNUNG_TEAM_ID = "apzuordnung_team_id";
	public final static String SPALTE_EIGENE_DL_ISTKOSTEN = "eigene_dl_istkosten";
	public final static String SPALTE_EIGENE_DL_ISTSTUNDEN = "eigene_dl_iststunden";
	public final static String SPALTE_EIGENE_DL_MANUELLE_PROGNOSE = "eigene_dl_manuelle_prognose";
	public final static String SPALTE_EIGENE_DL_PLANKOSTEN = "eigene_dl_plankosten";
	public final static String SPALTE_EIGENE_DL_PLANSTUNDEN = "eigene_dl_planstunden";
	public final static String SPALTE_EIGENE_DL_PROGN_GESAMTKOSTEN = "eigene_dl_progn_gesamtkosten";
	public final static String SPALTE_EIGENE_DL_PROGN_GESAMTSTUNDEN = "eigene_dl_progn_gesamtstunden";
	public final static String SPALTE_ICON_KEY = "icon_key";
	public final static String SPALTE_ID = "id";
	public final static String SPALTE_LAUFZEIT_ENDE = "laufzeit_ende";
	public final static String SPALTE_LAUFZEIT_START = "laufzeit_start";
	public final static String SPALTE_NAME = "name";
	public final static String SPALTE_STATUSBERICHT_ARBEITSPAKET_ID = "statusbericht_arbeitspaket_id";
}
