/*
 * Base for all value pairs: holds the y value and orders pairs by y alone, compared as double,
 * ignoring any x value, date or category.
 */
package de.belnevex.emps.base.ui.diagramm.statistik.model;

/**
 * Legt das Format der Werte fest
 */
public abstract class WertePaar implements Comparable<WertePaar> {
	
	private Number y;
	
	
	
	public WertePaar(Number y) {
		this.y = y;
	}

	
	
	public Number getY() {
		return y;
	}

	public void setY(Double neuY) {
		y = neuY;
	}

	@Override
	public int compareTo(WertePaar o) {
		return new Double(y.doubleValue()).compareTo(o.getY().doubleValue());
	}
}
