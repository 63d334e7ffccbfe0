/*
 * Three ways to choose a task type, each with a display name and a description passed through
 * StringUtils.tr when the enum class loads.
 */
package de.belnevex.emps.server.dataModel.paam.avm;

import de.belnevex.base.util.StringUtils;

public enum PaamAufgabenartTyp {
	AUFGABENART_VON_URSPRUNGSAUFGABE_UEBERNEHMEN(
			StringUtils.tr("Aufgabenart übernehmen"),
			StringUtils.tr("Die Aufgabenart der Ursprungsaufgabe wird als Aufgabenart verwendet.")),
	AUFGABENART_HINTERLEGEN(
			StringUtils.tr("Aufgabenart hinterlegen"),
			StringUtils.tr("Wählen Sie eine Aufgabenart aus, die immer als Aufgabenart verwendet werden soll.")),
	KEINEN_AUFGABENART_VORGEBEN(
			StringUtils.tr("Keine Aufgabenart vorgeben"),
			StringUtils.tr("Es wird keine Aufgabenart vorgegeben."));

	private String name;
	private String beschreibung;

	/**
	 * Name and description are fixed per constant; the getters only return them.
	 */
	PaamAufgabenartTyp(String name, String beschreibung) {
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
