/*
 * Predefined level with the largest limits, index 4: Kölner Phonetik limit 2 and
 * Damerau-Levenshtein limits 3, 4 and 5 for lengths up to 3, 4 to 5 and above 5.
 */
package de.belnevex.emps.server.dataModel.geschaeftsmanagement.unscharfesuche.einstellungen;

import de.belnevex.base.multilingual.TranslatableString;

public class UnscharfeSucheEinstellungenVordefiniertSehrUnscharf extends UnscharfeSucheEinstellungenVordefiniert {

	private static final long serialVersionUID = 2746665370674533186L;

	public UnscharfeSucheEinstellungenVordefiniertSehrUnscharf(boolean isSystemeinstellung) {
		super(isSystemeinstellung);
	}

	@Override
	public String getTitel() {
		return new TranslatableString("Sehr unscharf", new Object[0]).getString();
	}

	@Override
	public Integer getGrenzwertKoelnerPhonetik() {
		return 2;
	}

	@Override
	public Integer getGrenzwertDamerauLevenshteinDistanz(int laenge) {
		// Each band is one above the index-3 level; a length-3 word gets 3 and a length-6 word
		// gets 5.
		if (laenge <= 3) {
			return 3;
		} else if (laenge > 3 && laenge <= 5) {
			return 4;
		} else {
			return 5;
		}
	}

	@Override
	public int getIndex() {
		return 4;
	}

}
