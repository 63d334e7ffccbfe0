/*
 * Shows Stunden right-aligned as String.valueOf of the Duration, so its toString decides the
 * format; a null duration or any other value gives null text.
 */
package de.belnevex.emps.projectbase.tabellarischeProjektplanung.gui.renderer;

import de.belnevex.base.util.Duration;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.types.Stunden;

import javax.swing.JLabel;

public class ProjektplanungRendererStunden extends ProjektplanungRenderer {
	@Override
	protected String getStringForValue(Object value) {
		if (value instanceof Stunden) {
			Duration stunden = ((Stunden) value).getStunden();

			if (stunden != null) {
				return String.valueOf(stunden);
			} else {
				return null;
			}
		}

		return null;
	}
	
	public ProjektplanungRendererStunden() {
		setHorizontalAlignment(JLabel.RIGHT);
	}
}
