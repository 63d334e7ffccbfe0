/*
 * Histogram data source for actual costs, drawn as a line in a fixed color. getValue returns 0 for
 * every day and working-day model.
 */
package de.belnevex.emps.pdm;

import de.belnevex.base.util.WorkingDayModel;
import de.belnevex.emps.base.ui.diagramm.histogram.HistogramType;
import de.belnevex.emps.base.util.ClientProjektCache;

import java.awt.Color;
import java.util.Date;

class DataSourceIstKosten extends AbstractPlanVerteilungsDataSource {
	
    private final ClientProjektCache PROJEKT_CACHE;
    
	public DataSourceIstKosten(ClientProjektCache projektCache) {
		super("Ist-Kosten", new Color(100, 50, 200) ,"Ist-Kosten");
		PROJEKT_CACHE = projektCache;
	}
	
	@Override
	public HistogramType getType() {
		return HistogramType.HISTOGRAM_LINIE;
	}
	
	@Override
	public Color getHatchedColor() {
		return null;

	}
	
	
	@Override
	public long getValue(Date day, WorkingDayModel wdModel) {
		return 0;
	}
}
