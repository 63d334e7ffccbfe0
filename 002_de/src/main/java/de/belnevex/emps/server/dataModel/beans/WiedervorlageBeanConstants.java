/*
 * Column-name constants for the wiedervorlage table. Their values match the literals that
 * WiedervorlageBean passes to indexOf and setDataElement, and as interface fields they are
 * implicitly public, static and final.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface WiedervorlageBeanConstants {

	static final String TABLE_NAME = "wiedervorlage";

	static final String SPALTE_BESCHREIBUNG = "beschreibung";

	static final String SPALTE_BETREFF = "betreff";

	static final String SPALTE_E_MAIL_BENACHRICHTIGUNG = "e_mail_benachrichtigung";

	static final String SPALTE_ERINNERUNG = "erinnerung";

	static final String SPALTE_ERLEDIGT = "erledigt";

	static final String SPALTE_ID = "id";

	static final String SPALTE_INITIATOR_PERSON_ID = "initiator_person_id";

	static final String SPALTE_OBJECT_ID = "object_id";

	static final String SPALTE_PERSON_ID = "person_id";

	static final String SPALTE_TERMIN = "termin";

	static final String SPALTE_TIMEZONE = "timezone";
}
