package de.belnevex.emps.msm.old.kapa.model;

import de.belnevex.emps.server.dataModel.msm.AZustand;
import de.belnevex.emps.server.dataModel.msm.misc.MsmBelegungstyp;

/**
 * Ein Abschnitt eines Balkens im Kapa-Diagramm: die Stunden eines Zustands in einer Kategorie,
 * getrennt nach Planung (Soll) und Belegung (Ist).
 */
public class KapaAbschnitt {
	private final AZustand zustand;
	private final MsmBelegungstyp index;
	private double wert;

	public KapaAbschnitt(AZustand zustand, MsmBelegungstyp index) {
		this.zustand = zustand;
		this.index = index;
		// The value starts at zero and only grows through addWert.
		this.wert = 0.0;
	}

	public AZustand getZustand() {
		return zustand;
	}

	/**
	 * @return Soll oder Ist, also der Balken, in dem der Abschnitt liegt
	 */
	public MsmBelegungstyp getIndex() {
		return index;
	}

	/**
	 * @return Dauer in Stunden
	 */
	public double getWert() {
		return wert;
	}

	/**
	 * Calls add up with no bound: adding 1.5 and then 2.0 gives 3.5.
	 */
	public void addWert(double wert) {
		this.wert += wert;
	}
}
