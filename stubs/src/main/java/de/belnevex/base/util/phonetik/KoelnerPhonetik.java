// Replacement for the maker's utility library class de.belnevex.base.util.phonetik.KoelnerPhonetik (not available): the Kölner Phonetik code of a text (commons-codec) and how far two codes differ.
package de.belnevex.base.util.phonetik;

import org.apache.commons.codec.language.ColognePhonetic;
import org.apache.commons.text.similarity.LevenshteinDistance;

public final class KoelnerPhonetik {
	private static final ColognePhonetic COLOGNE_PHONETIC = new ColognePhonetic();

	private KoelnerPhonetik() {
	}

	/** The code, or null for a text without one. */
	public static String getPhonetischenCode(String text) {
		if (text == null) {
			return null;
		}
		String code = COLOGNE_PHONETIC.colognePhonetic(text);
		return code == null || code.isEmpty() ? null : code;
	}

	/** The edit distance between two codes. */
	public static int differenzPhonetischerCodes(String code1, String code2) {
		return LevenshteinDistance.getDefaultInstance().apply(code1, code2);
	}
}
