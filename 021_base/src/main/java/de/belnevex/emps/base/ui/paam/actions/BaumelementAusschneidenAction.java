/*
 * Cut action for elements of the controller's tree. setObject first decides whether the action is
 * enabled for the current selection, then calls updateActionDesign. updateActionDesign reads
 * isEnabled to choose the tooltip, so the two must run in that order. When the action fires, it
 * delegates to Swing's standard cut action, with the tree as source.
 */
package de.belnevex.emps.base.ui.paam.actions;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.base.ui.paam.PrmAdmileoController;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePdm;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamElementTyp;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;
import javax.swing.TransferHandler;

public class BaumelementAusschneidenAction extends DefaultMabAction {

	private static final long serialVersionUID = 1L;
	/**
	 * Supplies the tree, the current selection, and the type names and icons used for the label.
	 */
	private final PrmAdmileoController controller;

	public BaumelementAusschneidenAction(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface, PrmAdmileoController controller) {
		super(parentWindow, moduleInterface, launcherInterface);
		this.controller = controller;

		this.putValue(javax.swing.Action.NAME, TranslatorTextePdm.XXX_AUSSCHNEIDEN(true, TranslatorTextePdm.ELEMENT(true)));

		this.putValue(javax.swing.Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_X, InputEvent.CTRL_MASK));
		this.putValue(javax.swing.Action.MNEMONIC_KEY, KeyEvent.VK_T);
		// Uses the same command string as Swing's built-in cut action.
		this.putValue(javax.swing.Action.ACTION_COMMAND_KEY, TransferHandler.getCutAction().getValue("Name"));

	}

	public PrmAdmileoController getController() {
		return controller;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The tree is passed as the event source because Swing's transfer actions work on the
		// TransferHandler of the source component, not on the menu item.
		TransferHandler.getCutAction().actionPerformed(new ActionEvent(getController().getJEMPSTree(), ActionEvent.ACTION_PERFORMED, null));
	}

	@Override
	public boolean hasEllipsis() {
		return false;
	}

	public void updateActionDesign() {
		String key = "";
		String name = "";
		String description = "";
		boolean isKategorie = false;
		boolean isUnterelement = false;
		// The three validity flags are never set, so the icon is always requested without any
		// validity marking.
		boolean gueltigkeitInVergangenheit = false;
		boolean gueltigkeitAktuell = false;
		boolean gueltigkeitInZukunft = false;

		// The label follows the type of the selected tree element; otherwise it follows the
		// selected type, or "" when nothing is selected.
		if (getController().getSelectedObject() instanceof PaamBaumelement) {
			PaamBaumelement element = (PaamBaumelement) getController().getSelectedObject();
			key = element.getPaamElementTypEnum().name();
			isKategorie = element.getIsKategorie();
			isUnterelement = element.getIsUnterelement();
		} else {
			PaamElementTyp selectedPaamElementTyp = getController().getSelectedPaamElementTyp();
			key = selectedPaamElementTyp == null ? "" : selectedPaamElementTyp.name();
		}

		name = TranslatorTextePdm.XXX_AUSSCHNEIDEN(true, getController().getNameOfPaamType(key, isKategorie, isUnterelement));

		if (isEnabled()) {
			description = TranslatorTextePdm.SCHNEIDET_DAS_MARKIERTE_ELEMENT_AUS(true);
		} else {
			description = TranslatorTextePdm.BESCHREIBUNG_AUSSCHNEIDEN(true);
		}

		this.putValue(javax.swing.Action.NAME, name);
		this.putValue(javax.swing.Action.SMALL_ICON, getController().getIcon(key, isKategorie, isUnterelement, gueltigkeitInVergangenheit, gueltigkeitAktuell, gueltigkeitInZukunft)
				.getIconCut());
		this.putValue(javax.swing.Action.SHORT_DESCRIPTION, description);

	}

	public void setObject(Object selectedObject) {
		// Starts disabled; the branches below can only enable it.
		setEnabled(false);
		if (getController().getSelectedVirtualPaamBaumelement() != null) {
			setEnabled(false);
		} else if (PaamElementTyp.PARAMETER_PAKETIERUNG.equals(getController().getSelectedPaamElementTyp())) {
			setEnabled(false);
		} else if (selectedObject instanceof PaamBaumelement) {
			PaamBaumelement paamBaumelement = (PaamBaumelement) selectedObject;

			// Elements attached to an installation may be cut only when they are exclusive
			// parameters that allow cutting; other elements may be cut only when they are not
			// parameter packaging and allow cutting.
			if (paamBaumelement.getIsAnlagenPaamBaumelement()) {

				if (!paamBaumelement.getIsExklusivParameter()) {
					// kopieren / ausschneiden nicht erlaubt!
				} else {
					if (paamBaumelement.isAusschneidenErlaubt()) {
						setEnabled(true);
					}
				}
			} else {
				if (paamBaumelement.isParameterPaketierung()) {
					// kopieren / ausschneiden nicht erlaubt!
				} else {
					if (paamBaumelement.isAusschneidenErlaubt()) {
						setEnabled(true);
					}
				}
			}
		}

		// Runs after the enabled state is final, so the tooltip matches it.
		updateActionDesign();
	}

}
