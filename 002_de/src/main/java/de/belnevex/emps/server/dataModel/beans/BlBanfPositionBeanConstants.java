/*
 * Column and table names of bl_banf_position. BlBanfPositionBean looks up indexes and writes
 * values with these strings, so each must equal the matching entry of getObjectKeys().
 */
package de.belnevex.emps.server.dataModel.beans;

public interface BlBanfPositionBeanConstants {
	String TABLE_NAME = "bl_banf_position";
	String SPALTE_BANF_NUMMER = "banf_nummer";
	String SPALTE_BL_MATERIAL_ID = "bl_material_id";
	String SPALTE_ERSTELLUNG_PERSON_ID = "erstellung_person_id";
	String SPALTE_FREIGABE_DATUM = "freigabe_datum";
	String SPALTE_GEWUENSCHTES_LIEFERDATUM = "gewuenschtes_lieferdatum";
	String SPALTE_ID = "id";
	String SPALTE_MATERIAL_KURZTEXT = "material_kurztext";
	String SPALTE_MENGE = "menge";
	String SPALTE_POSITIONS_NUMMER = "positions_nummer";
	String SPALTE_TECHN_ANSPRECHPARTNER_PERSON_ID = "techn_ansprechpartner_person_id";
}
