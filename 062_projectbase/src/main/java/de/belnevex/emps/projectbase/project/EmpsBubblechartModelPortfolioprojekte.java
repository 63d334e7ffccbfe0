/*
 * Bubble chart model for portfolio projects. The X axis shows a project's probability as a
 * percentage and the Y axis a value derived from its number of risks. The bubble size is the
 * project's plan or manufacturing cost. Every bubble is blue, and the tooltip combines the name
 * with the same Y and size values that the chart draws.
 */
package de.belnevex.emps.projectbase.project;

import de.belnevex.base.ui.bubbleChart.AscBubbleChartModel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.EmpsBubbleChartModel;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.awt.Color;

/**
 * Bubblechartmodell für Portfolioprojekte. Es wird der Risikofaktor der Projekte dargestellt.
 */

public class EmpsBubblechartModelPortfolioprojekte extends EmpsBubbleChartModel<ProjektElement> {

    /**
     * Used for the axis titles and for the cost lookup behind the bubble size.
     */
    private final LauncherInterface launcher;

    public EmpsBubblechartModelPortfolioprojekte(LauncherInterface launcher) {
        this.launcher = launcher;
        setDimensionName(AscBubbleChartModel.DIMENSIONS.X, launcher.getTranslator().translate("Eintrittswahrscheinlichkeit [%]"));
        setDimensionName(AscBubbleChartModel.DIMENSIONS.Y, launcher.getTranslator().translate("Risiko [EUR]"));
    }

    @Override
    public Color getBubbleColor(ProjektElement bubble) {
        return Color.blue;
    }

    @Override
    public double getBubbleDiameter(ProjektElement e) {
        Double planOderHerstellkosten = ProjektClientUtils.getPlanOderHerstellkosten(launcher, e);
        // Projects without a plan or manufacturing cost get diameter 0.
        return planOderHerstellkosten != null ? planOderHerstellkosten : 0;
    }

    @Override
    public String getBubbleName(ProjektElement bubble) {
        return super.getBubbleName(bubble);
    }

    @Override
    public String getBubbleTooltipText(ProjektElement bubble) {
        // The tooltip calls the Y and diameter methods, so its numbers always match the plotted
        // bubble.
        return "<html>" + bubble.getNummerUndName() + "<br>" //
                + "<b>Risiken:</b> " + getBubbleYData(bubble) + " EUR" //
                + "<br><b>Kosten: </b>" + getBubbleDiameter(bubble) + " EUR</html>";
    }

    @Override
    public double getBubbleXData(ProjektElement bubble) {
        //Eintrittswahrscheinlichkeit
        return bubble.getWahrscheinlichkeit() * 100.0;
    }

    @Override
    public double getBubbleYData(ProjektElement bubble) {
        //Risiken -> sinnvoller Wert?
        return (bubble.getRisiken().size() + 1) * 100.0;
    }
}
