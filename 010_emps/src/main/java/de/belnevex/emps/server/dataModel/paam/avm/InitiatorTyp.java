/*
 * Fixed set of four ways to pick an initiator. Each constant stores a display name and a
 * description, both passed through StringUtils.tr once when the enum class is initialized.
 */
package de.belnevex.emps.server.dataModel.paam.avm;

import de.belnevex.base.util.StringUtils;

public enum InitiatorTyp {
	ANGEMELDETE_PERSON(
			StringUtils.tr("Angemeldete Person"),
			StringUtils.tr("Die angemeldete Person wird als Initiator verwendet.")),
	INITIATOR_UEBERNEHMEN(
			StringUtils.tr("Initiator übernehmen"),
			StringUtils.tr("Der Initiator der Ursprungsaufgabe wird als Initiator verwendet.")),
	PERSON_HINTERLEGEN(
			StringUtils.tr("Person hinterlegen"),
			StringUtils.tr("Wählen Sie eine Person aus, die immer als Initiator verwendet werden soll.")),
	KEINEN_INITIATOR_VORGEBEN(
			StringUtils.tr("Keinen Initiator vorgeben"),
			StringUtils.tr("Es wird kein Initiator vorgegeben."));

	private String name;
	private String beschreibung;

	/**
	 * The texts are set only here and have no setters, so getName and getBeschreibung always
	 * return the same strings for a constant.
	 */
	InitiatorTyp(String name, String beschreibung) {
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
