/*
 * Asks for confirmation with an HTML list of the selected rules, each shown as "standard =>
 * target" names, and on Yes removes every listed rule from the system. The action is enabled when
 * at least one row is selected and every selected rule belongs to the table model's own
 * Ordnungsknoten. A single inherited rule in the selection disables the whole action, and the
 * extended tooltip then explains why.
 */
package de.belnevex.emps.projectbase.einstellungen.leistungsartVorselektion;

import de.belnevex.base.util.HTMLStringList;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.emps.server.dataModel.projekte.knoten.LeistungsartSelektionsvorschrift;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.Action;
import javax.swing.JOptionPane;

/**
 * Action zum Entfernen der momentan selektierten Selektionsvorschriften in
 * {@link LeistungsartvorselektionPanel}.
 *
 */
class RemoveAction extends AbstractEditAction {

    public RemoveAction(final LeistungsartvorselektionPanel panel) {
        super(panel, panel.getTranslator().translate("Selektionsvorschrift entfernen") + '\u2026',
                panel.getGraphic().getIconsForNavigation().getDelete(),
                panel.getTranslator().translate("Entfernt die momentan in der Tabelle selektierte(n) Selektionsvorschrift(en)."));
    }


    public void actionPerformed(final ActionEvent e) {
        // The selection is captured before the confirmation dialog, so the deletion acts on
        // exactly the rules that were listed.
        final List<LeistungsartSelektionsvorschrift> selectedObjects = getTable().getSelectedObjects();
        final HTMLStringList list = new HTMLStringList();
        for (LeistungsartSelektionsvorschrift vorschrift : selectedObjects) {
            list.add(vorschrift.getStandardLeistungsart().getName() + " => " + vorschrift.getZielLeistungsart().getName());
        }
        // Any answer other than Yes, including closing the dialog, deletes nothing.
        if (JOptionPane.showConfirmDialog(getPanel().getTopLevelAncestor(),
                list.getHTMLStringliste(getPanel().getTranslator().translate("Sind Sie sicher, daß sie folgende Leistungsarten-Vorselektionsvorschriften löschen möchten?"), ""),
                getValue(Action.NAME).toString(), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
            for (LeistungsartSelektionsvorschrift vorschrift : selectedObjects) {
                vorschrift.removeFromSystem();
            }
        }
    }

    @Override
    protected void updateSelection() {
        boolean enabled = false;
        if (getTable().getSelectedRowCount() > 0) {
            enabled = true;
            // AND across the whole selection: it starts true and turns false at the first rule
            // from another Ordnungsknoten. For example, two own rules plus one inherited rule give
            // false.
            for (LeistungsartSelektionsvorschrift vorschrift : getTable().getSelectedObjects()){
                enabled &= ObjectUtils.equals(vorschrift.getOrdnungsknoten(), getTableModel().getOrdnungsknoten());
            }
            if (!enabled) {
                setExtendedTooltip(getPanel().getTranslator().translate("Diese Aktion kann nicht auf geerbten Vorschriften ausgeführt werden."));
            }
        } else{
            setExtendedTooltip(getPanel().getTranslator().translate("Es muss genau ein Element selektiert sein."));
        }

        // The tooltip is cleared when the action is enabled, so an old reason does not remain.
        if (enabled){
            setExtendedTooltip("");
        }

        setEnabled(enabled);
    }

    public boolean hasEllipsis() {
        return true;
    }
}
