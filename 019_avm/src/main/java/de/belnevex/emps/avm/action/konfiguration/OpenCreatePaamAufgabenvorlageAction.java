/*
 * Opens a creation dialog for a new PaamAufgabenvorlage. setObject disables the action, shows a
 * tooltip asking for the root element or a group, and clears the field. It enables the action only
 * for a VirtualKonfigurationsTreeObject whose getType equals PaamAufgabenvorlage.class.
 * actionPerformed creates a DefaultCreationDialog from the parent window, a new
 * PaamAufgabenvorlageCategory and the module interface, and makes it visible.
 */
package de.belnevex.emps.avm.action.konfiguration;

import de.belnevex.base.util.rrm.components.MultiLineToolTipUI;
import de.belnevex.emps.avm.AvmController;
import de.belnevex.emps.avm.action.AbstractAvmAction;
import de.belnevex.emps.avm.object.PaamAufgabenvorlageCategory;
import de.belnevex.emps.avm.tree.VirtualKonfigurationsTreeObject;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.paam.dynamicComponent.dialog.DefaultCreationDialog;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTexteAsm;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabenvorlage;

import java.awt.event.ActionEvent;

/**
 * Der Action {@link OpenCreatePaamAufgabenvorlageAction} öffnet den {@link DefaultCreationDialog} für die {@link PaamAufgabenvorlage}.
 */
public class OpenCreatePaamAufgabenvorlageAction extends AbstractAvmAction {

	private static final long serialVersionUID = 1L;

	/**
	 * setObject only ever clears this field, so getObject returns null in this class.
	 */
	private PaamAufgabenvorlage paamAufgabenvorlage;

	public OpenCreatePaamAufgabenvorlageAction(AvmController controller, final LauncherInterface launcherInterface) {
		super(controller, launcherInterface);
		putValue("SmallIcon", super.getGraphic().getIconsForPaam().getAufgabenvorlage().getIconAdd());
		putValue("Name", TranslatorTexteAsm.XXX_ANLEGEN(true, TranslatorTexteAsm.AUFGABENVORLAGE(true)));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The dialog uses the base class's parent window and module interface, with a new category
		// on each click.
		final DefaultCreationDialog creationDialog = new DefaultCreationDialog(
				super.getParentWindow(),
				new PaamAufgabenvorlageCategory(super.getLauncherInterface()),
				super.getModuleInterface());
		creationDialog.setVisible(true);
	}

	@Override
	public PaamAufgabenvorlage getObject() {
		return paamAufgabenvorlage;
	}

	@Override
	public void setObject(final Object object) {
		this.putValue("ShortDescription",
                MultiLineToolTipUI.getToolTipText(
                		TranslatorTexteAsm.XXX_ANLEGEN(true, TranslatorTexteAsm.AUFGABENVORLAGE(true)),
                		TranslatorTexteAsm.BITTE_SELEKTIEREN_SIE_DAS_WURZELELEMENT_ODER_EINE_GRUPPE_(true)));
		setEnabled(false);
		paamAufgabenvorlage = null;
		// A concrete PaamAufgabenvorlage, null, or a tree node of another type keeps the hint
		// tooltip and the disabled state.
		if (object instanceof VirtualKonfigurationsTreeObject<?> && ((VirtualKonfigurationsTreeObject<?>) object).getType().equals(PaamAufgabenvorlage.class)) {
			this.putValue("ShortDescription", TranslatorTexteAsm.XXX_ANLEGEN(true, TranslatorTexteAsm.AUFGABENVORLAGE(true)));
			setEnabled(true);
		}
	}

}
