/*
 * Lists the invoicing state of a procurement position: no order, ordered without invoice, partly
 * invoiced or fully invoiced. It refers to invoices on the procurement side, not to billing the
 * customer. Each constant pairs a display name with a description. getName resolves the name via
 * getString, and getBeschreibung returns the description's toString form.
 * RechnungsStatusTableEntry stores one of these values per row.
 */
package de.belnevex.emps.server.dataModel.bestellung.enums;

import de.belnevex.base.multilingual.TranslatableString;

import java.io.Serializable;

public enum RechnungsStatus implements Serializable {

	/**
	 * KEINE_BESTELLUNG is the only constant for positions with no order at all; the other three
	 * texts all presume an order exists.
	 */
	KEINE_BESTELLUNG(new TranslatableString("Keine Bestellung"), new TranslatableString("Es liegt keine Bestellung vor.")),
	BESTELLT(new TranslatableString("Bestellt"), new TranslatableString("Das Material wurde bereits bestellt. Es liegt jedoch noch keine Rechnung vor.")),
	TEILWEISE_FAKTURIERT(new TranslatableString("Teilweise fakturiert"), new TranslatableString("Es liegen bereits Teil-Rechnungen vor.")),
	VOLLSTAENDIG_FAKTURIERT(new TranslatableString("Vollständig fakturiert"), new TranslatableString("Es liegt eine End-Rechnug vor."));
	
	private final TranslatableString name;
	private final TranslatableString beschreibung;
	
	RechnungsStatus(final TranslatableString name, final TranslatableString beschreibung) {
		this.name = name;
		this.beschreibung = beschreibung;
	}
	
	public String getName() {
		return name.getString();
	}

	public String getBeschreibung() {
		return beschreibung.toString();
	}

	public static String getEnumBezeichnung() {
		return new TranslatableString("Rechnungs-Status").toString();
	}

	public static String getEnumBeschreibung() {
		return new TranslatableString("Der Rechnungs-Status beschreibt, welche Positionen bereits fakturiert wurden. Dabei ist die Faktuerierung des Beschaffungs-Vorgangs gemeint, nicht die Fakturierung in Bezug auf den Kunden.").toString();
	}
	
}
