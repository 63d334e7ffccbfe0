package de.belnevex.emps.projectbase.project;

import de.belnevex.base.ui.bubbleChart.AscBubbleChartModel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.EmpsBubbleChartModel;
import de.belnevex.emps.server.dataModel.projekte.Budget;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.Projekttyp;

import java.awt.Color;
import java.util.List;

/**
 * Diese Klasse implementiert das spezielle Bubblechartmodell für die Projekte im Status "Projektidee". Hier wird eine
 * schnelle Bewertung der Projektidee gegenüber den anderen Projektideen anhand eines Scatterplots angezeigt.
 */

public class EmpsBubblechartModelProjektidee extends EmpsBubbleChartModel<ProjektElement> {

    private final LauncherInterface launcher;

    public EmpsBubblechartModelProjektidee(LauncherInterface launcher) {
        this.launcher = launcher;
        setDimensionName(AscBubbleChartModel.DIMENSIONS.X, launcher.getTranslator().translate("Bewertung"));
        setDimensionName(AscBubbleChartModel.DIMENSIONS.Y, launcher.getTranslator().translate("Kosten"));
    }

    @Override
    public Color getBubbleColor(ProjektElement bubble) {
        return Color.blue;
    }

    /**
     * Bubble size for projects of type EXT_ZUK is the maximum manufacturing cost, or 0 without
     * one. For all others it is the amount of the last budget in the list, or 0 without budgets.
     * Both values are truncated to whole numbers, so 1234.9 becomes 1234.
     */
    @Override
    public double getBubbleDiameter(ProjektElement e) {

        if (e.getProjektTyp() == Projekttyp.EXT_ZUK) {
            return e.getHerstellkostenMax() == null ? 0 : e.getHerstellkostenMax().intValue();
        }

        List<Budget> budgets = e.getBudgets();

        return budgets.isEmpty() ? 0 : budgets.get(budgets.size() - 1).getBetrag().intValue();
    }

    @Override
    public String getBubbleName(ProjektElement bubble) {
        return super.getBubbleName(bubble);
    }

    @Override
    public String getBubbleTooltipText(ProjektElement bubble) {
        return bubble.getNummerUndName();
    }

    @Override
    public double getBubbleXData(ProjektElement bubble) {
        return bubble.getBewertung();
    }

    @Override
    public double getBubbleYData(ProjektElement bubble) {
        // Without plan or manufacturing cost the value is null and 0 is used instead.
        Double kosten = ProjektClientUtils.getPlanOderHerstellkosten(launcher, bubble);
        return kosten == null ? 0 : kosten;
    }

}
