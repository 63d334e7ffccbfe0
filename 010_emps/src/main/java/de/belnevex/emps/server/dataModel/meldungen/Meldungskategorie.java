package de.belnevex.emps.server.dataModel.meldungen;

import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.server.dataModel.DataServer;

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
	 * The message types (rows of a_meldetyp) of the message class that this category stands for,
	 * read from the data server on each call, since they can change; empty for a category without
	 * a message class.
	 */
	public List<MeldeTyp> getMeldetypen(final DataServer dataServer) {
		final List<MeldeTyp> meldungstypen = new ArrayList<>();
		final Integer javaConstant = getMeldeKlasseJavaConstant();
		if (javaConstant != null) {
			final MeldeKlasse meldeKlasse = dataServer.getObjectsByJavaConstant(MeldeKlasse.class, javaConstant);
			if (meldeKlasse != null) {
				meldungstypen.addAll(meldeKlasse.getMeldeTypen());
			}
		}
		return meldungstypen;
	}

	/**
	 * The java constant of the message class (MeldeKlasse) holding the message types of this
	 * category; null for the task control, which has no message class.
	 */
	private Integer getMeldeKlasseJavaConstant() {
		switch (this) {
		case URLAUB:
			return MeldeKlasse.URLAUB;
		case ARBEITSZEIT:
			return MeldeKlasse.ARBEITSZEIT;
		case ABWESENHEIT:
			return MeldeKlasse.ABWESENHEIT;
		case PERSON:
			return MeldeKlasse.PERSON;
		case TEAM:
			return MeldeKlasse.TEAM;
		case PROJEKT:
			return MeldeKlasse.PROJEKT;
		case KUNDEN_LIEFERANTEN:
			return MeldeKlasse.KUNDEN_LIEFERANTEN;
		case ANFRAGE_UND_AENDERUNS_MANAGEMENT:
			return MeldeKlasse.AENDERUNS_MANAGEMENT;
		default:
			return null;
		}
	}
}
