/*
 * Lists how far ordered material has reached the customer or project site: not delivered, partly
 * delivered, fully delivered or over-delivered. Each constant pairs a display name with a
 * description, both held as TranslatableString. getName resolves the name through getString, while
 * getBeschreibung hands back the TranslatableString itself without converting it. The two static
 * methods describe the status type as a whole.
 */
package de.belnevex.emps.server.dataModel.bestellung.enums;

import de.belnevex.base.multilingual.TranslatableString;

import java.io.Serializable;

public enum KundenStatus implements Serializable{
	
	NICHT_GELIEFERT(new TranslatableString("Lieferung ?"), new TranslatableString("Das Material hat den Kunden- bzw. Projekt-Standort nicht erreicht.")),
	TEILWEISE_GELIEFERT(new TranslatableString("Teilweise geliefert"), new TranslatableString("Das Material hat den Kunden- bzw. Projekt-Standort teilweise erreicht.")),
	VOLLSTAENDIG_GELIEFERT(new TranslatableString("Vollständig geliefert"), new TranslatableString("Das Material hat den Kunden- bzw. Projekt-Standort vollständig erreicht.")),
	ZU_VIEL_GELIEFERT(new TranslatableString("Zu viel geliefert"), new TranslatableString("Die Menge, die den Kunden- bzw. Projekt-Standort erreicht hat, überschreitet die angeforderte Menge."));
	
	/**
	 * Both texts are set once per constant in the constructor, and every constant passes non-null
	 * instances, so the getters can dereference them without checks.
	 */
	private final TranslatableString name;
	private final TranslatableString beschreibung;
	
	KundenStatus(final TranslatableString name, final TranslatableString beschreibung) {
		this.name = name;
		this.beschreibung = beschreibung;
	}
	
	public String getName() {
		return name.getString();
	}
	
	public TranslatableString getBeschreibung() {
		return beschreibung;
	}

	/**
	 * Builds a new TranslatableString on every call and returns its toString form.
	 */
	public static String getEnumBezeichnung() {
		return new TranslatableString("Kunden-Lieferstatus").toString();
	}

	public static String getEnumBeschreibung() {
		return new TranslatableString("Der Kunden-Lieferstatus beschreibt, welche Positionen bereits den Kunden- bzw. Projekt-Standort erreicht haben. Es handelt sich entweder um eigene Warenausgänge oder Streckenlieferungen vom Lieferanten.").toString();
	}
	
}
