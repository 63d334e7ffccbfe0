package de.belnevex.emps.server.dataModel.projekte.projektstatus;

import de.belnevex.base.multilingual.TranslatableString;

/**
 * Reasons a status change of a project element is refused. ProjektElement.getStatusIssues returns
 * a list of these, and an empty list means no objection.
 */
public enum SetProjektElementStatusIssue {
	/**
	 * Each description is translated when it is turned into a string.
	 */
	KEIN_GUELTIGER_STATUS(new TranslatableString("Der Status ist für diesen Projekttyp nicht gültig")),
	BEREITS_KAUFM_ABGESCHLOSSEN(new TranslatableString("Das Projekt ist bereits kaufmännisch abgeschlossen")),
	NUR_AUF_WURZEL(new TranslatableString("Der Status kann nur auf der Projektwurzel geändert werden")),
	OBLIGO_OFFEN(new TranslatableString("Es gibt noch offene Obligo-Buchungen"));

	private final TranslatableString beschreibung;

	private SetProjektElementStatusIssue(TranslatableString beschreibung) {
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
		// Yields the translated description, so a list of issues prints as readable text.
		return this.beschreibung.toString();
	}
}
