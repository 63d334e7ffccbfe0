/*
 * Bubble chart model for risks and chances. X is the probability in percent, Y is the cost impact,
 * the diameter is the weighted impact and the colour is the status colour.
 */
package de.belnevex.emps.projectbase.rcm.risikenBubbleChart;

import de.belnevex.base.ui.bubbleChart.AscBubbleChartModel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.EmpsBubbleChartModel;
import de.belnevex.emps.server.dataModel.rcm.Risiko;

import java.awt.Color;

/**
 * Bubblechartmodell für Risiken und Chancen: Eintrittswahrscheinlichkeit über der Auswirkung auf
 * die Kosten; die Blase ist so groß wie die gewichtete Auswirkung und hat die Farbe des Status.
 */
public class RisikenBubbleChartModel extends EmpsBubbleChartModel<Risiko> {

	public RisikenBubbleChartModel(LauncherInterface launcher) {
		setDimensionName(AscBubbleChartModel.DIMENSIONS.X, launcher.getTranslator().translate("Eintrittswahrscheinlichkeit [%]"));
		setDimensionName(AscBubbleChartModel.DIMENSIONS.Y, launcher.getTranslator().translate("Auswirkung [EUR]"));
	}

	@Override
	public double getBubbleXData(Risiko bubble) {
		return bubble.getEintrittswahrscheinlichkeit();
	}

	@Override
	public double getBubbleYData(Risiko bubble) {
		// A missing cost impact counts as 0, which also makes the diameter 0.
		return bubble.getAuswirkungKosten() == null ? 0 : bubble.getAuswirkungKosten();
	}

	@Override
	public double getBubbleDiameter(Risiko bubble) {
		// Example: probability 40 and impact 10000 give 40 / 100 × 10000 = 4000.
		return bubble.getEintrittswahrscheinlichkeit() / 100.0 * getBubbleYData(bubble);
	}

	@Override
	public Color getBubbleColor(Risiko bubble) {
		return bubble.getStatusColor();
	}

	@Override
	public String getBubbleTooltipText(Risiko bubble) {
		// Name and status text go on two lines of the HTML tooltip.
		return "<html>" + bubble.getName() + "<br>" + bubble.getStatusText() + "</html>";
	}
}
