/*
 * Names the reasons a project-number check can refuse a change, and each reason carries a
 * translatable message. The checking methods of IProjektnummerStrategie return lists of these
 * constants, or a map of such lists per element when a strategy switch is checked.
 */
package de.belnevex.emps.server.dataModel.projekte.projektnummer;

import de.belnevex.base.multilingual.TranslatableString;

public enum SetProjektnummerIssue {
	BEARBEITEN_NICHT_ERLAUBT(new TranslatableString("Das Bearbeiten der Projektnummer ist nicht erlaubt")),
	KEINE_STRATEGIE(new TranslatableString("Es existiert keine Strategie zur Bearbeitung der Projektnummer")),
	PROJEKTELEMENT_NULL(new TranslatableString("Kein Projektelement übergeben")),
	ZIEL_PROJEKTELEMENT_NULL(new TranslatableString("Kein Ziel-Projektelement übergeben")),
	VERSCHIEBUNG_NUR_IN_PROJEKT(new TranslatableString("Verschiebung von Projektelementen nur innerhalb eines Projektes möglich")),
	PROJEKT_WURZEL_KANN_NICHT_VERSCHOBEN_WERDEN(new TranslatableString("Verschiebung der Projekt-Wurzel nicht möglich")),
	KANN_NICHT_UNTER_SICH_SELBST_VERSCHOBEN_WERDEN(new TranslatableString("Das Projektelement kann nicht unter sich selbst verschoben werden")),
	PROJEKTNUMMER_NULL(new TranslatableString("Keine Projektnummer übergeben")),
	UNGUELTIGES_FORMAT(new TranslatableString("Die Projektnummer hat kein gültiges Format")),
	TRENNZEICHEN_REPRAESENTIERT_HIERARCHIE_LEVEL(new TranslatableString("Das Trennzeichen repräsentiert das Hierarchie-Level des Projektelementes.")),
	STARTET_NICHT_MIT_PARENT_PROJEKTNUMMER(new TranslatableString("Die Projektnummer muss die Projektnummer des hierarchisch übergeordneten Projektelementes beinhalten")),
	STARTET_NICHT_MIT_ROOT_PROJEKTNUMMER(new TranslatableString("Die Projektnummer muss die Projektnummer des Projektes beinhalten")),
	PROJEKTNUMMER_BEREITS_VERGEBEN(new TranslatableString("Die Projektnummer wurde bereits vergeben")),
	/**
	 * Returned alone, inside a one-entry map, when a strategy change is checked on an element that
	 * is not the project root.
	 */
	NUR_AUF_WURZEL_MOEGLICH(new TranslatableString("Die Projektnummer-Strategie kann nur auf der Projektwurzel angepasst werden"));

	private final TranslatableString beschreibung;

	private SetProjektnummerIssue(TranslatableString beschreibung) {
		this.beschreibung = beschreibung;
	}

	/**
	 * @return Die Beschreibung des Fehlers
	 */
	public TranslatableString getBeschreibung() {
		return beschreibung;
	}

	@Override
	public String toString() {
		// Delegates to the message's own toString. Callers that need the translatable object
		// itself use getBeschreibung instead.
		return this.beschreibung.toString();
	}
}
