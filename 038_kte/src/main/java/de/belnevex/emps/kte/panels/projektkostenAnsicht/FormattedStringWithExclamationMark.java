/*
 * A String table value that also carries a flag.
 * FormattedStringWithExclamationMarkTableCellRenderer reads the flag to show a bold "!" to the
 * right of the text. Each constructor passes text and formatting straight on to FormattedString,
 * and only the flag is stored here. The flag is final, so an instance whose mark must change has
 * to be replaced.
 */
package de.belnevex.emps.kte.panels.projektkostenAnsicht;

import de.belnevex.base.ui.table.renderer.types.FormattedString;

import java.awt.Color;

public class FormattedStringWithExclamationMark extends FormattedString {

	private final boolean exclamationMark;

	/**
	 * Konstruktor
	 */
	public FormattedStringWithExclamationMark(final String theObject, final boolean exclamationMark) {
		// Delegates with null foreground and background, leaving the colour choice to
		// FormattedString.
		this(theObject, exclamationMark, null, null);
	}

	/**
	 * Konstruktor
	 */
	public FormattedStringWithExclamationMark(final String theObject, final boolean exclamationMark,
			final Color foreGround, final Color backGround) {
		super(theObject, foreGround, backGround);
		this.exclamationMark = exclamationMark;
	}

	/**
	 * Konstruktor
	 */
	public FormattedStringWithExclamationMark(final String theObject, final boolean exclamationMark,
			final Integer justification, final Color foreGround,
			final Color backGround, final int fontStyle) {
		super(theObject, justification, foreGround, backGround, fontStyle);
		this.exclamationMark = exclamationMark;
	}

	/**
	 * Konstruktor
	 */
	public FormattedStringWithExclamationMark(final String theObject, final boolean exclamationMark,
			final Integer justification, final Color foreGround, final Color backGround, final int fontStyle, final float fontsize) {
		// Like the constructor above, but also passes an explicit font size.
		super(theObject, justification, foreGround, backGround, fontStyle, fontsize);
		this.exclamationMark = exclamationMark;
	}

	public boolean hasExclamationMark() {
		return exclamationMark;
	}

}
