/*
 * Predefined level with index 1, Kölner Phonetik limit 1 and Damerau-Levenshtein limits 0, 1 and 2
 * for lengths up to 3, 4 to 5 and above 5.
 */
package de.belnevex.emps.server.dataModel.geschaeftsmanagement.unscharfesuche.einstellungen;

import de.belnevex.base.multilingual.TranslatableString;

public class UnscharfeSucheEinstellungenVordefiniertScharf extends UnscharfeSucheEinstellungenVordefiniert {

	private static final long serialVersionUID = -5274091857723718726L;

	public UnscharfeSucheEinstellungenVordefiniertScharf(boolean isSystemeinstellung) {
		super(isSystemeinstellung);
	}

	@Override
	public String getTitel() {
		return new TranslatableString("Scharf", new Object[0]).getString();
	}

	@Override
	public Integer getGrenzwertKoelnerPhonetik() {
		return 1;
	}

	@Override
	public Integer getGrenzwertDamerauLevenshteinDistanz(int laenge) {
		// A word of length 3 or less gets limit 0, a five-letter word gets 1, and a six-letter
		// word gets 2.
		if (laenge <= 3) {
			return 0;
		} else if (laenge > 3 && laenge <= 5) {
			return 1;
		} else {
			return 2;
		}
	}

	@Override
	public int getIndex() {
		return 1;
	}
}
