/*
 * Date cell value for the end date; each constructor passes its arguments unchanged to
 * FormattedDate, so the only difference is the separate runtime type, which code can check to tell
 * end dates apart.
 */
package de.belnevex.emps.pep.tableEinsaetze;

import de.belnevex.base.ui.table.renderer.types.FormattedDate;

import java.awt.Color;
import java.text.DateFormat;
import java.util.Date;

class FormattedDateEnde extends FormattedDate {

	public FormattedDateEnde(Date value, Color foreGround, Color backGround) {
		super(value, foreGround, backGround);
	}

	public FormattedDateEnde(Date value, Integer justification, Color foreGround, Color backGround) {
		super(value, justification, foreGround, backGround);
	}

	public FormattedDateEnde(Date value, Integer justification, Color foreGround, Color backGround, DateFormat format) {
		super(value, justification, foreGround, backGround, format);
	}

	public FormattedDateEnde(Date value, Integer justification, Color foreGround, Color backGround, DateFormat format, int fontStyle) {
		super(value, justification, foreGround, backGround, format, fontStyle);
	}

}
