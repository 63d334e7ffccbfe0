// Replacement for the maker's web library class de.belnevex.admileoweb.projekte.shared.gantt.KostenPojo (not available): the costs of a task of the Gantt chart.
package de.belnevex.admileoweb.projekte.shared.gantt;

import java.io.Serializable;

public class KostenPojo implements Serializable {
	private static final long serialVersionUID = 1L;

	private Float kostenKontingent;
	private Float planPerson;
	private Float planWeitere;
	private Float ist;
	private Float durchscnittPerson;
	private Float errechnetPersonSumme;

	public Float getKostenKontingent() {
		return kostenKontingent;
	}

	public void setKostenKontingent(Float kostenKontingent) {
		this.kostenKontingent = kostenKontingent;
	}

	public Float getPlanPerson() {
		return planPerson;
	}

	public void setPlanPerson(Float planPerson) {
		this.planPerson = planPerson;
	}

	public Float getPlanWeitere() {
		return planWeitere;
	}

	public void setPlanWeitere(Float planWeitere) {
		this.planWeitere = planWeitere;
	}

	public Float getIst() {
		return ist;
	}

	public void setIst(Float ist) {
		this.ist = ist;
	}

	public Float getDurchscnittPerson() {
		return durchscnittPerson;
	}

	public void setDurchscnittPerson(Float durchscnittPerson) {
		this.durchscnittPerson = durchscnittPerson;
	}

	public Float getErrechnetPersonSumme() {
		return errechnetPersonSumme;
	}
}
