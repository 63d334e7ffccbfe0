/*
 * Holds one statistics table row: a description plus either an integer or a fractional value, with
 * flags choosing how the value column renders it.
 */
package de.belnevex.emps.base.ui.paam.parameter.statistik;

class StatistikObject {

	private String bezeichnung = "unknown";
	/**
	 * The -1 defaults remain only for a value the row never sets.
	 */
	private Integer valueInteger = -1;
	private Double valueDouble = -1.0;
	
	private boolean isInteger = true; //Anzeigeart; Ganzzahl oder Prozentwert
	/**
	 * Takes precedence over isInteger in the value column, which then shows an empty string.
	 */
	private boolean isEmpty = false;


	public String getBezeichnung() {
		return bezeichnung;
	}


	public void setBezeichnung(String bezeichnung) {
		this.bezeichnung = bezeichnung;
	}


	public Integer getValueInteger() {
		return valueInteger;
	}


	public void setValueInteger(Integer valueInt) {
		this.valueInteger = valueInt;
	}


	public Double getValueDouble() {
		return valueDouble;
	}


	public void setValueDouble(Double valueDouble) {
		this.valueDouble = valueDouble;
	}


	public boolean isInteger() {
		return isInteger;
	}


	public void setInteger(boolean isInteger) {
		this.isInteger = isInteger;
	}


	public boolean isEmpty() {
		return isEmpty;
	}


	public void setEmpty(boolean isEmpty) {
		this.isEmpty = isEmpty;
	}

}
