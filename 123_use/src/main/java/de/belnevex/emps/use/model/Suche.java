package de.belnevex.emps.use.model;

import de.belnevex.emps.server.dataModel.use.QuelldateiDaten;
import de.belnevex.emps.server.dataModel.use.SprachdateiDaten;
import de.belnevex.emps.server.dataModel.use.SucheConstants;
import de.belnevex.emps.server.dataModel.use.UebersetzungsDaten;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Suchen-Klasse, die sich mit dem Suchen selbst beschäftigt und das Ergebnis
 * liefert
 *
 */
public class Suche implements SucheConstants {

	private static final Logger log = LoggerFactory.getLogger(Suche.class);

	private String suchstring; // nach diesem wird gesucht

	private QuelldateiDaten vorlage; // hier wird gesucht
	private UebersetzungsDaten uebersetzung; // hier wird gesucht

	private final List<SprachdateiDaten> ergebnisVs = new ArrayList<SprachdateiDaten>(); // Rückgabe: Vorlagen- und Übersetzungsergebnis
	private final QuelldateiDaten ergebnisVorlage = new QuelldateiDaten();
	private final UebersetzungsDaten ergebnisUebersetzung = new UebersetzungsDaten();

	private int suchen_in; // in welcher Spalte

	/**
	 * 0 = anywhere, 1 = at the start, -1 = at the end of the searched text.
	 */
	private int sternchenWC; // wegen des Wildcards, SUCHE AM ANFANG, MITTE,
	// ENDE

	public static final int ALLES = 0;
	public static final int IN_NUMMER = 1;
	public static final int IN_VORLAGE = 2;
	public static final int IN_UEBERSETZUNG = 3;
	public static final int LEER_IN_UEBERSETZUNG = 4;

	public Suche(final QuelldateiDaten vorlage, final UebersetzungsDaten uebersetzung) {
		this.vorlage = vorlage;
		this.uebersetzung = uebersetzung;
	}

	/**
	 * Hauptmethode die aufgerufen wird, um die zuvor eingegebenen Daten zu
	 * durchsuchen
	 *
	 * @param suchstring
	 *            der zu suchende String
	 * @param suchenInSpalte
	 *            die Spalte, in der gesucht werden soll
	 * @return Gibt das Vorlagen- und das Übersetzungsergebnis in dieser
	 *         Reihenfolge zurück
	 */
	public List<SprachdateiDaten> suchen(final String suchstring, final int suchenInSpalte) {

		// The result objects are reused between calls; they are reset here, so an earlier result
		// is lost once the list is kept and suchen is called again.
		ergebnisVs.clear();
		ergebnisVorlage.clearThis();
		ergebnisUebersetzung.clearThis();

		suchen_in = suchenInSpalte; // Info, wo gesucht wird
		// Throws on a null suchstring. Lowercasing here matches the lowercasing of the searched
		// text in suchenMitWildcard.
		this.suchstring = suchstring.toLowerCase().trim();
		sucheWildcard(); // Wildcards auswerten

		switch (suchen_in) {
		case (ALLES): {
			allesDursuchen();
			break;
		}
		case (IN_NUMMER): {
			nummerDurchsuchen();
			break;
		}
		case (IN_VORLAGE): {
			vorlageDurchsuchen();
			break;
		}
		case (IN_UEBERSETZUNG): {
			uebersetzungDurchsuchen();
			break;
		}
		case (LEER_IN_UEBERSETZUNG): {
			leereUebersetzungen();
			break;
		}
		default: {
			allesDursuchen();
		}
		}
		// The order is fixed: index 0 is the template result, index 1 the translation result.
		ergebnisVs.add(ergebnisVorlage);
		ergebnisVs.add(ergebnisUebersetzung);
		return ergebnisVs;
	}

