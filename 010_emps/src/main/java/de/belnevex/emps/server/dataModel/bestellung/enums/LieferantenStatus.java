/*
 * Lists the supplier-side delivery state of ordered material: requested, ordered, partly or fully
 * received, or over-delivered. This status ignores where the supplier delivers to. Each constant
 * holds a display name and a description as TranslatableString. Unlike the customer status,
 * getBeschreibung here converts the description with toString and returns a plain String. The
 * static methods label and explain the status type as a whole.
 */
package de.belnevex.emps.server.dataModel.bestellung.enums;

import de.belnevex.base.multilingual.TranslatableString;

import java.io.Serializable;

public enum LieferantenStatus implements Serializable{
	/**
	 * Java serialization of an enum writes the constant name, so renaming a constant breaks values
	 * that were already serialized.
	 */
	ANGEFORDERT(new TranslatableString("Angefordert"), new TranslatableString("Das Material wurde bereits angefordert, jedoch noch nicht bestellt.")),
	BESTELLT(new TranslatableString("Bestellt"), new TranslatableString("Das Material wurde bereits bestellt, jedoch noch nicht vom Lieferanten geliefert.")), 
	TEILWEISER_WARENEINGANG(new TranslatableString("Teilweiser Wareneingang"), new TranslatableString("Das Material wurde teilweise vom Lieferanten geliefert.")), 
	VOLLSTAENDIGER_WARENEINGANG(new TranslatableString("Vollständiger Wareneingang"), new TranslatableString("Das Material wurde vollständig vom Lieferanten geliefert.")),
	ZU_VIEL_GELIEFERT(new TranslatableString("Zu viel geliefert"), new TranslatableString("Die vom Lieferanten gelieferte Menge überschreitet die bestellte Menge."));
	
	private final TranslatableString name;
	private final TranslatableString beschreibung;
	
	LieferantenStatus(final TranslatableString name, final TranslatableString beschreibung) {
		this.name = name;
		this.beschreibung = beschreibung;
	}
	
	public String getName() {
		return name.getString();
	}
	
	public String getBeschreibung() {
		return beschreibung.toString();
	}

	/**
	 * Each call builds a new TranslatableString and returns its toString form.
	 */
	public static String getEnumBezeichnung() {
		return new TranslatableString("ABB-Lieferstatus").toString();
	}

	public static String getEnumBeschreibung() {
		return new TranslatableString("Der ABB-Lieferstatus beschreibt, welche Positionen bereits vom Lieferanten geliefert wurden. Dabei wird nicht betrachtet, wohin das Material vom Lieferanten geliefert wird (Wareneingang/Streckenlieferung).").toString();
	}
	
}
