/*
 * Holds, for one account class, the planned cost, the actual costs per period and the obligo taken
 * from accounts, together with two flags for simple and linear plan-cost distribution. Only the
 * two flags can change after construction. equals and hashCode both use all six fields, so
 * flipping a flag through its setter changes the object's equality and hash. An instance stored as
 * a hash key must therefore not have its flags changed while it is stored.
 */
package de.belnevex.emps.server.dataModel.kapNeu.serializable;

import de.belnevex.emps.server.dataModel.projekte.projektKosten.serialisierbar.DoubleJeBuchungsPeriode;

import java.io.Serializable;

public class SKvDatenJeKontoKlasse implements Serializable {

	private static final long serialVersionUID = 7708363733209624388L;

	private final SKontoKlasse sKontoKlasse;
	private final double plankostenVonKonten;
	private final DoubleJeBuchungsPeriode istKostenVonKonten;
	private final double obligoVonKonten;

	/**
	 * The only non-final fields, changed through the setters below.
	 */
	private boolean isEinfachePlankostenVerteilung;
	private boolean isLinearePlankostenVerteilung;

	public SKvDatenJeKontoKlasse(SKontoKlasse sKontoKlasse, double plankostenVonKonten,
			DoubleJeBuchungsPeriode istKostenVonKonten, double obligoVonKonten, boolean isEinfachePlankostenVerteilung, boolean isLinearePlankostenVerteilung) {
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
		return sKontoKlasse;
	}

	public double getPlankostenVonKonten() {
		return plankostenVonKonten;
	}

	public DoubleJeBuchungsPeriode getIstKostenVonKonten() {
		return istKostenVonKonten;
	}

	public double getObligoVonKonten() {
		return obligoVonKonten;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Booleans map to 1231 and 1237, the same values Boolean.hashCode uses, so the result
		// matches a field-by-field standard hash.
		result = prime * result + (isEinfachePlankostenVerteilung ? 1231 : 1237);
		result = prime * result + (isLinearePlankostenVerteilung ? 1231 : 1237);
		// The hash of the actual costs depends on DoubleJeBuchungsPeriode's own hashCode, which
		// must agree with its equals for this object to be hashed correctly.
		result = prime * result + ((istKostenVonKonten == null) ? 0 : istKostenVonKonten.hashCode());
		long temp;
		temp = Double.doubleToLongBits(obligoVonKonten);
		// The 64-bit pattern is folded into an int by XOR of its upper and lower halves, as
		// Double.hashCode does.
		result = prime * result + (int) (temp ^ (temp >>> 32));
		temp = Double.doubleToLongBits(plankostenVonKonten);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		result = prime * result + ((sKontoKlasse == null) ? 0 : sKontoKlasse.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		SKvDatenJeKontoKlasse other = (SKvDatenJeKontoKlasse) obj;
		if (isEinfachePlankostenVerteilung != other.isEinfachePlankostenVerteilung)
			return false;
		if (isLinearePlankostenVerteilung != other.isLinearePlankostenVerteilung)
			return false;
		if (istKostenVonKonten == null) {
			if (other.istKostenVonKonten != null)
				return false;
		} else if (!istKostenVonKonten.equals(other.istKostenVonKonten))
			return false;
		// Comparing bit patterns keeps equals consistent with hashCode: NaN equals NaN, while 0.0
		// and -0.0 count as different.
		if (Double.doubleToLongBits(obligoVonKonten) != Double.doubleToLongBits(other.obligoVonKonten))
			return false;
		if (Double.doubleToLongBits(plankostenVonKonten) != Double.doubleToLongBits(other.plankostenVonKonten))
			return false;
		if (sKontoKlasse == null) {
			if (other.sKontoKlasse != null)
				return false;
		} else if (!sKontoKlasse.equals(other.sKontoKlasse))
			return false;
		return true;
	}

}
