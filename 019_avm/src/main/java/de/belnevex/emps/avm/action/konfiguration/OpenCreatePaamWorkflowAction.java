/*
 * Offers creation of a Workflow through a DefaultCreationDialog and makes it available only while
 * the matching virtual tree node is selected. setObject runs for each selection: it shows a hint
 * tooltip, disables the action, clears the stored workflow, and then enables the action for a
 * virtual node whose type is PaamWorkflow. actionPerformed builds the category from the launcher
 * alone, so the stored selection does not influence the dialog.
 */
package de.belnevex.emps.avm.action.konfiguration;

import de.belnevex.base.util.rrm.components.MultiLineToolTipUI;
import de.belnevex.emps.avm.AvmController;
import de.belnevex.emps.avm.action.AbstractAvmAction;
import de.belnevex.emps.avm.object.PaamWorkflowCategory;
import de.belnevex.emps.avm.tree.VirtualKonfigurationsTreeObject;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.paam.dynamicComponent.dialog.DefaultCreationDialog;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTexteAsm;
import de.belnevex.emps.server.dataModel.paam.avm.PaamWorkflow;

import java.awt.event.ActionEvent;

public class OpenCreatePaamWorkflowAction extends AbstractAvmAction {

	private static final long serialVersionUID = 1L;

	/**
	 * Last selected PaamWorkflow, or null when the latest selection was something else; set only
	 * in setObject.
	 */
	private PaamWorkflow paamWorkflow;

	public OpenCreatePaamWorkflowAction(AvmController controller,
			LauncherInterface launcherInterface) {
		super(controller, launcherInterface);

		// ICON & NAME der ACTION
		this.putValue(SMALL_ICON, super.getGraphic().getIconsForPaam()
				.getWorkflow().getIconAdd());
		this.putValue(NAME, TranslatorTexteAsm.XXX_ANLEGEN(true,
				TranslatorTexteAsm.WORKFLOW(true)));
	}

	@Override
	public void actionPerformed(ActionEvent e) {

		DefaultCreationDialog dialog = new DefaultCreationDialog(
				super.getParentWindow(),
				new PaamWorkflowCategory(super.getLauncherInterface()),
				super.getModuleInterface());
		dialog.setVisible(true);

	}

	@Override
	public PaamWorkflow getObject() {
		return paamWorkflow;
	}

	@Override
	public void setObject(Object object) {
		putValue(
				SHORT_DESCRIPTION,
				MultiLineToolTipUI.getToolTipText(
						TranslatorTexteAsm.XXX_ANLEGEN(true,
								TranslatorTexteAsm.WORKFLOW(true)),
						TranslatorTexteAsm
								.BITTE_SELEKTIEREN_SIE_DAS_WURZELELEMENT(true)));
		// Disabling first makes every selection that fails the checks below end with the action
		// off.
		setEnabled(false);
		paamWorkflow = null;
		// A selected workflow is stored but the action stays disabled with the hint tooltip.
		if (object instanceof PaamWorkflow) {
			paamWorkflow = (PaamWorkflow) object;
		} else if (object instanceof VirtualKonfigurationsTreeObject<?>) {
			VirtualKonfigurationsTreeObject<?> virtualKonfigurationsTreeObject = (VirtualKonfigurationsTreeObject<?>) object;
			// Type comparison is exact, so virtual nodes for other configuration types leave the
			// action disabled.
			if (virtualKonfigurationsTreeObject.getType().equals(
					PaamWorkflow.class)) {
				putValue(SHORT_DESCRIPTION, TranslatorTexteAsm.XXX_ANLEGEN(
						true, TranslatorTexteAsm.WORKFLOW(true)));
				setEnabled(true);
			}
		}

	}

}
