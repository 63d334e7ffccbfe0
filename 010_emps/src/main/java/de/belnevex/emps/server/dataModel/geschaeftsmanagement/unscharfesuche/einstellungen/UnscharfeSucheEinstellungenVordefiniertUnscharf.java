/*
 * Predefined level with index 3: Kölner Phonetik limit 1, the same as the index-2 level, and
 * Damerau-Levenshtein limits 2, 3 and 4 for lengths up to 3, 4 to 5 and above 5.
 */
package de.belnevex.emps.server.dataModel.geschaeftsmanagement.unscharfesuche.einstellungen;

import de.belnevex.base.multilingual.TranslatableString;

public class UnscharfeSucheEinstellungenVordefiniertUnscharf extends UnscharfeSucheEinstellungenVordefiniert {

	private static final long serialVersionUID = 1670811238692490332L;

	public UnscharfeSucheEinstellungenVordefiniertUnscharf(boolean isSystemeinstellung) {
		super(isSystemeinstellung);
	}

	@Override
	public String getTitel() {
		return new TranslatableString("Unscharf", new Object[0]).getString();
	}

	@Override
	public Integer getGrenzwertKoelnerPhonetik() {
		return 1;
	}

	@Override
	public Integer getGrenzwertDamerauLevenshteinDistanz(int laenge) {
		// Each band is one above the index-2 level; length 4 gives 3 and length 10 gives 4.
		if (laenge <= 3) {
			return 2;
		} else if (laenge > 3 && laenge <= 5) {
			return 3;
		} else {
			return 4;
		}
	}

	@Override
	public int getIndex() {
		return 3;
	}

}
