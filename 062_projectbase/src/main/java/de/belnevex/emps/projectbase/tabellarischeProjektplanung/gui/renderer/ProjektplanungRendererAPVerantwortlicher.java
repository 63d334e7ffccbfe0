/*
 * Shows the name of the APVerantwortlicher's resource; other values, or one with no resource, give
 * null text.
 */
package de.belnevex.emps.projectbase.tabellarischeProjektplanung.gui.renderer;

import de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.Ressource;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.types.APVerantwortlicher;

public class ProjektplanungRendererAPVerantwortlicher extends ProjektplanungRenderer {

	@Override
	protected String getStringForValue(Object value) {
		Ressource apv = null;
		if (value instanceof APVerantwortlicher) {
			apv = ((APVerantwortlicher) value).getApVerantwortlicher();
		}

		if (apv != null) {
			return apv.getName();
		}

		return null;
	}
}
