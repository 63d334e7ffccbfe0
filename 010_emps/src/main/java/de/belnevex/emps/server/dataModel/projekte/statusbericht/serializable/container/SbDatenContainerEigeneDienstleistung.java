/*
 * Carries plan, actual and forecast figures for own services, with costs as doubles and hours as
 * Duration values, plus a flag telling whether the forecast follows the plan. The constructor sets
 * every field once. The derived getters compute, on each call, the forecast overrun against plan
 * and the remainder against actuals. Each of these getters is guarded by a has... check and
 * returns null when that check fails. equals and hashCode both cover all seven fields.
 */
package de.belnevex.emps.server.dataModel.projekte.statusbericht.serializable.container;

import de.belnevex.base.util.Duration;

import java.io.Serializable;

public class SbDatenContainerEigeneDienstleistung implements Serializable {

	private static final long serialVersionUID = 4102796956748380854L;

	private final double plankosten;
	private final double istkosten;
	private final double prognGesamtkosten;

	private final Duration planstunden;
	private final Duration iststunden;
	private final Duration prognGesamtstunden;

	private final boolean prognoseGemaessPlan;

	/**
	 * Cost arguments arrive as Double but are stored as primitive double, so passing null for any
	 * of them throws NullPointerException on unboxing.
	 */
	public SbDatenContainerEigeneDienstleistung(Double plankosten, Double istkosten, Double prognGesamtkosten, Duration planstunden,
			Duration iststunden, Duration prognGesamtstunden, boolean prognoseGemaessPlan) {
		this.plankosten = plankosten;
		this.istkosten = istkosten;
		this.prognGesamtkosten = prognGesamtkosten;
		this.planstunden = planstunden;
		this.iststunden = iststunden;
		this.prognGesamtstunden = prognGesamtstunden;
		this.prognoseGemaessPlan = prognoseGemaessPlan;
	}

	public boolean isPrognoseGemaessPlanEigeneDL() {
		return prognoseGemaessPlan;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		long temp;
		// Doubles are hashed through their bit pattern, matching equals, which compares via
		// doubleToLongBits; so NaN equals NaN, while 0.0 and -0.0 differ.
		temp = Double.doubleToLongBits(istkosten);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		result = prime * result + ((iststunden == null) ? 0 : iststunden.hashCode());
		temp = Double.doubleToLongBits(plankosten);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		result = prime * result + ((planstunden == null) ? 0 : planstunden.hashCode());
		temp = Double.doubleToLongBits(prognGesamtkosten);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		result = prime * result + ((prognGesamtstunden == null) ? 0 : prognGesamtstunden.hashCode());
		// Uses the same 1231/1237 values that Boolean.hashCode gives for true and false.
		result = prime * result + (prognoseGemaessPlan ? 1231 : 1237);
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
		SbDatenContainerEigeneDienstleistung other = (SbDatenContainerEigeneDienstleistung) obj;
		if (Double.doubleToLongBits(istkosten) != Double.doubleToLongBits(other.istkosten))
			return false;
		if (iststunden == null) {
			if (other.iststunden != null)
				return false;
		} else if (!iststunden.equals(other.iststunden))
			return false;
		if (Double.doubleToLongBits(plankosten) != Double.doubleToLongBits(other.plankosten))
			return false;
		if (planstunden == null) {
			if (other.planstunden != null)
				return false;
		} else if (!planstunden.equals(other.planstunden))
			return false;
		if (Double.doubleToLongBits(prognGesamtkosten) != Double.doubleToLongBits(other.prognGesamtkosten))
			return false;
		if (prognGesamtstunden == null) {
			if (other.prognGesamtstunden != null)
				return false;
		} else if (!prognGesamtstunden.equals(other.prognGesamtstunden))
			return false;
		if (prognoseGemaessPlan != other.prognoseGemaessPlan)
			return false;
		return true;
	}

	public Double getPlankostenEigeneDL() {
		return plankosten;
	}

	public Double getIstkostenEigeneDL() {
		return istkosten;
	}

	public boolean hasPrognoseKosten() {
		return getPlankostenEigeneDL() != null && getIstkostenEigeneDL() != null && getPrognGesamtkostenEigeneDL() != null;
	}

	public Double getPrognGesamtkostenEigeneDL() {
		return prognGesamtkosten;
	}

	/**
	 * Forecast overrun is the forecast total minus plan; e.g. plan 1000.0 and forecast 1200.0 give
	 * 200.0, and a forecast below plan yields a negative value.
	 */
	public Double getPrognMehrkostenEigeneDL() {
		if (this.hasPrognoseKosten()) {
			return this.getPrognGesamtkostenEigeneDL() - this.getPlankostenEigeneDL();
		} else {
			return null;
		}
	}

	/**
	 * Remaining cost is the forecast total minus actual; e.g. forecast 1200.0 and actual 700.0
	 * give 500.0.
	 */
	public Double getPrognRestkostenEigeneDL() {
		if (this.hasPrognoseKosten()) {
			return this.getPrognGesamtkostenEigeneDL() - this.getIstkostenEigeneDL();
		} else {
			return null;
		}
	}

	public Duration getPlanstundenEigeneDL() {
		return planstunden;
	}

	public Duration getIststundenEigeneDL() {
		return iststunden;
	}

	/**
	 * The Duration fields keep any null passed to the constructor, so if any of the three is
	 * missing, both hour differences below return null.
	 */
	public boolean hasPrognoseStunden() {
		return getPlanstundenEigeneDL() != null && getIststundenEigeneDL() != null && getPrognGesamtstundenEigeneDL() != null;
	}

	public Duration getPrognGesamtstundenEigeneDL() {
		return prognGesamtstunden;
	}

	/**
	 * Subtracts plan hours from forecast hours with Duration.minus; the forecast total is the
	 * receiver, so the operand order decides the sign.
	 */
	public Duration getPrognMehrstundenEigeneDL() {
		if (this.hasPrognoseStunden()) {
			return this.getPrognGesamtstundenEigeneDL().minus(this.getPlanstundenEigeneDL());
		} else {
			return null;
		}
	}

	/**
	 * Follows the same pattern against actual hours: the forecast total minus actual hours, or
	 * null when any of the three durations is missing.
	 */
	public Duration getPrognReststundenEigeneDL() {
		if (this.hasPrognoseStunden()) {
			return this.getPrognGesamtstundenEigeneDL().minus(this.getIststundenEigeneDL());
		} else {
			return null;
		}
	}

}
