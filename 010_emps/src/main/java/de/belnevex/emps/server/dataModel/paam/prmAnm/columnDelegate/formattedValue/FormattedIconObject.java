/*
 * Carries one arbitrary cell value together with foreground and background colours, which go to
 * the FormattedValue base, and five boolean markers that start false and are set through setters
 * after construction. equals and hashCode both take the base state, every marker and the value
 * into account, so two instances with the same value but different markers are not equal.
 */
package de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.formattedValue;

import de.belnevex.base.ui.table.renderer.types.FormattedValue;

import java.awt.Color;

/**
 * FormattedValue-Implementierung für Icon und Texte
 *
 *
 */
public class FormattedIconObject extends FormattedValue {

	private static final long serialVersionUID = -7081469630311844004L;
	/**
	 * Held as given and returned unchanged by getTheObject; it may be null, which equals and
	 * hashCode handle explicitly.
	 */
	private final Object value;

	private boolean isKategorie;
	
	private boolean isUnterelement;
	
	private boolean isGueltigkeitInVergangenheit;
	
	private boolean isGueltigkeitAktuell;
	
	private boolean isGueltigkeitInZukunft;

	public FormattedIconObject(Object value, Color foreGround, Color backGround) {
		super(foreGround, backGround);
		this.value = value;
	}

	public Object getTheObject() {
		return value;
	}

	public boolean isKategorie() {
		return isKategorie;
	}

	public void setKategorie(boolean isKategorie) {
		this.isKategorie = isKategorie;
	}

	public boolean isUnterelement() {
		return isUnterelement;
	}

	public void setUnterelement(boolean isUnterelement) {
		this.isUnterelement = isUnterelement;
	}

	public boolean isGueltigkeitInVergangenheit() {
		return isGueltigkeitInVergangenheit;
	}

	public void setGueltigkeitInVergangenheit(boolean isGueltigkeitInVergangenheit) {
		this.isGueltigkeitInVergangenheit = isGueltigkeitInVergangenheit;
	}

	public boolean isGueltigkeitAktuell() {
		return isGueltigkeitAktuell;
	}

	public void setGueltigkeitAktuell(boolean isGueltigkeitAktuell) {
		this.isGueltigkeitAktuell = isGueltigkeitAktuell;
	}

	public boolean isGueltigkeitInZukunft() {
		return isGueltigkeitInZukunft;
	}

	public void setGueltigkeitInZukunft(boolean isGueltigkeitInZukunft) {
		this.isGueltigkeitInZukunft = isGueltigkeitInZukunft;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		// Each boolean adds 1231 when true and 1237 when false, folded in with the multiplier 31;
		// for example, a base hash of 0 and a true isGueltigkeitAktuell give 31 * 0 + 1231 = 1231
		// after this step.
		result = prime * result + (isGueltigkeitAktuell ? 1231 : 1237);
		result = prime * result + (isGueltigkeitInVergangenheit ? 1231 : 1237);
		result = prime * result + (isGueltigkeitInZukunft ? 1231 : 1237);
		result = prime * result + (isKategorie ? 1231 : 1237);
		result = prime * result + (isUnterelement ? 1231 : 1237);
		result = prime * result + ((value == null) ? 0 : value.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		// Whatever the base class compares is checked first, before any field of this class.
		if (!super.equals(obj))
			return false;
		// Requires an exact class match, so an instance of a subclass never equals an instance of
		// this class, even with identical fields.
		if (getClass() != obj.getClass())
			return false;
		FormattedIconObject other = (FormattedIconObject) obj;
		if (isGueltigkeitAktuell != other.isGueltigkeitAktuell)
			return false;
		if (isGueltigkeitInVergangenheit != other.isGueltigkeitInVergangenheit)
			return false;
		if (isGueltigkeitInZukunft != other.isGueltigkeitInZukunft)
			return false;
		if (isKategorie != other.isKategorie)
			return false;
		if (isUnterelement != other.isUnterelement)
			return false;
		if (value == null) {
			if (other.value != null)
				return false;
		} else if (!value.equals(other.value))
			return false;
		return true;
	}

	@Override
	public String toString() {
		// The colours from the base class are not part of this text; only the value and the five
		// markers are.
		return "FormattedIconObject [value=" + value + ", isKategorie=" + isKategorie + ", isUnterelement="
				+ isUnterelement + ", isGueltigkeitInVergangenheit=" + isGueltigkeitInVergangenheit
				+ ", isGueltigkeitAktuell=" + isGueltigkeitAktuell + ", isGueltigkeitInZukunft=" + isGueltigkeitInZukunft
				+ "]";
	}

}
