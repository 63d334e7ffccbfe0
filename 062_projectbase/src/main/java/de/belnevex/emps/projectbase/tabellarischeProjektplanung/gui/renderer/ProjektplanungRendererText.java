/*
 * Shows any value as its String.valueOf text, null as empty text.
 */
package de.belnevex.emps.projectbase.tabellarischeProjektplanung.gui.renderer;

public class ProjektplanungRendererText extends ProjektplanungRenderer {

	@Override
	protected String getStringForValue(Object value) {
		if (value == null)
			return "";
		
		return String.valueOf(value);
	}

}
