/*
 * Opens a dialog to add a selection rule to the panel's Ordnungsknoten. The dialog's ok step
 * creates the rule from the chosen standard and target Activity and selects it in the table.
 * checkAlreadyExists reports whether any existing rule already uses the same standard Activity.
 * The action stays enabled at all times.
 */
package de.belnevex.emps.projectbase.einstellungen.leistungsartVorselektion;

import de.belnevex.base.util.ObjectUtils;
import de.belnevex.emps.server.dataModel.Activity;
import de.belnevex.emps.server.dataModel.projekte.knoten.LeistungsartSelektionsvorschrift;

import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.ActionEvent;

class AddAction extends AbstractEditAction {
	public AddAction(final LeistungsartvorselektionPanel leistungsartvorselektionPanel) {
		// The name ends with an ellipsis character, which matches hasEllipsis returning true.
		super(leistungsartvorselektionPanel, leistungsartvorselektionPanel.getTranslator().translate("Selektionsvorschrift hinzufügen") + '\u2026',
				leistungsartvorselektionPanel.getGraphic().getIconsForNavigation().getAdd(),
				leistungsartvorselektionPanel.getTranslator().translate("Fügt eine Vorselektionsvorschrift zu diesem Ordnungsknoten hinzu."));
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		// Stays null when the panel is not inside a Window, in which case the dialog has no owner.
		Window parentWindow = null;
		final Container topLevelAncestor = getPanel().getTopLevelAncestor();
		if (topLevelAncestor instanceof Window) {
			parentWindow = (Window) topLevelAncestor;
		}
		final CreateOrEditLASelektionsVorschriftDialog dlg = new CreateOrEditLASelektionsVorschriftDialog(parentWindow, getPanel().getModule(),
				getPanel().getLauncher()) {

			@Override
			protected void ok() {
				final Activity standardLA = getStandardLeistungsart();
				final Activity zielLA = getZielLeistungsart();
				final LeistungsartSelektionsvorschrift vorschrift = AddAction.this.getPanel().getOrdnungsknoten().createLeistungsartVorselektionsVorschrift(standardLA,
						zielLA);
				AddAction.this.getTable().selectObject(vorschrift);
			}

			@Override
			protected boolean checkAlreadyExists() {
				boolean checkAlreadyExists = false;
				// Compares only the standard Activity; the target is ignored. The loop has no
				// early exit: with three rules where only the second matches, the result is still
				// true.
				for (LeistungsartSelektionsvorschrift vorschrift : AddAction.this.getTableModel().getOrdnungsknoten().getLeistungsartenVorselektionsVorschriften()) {
					checkAlreadyExists |= ObjectUtils.equals(getStandardLeistungsart(), vorschrift.getStandardLeistungsart());
				}
				return checkAlreadyExists;
			}
		};
		dlg.setTitle(getValue(NAME).toString(), getPanel().getOrdnungsknoten().toString());
		// Blocks input to the windows of the panel's document while the dialog is open; setVisible
		// returns once it closes.
		dlg.setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);
		dlg.setVisible(true);
	}

	/**
	 * Intentionally empty because adding does not depend on the table selection.
	 */
	@Override
	protected void updateSelection() {
		//Add-Button ist immer aktiv
	}

	public boolean hasEllipsis() {
		return true;
	}

}
