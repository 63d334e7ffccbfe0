package de.belnevex.emps.server.dataModel.paam.prmAnm.parameter;

import java.io.Serializable;

/**
 * One row of a parameter import file: the parameter's number (or, if the first cell is no whole
 * number, the cell's content as alternative number) and the value to set.
 */
public class ImportData implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Null when the first cell is no whole number; nummerAlternativ then holds that cell's
	 * content.
	 */
	private Long nummer;
	private Object nummerAlternativ;
	private Object value;

	public Long getNummer() {
		return nummer;
	}

	public void setNummer(Long nummer) {
		this.nummer = nummer;
	}

	public Object getNummerAlternativ() {
		return nummerAlternativ;
	}

	public void setNummerAlternativ(Object nummerAlternativ) {
		this.nummerAlternativ = nummerAlternativ;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}
}
