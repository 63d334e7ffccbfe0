/*
 * Swing action that sets setShowInGrafik to true for every row of the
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

public class SelectAllAction extends AbstractMabAction {

    private final ZeitlicherVerlaufGrafikTableModel tableModel;

    public SelectAllAction(LauncherInterface launcher, ZeitlicherVerlaufGrafikTableModel tableModel) {
        super(launcher);
        this.tableModel = tableModel;
        
        // The translated title is used twice: as Action.NAME and as the first part of the tooltip
        // that UiUtils builds.
        String title = launcher.getTranslator().translate("Alle selektieren");
        String description = launcher.getTranslator().translate("Selektiert alle Zeilen in der Tabelle");
        putValue(Action.NAME, title);
        putValue(Action.SMALL_ICON, launcher.getGraphic().getIconsForAnything().getAlleauswaehlen());
        putValue(Action.SHORT_DESCRIPTION, UiUtils.getToolTipText(title, description));
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        // Passes true for each row the model's stream yields, including rows that are already on.
        tableModel.stream().forEach(row -> {
            tableModel.setShowInGrafik(row, true);
        });
    }

    public boolean hasEllipsis() {
        return false;
    }
}
