/*
 * Deletes a selected PaamWorkflow once the user confirms. setObject disables the action, sets a
 * "deletion not allowed" tooltip, and stores the object only when it is a PaamWorkflow. It enables
 * the action with the plain delete tooltip if isLoeschenErlaubt holds; other objects get a generic
 * "cannot be deleted" tooltip. actionPerformed asks a yes/no question over the controller's frame
 * and calls removeFromSystem on the stored workflow only for YES.
 */
package de.belnevex.emps.avm.action.konfiguration;

import de.belnevex.base.util.rrm.components.MultiLineToolTipUI;
import de.belnevex.emps.avm.AvmController;
import de.belnevex.emps.avm.action.AbstractAvmAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTexteAsm;
import de.belnevex.emps.server.dataModel.paam.avm.PaamWorkflow;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

/**
 * Der Action {@link DeletePaamWorkflowAction} löscht das {@link PaamWorkflow} aus dem System.
 */
public class DeletePaamWorkflowAction extends AbstractAvmAction {

	private static final long serialVersionUID = 1L;

	private PaamWorkflow paamWorkflow;

	public DeletePaamWorkflowAction(AvmController controller, final LauncherInterface launcherInterface) {
		super(controller, launcherInterface);
		putValue("SmallIcon", super.getGraphic().getIconsForPaam().getWorkflow().getIconDelete());
		putValue("Name", TranslatorTexteAsm.XXX_LOESCHEN(true, TranslatorTexteAsm.WORKFLOW(true)));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// When no PaamWorkflow is stored, the click does nothing.
		if (this.getObject() != null) {
			int result = javax.swing.JOptionPane.showConfirmDialog(super.getController().getFrame(),
					TranslatorTexteAsm.WOLLEN_SIE_DAS_MARKIERTE_ELEMENT_LOESCHEN(true),
					TranslatorTexteAsm.FRAGE(true),
					JOptionPane.YES_NO_OPTION,
					JOptionPane.QUESTION_MESSAGE);
			// NO or a closed dialog leaves the workflow untouched.
			if (result != JOptionPane.YES_OPTION) {
				return;
			}
			this.getObject().removeFromSystem();
		}
	}

	@Override
	public PaamWorkflow getObject() {
		return paamWorkflow;
	}

	@Override
	public void setObject(final Object object) {
		this.putValue("ShortDescription",
                MultiLineToolTipUI.getToolTipText(
                		TranslatorTexteAsm.XXX_LOESCHEN(true, TranslatorTexteAsm.WORKFLOW(true)),
                		TranslatorTexteAsm.WORKFLOW_LOESCHEN_NICHT_ERLAUBT(true)));
		setEnabled(false);
		// Clear the previous selection before the type check, so a null or foreign object leaves
		// getObject returning null.
		paamWorkflow = null;
		if (object instanceof PaamWorkflow) {
			paamWorkflow = ((PaamWorkflow) object);
			// A forbidden workflow stays stored but disabled, keeping the "not allowed" tooltip
			// set above.
			if (paamWorkflow.isLoeschenErlaubt()) {
				this.putValue("ShortDescription", TranslatorTexteAsm.XXX_LOESCHEN(true, TranslatorTexteAsm.WORKFLOW(true)));
				setEnabled(true);
			}
		} else {
            this.putValue("ShortDescription",
                    MultiLineToolTipUI.getToolTipText(
                    		TranslatorTexteAsm.XXX_LOESCHEN(true, TranslatorTexteAsm.WORKFLOW(true)),
                            TranslatorTexteAsm.DAS_MARKIERTE_ELEMENT_KANN_NICHT_GELOESCHT_WERDEN(true)));
		}
	}

}
