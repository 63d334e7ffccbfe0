/*
 * Lists the fields of a process record, each constant pairing a translatable label with a
 * translatable help text. The constructor stores both, and getName and getTooltip convert them to
 * String through toString on every call. AAMPflichtfeld builds its own constants from getName of
 * the same-named constants here, so these labels also become the display names of the fields that
 * can be made mandatory.
 */
package de.belnevex.emps.server.dataModel.aam;

import de.belnevex.base.multilingual.TranslatableString;

public enum AAMFeld {

	/**
	 * Unlike most constants, ABGESCHLOSSEN_AM, FAELLIG_AM and VERANTWORTLICH carry plain tooltip
	 * text without the html wrapper and bold heading.
	 */
	ABGESCHLOSSEN_AM(
			new TranslatableString("Abgeschlossen am"),
			new TranslatableString("Datum an dem der Vorgang abgeschlossen wurde.")),
	ANGELEGT_AM(
			new TranslatableString("Angelegt am"),
			new TranslatableString("<html><b>Angelegt am</b><br>Datum an dem Vorgang angelegt wurde.</html>")),
	ANGELEGT_VON(
			new TranslatableString("Angelegt von"),
			new TranslatableString("<html><b>Angelegt von</b><br>Person die den Vorgang angelegt hat.</html>")),
	ANSPRECHPARTNER_KUNDE(
			new TranslatableString("Ansprechpartner Kunde/Lieferant"),
			new TranslatableString("<html><b>Ansprechpartner Kunde/Lieferant</b><br>Der Ansprechpartner beim Kunden oder Lieferanten für diesen Vorgang.</html>")),
	BESCHREIBUNG(
			new TranslatableString("Beschreibung"),
			new TranslatableString("<html><b>Beschreibung</b><br>Ausführliche Beschreibung des Vorgangs.</html>")),
	BETREFF(new TranslatableString("Betreff"),
			new TranslatableString("<html><b>Betreff</b><br>Betreff des Vorgangs.</html>")),
	/**
	 * The tooltip states that the due date may not lie in the past and is bounded by the project
	 * runtime; this enum only describes the rule and checks nothing.
	 */
	FAELLIG_AM(
			new TranslatableString("Fällig am"),
			new TranslatableString("Das Fälligkeitsdatum des Vorgangs.<br>Bitte beachten Sie, dass die Auswahl nicht in der Vergangenheit liegen darf und durch die Projektlaufzeit eingeschränkt ist.")),
	PRIORITAET(
			new TranslatableString("Priorität"),
			new TranslatableString("<html><b>Priorität</b><br>Die Priorität des Vorgangs.</html>")),
	GRUND(
			new TranslatableString("Grund"),
			new TranslatableString("<html><b>Grund</b><br>Grund bzw. Ursache für den Vorgang.</html>")),
	INFORMATION_AN(
			new TranslatableString("Information an"),
			new TranslatableString("<html><b>Information an</b><br>Ein oder mehrere Person, die über den Fortschritt dieses Vorgangs informiert werden.<br>Die ausgewählten Personen erhalten über Worklows Meldungen zu diesem Vorgang.</html>")),
	MASSNAHMEN(
			new TranslatableString("Maßnahmen"),
			new TranslatableString("<html><b>Maßnahmen</b><br>Maßnahmen die durchgeführt werden sollen.</html>")),
	PRODUKT(
			new TranslatableString("Produkt"),
			new TranslatableString("<html><b>Produkt</b><br>Produkt, das dem Vorgang zugeordnet ist.</html>")),
	/**
	 * Only a preselection for PRODUKT; per its tooltip the category itself is not saved.
	 */
	PRODUKT_KATEGORIE(
			new TranslatableString("Produkt (Vorauswahl)"),
			new TranslatableString("<html><b>Produkt</b><br>Kategorie des Produktes, das dem Vorgang zugeordnet ist. Die Kategorie wird nicht gespeichert. Sie ist lediglich eine Vorauswahl für das Produkt!</html>")),
	PROJEKTPHASE_AUSWIRKUNG(
			new TranslatableString("Projektphase(n) - Auswirkung"),
			new TranslatableString("<html><b>Projektphase(n) - Auswirkung</b><br>Die Projektphase(n) auf die sich dieser Vorgang auswirkt bzw. die von diesem Vorgang beeinflusst werden.</html>")),
	PROJEKTPHASE_URSACHE(
			new TranslatableString("Projektphase - Ursache"),
			new TranslatableString("<html><b>Projektphase - Ursache</b><br>Die Projektphase in der die Ursache für den Vorgang liegt bzw. in der der Vorgang entstanden ist.</html>")),
	/**
	 * Per its tooltip, a closed or rejected record can no longer be changed; the enum only carries
	 * that text.
	 */
	STATUS(
			new TranslatableString("Status"),
			new TranslatableString("<html><b>Status</b><br>Bearbeitungsstatus des Vorgangs.<br>Wenn der Vorgang abgeschlossen oder abgelehnt wurde, kann er nicht mehr verändert werden.</html>")),
	VERANTWORTLICH(
			new TranslatableString("Verantwortlich"),
			new TranslatableString("Person die für diesen Vorgang verantwortlich ist.")),
	/**
	 * Per its tooltip, the number is generated from the project number plus a running number
	 * rather than typed in.
	 */
	VORGANGSNUMMER(
			new TranslatableString("Vorgangsnummer"),
			new TranslatableString("<html><b>Vorgangsnummer</b><br>Die Vorgangsnummer wird automatisch aus der Projektnummer und einer<br> fortlaufenden Nummer erzeugt und identifiziert den Vorgang dauerhaft und eindeutig.</html>")),
	VORGANGSNUMMER_KUNDE(
			new TranslatableString("Vorgangsnummer Kunde/Lieferant"),
			new TranslatableString("<html><b>Vorgangsnummer Kunde/Lieferant</b><br>Eine Referenz unter der der Vorgang beim Kunden bzw.<br>Lieferanten geführt wird. Nur bei externen Vorgangstypen möglich.</html>")),
	/**
	 * The probability weights open cost changes and is the factor that turns
	 * ERWARTETER_VERKAUFSPREIS into GEWICHTETER_VERKAUFSPREIS.
	 */
	WAHRSCHEINLICHKEIT(
			new TranslatableString("Wahrscheinlichkeit"),
			new TranslatableString("<html><b>Wahrscheinlichkeit</b><br>Eintrittswahrscheinlichkeit des Vorgangs.<br>Offene Kostenänderungen werden mit der Wahrscheinlichkeit gewichtet.</html>")),
	AUFTRAG(
			new TranslatableString("Auftrag"),
			new TranslatableString("<html><b>Auftrag</b><br>Auftragsreferenz bei externen Vorgängen.</html>")),
	ERZIELTER_VERKAUFSPREIS(
			new TranslatableString("Erzielter Verkaufspreis"),
			new TranslatableString("<html><b>Erzielter Verkaufspreis</b><br>Erzielter Verkaufspreis für den Vorgang.</html>")),
	ERWARTETER_VERKAUFSPREIS(
			new TranslatableString("Erwarteter Verkaufspreis"),
			new TranslatableString("<html><b>Erwarteter Verkaufspreis</b><br>Erwarteter Verkaufspreis für den Vorgang.</html>")),
	GEWICHTETER_VERKAUFSPREIS(
			new TranslatableString("Gewichteter Verkaufspreis"),
			new TranslatableString("<html><b>Gewichteter Verkaufspreis</b><br>Der gewichtete Preis entspricht dem erwarteten Preis, verrechnet mit der Wahrscheinlichkeit des Vorgangs.</html>"));

	/**
	 * Kept as TranslatableString and converted to String only inside getName and getTooltip.
	 */
	private final TranslatableString name;
	private final TranslatableString tooltip;

	private AAMFeld(TranslatableString name, TranslatableString tooltip) {
		this.name = name;
		this.tooltip = tooltip;
	}

	/**
	 * Returns a new String from the label on each call; AAMPflichtfeld calls this once per
	 * constant during its own initialization and keeps that result.
	 */
	public String getName() {
		return name.toString();
	}

	public String getTooltip() {
		return tooltip.toString();
	}

}
