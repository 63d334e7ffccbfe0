package de.belnevex.emps.projectbase.tabellarischeProjektplanung.gui.renderer;

import de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.types.Nummer;

/**
 * Shows the number of a row; rows without a number stay blank.
 */
public class ProjektplanungRendererNummer extends ProjektplanungRenderer {

	@Override
	protected String getStringForValue(Object value) {
		// A value that is no Nummer and a Nummer without a number both give an empty cell.
		if (value instanceof Nummer && ((Nummer) value).getNummer() != null) {
			return ((Nummer) value).getNummer();
		}
		return "";
	}
}
