/*
 * Opens a document-modal dialog filled with the standard and target Leistungsart of the one
 * selected rule. On OK it writes the dialog's choices back onto that same rule object. The action
 * is enabled only while exactly one rule is selected and that rule belongs to the table model's
 * own Ordnungsknoten, so inherited rules cannot be edited. While disabled, the extended tooltip
 * gives the reason.
 */
package de.belnevex.emps.projectbase.einstellungen.leistungsartVorselektion;

import de.belnevex.base.util.ObjectUtils;
import de.belnevex.emps.server.dataModel.projekte.knoten.LeistungsartSelektionsvorschrift;

import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.Action;

/**
 * Action die den Dialog zur Bearbeitung der momentan selektierten Selektionsvorschrift im
 * {@link LeistungsartvorselektionPanel}
 * öffnet.
 *
 */
class ModifyAction extends AbstractEditAction {
    public ModifyAction(final LeistungsartvorselektionPanel panel) {
        super(panel, panel.getTranslator().translate("Selektionsvorschrift bearbeiten") + '\u2026',
                panel.getGraphic().getIconsForNavigation().getEdit(),
                panel.getTranslator().translate("Öffnet einen Dialog zum Bearbeiten der momentan in der Tabelle ausgewählten Selektionsvorschrift."));
    }

    public void actionPerformed(final ActionEvent e) {
        Window window = null;
        // The dialog gets the top-level ancestor as owner only when that ancestor is a Window;
        // otherwise null is passed as owner.
        final Container panelParent = getPanel().getTopLevelAncestor();
        // The selection is read once, before the dialog opens, and ok() writes into this captured
        // object rather than into whatever is selected when OK is pressed.
        final LeistungsartSelektionsvorschrift vorschrift = getTable().getSelectedObject();
        if (panelParent instanceof Window) {
            window = (Window) panelParent;
        }

        final CreateOrEditLASelektionsVorschriftDialog dlg = new CreateOrEditLASelektionsVorschriftDialog(window, getPanel().getModule(), getPanel().getLauncher()) {
            @Override
            protected void ok() {
                vorschrift.setStandardLeistungsart(getStandardLeistungsart());
                vorschrift.setZielLeistungsart(getZielLeistungsart());
            }

            @Override
            protected boolean checkAlreadyExists() {
            	// Returns true when any rule of the Ordnungsknoten other than the selected one
            	// already uses the chosen standard Leistungsart, so the edited rule never clashes
            	// with itself. For example, with rule A (standard X) and rule B (standard Y),
            	// editing A and choosing Y gives true, while keeping X gives false.
            	boolean checkAlreadyExists = false;
            	for (LeistungsartSelektionsvorschrift current : getTableModel().getOrdnungsknoten().getLeistungsartenVorselektionsVorschriften()) {
            		checkAlreadyExists |= !ObjectUtils.equals(current, getTable().getSelectedObject()) && ObjectUtils.equals(getStandardLeistungsart(), current.getStandardLeistungsart());
            	}
            	return checkAlreadyExists;
            }
        };

        dlg.setTitle(getValue(Action.NAME).toString(), getPanel().getOrdnungsknoten().toString());
        dlg.setStandardLeistungsart(vorschrift.getStandardLeistungsart());
        dlg.setZielLeistungsart(vorschrift.getZielLeistungsart());
        // Document-modal blocks input to the rest of the window's document until the dialog is
        // closed.
        dlg.setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);
        dlg.setVisible(true);
    }

    public boolean hasEllipsis() {
        return true;
    }

    @Override
    protected void updateSelection() {
        boolean enabled = false;

        // A null selected object leaves the action disabled and keeps whatever tooltip was set
        // before.
        if (getTable().getSelectedRowCount() == 1) {
            final LeistungsartSelektionsvorschrift vorschrift = getTable().getSelectedObject();
            if (vorschrift != null) {
                enabled = ObjectUtils.equals(vorschrift.getOrdnungsknoten(), getTableModel().getOrdnungsknoten());
                if (!enabled) {
                    setExtendedTooltip(getPanel().getTranslator().translate("Diese Aktion kann nicht auf geerbten Vorschriften ausgeführt werden."));
                }
            }
        } else {
            setExtendedTooltip(getPanel().getTranslator().translate("Es muss genau ein Element selektiert sein."));
        }

        // The reason tooltip is cleared once the action is enabled, so a stale message from an
        // earlier selection does not stay visible.
        if (enabled){
        	setExtendedTooltip("");
        }

        setEnabled(enabled);
    }
}
