/*
 * Offers creation of a Nutzungsmuster through a DefaultCreationDialog and ties its availability to
 * the current tree selection. The navigation passes each selection to setObject, which resets the
 * tooltip to a hint and disables the action. It then enables it only for a virtual node whose type
 * is PaamNutzungsmuster. The selection is not passed to the category, so the dialog opens the same
 * way whatever was selected.
 */
package de.belnevex.emps.avm.action.konfiguration;

import de.belnevex.base.util.rrm.components.MultiLineToolTipUI;
import de.belnevex.emps.avm.AvmController;
import de.belnevex.emps.avm.action.AbstractAvmAction;
import de.belnevex.emps.avm.object.PaamNutzungsmusterCategory;
import de.belnevex.emps.avm.tree.VirtualKonfigurationsTreeObject;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.paam.dynamicComponent.dialog.DefaultCreationDialog;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTexteAsm;
import de.belnevex.emps.server.dataModel.paam.avm.PaamNutzungsmuster;

import java.awt.event.ActionEvent;

public class OpenCreatePaamNutzungsmusterAction extends AbstractAvmAction {

	private static final long serialVersionUID = 1L;

	/**
	 * Last selected PaamNutzungsmuster; reset to null on every setObject call and exposed only
	 * through getObject.
	 */
	private PaamNutzungsmuster paamNutzungsmuster;

	public OpenCreatePaamNutzungsmusterAction(AvmController controller,
			LauncherInterface launcherInterface) {
		super(controller, launcherInterface);

		// ICON & NAME der ACTION
		this.putValue(SMALL_ICON, super.getGraphic().getIconsForPaam()
				.getNutzungsmuster().getIconAdd());
		this.putValue(NAME, TranslatorTexteAsm.XXX_ANLEGEN(true,
				TranslatorTexteAsm.NUTZUNGSMUSTER(true)));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		DefaultCreationDialog dialog = new DefaultCreationDialog(
				super.getParentWindow(), new PaamNutzungsmusterCategory(
						super.getLauncherInterface()),
				super.getModuleInterface());
		dialog.setVisible(true);
	}

	@Override
	public PaamNutzungsmuster getObject() {
		return paamNutzungsmuster;
	}

	@Override
	public void setObject(Object object) {
		putValue(
				SHORT_DESCRIPTION,
				MultiLineToolTipUI.getToolTipText(
						TranslatorTexteAsm.XXX_ANLEGEN(true,
								TranslatorTexteAsm.NUTZUNGSMUSTER(true)),
						TranslatorTexteAsm
								.BITTE_SELEKTIEREN_SIE_DAS_WURZELELEMENT(true)));
		// Reset before the checks so that a null or unrelated selection ends disabled with the
		// hint tooltip.
		setEnabled(false);
		paamNutzungsmuster = null;
		// A selected PaamNutzungsmuster is stored but leaves the action disabled with the hint, so
		// creation starts only from the virtual node.
		if (object instanceof PaamNutzungsmuster) {
			paamNutzungsmuster = (PaamNutzungsmuster) object;
		} else if (object instanceof VirtualKonfigurationsTreeObject<?>) {
			VirtualKonfigurationsTreeObject<?> virtualKonfigurationsTreeObject = (VirtualKonfigurationsTreeObject<?>) object;
			if (virtualKonfigurationsTreeObject.getType().equals(
					PaamNutzungsmuster.class)) {
				// Once the selection is valid, the plain action name replaces the two-line hint.
				putValue(SHORT_DESCRIPTION, TranslatorTexteAsm.XXX_ANLEGEN(
						true, TranslatorTexteAsm.NUTZUNGSMUSTER(true)));
				setEnabled(true);
			}
		}
	}
}
