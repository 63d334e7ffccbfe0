/*
 * Holds one immutable row of name, nummer, a probability and three durations. equals and hashCode
 * both use all six fields with null-safe checks. Two entries are therefore equal only when every
 * field matches, with null matching only null.
 */
package de.belnevex.emps.rsm.gui.selection;

import de.belnevex.base.util.Duration;

class MoreInfoEntryProjekttyp {

	private final String name;
	private final String nummer;
	private final Duration ist;
	private final Duration nochZuLeisten;
	/**
	 * Boxed Double, so it may be null; equals relies on Double.equals, which counts NaN equal to
	 * NaN but 0.0 unequal to -0.0.
	 */
	private final Double wahrscheinlichkeit;
	private final Duration nochZuLeistenEffektiv;
	
	public MoreInfoEntryProjekttyp(String name, String nummer, Duration ist, Duration nochZuLeisten, Double wahrscheinlichkeit, Duration nochZuLeistenEffektiv) {
		this.name = name;
		this.nummer = nummer;
		this.ist = ist;
		this.nochZuLeisten = nochZuLeisten;
		this.wahrscheinlichkeit = wahrscheinlichkeit;
		this.nochZuLeistenEffektiv = nochZuLeistenEffektiv;
	}

	public String getName() {
		return name;
	}
	
	public String getNummer(){
		return nummer;
	}

	public Duration getIst() {
		return ist;
	}

	public Duration getNochZuLeisten() {
		return nochZuLeisten;
	}

	public Double getWahrscheinlichkeit() {
		return wahrscheinlichkeit;
	}

	public Duration getNochZuLeistenEffektiv() {
		return nochZuLeistenEffektiv;
	}

	@Override
	public int hashCode() {
		// Folds the six fields in a fixed order with factor 31; a null field adds 0. With all
		// fields null the result is 31^6 = 887503681, which still fits in an int.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((ist == null) ? 0 : ist.hashCode());
		result = prime * result + ((name == null) ? 0 : name.hashCode());
		result = prime * result + ((nochZuLeisten == null) ? 0 : nochZuLeisten.hashCode());
		result = prime * result + ((nochZuLeistenEffektiv == null) ? 0 : nochZuLeistenEffektiv.hashCode());
		result = prime * result + ((nummer == null) ? 0 : nummer.hashCode());
		result = prime * result + ((wahrscheinlichkeit == null) ? 0 : wahrscheinlichkeit.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Compares exact classes rather than using instanceof, so an instance of a subclass never
		// equals an instance of this class.
		if (getClass() != obj.getClass())
			return false;
		MoreInfoEntryProjekttyp other = (MoreInfoEntryProjekttyp) obj;
		// Each field follows the same pattern: both null is a match, one null is a mismatch,
		// otherwise the field's own equals decides.
		if (ist == null) {
			if (other.ist != null)
				return false;
		} else if (!ist.equals(other.ist))
			return false;
		if (name == null) {
			if (other.name != null)
				return false;
		} else if (!name.equals(other.name))
			return false;
		if (nochZuLeisten == null) {
			if (other.nochZuLeisten != null)
				return false;
		} else if (!nochZuLeisten.equals(other.nochZuLeisten))
			return false;
		if (nochZuLeistenEffektiv == null) {
			if (other.nochZuLeistenEffektiv != null)
				return false;
		} else if (!nochZuLeistenEffektiv.equals(other.nochZuLeistenEffektiv))
			return false;
		if (nummer == null) {
			if (other.nummer != null)
				return false;
		} else if (!nummer.equals(other.nummer))
			return false;
		if (wahrscheinlichkeit == null) {
			if (other.wahrscheinlichkeit != null)
				return false;
		} else if (!wahrscheinlichkeit.equals(other.wahrscheinlichkeit))
			return false;
		return true;
	}

	
	
}
