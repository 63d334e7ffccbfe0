/*
 * Lists the reasons a rebooking of an hour booking onto a chosen target can be refused, each
 * constant carrying a translatable German message. UmbuchenValidator adds these constants to the
 * conflict list of each ValidierteStundenbuchung, and toString turns a constant into its message
 * text for display.
 */
package de.belnevex.emps.server.dataModel.projekte.umbuchen;

import de.belnevex.base.multilingual.TranslatableString;

public enum UmbuchenKonflikt {
	/**
	 * The first group describes problems with the target itself, which the validator copies onto
	 * every booking; the later constants are found per booking.
	 */
	KEIN_UMBUCHUNGSZIEL(new TranslatableString("Es wurde kein Umbuchungs-Ziel ausgewählt.")),
	UNGUELTIGES_UMBUCHUNGSZIEL(new TranslatableString("Das ausgewählte Umbuchungs-Ziel kann keine Stundenbuchungen aufnehmen.")),
	KEIN_RECHT_AUF_UMBUCHUNGSZIEL(new TranslatableString("Sie haben kein Recht, diese Stundenbuchung umzubuchen.")),
	KEIN_RECHT_AUF_STUNDENBUCHUNG(new TranslatableString("Sie haben kein Recht, Stundenbuchungen auf das ausgewählte Umbuchungs-Ziel umzubuchen.")),
	UNGUELTIGES_UMBUCHUNGSZIEL_FUER_PERSON(new TranslatableString("Das ausgewählte Umbuchungs-Ziel kann keine Stundenbuchungen dieser Person aufnehmen.")),
	QUELLE_GLEICH_UMBUCHUNGSZIEL(new TranslatableString("Das ausgewählte Umbuchungs-Ziel ist das Quell-Objekt der Stundenbuchung.")),
	BUCHUNGSBESCHRAENKUNG_STUNDEN(new TranslatableString("Buchungsbeschränkung: Kein ausreichender Puffer (Stunden) auf dem Umbuchungs-Ziel vorhanden.")),
	BUCHUNGSBESCHRAENKUNG_KOSTEN(new TranslatableString("Buchungsbeschränkung: Kein ausreichender Puffer (Kosten) auf dem Umbuchungs-Ziel vorhanden.")),
	BUCHUNGSDATUM_VOR_START_DATUM(new TranslatableString("Das Datum der Stundenbuchung liegt zeitlich vor dem Start-Termin des Umbuchungs-Ziels.")),
	BUCHUNGSDATUM_NACH_END_DATUM(new TranslatableString("Das Datum der Stundenbuchung liegt zeitlich nach dem End-Termin des Umbuchungs-Ziels.")),
	KEINE_GUELTIGE_LEISTUNGSART(new TranslatableString("Für die Person liegt keine gültige Leistungsart für das Datum der Buchung vor.")),
	/**
	 * Set per booking whenever the booking has an import marker, and it does not stop the other
	 * per-booking checks from adding their own conflicts.
	 */
	IMPORTIERTE_STUNDENBUCHUNG(new TranslatableString("Es handelt sich um eine importierte Stundenbuchung."));
	
	/**
	 * The message shown to the user; toString returns its text instead of the constant's name.
	 */
	private final TranslatableString beschreibung;
	
	private UmbuchenKonflikt(TranslatableString beschreibung) {
		this.beschreibung = beschreibung;
	}
	
	@Override
	public String toString() {
		return beschreibung.toString();
	}
}
