/*
 * Holds the figures of one account class: planned cost, actual costs per booking period, obligo,
 * and two flags that select the mode of planned-cost distribution. The two flags are the only
 * fields that can change after construction. equals and hashCode both use all six fields, so the
 * hash changes whenever a flag setter stores a different value. Both methods work on the bit
 * patterns of the doubles, which keeps them consistent with each other.
 */
package de.belnevex.emps.server.dataModel.kapNeu.serializable;

import de.belnevex.emps.server.dataModel.projekte.kosten.helper.daten.DoubleJeBuchungsPeriode;

import java.io.Serializable;

public class SKvDatenJeKontoKlasse implements Serializable {


	private static final long serialVersionUID = 7708363733209624388L;
	private final SKontoKlasse sKontoKlasse;
	private final double plankostenVonKonten;
	private final DoubleJeBuchungsPeriode istKostenVonKonten;
	private final double obligoVonKonten;
	/**
	 * The two flags have setters; every other field is fixed by the constructor.
	 */
	private boolean isEinfachePlankostenVerteilung;
	private boolean isLinearePlankostenVerteilung;

	public SKvDatenJeKontoKlasse(SKontoKlasse sKontoKlasse, double plankostenVonKonten,
						 DoubleJeBuchungsPeriode istKostenVonKonten, double obligoVonKonten, boolean isEinfachePlankostenVerteilung,
						 boolean isLinearePlankostenVerteilung) {
		this.sKontoKlasse = sKontoKlasse;
		this.plankostenVonKonten = plankostenVonKonten;
		this.istKostenVonKonten = istKostenVonKonten;
		this.obligoVonKonten = obligoVonKonten;
		this.isEinfachePlankostenVerteilung = isEinfachePlankostenVerteilung;
		this.isLinearePlankostenVerteilung = isLinearePlankostenVerteilung;
	}

	public boolean isEinfachePlankostenVerteilung() {
		return isEinfachePlankostenVerteilung;
	}

	public void setEinfachePlankostenVerteilung(boolean isEinfachePlankostenVerteilung) {
		this.isEinfachePlankostenVerteilung = isEinfachePlankostenVerteilung;
	}

	public boolean isLinearePlankostenVerteilung() {
		return isLinearePlankostenVerteilung;
	}

	public void setLinearePlankostenVerteilung(boolean isLinearePlankostenVerteilung) {
		this.isLinearePlankostenVerteilung = isLinearePlankostenVerteilung;
	}

	public SKontoKlasse getSKontoKlasse() {
		return this.sKontoKlasse;
	}

	public double getPlankostenVonKonten() {
		return this.plankostenVonKonten;
	}

	public DoubleJeBuchungsPeriode getIstKostenVonKonten() {
		return this.istKostenVonKonten;
	}

	public double getObligoVonKonten() {
		return this.obligoVonKonten;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// 1231 and 1237 are the values Boolean.hashCode returns for true and false.
		result = prime * result + (this.isEinfachePlankostenVerteilung ? 1231 : 1237);
		result = prime * result + (this.isLinearePlankostenVerteilung ? 1231 : 1237);
		// A null actual-costs table contributes 0, matching the null handling in equals.
		result = prime * result + ((this.istKostenVonKonten == null) ? 0 : this.istKostenVonKonten.hashCode());
		long temp;
		temp = Double.doubleToLongBits(this.obligoVonKonten);
		// Folds the 64 bits of the double into an int the same way Double.hashCode does.
		result = prime * result + (int) (temp ^ (temp >>> 32));
		temp = Double.doubleToLongBits(this.plankostenVonKonten);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		result = prime * result + ((this.sKontoKlasse == null) ? 0 : this.sKontoKlasse.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// Exact class comparison, so an instance of a subclass never equals an instance of this
		// class.
		if (getClass() != obj.getClass()) {
			return false;
		}
		SKvDatenJeKontoKlasse other = (SKvDatenJeKontoKlasse) obj;
		if (this.isEinfachePlankostenVerteilung != other.isEinfachePlankostenVerteilung) {
			return false;
		}
		if (this.isLinearePlankostenVerteilung != other.isLinearePlankostenVerteilung) {
			return false;
		}
		if (this.istKostenVonKonten == null) {
			if (other.istKostenVonKonten != null) {
				return false;
			}
		} else if (!this.istKostenVonKonten.equals(other.istKostenVonKonten)) {
			return false;
		}
		// Comparing bit patterns makes NaN equal to NaN but treats 0.0 and -0.0 as different, in
		// line with hashCode.
		if (Double.doubleToLongBits(this.obligoVonKonten) != Double.doubleToLongBits(other.obligoVonKonten)) {
			return false;
		}
		if (Double.doubleToLongBits(this.plankostenVonKonten) != Double.doubleToLongBits(other.plankostenVonKonten)) {
			return false;
		}
		// Two null account classes count as equal.
		if (this.sKontoKlasse == null) {
			if (other.sKontoKlasse != null) {
				return false;
			}
		} else if (!this.sKontoKlasse.equals(other.sKontoKlasse)) {
			return false;
		}
		return true;
	}

}
