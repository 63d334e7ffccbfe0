/*
 * Modes for how a task template picks the rating class: copy it from the source task, use a stored
 * class, or give none. Each mode has a translated label and description. The constant names are
 * stored as strings and read back with valueOf in PaamAufgabenvorlage.
 */
package de.belnevex.emps.server.dataModel.paam.avm;

import de.belnevex.base.util.StringUtils;

/**
 * @Warning ein Umbenennen der Enums muss erst in der Datenbank erfolgen bevor es mit dieser Enum bekannt gemacht wird
 *  
 */
public enum PaamBewertungsklasseTyp {

	BEWERTUNGSKLASSE_VON_URSPRUNGSAUFGABE_UEBERNEHMEN(
			StringUtils.tr("Bewertungsklasse übernehmen"),
			StringUtils.tr("Die Bewertungsklasse der Ursprungsaufgabe wird als Bewertungsklasse verwendet.")
			),
	BEWERTUNGSKLASSE_HINTERLEGEN(
			StringUtils.tr("Bewertungsklasse hinterlegen"),
			StringUtils.tr("Wählen Sie eine Bewertungsklasse aus, die immer als Bewertungsklasse verwendet werden soll.")
			),
	KEINEN_BEWERTUNGSKLASSE_VORGEBEN(
			StringUtils.tr("Keine Bewertungsklasse vorgeben"),
			StringUtils.tr("Es wird keine Bewertungsklasse vorgegeben.")
			);

	private String name;
	private String beschreibung;


	private PaamBewertungsklasseTyp(String name, String beschreibung) {
		this.name = name;
		this.beschreibung = beschreibung;
	}

	public String getName() {
		return name;
	}

	public String getBeschreibung() {
		return beschreibung;
	}

}
