package de.belnevex.emps.base.ui.diagramm.statistik.model;

/**
 * An x/y pair with a third value z, e.g. the size of a bubble.
 */
public class ZXYPaar extends XYPaar {

	private final Number z;

	public ZXYPaar(Number x, Number y, Number z) {
		super(x, y);
		this.z = z;
	}

	public Number getZ() {
		return z;
	}

	@Override
	public String toString() {
		// Prints as [x,y,z], for example [1,2.5,3].
		return "[" + getX() + "," + getY() + "," + getZ() + "]";
	}
}
