/*
 * Unit with a short label and a resolution that raw sums are divided by for display.
 */
package de.belnevex.emps.base.ui.diagramm.histogram;

import java.io.Serializable;

public interface AbrechnungsEinheit extends Serializable {

	public String getKurzBezeichnung();

	float getAufloesung();
}
