// Replacement for the maker's generated REST client model de.belnevex.admileo.auslastung.model.Sollzeit (not available): the target working time of a person on a day (an ISO-8601 duration) of the time data service.
package de.belnevex.admileo.auslastung.model;

import java.time.LocalDate;

public class Sollzeit {
	private LocalDate datum;
	private String wert;

	public LocalDate getDatum() {
		return datum;
	}

	public void setDatum(LocalDate datum) {
		this.datum = datum;
	}

	public String getWert() {
		return wert;
	}

	public void setWert(String wert) {
		this.wert = wert;
	}
}
