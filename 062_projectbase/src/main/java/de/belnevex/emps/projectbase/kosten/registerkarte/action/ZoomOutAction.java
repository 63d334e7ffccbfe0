/*
 * Swing action tied to a JFreeChart ChartPanel that undoes zooming. When it runs, it restores
 * automatic axis ranges, so the chart again shows its full data extent.
 */
package de.belnevex.emps.projectbase.kosten.registerkarte.action;

import de.belnevex.base.util.rrm.components.AbstractMabAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.UiUtils;

import java.awt.event.ActionEvent;

import javax.swing.Action;

import org.jfree.chart.ChartPanel;

public class ZoomOutAction extends AbstractMabAction {

    private final ChartPanel chartPanel;

    public ZoomOutAction(LauncherInterface launcher, ChartPanel chartPanel) {
        super(launcher);
        this.chartPanel = chartPanel;
        // The title and description are translated once here. The title serves as both the action
        // name and the head of the tooltip.
        String title = launcher.getTranslator().translate("Zoom zurücksetzen");
        String description = launcher.getTranslator().translate("Setzt den Zoom im dargestellten Diagramm (auf den Ursprungswert) zurück.");
        putValue(Action.NAME, title);
        putValue(Action.SMALL_ICON, launcher.getGraphic().getIconsForAnything().getZoomOut());
        putValue(Action.SHORT_DESCRIPTION, UiUtils.getToolTipText(title, description));
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        // restoreAutoBounds resets both the domain and range axes to auto-range, which discards
        // any manual zoom or pan.
        chartPanel.restoreAutoBounds();
    }

    public boolean hasEllipsis() {
        return false;
    }
}
