/*
 * Base class for the plan distribution histogram's data sources. It keeps the name, color and
 * description passed to the constructor and answers the chart's display queries with fixed
 * choices: a bar (Saeule) type, no hatched color and visible by default. Subclasses such as
 * DataSourceIstKosten supply the per-day values and may override the type.
 */
package de.belnevex.emps.pdm;

import de.belnevex.emps.base.ui.diagramm.histogram.AbstractHistogramDataSource;
import de.belnevex.emps.base.ui.diagramm.histogram.HistogramType;

import java.awt.Color;

public abstract class AbstractPlanVerteilungsDataSource extends AbstractHistogramDataSource{
	private final String beschreibung;
	private final String name;
	private final Color color;
	
	public AbstractPlanVerteilungsDataSource(String name, Color color, String beschreibung) {
		super();
		this.name = name;
		this.beschreibung = beschreibung;
		this.color = color;
	}
	
	
	@Override
	public Color getHatchedColor() {
		return null;
	}

	@Override
	public Color getColor() {
		return color;
	}

	@Override
	public HistogramType getType() {
		return HistogramType.HISTOGRAM_SAEULE;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String toString() {
		// Returning the name lets a list or combo box that shows the source display its name
		// directly.
		return name;
	}
	
	@Override
	public boolean isDefaultInvisible() {
		return false;
	}
	
	@Override
	public String getDescription() {
		return beschreibung;
	}
	
}
