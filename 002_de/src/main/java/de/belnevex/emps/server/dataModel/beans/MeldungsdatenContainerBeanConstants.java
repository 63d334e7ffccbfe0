/*
 * Names the meldungsdaten_container table and its columns, matching the literals used in
 * MeldungsdatenContainerBean.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface MeldungsdatenContainerBeanConstants {

	String TABLE_NAME = "meldungsdaten_container";

	String SPALTE_A_ABWESENHEITSART_AN_TAG_ID = "a_abwesenheitsart_an_tag_id";

	String SPALTE_BESCHREIBUNG = "beschreibung";

	String SPALTE_ID = "id";

	String SPALTE_NAME = "name";

	String SPALTE_X_MELDESTRATEGIE_MELDETYP_ID = "x_meldestrategie_meldetyp_id";

}
