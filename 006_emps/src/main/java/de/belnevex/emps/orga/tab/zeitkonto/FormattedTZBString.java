package de.belnevex.emps.orga.tab.zeitkonto;

import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.emps.server.dataModel.tzb.Tageszeitbuchung;

import java.awt.Color;

/**
 * Hier können Inhalte verwaltet werden, die für den speziellen FormattedTZBString
 * des AbstractTableModelZeitkonto benötigt werden.<br>
 * Im speziellen ist dies die Tagesbuchung
 */
public class FormattedTZBString extends FormattedString {

	/**
	 * This keeps the day's booking next to the display text, so the renderer can paint its
	 * absences behind the text.
	 */
	private Tageszeitbuchung tzb;

	/**
	 * tzb must not be null when the renderer is used, because generateUrlaube reads it without a
	 * check.
	 */
	public FormattedTZBString(String value, Color foreGround, Color backGround, Tageszeitbuchung tzb) {
		super(value, foreGround, backGround);

		setTzb(tzb);
	}

	public Tageszeitbuchung getTzb() {
		return tzb;
	}

	public void setTzb(Tageszeitbuchung tzb) {
		this.tzb = tzb;
	}
}
