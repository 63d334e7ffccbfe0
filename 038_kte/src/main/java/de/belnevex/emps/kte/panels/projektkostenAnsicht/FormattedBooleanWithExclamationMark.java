/*
 * A Boolean table value that also carries a flag.
 * FormattedBooleanWithExclamationMarkTableCellRenderer reads the flag to show a bold "!" beside
 * the checkbox. Colours and justification are passed on to FormattedBoolean unchanged.
 */
package de.belnevex.emps.kte.panels.projektkostenAnsicht;

import de.belnevex.base.ui.table.renderer.types.FormattedBoolean;

import java.awt.Color;

public class FormattedBooleanWithExclamationMark extends FormattedBoolean {

	/**
	 * Set once at construction and never changed.
	 */
	private final boolean exclamationMark;

	/**
	 * Konstruktor
	 */
	public FormattedBooleanWithExclamationMark(final Boolean theObject, final boolean exclamationMark,
			final Color foreGround, final Color backGround) {
		super(theObject, foreGround, backGround);
		this.exclamationMark = exclamationMark;
	}

	/**
	 * Konstruktor
	 */
	public FormattedBooleanWithExclamationMark(final Boolean theObject, final boolean exclamationMark,
			final Integer justification, final Color foreGround, final Color backGround) {
		super(theObject, justification, foreGround, backGround);
		this.exclamationMark = exclamationMark;
	}

	public boolean hasExclamationMark() {
		return exclamationMark;
	}

}
