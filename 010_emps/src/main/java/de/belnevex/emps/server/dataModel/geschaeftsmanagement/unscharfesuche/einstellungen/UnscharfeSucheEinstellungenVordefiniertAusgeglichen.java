/*
 * Middle of the five predefined levels, index 2: Kölner Phonetik limit 1 and Damerau-Levenshtein
 * limits 1, 2 and 3 for lengths up to 3, 4 to 5 and above 5.
 */
package de.belnevex.emps.server.dataModel.geschaeftsmanagement.unscharfesuche.einstellungen;

import de.belnevex.base.multilingual.TranslatableString;

public class UnscharfeSucheEinstellungenVordefiniertAusgeglichen extends UnscharfeSucheEinstellungenVordefiniert {

	private static final long serialVersionUID = -7163722718612755123L;

	public UnscharfeSucheEinstellungenVordefiniertAusgeglichen(boolean isSystemeinstellung) {
		super(isSystemeinstellung);
	}

	@Override
	public String getTitel() {
		return new TranslatableString("Ausgeglichen", new Object[0]).getString();
	}

	@Override
	public Integer getGrenzwertKoelnerPhonetik() {
		return 1;
	}

	@Override
	public Integer getGrenzwertDamerauLevenshteinDistanz(int laenge) {
		// Length 7 fails both checks and returns 3; length 4 passes the second check and returns
		// 2.
		if (laenge <= 3) {
			return 1;
		} else if (laenge > 3 && laenge <= 5) {
			return 2;
		} else {
			return 3;
		}
	}

	@Override
	public int getIndex() {
		return 2;
	}
}
