package de.belnevex.emps.server.dataModel.projekte.knoten.anlegenRegel;

import java.io.Serializable;

/**
 * Serializable snapshot of a FirmenrolleAnlegenRegel taken when it is built, with flags for
 * whether the rule is inherited from a parent node and whether it is valid (not overridden by a
 * rule for the same project element, role and person further down). Equal when the rule is.
 */
public class FirmenrolleAnlegenRegelMitAbhaengigkeit implements Serializable {

	private static final long serialVersionUID = 6150873407713281593L;

	private final long regelId;
	private final String ordnungsknoten;
	private final String projektelement;
	private final long firmenrolleId;
	private final String firmenrolleName;
	private final long personId;
	private final String personName;
	private final boolean emailEnabled;
	private final boolean gegerbt;
	private final boolean gueltig;

	public FirmenrolleAnlegenRegelMitAbhaengigkeit(FirmenrolleAnlegenRegel regel, boolean geerbt, boolean gueltig) {
		regelId = regel.getId();
		// Missing references become "" for names and -1 for ids; only projektelement can stay
		// null.
		ordnungsknoten = regel.getOrdnungsknoten() == null ? "" : regel.getOrdnungsknoten().getName();
		projektelement = regel.getProjektelement();
		firmenrolleId = regel.getFirmenrolle() == null ? -1 : regel.getFirmenrolle().getId();
		firmenrolleName = regel.getFirmenrolle() == null ? "" : regel.getFirmenrolle().getName();
		personId = regel.getPerson_2() == null ? -1 : regel.getPerson_2().getId();
		personName = regel.getPerson_2() == null ? "" : regel.getPerson_2().getName();
		emailEnabled = regel.getEmailEnabled();
		this.gegerbt = geerbt;
		this.gueltig = gueltig;
	}

	public long getRegelId() {
		return regelId;
	}

	public String getOrdnungsknoten() {
		return ordnungsknoten;
	}

	public String getProjektelement() {
		return projektelement;
	}

	public long getFirmenrolleId() {
		return firmenrolleId;
	}

	public String getFirmenrolleName() {
		return firmenrolleName;
	}

	public long getPersonId() {
		return personId;
	}

	public String getPersonName() {
		return personName;
	}

	public boolean isEmailEnabled() {
		return emailEnabled;
	}

	public boolean isGegerbt() {
		return gegerbt;
	}

	public boolean isGueltig() {
		return gueltig;
	}

	@Override
	public int hashCode() {
		// Only regelId counts, so two snapshots of the same rule with different flags are equal
		// and a set keeps just one of them.
		return Long.hashCode(regelId);
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof FirmenrolleAnlegenRegelMitAbhaengigkeit && ((FirmenrolleAnlegenRegelMitAbhaengigkeit) obj).regelId == regelId;
	}
}
