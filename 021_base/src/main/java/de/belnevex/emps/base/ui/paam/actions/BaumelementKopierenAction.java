/*
 * Copy action for elements of the controller's tree. setObject enables the action only for a
 * selected tree element that allows copying and no selected virtual element. It then calls
 * updateActionDesign, which picks the label, icon and tooltip using that enabled state. When the
 * action fires, it delegates to Swing's standard copy action, with the tree as source.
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

public class BaumelementKopierenAction extends DefaultMabAction {

	private static final long serialVersionUID = 1L;
	private final PrmAdmileoController controller;

	public BaumelementKopierenAction(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface, PrmAdmileoController controller) {
		super(parentWindow, moduleInterface, launcherInterface);
		this.controller = controller;

		this.putValue(javax.swing.Action.NAME, TranslatorTextePdm.XXX_KOPIEREN(true, TranslatorTextePdm.ELEMENT(true)));

		// Ctrl+C with mnemonic C; the command string matches Swing's copy action.
		this.putValue(javax.swing.Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_MASK));
		this.putValue(javax.swing.Action.MNEMONIC_KEY, KeyEvent.VK_C);
		this.putValue(javax.swing.Action.ACTION_COMMAND_KEY, TransferHandler.getCopyAction().getValue("Name"));

	}

	public PrmAdmileoController getController() {
		return controller;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The tree is the event source, so its TransferHandler creates the copy.
		TransferHandler.getCopyAction().actionPerformed(new ActionEvent(getController().getJEMPSTree(), ActionEvent.ACTION_PERFORMED, null));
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
		boolean gueltigkeitInVergangenheit = false;
		boolean gueltigkeitAktuell = false;
		boolean gueltigkeitInZukunft = false;

		// The label follows the selected element's type and flags; otherwise it follows the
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

		name = TranslatorTextePdm.XXX_KOPIEREN(true, getController().getNameOfPaamType(key, isKategorie, isUnterelement));

		if (isEnabled()) {
			description = TranslatorTextePdm.KOPIERT_DAS_MARKIERTE_ELEMENT(true);
		} else {
			description = TranslatorTextePdm.BESCHREIBUNG_KOPIEREN(true);
		}

		this.putValue(javax.swing.Action.NAME, name);
		this.putValue(javax.swing.Action.SMALL_ICON, getController().getIcon(key, isKategorie, isUnterelement, gueltigkeitInVergangenheit, gueltigkeitAktuell, gueltigkeitInZukunft)
				.getIconCopy());
		this.putValue(javax.swing.Action.SHORT_DESCRIPTION, description);

	}

	public void setObject(Object selectedObject) {
		// Starts disabled. A selected virtual element keeps it disabled; otherwise only the
		// element's own copy rule can enable it.
		setEnabled(false);
		if (getController().getSelectedVirtualPaamBaumelement() != null) {
			setEnabled(false);
		} else if (selectedObject instanceof PaamBaumelement) {
			PaamBaumelement paamBaumelement = (PaamBaumelement) selectedObject;

			if (paamBaumelement.isKopierenErlaubt()) {
				setEnabled(true);
			}
		}

		// Called last so the tooltip reflects the enabled state just set.
		updateActionDesign();
	}

}
