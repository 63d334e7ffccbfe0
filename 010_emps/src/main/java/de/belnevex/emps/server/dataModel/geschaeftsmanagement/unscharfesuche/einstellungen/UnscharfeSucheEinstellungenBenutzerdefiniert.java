/*
 * Holds user-chosen settings as four nullable Integer fields that can be set one by one or parsed
 * from a semicolon-separated string. toString writes them back in the same order: Kölner Phonetik
 * limit, then the Damerau-Levenshtein limits for lengths up to 3, 4 to 5 and above 5. A round trip
 * keeps nulls, because a null field is written as "null", which fails to parse and so stays null.
 */
package de.belnevex.emps.server.dataModel.geschaeftsmanagement.unscharfesuche.einstellungen;

import de.belnevex.base.multilingual.TranslatableString;

public class UnscharfeSucheEinstellungenBenutzerdefiniert extends UnscharfeSucheEinstellungen {

	private static final long serialVersionUID = 3275955227301556183L;
	/**
	 * Separator shared by the parsing constructor and toString, so changing it changes the stored
	 * text format on both sides.
	 */
	private final String TRENNZEICHEN = ";";

	private Integer grenzwertKoelnerPhonetik;
	private Integer grenzwertDamerauLevenshteinLaenge0bis3;
	private Integer grenzwertDamerauLevenshteinLaenge4bis5;
	private Integer grenzwertDamerauLevenshteinLaengeGroesser5;

	/**
	 * False when built by the flag-only constructor, true after the parsing constructor, even when
	 * the text was null, empty or malformed.
	 */
	private final boolean loaded;

	public UnscharfeSucheEinstellungenBenutzerdefiniert(boolean isSystemeinstellung) {
		super(isSystemeinstellung);
		this.loaded = false;
	}

	/**
	 * Konstruktor, bei dem die Einstellungen aus einem String gelesen werden. Im übergebenen String muss eine Stringifizierung einer
	 * benutzerdefinierten UnscharfeSucheEinstellungen sein.
	 *
	 * @param einstellungenText
	 */
	public UnscharfeSucheEinstellungenBenutzerdefiniert(String einstellungenText, boolean isSystemeinstellung) {
		super(isSystemeinstellung);
		if (einstellungenText != null && !einstellungenText.isEmpty()) {
			// String.split drops trailing empty parts, so "1;2;3;" gives three parts and nothing
			// is read, while "1;;3;4" gives four parts and leaves only the second field null.
			final String[] einstellungen = einstellungenText.split(TRENNZEICHEN);
			if (einstellungen.length == 4) {
				// Each part is parsed on its own, so one bad number leaves only its field null;
				// "1;x;2;3" sets 1, null, 2 and 3.
				try {
					this.grenzwertKoelnerPhonetik = Integer.parseInt(einstellungen[0]);
				} catch (final NumberFormatException ex) {
					// NOP.
				}
				try {
					this.grenzwertDamerauLevenshteinLaenge0bis3 = Integer.parseInt(einstellungen[1]);
				} catch (final NumberFormatException ex) {
					// NOP.
				}
				try {
					this.grenzwertDamerauLevenshteinLaenge4bis5 = Integer.parseInt(einstellungen[2]);
				} catch (final NumberFormatException ex) {
					// NOP.
				}
				try {
					this.grenzwertDamerauLevenshteinLaengeGroesser5 = Integer.parseInt(einstellungen[3]);
				} catch (final NumberFormatException ex) {
					// NOP.
				}
			}
		}
		this.loaded = true;
	}

	@Override
	public String getTitel() {
		return new TranslatableString("Benutzerdefiniert", new Object[0]).getString();
	}

	@Override
	public Integer getGrenzwertKoelnerPhonetik() {
		return this.grenzwertKoelnerPhonetik;
	}

	@Override
	public Integer getGrenzwertDamerauLevenshteinDistanz(int laenge) {
		// Lengths of 3 or less, including 0 and negative values, take the first field, 4 and 5
		// take the second, and 6 and up take the third; length 5 returns the 4bis5 value.
		if (laenge <= 3) {
			return this.grenzwertDamerauLevenshteinLaenge0bis3;
		} else if (laenge > 3 && laenge <= 5) {
			return this.grenzwertDamerauLevenshteinLaenge4bis5;
		} else {
			return this.grenzwertDamerauLevenshteinLaengeGroesser5;
		}
	}

	public Integer getGrenzwertDamerauLevenshteinLaenge0bis3() {
		return this.grenzwertDamerauLevenshteinLaenge0bis3;
	}

	public void setGrenzwertKoelnerPhonetik(Integer grenzwertKoelnerPhonetik) {
		this.grenzwertKoelnerPhonetik = grenzwertKoelnerPhonetik;
	}

	public void setGrenzwertDamerauLevenshteinLaenge0bis3(Integer grenzwertDamerauLevenshteinLaenge0bis3) {
		this.grenzwertDamerauLevenshteinLaenge0bis3 = grenzwertDamerauLevenshteinLaenge0bis3;
	}

	public Integer getGrenzwertDamerauLevenshteinLaenge4bis5() {
		return this.grenzwertDamerauLevenshteinLaenge4bis5;
	}

	public void setGrenzwertDamerauLevenshteinLaenge4bis5(Integer grenzwertDamerauLevenshteinLaenge4bis5) {
		this.grenzwertDamerauLevenshteinLaenge4bis5 = grenzwertDamerauLevenshteinLaenge4bis5;
	}

	public Integer getGrenzwertDamerauLevenshteinLaengeGroesser5() {
		return this.grenzwertDamerauLevenshteinLaengeGroesser5;
	}

	public void setGrenzwertDamerauLevenshteinLaengeGroesser5(Integer grenzwertDamerauLevenshteinLaengeGroesser5) {
		this.grenzwertDamerauLevenshteinLaengeGroesser5 = grenzwertDamerauLevenshteinLaengeGroesser5;
	}

	@Override
	public String toString() {
		return this.grenzwertKoelnerPhonetik + TRENNZEICHEN
				+ this.grenzwertDamerauLevenshteinLaenge0bis3 + TRENNZEICHEN
				+ this.grenzwertDamerauLevenshteinLaenge4bis5 + TRENNZEICHEN
				+ this.grenzwertDamerauLevenshteinLaengeGroesser5;
	}

	@Override
	public int getIndex() {
		// -1 matches none of the predefined indexes 0 to 4, so getEinstellungByIndex never returns
		// this type.
		return -1;
	}

	public boolean isLoaded() {
		return this.loaded;
	}
}
