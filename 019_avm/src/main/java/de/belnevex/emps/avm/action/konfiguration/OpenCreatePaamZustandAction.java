/*
 * Offers creation of a Zustand through a DefaultCreationDialog and allows it only while the
 * virtual Zustand node is selected. Each selection arrives through setObject, which restores the
 * hint tooltip and disables the action. It then enables the action for a virtual node whose type
 * is PaamZustand. The stored PaamZustand is available through getObject but is not passed to the
 * PaamZustandCategory that backs the dialog.
 */
package de.belnevex.emps.avm.action.konfiguration;

import de.belnevex.base.util.rrm.components.MultiLineToolTipUI;
import de.belnevex.emps.avm.AvmController;
import de.belnevex.emps.avm.action.AbstractAvmAction;
import de.belnevex.emps.avm.object.PaamZustandCategory;
import de.belnevex.emps.avm.tree.VirtualKonfigurationsTreeObject;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.paam.dynamicComponent.dialog.DefaultCreationDialog;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTexteAsm;
import de.belnevex.emps.server.dataModel.paam.avm.PaamZustand;

import java.awt.event.ActionEvent;

public class OpenCreatePaamZustandAction extends AbstractAvmAction {

	private static final long serialVersionUID = 1L;

	/**
	 * Last selected PaamZustand; cleared at the start of every setObject call.
	 */
	private PaamZustand paamZustand;

	public OpenCreatePaamZustandAction(AvmController controller,
			LauncherInterface launcherInterface) {
		super(controller, launcherInterface);

		// ICON & NAME der ACTION
		this.putValue(SMALL_ICON, super.getGraphic().getIconsForPaam()
				.getZustand().getIconAdd());
		this.putValue(NAME, TranslatorTexteAsm.XXX_ANLEGEN(true,
				TranslatorTexteAsm.ZUSTAND(true)));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		DefaultCreationDialog dialog = new DefaultCreationDialog(
				super.getParentWindow(), new PaamZustandCategory(
						super.getLauncherInterface()),
				super.getModuleInterface());
		dialog.setVisible(true);
	}

	@Override
	public PaamZustand getObject() {
		return paamZustand;
	}

	@Override
	public void setObject(Object object) {

		putValue(
				SHORT_DESCRIPTION,
				MultiLineToolTipUI
						.getToolTipText(
								TranslatorTexteAsm.XXX_ANLEGEN(true,
										TranslatorTexteAsm.ZUSTAND(true)),
								TranslatorTexteAsm
										.BITTE_SELEKTIEREN_SIE_DAS_WURZELELEMENT(true)));
		// Disable and clear before inspecting the selection, so null or foreign objects end with
		// the action off.
		setEnabled(false);
		paamZustand = null;
		if (object instanceof PaamZustand) {
			// A concrete Zustand is only stored; the action stays disabled with the hint tooltip.
			paamZustand = (PaamZustand) object;
		} else if (object instanceof VirtualKonfigurationsTreeObject<?>) {
			VirtualKonfigurationsTreeObject<?> virtualKonfigurationsTreeObject = (VirtualKonfigurationsTreeObject<?>) object;
			if (virtualKonfigurationsTreeObject.getType().equals(
					PaamZustand.class)) {
				// A valid selection shows just the action name instead of the two-line hint.
				putValue(SHORT_DESCRIPTION, TranslatorTexteAsm.XXX_ANLEGEN(
						true, TranslatorTexteAsm.ZUSTAND(true)));
				setEnabled(true);
			}
		}

	}

}
