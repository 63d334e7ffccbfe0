/*
 * Implements AbrechnungsEinheit with a fixed long name (returned by toString), a short name and a
 * factor, which getAufloesung returns widened from long to float.
 */
package de.belnevex.emps.rsm.action;

import de.belnevex.emps.base.ui.diagramm.histogram.AbrechnungsEinheit;

class MyAbrechnungsEinheit implements AbrechnungsEinheit {
	private static final long serialVersionUID = 6148742723843781439L;
	String bez, kbz;
	long faktor;

	MyAbrechnungsEinheit(String bez, String kbz, long faktor) {
		this.bez = bez;
		this.kbz = kbz;
		this.faktor = faktor;
	}

	@Override
	public float getAufloesung() {
		// Factors above 2^24 may lose precision in this conversion.
		return faktor;
	}

	public String getKurzBezeichnung() {
		return kbz;
	}

	@Override
    public String toString() {
		return bez;
	}
}
