/*
 * Pairs a category text with a numeric y value; ordering and y handling come from WertePaar, and
 * toString prints [category,y].
 */
package de.belnevex.emps.base.ui.diagramm.statistik.model;

public class StringYPaar extends WertePaar {
	
	String string;

	public StringYPaar(String string, Number y) {
		super(y);
		this.string = string;
	}


	public String getKategorieString() {
		return string;
	}

	@Override
	public void setY(Double neuY) {
		super.setY(neuY);
	}

	@Override
	public String toString() {
		return "[" + this.getKategorieString() + "," + this.getY() + "]";
	}

}
