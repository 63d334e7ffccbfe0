/*
 * Shows Kosten values right-aligned in the locale number format with exactly two fraction digits,
 * so 1234.5 prints as 1,234.50 in an English locale.
 */
package de.belnevex.emps.projectbase.tabellarischeProjektplanung.gui.renderer;

import de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.types.Kosten;

import java.text.NumberFormat;

import javax.swing.JLabel;

public class ProjektplanungRendererKosten extends ProjektplanungRenderer {
	private NumberFormat numberFormat;
	
	public NumberFormat getNumberFormat() {
		// Built on first use and then reused for every cell.
		if (numberFormat == null) {
			numberFormat = NumberFormat.getNumberInstance();
			numberFormat.setMinimumFractionDigits(2);
			numberFormat.setMaximumFractionDigits(2);
		}
		
		return numberFormat;
	}

	@Override
	protected String getStringForValue(Object value) {
		if (value instanceof Kosten) {
			double kosten = ((Kosten) value).getKosten();
			return getNumberFormat().format(kosten);
		}

		return null;
	}
	
	public ProjektplanungRendererKosten() {
		setHorizontalAlignment(JLabel.RIGHT);
	}
}
