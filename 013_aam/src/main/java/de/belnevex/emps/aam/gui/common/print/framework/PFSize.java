/*
 * A Dimension2D with double width and height that can be changed in place via setSize, as PFPage
 * does to subtract the footer height.
 */
package de.belnevex.emps.aam.gui.common.print.framework;

import java.awt.Dimension;
import java.awt.geom.Dimension2D;

/**
 * Groesse eines PrintObjects in Druckeinheiten (1/72 Zoll).
 */
public class PFSize extends Dimension2D {

	private double width;
	private double height;

	public PFSize(double width, double height) {
		this.width = width;
		this.height = height;
	}

	@Override
	public double getWidth() {
		return width;
	}

	@Override
	public double getHeight() {
		return height;
	}

	@Override
	public void setSize(double width, double height) {
		this.width = width;
		this.height = height;
	}

	public Dimension toDimension() {
		// The casts truncate toward zero, e.g. 99.9 x 20.5 becomes 99 x 20.
		return new Dimension((int) width, (int) height);
	}
}
