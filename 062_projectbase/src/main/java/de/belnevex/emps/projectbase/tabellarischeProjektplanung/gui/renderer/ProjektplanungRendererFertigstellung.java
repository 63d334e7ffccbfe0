/*
 * Shows completion as a right-aligned locale percentage. The stored value counts in percent
 * points, so it is divided by 100 first: 75 becomes 0.75 and prints as 75 percent.
 */
package de.belnevex.emps.projectbase.tabellarischeProjektplanung.gui.renderer;

import de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.types.Fertigstellung;

import java.text.NumberFormat;

import javax.swing.JLabel;

public class ProjektplanungRendererFertigstellung extends ProjektplanungRendererText {
	private final NumberFormat format = NumberFormat.getPercentInstance();
	
	@Override
	protected String getStringForValue(Object value) {
		String ret = null;
		if (value instanceof Fertigstellung) {
			ret = format.format(((Fertigstellung) value).getFertigstellung().doubleValue() / 100);
		}

		return ret;
	}
	
	public ProjektplanungRendererFertigstellung() {
		setHorizontalAlignment(JLabel.RIGHT);
	}
}
