/*
 * Compares objects through the string from getComparableString and their numeric ID, in one of
 * four modes set by two final flags. Null objects, then null strings, are placed first when
 * ascending and last when descending; otherwise the strings are compared, an ID comparison breaks
 * ties, and the result is negated for descending order. A shared instance for the
 * non-case-sensitive ascending mode is built on first request, and main prints a small sample list
 * sorted in all four modes.
 */
package de.belnevex.emps.base.util.comparatoren;

import de.belnevex.base.util.StringUtils;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Comparator der Objekte vom Type IStringIDComparable vergleicht {@link IStringIDComparable#getComparableString()}
 * 
 */
public class StringIDComparator implements Comparator<IStringIDComparable> {

	/**
	 * Selects the string path: true strips umlauts with StringUtils.entferneUmlaute and compares
	 * with String.compareTo, false uses the default locale's Collator.
	 */
	private final boolean caseSensitive;
	private final boolean ascending;
	private static StringIDComparator comparatorCaseInsensitiveAscending;

	/**
	 * Gibt ein Singleton zurueck, das nach {@link IStringIDComparable#getComparableString()} Case Insensitive in aufsteigender Reihenfolge sortiert
	 * @return der gemeinsame Comparator
	 */
	public static StringIDComparator getInstanceCaseInsensitiveAscending() {
		// Created on the first call and returned on every later one; the instance holds only its
		// two final flags.
		if (comparatorCaseInsensitiveAscending == null) {
			comparatorCaseInsensitiveAscending = new StringIDComparator(false, true);
		}
		return comparatorCaseInsensitiveAscending;
	}

	/**
	 * Konstruktor
	 * 
	 * @param caseSensitive
	 * 		    gibt an Case sensitiv verglichen werden soll oder nicht
	 * @param ascending
	 * 			gibt an ob in aufsteigender oder absteigender Reihenfolge sortiert werden soll
	 */
	public StringIDComparator(final boolean caseSensitive, final boolean ascending) {
		this.caseSensitive = caseSensitive;
		this.ascending = ascending;
	}

	@Override
	public int compare(final IStringIDComparable o1, final IStringIDComparable o2) {
		if (o1 == null && o2 == null)
			return 0;
		else if (o1 == null) {
			// The null cases return direction-aware values directly and skip the negation at the
			// end, so nulls lead when ascending and trail when descending.
			if (ascending)
				return -1;
			else
				return 1;
		} else if (o2 == null) {
			if (ascending)
				return 1;
			else
				return -1;
		} else {
			int ret = 0;

			final String comparableString1 = o1.getComparableString();
			final String comparableString2 = o2.getComparableString();
			if (comparableString1 == null && comparableString2 == null)
				return 0;
			else if (comparableString1 == null) {
				if (ascending)
					return -1;
				else
					return 1;
			} else if (comparableString2 == null) {
				if (ascending)
					return 1;
				else
					return -1;
			} else {
				if (!caseSensitive)
					ret = Collator.getInstance().compare(comparableString1, comparableString2);
				else {
					// After umlaut removal the strings are compared with String.compareTo, which
					// orders by UTF-16 code units: "Zeppelin".compareTo("anton") is negative
					// because 'Z' is 90 and 'a' is 97, so an initial A to Z leads an initial a to
					// z in this mode.
					final String p1 = StringUtils.entferneUmlaute(comparableString1);
					final String p2 = StringUtils.entferneUmlaute(comparableString2);
					if (p1 == null && p2 == null)
						return 0;
					else if (p1 == null) {
						if (ascending)
							return -1;
						else
							return 1;
					} else if (p2 == null) {
						if (ascending)
							return 1;
						else
							return -1;
					} else
						ret = p1.compareTo(p2);
				}
				if (ret == 0) {
					// Equal strings are separated by ID; IDs 3 and 7 give -1 before negation, so
					// descending order puts 7 first.
					ret = Long.valueOf(o1.getId()).compareTo(o2.getId());
				}
				if(!ascending)
					ret = -ret;
				return ret;
			}
		}
	}

	public static void main(final String[] args) {
		// Every sample entry has ID 0, so the ID tie-break cannot separate equal strings; the
		// entry returning null exercises the null-string branch.
		final List<IStringIDComparable> list = new ArrayList<IStringIDComparable>();
		list.add(new IStringIDComparable() {

			@Override
			public long getId() {
				return 0;
			}

			@Override
			public String toString() {
				return getComparableString();
			}

			@Override
			public String getComparableString() {
				return "Alfred";
			}
		});
		list.add(new IStringIDComparable() {

			@Override
			public long getId() {
				return 0;
			}

			@Override
			public String toString() {
				return getComparableString();
			}

			@Override
			public String getComparableString() {
				return "anton";
			}
		});
		list.add(new IStringIDComparable() {

			@Override
			public long getId() {
				return 0;
			}

			@Override
			public String toString() {
				return getComparableString();
			}

			@Override
			public String getComparableString() {
				return "Zeppelin";
			}
		});
		list.add(new IStringIDComparable() {

			@Override
			public long getId() {
				return 0;
			}

			@Override
			public String toString() {
				return getComparableString();
			}

			@Override
			public String getComparableString() {
				return null;
			}
		});
		list.add(new IStringIDComparable() {

			@Override
			public long getId() {
				return 0;
			}

			@Override
			public String toString() {
				return getComparableString();
			}

			@Override
			public String getComparableString() {
				return "berta";
			}
		});
		list.add(new IStringIDComparable() {

			@Override
			public long getId() {
				return 0;
			}

			@Override
			public String toString() {
				return getComparableString();
			}

			@Override
			public String getComparableString() {
				return "Bernd";
			}
		});

		System.out.println(list);

		StringIDComparator stringIDComparator = new StringIDComparator(true, true);
		Collections.sort(list, stringIDComparator);
		System.out.println(list);

		stringIDComparator = new StringIDComparator(true, false);
		Collections.sort(list, stringIDComparator);
		System.out.println(list);

		stringIDComparator = new StringIDComparator(false, true);
		Collections.sort(list, stringIDComparator);
		System.out.println(list);

		stringIDComparator = new StringIDComparator(false, false);
		Collections.sort(list, stringIDComparator);
		System.out.println(list);
	}
}
