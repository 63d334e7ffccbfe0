/*
 * Receives the raster width that the calendar panel has just settled on.
 */
package de.belnevex.emps.pep.kalender;

public interface RasterWidthChangeListener {
	public void rasterWidthChanged(int rasterWidth);
}
