/*
 * Predefined level with the smallest limits, index 0: every limit is 0, except a
 * Damerau-Levenshtein limit of 1 for lengths above 5.
 */
package de.belnevex.emps.server.dataModel.geschaeftsmanagement.unscharfesuche.einstellungen;

import de.belnevex.base.multilingual.TranslatableString;

public class UnscharfeSucheEinstellungenVordefiniertSehrScharf extends UnscharfeSucheEinstellungenVordefiniert {

	private static final long serialVersionUID = 4575416678666990550L;

	public UnscharfeSucheEinstellungenVordefiniertSehrScharf(boolean isSystemeinstellung) {
		super(isSystemeinstellung);
	}

	@Override
	public String getTitel() {
		return new TranslatableString("Sehr scharf", new Object[0]).getString();
	}

	@Override
	public Integer getGrenzwertKoelnerPhonetik() {
		return 0;
	}

	@Override
	public Integer getGrenzwertDamerauLevenshteinDistanz(int laenge) {
		// The first two bands both return 0, so only lengths of 6 or more allow a
		// Damerau-Levenshtein limit of 1; length 5, for example, gives 0.
		if (laenge <= 3) {
			return 0;
		} else if (laenge > 3 && laenge <= 5) {
			return 0;
		} else {
			return 1;
		}
	}

	@Override
	public int getIndex() {
		return 0;
	}
}
