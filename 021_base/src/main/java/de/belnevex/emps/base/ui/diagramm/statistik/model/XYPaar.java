package de.belnevex.emps.base.ui.diagramm.statistik.model;

/**
 * Pairs a numeric x value with a numeric value.
 */
public class XYPaar extends WertePaar {

	private final Number x;

	/**
	 * y is kept by WertePaar; x is stored as given.
	 */
	public XYPaar(Number x, Number y) {
		super(y);
		this.x = x;
	}

	public Number getX() {
		return x;
	}

	@Override
	public String toString() {
		return "[" + getX() + "," + getY() + "]";
	}
}
