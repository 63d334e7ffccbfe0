/*
 * Swing action that sets setShowInGrafik to false for every row of the
 * ZeitlicherVerlaufGrafikTableModel it was built with. Its label, icon and tooltip are translated
 * once, in the constructor, through the launcher.
 */
package de.belnevex.emps.projectbase.kosten.registerkarte.action;

import de.belnevex.base.util.rrm.components.AbstractMabAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.projectbase.kosten.registerkarte.model.table.zeitlicherVerlaufGrafik.ZeitlicherVerlaufGrafikTableModel;

import java.awt.event.ActionEvent;

import javax.swing.Action;

public class DeselectAllAction extends AbstractMabAction {

    private final ZeitlicherVerlaufGrafikTableModel tableModel;

    public DeselectAllAction(LauncherInterface launcher, ZeitlicherVerlaufGrafikTableModel tableModel) {
        super(launcher);
        this.tableModel = tableModel; 
        // The title and description go through the launcher's translator. The translated title
        // feeds both Action.NAME and the tooltip that UiUtils builds.
        String title = launcher.getTranslator().translate("Selektion aufheben");
        String description = launcher.getTranslator().translate("Hebt die Selektion aller Zeilen in der Tabelle auf");
        putValue(Action.NAME, title);
        putValue(Action.SMALL_ICON, launcher.getGraphic().getIconsForAnything().getKeineauswaehlen());
        putValue(Action.SHORT_DESCRIPTION, UiUtils.getToolTipText(title, description));
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        // Takes every row that the model's stream yields and passes false for it, so rows that are
        // already off are simply set again.
        tableModel.stream().forEach(row -> {
            tableModel.setShowInGrafik(row, false);
        });
    }

    public boolean hasEllipsis() {
        return false;
    }
}
