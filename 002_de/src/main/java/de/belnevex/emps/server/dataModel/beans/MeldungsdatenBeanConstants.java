/*
 * Constants naming the meldungsdaten table and each of its columns, matching the literals that
 * MeldungsdatenBean passes to indexOf and setDataElement. MeldungsdatenContainerBean uses
 * TABLE_NAME and SPALTE_MELDUNGSDATEN_CONTAINER_ID to find the meldungsdaten rows that depend on a
 * container.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface MeldungsdatenBeanConstants {

	String TABLE_NAME = "meldungsdaten";

	String SPALTE_ANZAHL_TAGE_PUFFERZEIT_FEHLER_A = "anzahl_tage_pufferzeit_fehler_a";

	String SPALTE_ANZAHL_TAGE_PUFFERZEIT_FEHLER_B = "anzahl_tage_pufferzeit_fehler_b";

	String SPALTE_ANZAHL_TAGE_PUFFERZEIT_FEHLER_C = "anzahl_tage_pufferzeit_fehler_c";

	String SPALTE_GEHENDE_MELDUNG_SENDEN = "gehende_meldung_senden";

	String SPALTE_ID = "id";

	String SPALTE_IS_AKTIV = "is_aktiv";

	String SPALTE_IS_MELDUNG_AN_BETROFFENE_PERSON_SENDEN = "is_meldung_an_betroffene_person_senden";

	String SPALTE_IS_MELDUNG_LOESCHEN_ERLAUBT = "is_meldung_loeschen_erlaubt";

	/**
	 * MeldungsdatenContainerBean uses this as the dependency column when it collects the
	 * meldungsdaten rows of a container.
	 */
	String SPALTE_MELDUNGSDATEN_CONTAINER_ID = "meldungsdaten_container_id";

	String SPALTE_MELDUNGSDATENTYP = "meldungsdatentyp";

	String SPALTE_TEXTE_ID_BETREFF_GEHEND = "texte_id_betreff_gehend";

	String SPALTE_TEXTE_ID_BETREFF_KOMMEND = "texte_id_betreff_kommend";

	String SPALTE_TEXTE_ID_GEHEND = "texte_id_gehend";

	String SPALTE_TEXTE_ID_KOMMEND = "texte_id_kommend";

}
