/*
 * Decides whether a comparison string counts as the same as a fixed search text. Both strings are
 * normalized, and two optional thresholds from the settings are applied: a Kölner Phonetik code
 * difference and a Damerau-Levenshtein distance. The normalized search text and its phonetic code
 * are computed once in the constructor, so one instance can test many candidates.
 */
package de.belnevex.emps.server.dataModel.geschaeftsmanagement.unscharfesuche;

import de.belnevex.base.util.StringUtils;
import de.belnevex.base.util.phonetik.DamerauLevenshteinDistance;
import de.belnevex.base.util.phonetik.KoelnerPhonetik;
import de.belnevex.emps.server.dataModel.geschaeftsmanagement.unscharfesuche.einstellungen.UnscharfeSucheEinstellungen;

public class UnscharfeSuche {
	private final String text;
	private final UnscharfeSucheEinstellungen einstellungen;
	/**
	 * When this code or the candidate's code is null, the phonetic difference is taken as 0 and
	 * that check passes.
	 */
	private final String koelnerPhonetikCodeText;

	public UnscharfeSuche(String text, UnscharfeSucheEinstellungen einstellungen) {
		this.einstellungen = einstellungen;

		text = StringUtils.normalize(text);
		this.text = text;

		this.koelnerPhonetikCodeText = KoelnerPhonetik.getPhonetischenCode(text);
	}

	/**
	 * Both checks must pass, and a check whose threshold is null always passes. For example, with
	 * a distance threshold of 2, a candidate at distance 3 gives false.
	 */
	public boolean isIdentisch(String vergleichstext) {
		if (vergleichstext == null || vergleichstext.isEmpty()) {
			return false;
		}
		vergleichstext = StringUtils.normalize(vergleichstext);

		boolean ergebnisKoelnerPhonetik = true;
		if (einstellungen.getGrenzwertKoelnerPhonetik() != null) {
			final String code = KoelnerPhonetik.getPhonetischenCode(vergleichstext);
			int koelnerDifferenz = 0;
			if (koelnerPhonetikCodeText != null && code != null) {
				koelnerDifferenz = KoelnerPhonetik.differenzPhonetischerCodes(koelnerPhonetikCodeText, code);
			}
			if (koelnerDifferenz > einstellungen.getGrenzwertKoelnerPhonetik()) {
				ergebnisKoelnerPhonetik = false;
			}
		}
		boolean ergebnisDamerauLevenshtein = true;
		// The threshold is looked up by the length of the normalized search text, not of the
		// candidate.
		final Integer grenzwertDamerauLevenshteinDistanz = einstellungen.getGrenzwertDamerauLevenshteinDistanz(text.length());
		if (grenzwertDamerauLevenshteinDistanz != null) {
			final int levenshteinDistanz = DamerauLevenshteinDistance.getDistance(text, vergleichstext);
			if (levenshteinDistanz > grenzwertDamerauLevenshteinDistanz) {
				ergebnisDamerauLevenshtein = false;
			}
		}
		return ergebnisKoelnerPhonetik && ergebnisDamerauLevenshtein;
	}
}