	/**
	 * Only positive integers count as numbers; "0", negative numbers and non-numbers return false.
	 */
	private boolean istEineNummer() {

		int istNummer = -1;

		try {
			istNummer = Integer.parseInt(suchstring);
			if (istNummer > 0) {
				return true;
			}
			return false;

		} catch (final Exception ex) {
			log.info("In Spalte \"Nr.:\" kann nicht gesucht werden.");
			return false;
		}
	}

	/**
	 * Wertet den Wildcard, sprich "*", im Suchstring aus. Dabei sind folgende
	 * Fälle möglich:<br>
	 * - null oder *null* = alle Übereinstimmungen mit "null"<br>
	 * - null* = alle, die mit "null" beginnen<br>
	 * - *null = alle, die mit "null" enden
	 */
	public void sucheWildcard() {

		sternchenWC = 0;

		if (suchstring.equals("") || suchstring.equals("*")) {
			suchstring = "";
			sternchenWC = 0;
		} else {
			// "*abc*" is treated like plain "abc" (substring match). A lone "*" never gets here,
			// so a length of at least two is guaranteed.
			if ((suchstring.indexOf("*") == 0) && (suchstring.substring(suchstring.length() - 1).equals("*"))) {
				suchstring = suchstring.substring(1, suchstring.length() - 1).toLowerCase();
				sternchenWC = 0;
			} else {
				if (suchstring.indexOf("*") == 0) {
					suchstring = suchstring.substring(1, suchstring.length()).toLowerCase();
					sternchenWC = -1;
				} else {
					if (suchstring.substring(suchstring.length() - 1).equals("*")) {
						suchstring = suchstring.substring(0, suchstring.length() - 1).toLowerCase();
						sternchenWC = 1;
					}
				}
			}
		}
	}

	public boolean suchenMitWildcard(final String durchsuchString) {

		int indexDerFundstelle = -1;

		// Markup tags are removed first, so text inside tags is never matched.
		String string = durchsuchString.replaceAll("<[^<]*>", ""); // tags
		// entfernen
		string = string.trim();

		string = string.replaceAll("&#228;", "ä"); // Sonderzeichen "usw."
		// setzten
		string = string.replaceAll("&#252;", "ü");
		string = string.replaceAll("&#246;", "ö");
		string = string.replaceAll("&#223;", "ß");

		string = string.replaceAll("&#196;", "Ä");
		string = string.replaceAll("&#220;", "Ü");
		string = string.replaceAll("&#214;", "Ö");
		string = string.replaceAll("&#160;", " ");

		// Entities with three or four characters after "&#" that were not replaced above are
		// dropped, so the term cannot match their digits.
		string = string.replaceAll("&#[^<][^<][^<];", ""); // alle
		// übrigbleibenden
		// Entities
		// entfernen
		string = string.replaceAll("&#[^<][^<][^<][^<];", "");

		string = string.toLowerCase(); // Case insensitive

		/*
		 * Suche startet
		 */
		// ANFANG
		if (sternchenWC == 1) {
			// With "abc*" the term must occur at index 0; an empty cleaned string never matches,
			// even when the term is empty.
			if ((indexDerFundstelle = string.indexOf(suchstring)) == 0
					&& !string.equals("")) {
				return true;
			}
			// MITTE
		} else if (sternchenWC == 0) {
			if ((indexDerFundstelle = string.indexOf(suchstring)) != -1
					&& !string.equals("")) {
				return true;
			}
			// ENDE
		} else if (sternchenWC == -1) {
			// Index-Position der letzten Fundstelle; Ausschluss des vorderen
			// Stringbereichs
			if ((indexDerFundstelle = string.lastIndexOf(suchstring)) + suchstring.length() == string.length()
					&& !string.equals("") && indexDerFundstelle != -1) {
				return true;
			}
		}
		return false;
	}

	private void allesDursuchen() {
		nummerDurchsuchen();
		vorlageDurchsuchen();
		uebersetzungDurchsuchen();
	}

