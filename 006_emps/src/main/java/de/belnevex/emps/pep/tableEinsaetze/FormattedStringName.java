/*
 * String cell value for the name column; each constructor passes its arguments unchanged to
 * FormattedString, so the class only adds a separate type for name cells.
 */
package de.belnevex.emps.pep.tableEinsaetze;

import de.belnevex.base.ui.table.renderer.types.FormattedString;

import java.awt.Color;

public class FormattedStringName extends FormattedString {

	public FormattedStringName(String value, Color foreGround, Color backGround) {
		super(value, foreGround, backGround);
	}

	public FormattedStringName(String value, Integer justification, Color foreGround, Color backGround, int fontStyle) {
		super(value, justification, foreGround, backGround, fontStyle);
	}

	public FormattedStringName(String value, Integer justification, Color foreGround, Color backGround) {
		super(value, justification, foreGround, backGround);
	}

	public FormattedStringName(String value) {
		super(value);
	}

}
