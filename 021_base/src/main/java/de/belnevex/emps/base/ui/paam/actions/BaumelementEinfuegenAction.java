/*
 * Paste action for the controller's tree. setObject decides from the selected target whether the
 * element held by the controller for pasting may be inserted there, and then refreshes the label.
 * The label is based on that held element, or on the selected type when nothing is held.
 * setEnabled is overridden so that the controller's paste flag always follows the action's state.
 * When the action fires, it delegates to Swing's standard paste action, with the tree as source.
 */
package de.belnevex.emps.base.ui.paam.actions;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.base.ui.paam.PrmAdmileoController;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePdm;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamElementTyp;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamGruppenknoten;
import de.belnevex.emps.server.dataModel.paam.prmAnm.tree.VirtualPaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.tree.VirtualPaamElement;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;
import javax.swing.TransferHandler;

public class BaumelementEinfuegenAction extends DefaultMabAction {

	private static final long serialVersionUID = 1L;
	/**
	 * Holds the element to paste, the copy or cut mode, the selection, and the tree.
	 */
	private final PrmAdmileoController controller;
	
	public BaumelementEinfuegenAction(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface, PrmAdmileoController controller) {
		super(parentWindow, moduleInterface, launcherInterface);
		this.controller = controller;
		
		this.putValue(javax.swing.Action.NAME, TranslatorTextePdm.XXX_EINFUEGEN(true, TranslatorTextePdm.ELEMENT(true)));

		// Ctrl+V with mnemonic P.
		this.putValue(javax.swing.Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_V, InputEvent.CTRL_MASK));
		this.putValue(javax.swing.Action.MNEMONIC_KEY, KeyEvent.VK_P);
		this.putValue(javax.swing.Action.ACTION_COMMAND_KEY, TransferHandler.getPasteAction().getValue("Name"));

	}
	
	public PrmAdmileoController getController() {
		return controller;	
		}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The tree is the event source, so the tree's TransferHandler performs the import.
		TransferHandler.getPasteAction().actionPerformed(new ActionEvent(getController().getJEMPSTree(), ActionEvent.ACTION_PERFORMED, null));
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
		
		// The name and icon describe the element waiting to be pasted, not the selection, so the
		// label shows what would be inserted.
		if(getController().getEinzufuegendesElement() != null) {
			PaamBaumelement baumelement = getController().getEinzufuegendesElement();
			key = baumelement.getPaamElementTypEnum().name();
			isKategorie = baumelement.getIsKategorie();
			isUnterelement = baumelement.getIsUnterelement();
		} else {
			PaamElementTyp selectedPaamElementTyp = getController().getSelectedPaamElementTyp();
			key = selectedPaamElementTyp == null ? "" : selectedPaamElementTyp.name(); 
		}
		
		name = TranslatorTextePdm.XXX_EINFUEGEN(true, getController().getNameOfPaamType(key, isKategorie, isUnterelement));

		// Depends on setObject having set the enabled state first.
		if (isEnabled()) {
			description = TranslatorTextePdm.FUEGT_DAS_ZUVOR_KOPIERTE_ODER_AUSGESCHNITTENE_ELEMENT_EIN(true);
		} else {
			description = TranslatorTextePdm.BESCHREIBUNG_EINFUEGEN(true);
		}

		this.putValue(javax.swing.Action.NAME, name);
		this.putValue(javax.swing.Action.SMALL_ICON, getController().getIcon(key, isKategorie, isUnterelement, gueltigkeitInVergangenheit, gueltigkeitAktuell, gueltigkeitInZukunft).getIconPaste());
		this.putValue(javax.swing.Action.SHORT_DESCRIPTION, description);
	}

	public void setObject(Object selectedObject) {
		// Starts disabled, which also passes false to the controller; the matching branch may then
		// enable it.
		setEnabled(false);
		PaamBaumelement einzufuegendesElement = getController().getEinzufuegendesElement();
		VirtualPaamBaumelement selectedVirtualPaamBaumelement = getController().getSelectedVirtualPaamBaumelement();
		
		// Only the first matching branch decides. A group node is checked first, then a parameter
		// pasted while a virtual element is selected, then a plain tree element, then a virtual
		// element.
		if(selectedObject instanceof PaamGruppenknoten) {
			PaamGruppenknoten paamGruppenknoten = (PaamGruppenknoten) selectedObject;
			if(paamGruppenknoten.isEinfuegenErlaubt(einzufuegendesElement, getController().isKopieren(), getController().isAusschneiden())) {
				setEnabled(true);
			}
		} else if(einzufuegendesElement != null && einzufuegendesElement.isParameter() && selectedVirtualPaamBaumelement != null) {
			if(selectedVirtualPaamBaumelement.isEinfuegenErlaubt(einzufuegendesElement, getController().isKopieren(), getController().isAusschneiden())) {
				setEnabled(true);
			}
		} else if(selectedObject instanceof PaamBaumelement) {
			PaamElementTyp selectedPaamElementTypByTab = getController().getSelectedPaamElementTypByTab();
			PaamBaumelement paamBaumelement = (PaamBaumelement) selectedObject;
			// Example: an original, non-installation parameter held for pasting while the active
			// tab's type is neither PARAMETER nor PARAMETER_PAKETIERUNG stays disabled. If the tab
			// type is null, the element's own rule decides.
			if(einzufuegendesElement != null && einzufuegendesElement.isParameter() && 
					!einzufuegendesElement.getIsAnlagenPaamBaumelement() && einzufuegendesElement.isOriginal() && 
					selectedPaamElementTypByTab != null && 
					(!selectedPaamElementTypByTab.equals(PaamElementTyp.PARAMETER) && 
					!selectedPaamElementTypByTab.equals(PaamElementTyp.PARAMETER_PAKETIERUNG))) {
				// originale Parameter duerfen nur im Parameter- oder Paketierungs-Reiter eingefuegt werden
				setEnabled(false);
			} else if(paamBaumelement.isEinfuegenErlaubt(einzufuegendesElement, getController().isKopieren(), getController().isAusschneiden())) {
				setEnabled(true);
			}
		} else if(selectedObject instanceof VirtualPaamElement){
			VirtualPaamElement virtualPaamElement = (VirtualPaamElement) selectedObject;
			if(virtualPaamElement.isEinfuegenErlaubt(einzufuegendesElement, getController().isKopieren(), getController().isAusschneiden())) {
				setEnabled(true);
			}
		}
		updateActionDesign();
	}

	@Override
	public void setEnabled(boolean newValue) {
		super.setEnabled(newValue);
		getController().setPasteActionEnabled(newValue);
	}
}
