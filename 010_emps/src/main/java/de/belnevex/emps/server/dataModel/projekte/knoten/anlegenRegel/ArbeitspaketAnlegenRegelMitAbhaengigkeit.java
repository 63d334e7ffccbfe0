/*
 * Serializable snapshot of an ArbeitspaketAnlegenRegel that copies the rule's values into final
 * fields at construction, so it can be passed around without the persistent object. Besides the
 * rule data it carries two caller-set flags, gegerbt and gueltig.
 * ArbeitspaketAnlegenRegel.canEditArbeitspaketAnlegenRegel reads gegerbt to choose between its
 * conflict codes. Equality and hashing depend on regelId alone.
 */
package de.belnevex.emps.server.dataModel.projekte.knoten.anlegenRegel;

import java.io.Serializable;

public class ArbeitspaketAnlegenRegelMitAbhaengigkeit implements Serializable {

	private static final long serialVersionUID = -9183963117241858597L;
	
	private final long regelId;
	private final String ordnungsknoten;
	private final String projektelement;
	private final int arbeitspaketNummer;
	private final String arbeitspaketBezeichnung;
	private final String arbeitspaketVerantwortlicher;
	
	private final double arbeitspaketPlanstunden;
	private final boolean arbeitspaketBuchungsbeschraenkt;
	private final boolean emailEnabled;

	
	private final boolean gegerbt;
	private final boolean gueltig;
	
	
	public ArbeitspaketAnlegenRegelMitAbhaengigkeit(ArbeitspaketAnlegenRegel regel) {
		regelId = regel.getId();
		// The node and the responsible person are stored by name rather than by reference. The
		// rule must have a node, while a missing responsible person is stored as the empty string.
		ordnungsknoten = regel.getOrdnungsknoten().getName();
		projektelement = regel.getProjektelement();
		arbeitspaketNummer = regel.getArbeitspaketNummer();
		arbeitspaketBezeichnung = regel.getArbeitspaketBezeichnung();
		arbeitspaketVerantwortlicher = regel.getArbeitspaketVerantwortlicher() == null ? "" : regel.getArbeitspaketVerantwortlicher().getName();
		arbeitspaketPlanstunden = regel.getArbeitspaketPlanstunden();
		arbeitspaketBuchungsbeschraenkt = regel.getArbeitspaketBuchungsbeschraenkt();
		emailEnabled = regel.getEmailEnabled();
		
		// The single-argument form always marks the snapshot as valid and not inherited.
		gueltig = true;
		gegerbt = false;
	}
	
	/**
	 * Copies the same values as the first constructor but takes both flags from the caller; the
	 * parameter geerbt is stored in the field gegerbt.
	 */
	public ArbeitspaketAnlegenRegelMitAbhaengigkeit(ArbeitspaketAnlegenRegel regel, boolean geerbt, boolean gueltig) {
		regelId = regel.getId();
		ordnungsknoten = regel.getOrdnungsknoten().getName();
		projektelement = regel.getProjektelement();
		arbeitspaketNummer = regel.getArbeitspaketNummer();
		arbeitspaketBezeichnung = regel.getArbeitspaketBezeichnung();
		arbeitspaketVerantwortlicher = regel.getArbeitspaketVerantwortlicher() == null ? "" : regel.getArbeitspaketVerantwortlicher().getName();
		arbeitspaketPlanstunden = regel.getArbeitspaketPlanstunden();
		arbeitspaketBuchungsbeschraenkt = regel.getArbeitspaketBuchungsbeschraenkt();
		emailEnabled = regel.getEmailEnabled();
		
		this.gueltig = gueltig;
		gegerbt = geerbt;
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

	public int getArbeitspaketNummer() {
		return arbeitspaketNummer;
	}

	public String getArbeitspaketBezeichnung() {
		return arbeitspaketBezeichnung;
	}

	public String getArbeitspaketVerantwortlicherString() {
		return arbeitspaketVerantwortlicher;
	}
	
	public double getArbeitspaketPlanstunden() {
		return arbeitspaketPlanstunden;
	}
	
	public boolean isArbeitspaketBuchungsbeschraenkt() {
		return arbeitspaketBuchungsbeschraenkt;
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
		final int prime = 31;
		int result = 1;
		// Folds the 64-bit id into an int by XOR-ing its high and low halves; for example, regelId
		// 5 gives 31*1+5 = 36. This stays consistent with equals, which also compares only
		// regelId.
		result = prime * result + (int) (regelId ^ (regelId >>> 32));
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Because getClass is compared, an instance of a subclass never equals an instance of this
		// class, even with the same regelId.
		if (getClass() != obj.getClass())
			return false;
		ArbeitspaketAnlegenRegelMitAbhaengigkeit other = (ArbeitspaketAnlegenRegelMitAbhaengigkeit) obj;
		// Two snapshots of the same rule with different flags still compare equal, so a HashSet
		// keeps only one of them.
		if (regelId != other.regelId)
			return false;
		return true;
	}
	
	
	
}
