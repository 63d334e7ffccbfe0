/*
 * Fixed billing unit built from a long name, a short label and a resolution factor. The long name
 * is what toString returns, so it is the text shown when the unit is listed in a combo box.
 */
package de.belnevex.emps.base.util.gantt;

import de.belnevex.emps.base.ui.diagramm.histogram.AbrechnungsEinheit;

class MyAbrechnungsEinheit implements AbrechnungsEinheit {
	private static final long serialVersionUID = 6148742723843781439L;

	String bez;

	String kbz;

	long faktor;

	MyAbrechnungsEinheit(String bez, String kbz, long faktor) {
		this.bez = bez;
		this.kbz = kbz;
		this.faktor = faktor;
	}

	public float getAufloesung() {
		return faktor;
	}

	public String getKurzBezeichnung() {
		return kbz;
	}

	public String toString() {
		return bez;
	}
}
