/*
 * Names the manuelle_buchung table and its columns; ManuelleBuchungBean resolves person_id and
 * a_manuelle_buchung_typ_id to objects, stores datum through DateUtil.getOnlyDate, and has no
 * accessor for id.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface ManuelleBuchungBeanConstants {
	
	static final String TABLE_NAME = "manuelle_buchung";
	static final String SPALTE_BUCHUNGSPFLICHT = "buchungspflicht";
	static final String SPALTE_A_MANUELLE_BUCHUNG_TYP_ID = "a_manuelle_buchung_typ_id";
	static final String SPALTE_BEMERKUNG = "bemerkung";
	static final String SPALTE_STAND_GELEISTET = "stand_geleistet";
	static final String SPALTE_MINUTEN = "minuten";
	static final String SPALTE_DATUM = "datum";
	static final String SPALTE_PERSON_ID = "person_id";
	static final String SPALTE_ID = "id";

}
