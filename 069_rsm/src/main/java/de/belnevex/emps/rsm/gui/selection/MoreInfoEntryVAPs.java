/*
 * Holds one immutable row of gruppe, vap, person and an ist duration. equals and hashCode both
 * cover all four fields null-safely.
 */
package de.belnevex.emps.rsm.gui.selection;

import de.belnevex.base.util.Duration;

class MoreInfoEntryVAPs {

	private final String gruppe;
	private final String vap;
	private final Duration ist;
	private final String person;

	/**
	 * Takes person before ist, which differs from the field declaration order; callers must pass
	 * the arguments in this order.
	 */
	public MoreInfoEntryVAPs(String gruppe, String vap,  String person, Duration ist) {
		this.gruppe = gruppe;
		this.vap = vap;
		this.person = person;
		this.ist = ist;
	}
	
	public String getPerson() {
		return person;
	}

	public String getGruppe() {
		return gruppe;
	}

	public String getVap() {
		return vap;
	}

	public Duration getIst() {
		return ist;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Hashes in alphabetical field order; changing that order changes hash values but never
		// equality.
		result = prime * result + ((gruppe == null) ? 0 : gruppe.hashCode());
		result = prime * result + ((ist == null) ? 0 : ist.hashCode());
		result = prime * result + ((person == null) ? 0 : person.hashCode());
		result = prime * result + ((vap == null) ? 0 : vap.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Exact class comparison, so subclasses are never equal to this class.
		if (getClass() != obj.getClass())
			return false;
		MoreInfoEntryVAPs other = (MoreInfoEntryVAPs) obj;
		if (gruppe == null) {
			if (other.gruppe != null)
				return false;
		} else if (!gruppe.equals(other.gruppe))
			return false;
		if (ist == null) {
			if (other.ist != null)
				return false;
		} else if (!ist.equals(other.ist))
			return false;
		if (person == null) {
			if (other.person != null)
				return false;
		} else if (!person.equals(other.person))
			return false;
		if (vap == null) {
			if (other.vap != null)
				return false;
		} else if (!vap.equals(other.vap))
			return false;
		return true;
	}


}
