/*
 * Lists the problems that can stop planned cost entries from being created, edited or deleted,
 * each carrying a German message as a TranslatableString that toString returns for display.
 */
package de.belnevex.emps.server.dataModel.projekte.plankosten;

import de.belnevex.base.multilingual.TranslatableString;

public enum EditPlankostenIssue {

	PROJEKTELEMENT_NULL(new TranslatableString("Das Projektelement muss angegeben werden")),
	KONTOELEMENT_NULL(new TranslatableString("Das Konto muss angegeben werden")),
	PLANKOSTEN_NEGATIV(new TranslatableString("Die Plankosten müssen positiv sein")),
	PLANSTUNDEN_NEGATIV(new TranslatableString("Die Planstunden müssen positiv sein")),
	STUNDENSATZ_NEGATIV(new TranslatableString("Der Stundensatz muss positiv sein")),
	/**
	 * This message covers a pair of fields: at least one of cost or hours must be positive, while
	 * the three constants above each concern a single field.
	 */
	PLANKOSTEN_PLANSTUNDEN_NULL(new TranslatableString("Die Plankosten oder die Planstunden müssen positiv sein")),
	BEREITS_GELOESCHT(new TranslatableString("Die Plankosten wurden bereits gelöscht")),
	MAX_PLANKOSTEN_UEBERSCHRITTEN(new TranslatableString("Die maximalen Plankosten sind überschritten")),
	MIN_PLANKOSTEN_UNTERSCHRITTEN(new TranslatableString("Die minimalen Plankosten sind unterschritten")),
	MIN_PLANSTUNDEN_UNTERSCHRITTEN(new TranslatableString("Die minimalen Planstunden sind unterschritten")),
	KONFLIKTE_UNTERHALB_PROJEKTELEMENT(new TranslatableString("Unterhalb dieses Projektelementes liegen noch Konflikte vor")),
	KONTO_MEHRFACH_VORHANDEN(new TranslatableString("Ein Konto darf einem Projektelement nur einmal zugewiesen werden")),
	/**
	 * This and the next three messages explain the blocked action in full sentences rather than
	 * naming a field.
	 */
	PROJEKTELEMENT_ABGESCHLOSSEN(new TranslatableString("Das Projektelement ist abgeschlossen. Planwerte können nicht angelegt, bearbeitet oder gelöscht werden.")),
	KEINE_RECHTE(new TranslatableString("Sie haben auf dem Projektelement nicht die notwendigen Rechte um Planwerte angelegen, bearbeiten oder löschen zu können.")),
	KEINE_PLANSTUNDEN(new TranslatableString("Da es sich bei dem Konto nicht um einen Dienstleistungsträger handelt, können keine Planstunden erfasst werden.")),
	PSE_UND_KONTEN_AUF_GLEICHER_EBENE(new TranslatableString("Dem Projektelement sind weitere Projektelemente untergeordnet. Daher können hier keine Plankosten angelegt werden."));

	/**
	 * Final and set once per constant, so a constant's message never changes.
	 */
	private final TranslatableString beschreibung;

	private EditPlankostenIssue(TranslatableString beschreibung) {
		this.beschreibung = beschreibung;
	}

	@Override
	public String toString() {
		// Returns the text of the TranslatableString, so printing a constant shows its message
		// instead of the constant's name.
		return beschreibung.toString();
	}
}
