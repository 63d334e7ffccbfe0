package de.belnevex.emps.server.dataModel;

import de.belnevex.base.multilingual.TranslatableString;

/**
 * State of an order / delivery / shipment (BestellungLieferungVersand). The enum name is stored
 * in bestellung_lieferung_versand.blvstatus_str. A new record starts as IP; the later states are
 * derived from its positions and delivery notes.
 */
public enum Blvstatus {

	IP("In Planung", "Die Bestellung ist angelegt, aber noch nicht bestellt."),
	BESTELLT("Bestellt", "Die Bestellung ist aufgegeben, es ist noch nichts geliefert."),
	GEL_TEIL("Teilweise geliefert", "Ein Teil der Positionen ist eingegangen."),
	GEL_GANZ("Ganz geliefert", "Alle Positionen sind vollständig eingegangen."),
	FAKTURIERT("Fakturiert", "Die Lieferung ist fakturiert."),
	GEL_KUNDE("An Kunde geliefert", "Die Lieferung ist an den Kunden gegangen.");

	/**
	 * The field shadows Enum.name(): name() (e.g. "GEL_TEIL") is what is stored and matched by
	 * get, this text is only shown.
	 */
	private final String name;
	private final String beschreibung;

	private Blvstatus(String name, String beschreibung) {
		this.name = name;
		this.beschreibung = beschreibung;
	}

	/**
	 * The state stored under the given name, null for a missing or unknown name.
	 */
	public static Blvstatus get(String name) {
		if (name == null) {
			return null;
		}
		for (Blvstatus status : values()) {
			// Matches the constant name exactly, not the shown text; renaming a constant leaves
			// stored rows unmatched.
			if (status.name().equals(name)) {
				return status;
			}
		}
		return null;
	}

	public String getName() {
		// Translated anew on each call.
		return new TranslatableString(name).getString();
	}

	public String getBeschreibung() {
		return new TranslatableString(beschreibung).getString();
	}
}