	private void nummerDurchsuchen() {
		// gleich prüfen, ob suchstring eine Nummer ist
		if (!istEineNummer()) {
			// Alle Elemente mit dem NICHT_IM_SUCHERGEBNIS-String
			// überschreiben
			for (int i = 0; i < vorlage.getWerteListe().size(); i++) {
				// No number search: every row is marked as not in the result. Under ALLES the
				// later column passes can still fill in hits.
				ergebnisVorlage.getWerteListe().setElementAt("<NICHT_IM_SUCHERGEBNIS>", i);
				ergebnisUebersetzung.getWerteListe().set(i, "<NICHT_IM_SUCHERGEBNIS>");
			}
			return;
		}
		// Searches the key numbers 0 up to getSchluesselAnzahl(), not the values. Only positive
		// numbers reach this loop, so "0" never matches here.
		for (int i = 0; i < SprachdateiDaten.getSchluesselAnzahl(); i++) {
			final boolean result = suchenMitWildcard(String.valueOf(i));
			ergebnisSpeichern(result, i);
		}
	}

	private void vorlageDurchsuchen() {
		for (int i = 0; i < vorlage.getWerteListe().size(); i++) {
			// gefundene werden übertragen
			final boolean result = suchenMitWildcard(vorlage.getWertElement(i));
			if (result == true) {
				ergebnisVorlage.getWerteListe().setElementAt(vorlage.getWertElement(i), i);
				ergebnisUebersetzung.getWerteListe().set(i, uebersetzung.getWertElement(i));
			} else {
				// Under ALLES a miss must not overwrite a hit from an earlier column pass, so the
				// three passes add up to a union.
				if (suchen_in != ALLES) {
					ergebnisVorlage.getWerteListe().setElementAt("<NICHT_IM_SUCHERGEBNIS>", i);
					ergebnisUebersetzung.getWerteListe().set(i, "<NICHT_IM_SUCHERGEBNIS>");
				}
			}
		}
	}

	private void uebersetzungDurchsuchen() {
		for (int i = 0; i < uebersetzung.getWerteListe().size(); i++) {
			// gefundene werden übertragen
			final boolean result = suchenMitWildcard(uebersetzung.getWertElement(i));
			if (result == true) {
				ergebnisVorlage.getWerteListe().setElementAt(vorlage.getWertElement(i), i);
				ergebnisUebersetzung.getWerteListe().set(i, uebersetzung.getWertElement(i));
			} else {
				if (suchen_in != ALLES) {
					ergebnisVorlage.getWerteListe().setElementAt("<NICHT_IM_SUCHERGEBNIS>", i);
					ergebnisUebersetzung.getWerteListe().set(i, "<NICHT_IM_SUCHERGEBNIS>");
				}
			}
		}
	}

	private void leereUebersetzungen() {
		for (int i = 0; i < uebersetzung.getWerteListe().size(); i++) {
			// leere Übersetzungen werden übertragen
			final boolean result = uebersetzung.getWertElement(i).equals("");
			ergebnisSpeichern(result, i);
		}
	}

	private void ergebnisSpeichern(final boolean result, final int nr) {
		if (result == true) {
			ergebnisVorlage.getWerteListe().setElementAt(vorlage.getWertElement(nr), nr);
			ergebnisUebersetzung.getWerteListe().set(nr, uebersetzung.getWertElement(nr));
		} else {
			ergebnisVorlage.getWerteListe().setElementAt("<NICHT_IM_SUCHERGEBNIS>", nr);
			ergebnisUebersetzung.getWerteListe().set(nr, "<NICHT_IM_SUCHERGEBNIS>");
		}
	}

	public void setVorlage(final QuelldateiDaten v) {
		this.vorlage = v;
	}

	public void setUebersetzung(final UebersetzungsDaten u) {
		this.uebersetzung = u;
	}

	/**
	 * Adds both results again without clearing, so each call makes the list two entries longer.
	 */
	public List<SprachdateiDaten> getErgebnis() {
		ergebnisVs.add(ergebnisVorlage);
		ergebnisVs.add(ergebnisUebersetzung);
		return ergebnisVs;
	}
}
