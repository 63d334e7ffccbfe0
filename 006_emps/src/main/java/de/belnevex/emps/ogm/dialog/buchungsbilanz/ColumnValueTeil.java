/*
 * Builds one table cell that shows one line per part of a person's booking balance: the subclass
 * supplies the text of each part, and the lines are joined as HTML div elements and wrapped in a
 * TeileHTMLString together with the person.
 */
package de.belnevex.emps.ogm.dialog.buchungsbilanz;

import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.emps.server.dataModel.organisation.virtuell.BuchungsbilanzPerson;
import de.belnevex.emps.server.dataModel.organisation.virtuell.BuchungsbilanzPersonTeil;

import java.util.LinkedList;
import java.util.List;

abstract class ColumnValueTeil extends ColumnValue<BuchungsbilanzPerson> {

	private static final String NO_BREAK_SPACE = "\u00A0";

	private boolean rechtsbuendig = false;

	public ColumnValueTeil(boolean rechtsbuendig) {
		this.rechtsbuendig = rechtsbuendig;
	}

	@Override
	public Object getValue(BuchungsbilanzPerson e) {
		List<String> zeilenInhalt = new LinkedList<String>();
		List<BuchungsbilanzPersonTeil> buchungsbilanzPersonTeile = e.getBuchungsbilanzPersonTeile();
		for (BuchungsbilanzPersonTeil teil : buchungsbilanzPersonTeile) {
			String value = getValue(teil);
			zeilenInhalt.add(value != null ? value : NO_BREAK_SPACE);
		}
		String text = getHtmlText(zeilenInhalt, rechtsbuendig);
		return new TeileHTMLString(e, text);
	}

	abstract String getValue(BuchungsbilanzPersonTeil teil);

	private static String getHtmlText(List<String> zeilenInhalt, boolean rechtsbuendig) {
		String text = "";
		for (String string : zeilenInhalt) {
			if (string != null) {
				// Text that already starts with "<div" is inserted unchanged, so a subclass can
				// supply its own div with attributes.
				if (string.startsWith("<div")) {
					text += string;
				} else {
					text += "<div>" + string + "</div>";
				}
			} else {
				text += "<div>&nbsp;</div>";
			}
		}
		// With no parts the text stays empty and is not wrapped in html tags; rechtsbuendig wraps
		// all lines in a right-aligned div.
		if (text.length() > 0) {
			if (rechtsbuendig) {
				text = "<html><div align=\"right\">" + text + "</div></html>";
			} else {
				text = "<html>" + text + "</html>";
			}
		}
		return text;
	}

}
