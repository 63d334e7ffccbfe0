package de.belnevex.emps.base.ui.diagramm.histogram;

/**
 * Erzeugt die Verteilkurven fuer die verteilbaren Datenquellen eines HistogramRaster; der Raster
 * haelt nur die gesetzte Factory.
 */
public interface VerteilKurvenFactory {
}
