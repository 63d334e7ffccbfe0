/*
 * Shows Datum values right-aligned in the locale's medium date style and flags dates with errors.
 * An unselected cell whose getErrors is non-empty turns red with white text and gets a tooltip
 * that lists each error.
 */
package de.belnevex.emps.projectbase.tabellarischeProjektplanung.gui.renderer;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.types.Datum;

import java.awt.Color;
import java.awt.Component;
import java.text.DateFormat;

import javax.swing.JLabel;
import javax.swing.JTable;

public class ProjektplanungRendererDate extends ProjektplanungRenderer {
	private final DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM);
	private final Color defaultBackGround;
	private final Color defaultForeGround;
	private final Translator translator;

	public ProjektplanungRendererDate(Translator translator) {
		this.translator = translator;
		defaultBackGround = getBackground();
		defaultForeGround = getForeground();
	}

	@Override
	protected String getStringForValue(Object value) {
		String ret = null;

		if (value instanceof Datum) {
			Datum datum = (Datum) value;

			ret = dateFormat.format(datum.getDatum());
		}

		return ret;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row,
			int column) {
		Component ret = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

		setHorizontalAlignment(JLabel.RIGHT);
		// Cleared on every call because the component is shared, so an error tooltip does not stay
		// on later cells.
		setToolTipText(null);

		// Selected cells skip the error colours and keep the selection colours set by the base
		// class.
		if (!isSelected && value instanceof Datum) {
			Datum datum = (Datum) value;

			if (datum.getErrors().size() > 0) {
				setBackground(Color.red);
				setForeground(Color.white);

				// The translated template must keep its %s, which String.format fills with the
				// list items.
				String html = translator
						.translate("<html><b>Das Datum weist folgende Konflikte auf:</b><br><ul>%s</ul>");

				// Capacity guess of 100 characters per error, so 3 errors reserve 300.
				StringBuffer listItems = new StringBuffer(100 * datum.getErrors().size());
				for (String error : datum.getErrors()) {
					listItems.append("<li>").append(error).append("</li>");
				}

				setToolTipText(String.format(html, listItems.toString()));
			}
		}

		return ret;
	}
}
