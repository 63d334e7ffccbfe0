/*
 * Pairs a service type's ID and name with a total of minutes and a cost. All four values are given
 * to the constructor and can be replaced by setters.
 */
package de.belnevex.emps.server.dataModel.models.hilfsObjekte;

import java.io.Serializable;

public class LeistungsartMitZeitUndKosten implements Serializable {


	private Long id;
	private String name;
	private Long sum_minuten;
	private Double kosten;
	
	public LeistungsartMitZeitUndKosten(Long id, String name, Long summinuten, Double kosten) {
		super();
		this.id = id;
		this.name = name;
		this.sum_minuten = summinuten;
		this.kosten = kosten;
	}
	
	public Long getSum_minuten() {
		return sum_minuten;
	}

	public void setSum_minuten(Long sum_minuten) {
		this.sum_minuten = sum_minuten;
	}
	
	@Override
	public String toString() {
		// Kosten must be non-null here, because it is unboxed with doubleValue. Math.round prints
		// it as a whole number, so 12.5 shows as 13 and 12.4 as 12.
		return "[id: " + this.getId() + " /name: " + this.getName() + " /summe minuten: " + this.getSum_minuten() + " /kosten: " + Math.round(this.getKosten().doubleValue()) + " ]";
	}
	
	public Long getId() {
		return id;
	}
	public String getName() {
		return name;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Double getKosten() {
		return kosten;
	}

	public void setKosten(Double kosten) {
		this.kosten = kosten;
	}
}
