// Replacement for the maker's web library class de.belnevex.admileoweb.projekte.shared.gantt.StundenPojo (not available): the hours of a task of the Gantt chart.
package de.belnevex.admileoweb.projekte.shared.gantt;

import java.io.Serializable;

public class StundenPojo implements Serializable {
	private static final long serialVersionUID = 1L;

	private Float kontingent;
	private Float plan;
	private Float ist;
	private Integer fortschrittGeschaetzt;

	public Float getKontingent() {
		return kontingent;
	}

	public void setKontingent(Float kontingent) {
		this.kontingent = kontingent;
	}

	public Float getPlan() {
		return plan;
	}

	public void setPlan(Float plan) {
		this.plan = plan;
	}

	public Float getIst() {
		return ist;
	}

	public void setIst(Float ist) {
		this.ist = ist;
	}

	public Integer getFortschrittGeschaetzt() {
		return fortschrittGeschaetzt;
	}

	public void setFortschrittGeschaetzt(Integer fortschrittGeschaetzt) {
		this.fortschrittGeschaetzt = fortschrittGeschaetzt;
	}
}
