// Replacement for the maker's utility library class de.belnevex.base.util.AscSimpleDateFormat (not available): a SimpleDateFormat.
package de.belnevex.base.util;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class AscSimpleDateFormat extends SimpleDateFormat {

	private static final long serialVersionUID = 1L;

	public AscSimpleDateFormat(String pattern, Locale locale) {
		super(pattern, locale);
	}
}
