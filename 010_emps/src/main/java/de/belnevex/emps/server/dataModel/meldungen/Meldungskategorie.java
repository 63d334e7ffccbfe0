package de.belnevex.emps.server.dataModel.meldungen;

import de.belnevex.base.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Enum zum Zusammenfassen von Meldungstypen zu Kategorien.
 */
public enum Meldungskategorie {
	URLAUB(
			StringUtils.translate("Urlaub"),
			StringUtils.translate("Meldungskategorie für Urlaubsmeldungen")),
	ARBEITSZEIT(
			StringUtils.translate("Arbeitszeit"),
			StringUtils.translate("Meldungskategorie für Arbeitszeitmeldungen")),
	ABWESENHEIT(
			StringUtils.translate("Abwesenheit"),
			StringUtils.translate("Meldungskategorie für Abwesenheitsmeldungen")),
	PERSON(
			StringUtils.translate("Person"),
			StringUtils.translate("Meldungskategorie für Personenmeldungen")),
	TEAM(
			StringUtils.translate("Team"),
			StringUtils.translate("Meldungskategorie für Teammeldungen")),
	PROJEKT(
			StringUtils.translate("Projekt"),
			StringUtils.translate("Meldungskategorie für Projektmeldungen")),
	KUNDEN_LIEFERANTEN(
			StringUtils.translate("Kunden/Lieferanten"),
			StringUtils.translate("Meldungskategorie für Kunden und Lieferanten")),
	ANFRAGE_UND_AENDERUNS_MANAGEMENT(
			StringUtils.translate("Anfrage- und Änderungs-Management"),
			StringUtils.translate("Meldungskategorie für die Meldungen des Anfrage- und Änderungs-Management")),
	AUFGABENVERFOLGUNG(
			StringUtils.translate("Aufgabensteuerung"),
			StringUtils.translate("Meldungskategorie für Meldungen bei der Aufgabensteuerung")),;

	private final String name;
	private final String beschreibung;
	/**
	 * Filled by getMeldetypen, not in the constructor. Building it during enum initialisation
	 * would read Meldungstyp before it is ready.
	 */
	private List<Meldungstyp> meldungstypen;

	private Meldungskategorie(final String name, final String beschreibung) {
		this.name = name;
		this.beschreibung = beschreibung;
	}

	public String getName() {
		return name;
	}

	public String getBeschreibung() {
		return beschreibung;
	}

	/**
	 * The list is built lazily on first access by filtering all message types on their category,
	 * then reused. It is neither synchronized nor a copy, so callers share and can modify it.
	 */
	public List<Meldungstyp> getMeldetypen() {
		if(meldungstypen == null) {
			meldungstypen = new ArrayList<>();
			for (final Meldungstyp meldungstyp : Meldungstyp.values()) {
				if(meldungstyp.getMeldungskategorie().equals(this)) {
					meldungstypen.add(meldungstyp);
				}
			}
		}
		return meldungstypen;
	}
}
