// Replacement for the maker's utility library class de.belnevex.base.util.ComparatorString (not available): compares texts in German collation order, null first.
package de.belnevex.base.util;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

public class ComparatorString implements Comparator<String> {

	private final Collator collator = Collator.getInstance(Locale.GERMANY);

	public ComparatorString() {
		this(false);
	}

	public ComparatorString(boolean caseSensitive) {
		collator.setStrength(caseSensitive ? Collator.TERTIARY : Collator.SECONDARY);
	}

	@Override
	public int compare(String a, String b) {
		if (a == null || b == null) {
			return a == null ? (b == null ? 0 : -1) : 1;
		}
		return collator.compare(a, b);
	}
}
