/*
 * Form for a workflow object with a single tab, TAB_BASIS at index 0, which shows
 * WorkflowBasisPanel inside a JMABScrollPane. Loading an object, releasing listeners and setting
 * the module id are all forwarded to that basis panel.
 */
package de.belnevex.emps.avm.gui.information.konfiguration.workflow;

import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.base.util.rrm.components.JxTabbedPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractDefaultForm;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTexteAsm;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;

import java.awt.BorderLayout;
import java.awt.Window;

public class FormWorkflow extends AbstractDefaultForm {
	private static final long serialVersionUID = 1L;

	private static final int TAB_BASIS = 0;

	private JxTabbedPane tabbedPane;
	private WorkflowBasisPanel workflowBasisPanel;

	public FormWorkflow(Window parent, LauncherInterface launcherInterface, ModuleInterface moduleInterface) {
		super(parent, moduleInterface, launcherInterface);

		setLayout(new BorderLayout());

		// Inserting at TAB_BASIS puts the basis tab first; the same translated text serves as the
		// tab title and as its tooltip.
		getTabbedPane().insertTab(TranslatorTexteAsm.BASIS(true), null, new JMABScrollPane(getLauncherInterface(), getWorkflowBasisPanel()), TranslatorTexteAsm.BASIS(true), TAB_BASIS);

		add(getTabbedPane(), BorderLayout.CENTER);
	}

	private JxTabbedPane getTabbedPane() {
		if(tabbedPane == null) {
			tabbedPane = new JxTabbedPane(getLauncherInterface());
		}

		return tabbedPane;
	}

	private WorkflowBasisPanel getWorkflowBasisPanel() {
		if(workflowBasisPanel == null) {
			workflowBasisPanel = new WorkflowBasisPanel(getParentWindow(), getLauncherInterface(), getModuleInterface());
		}

		return workflowBasisPanel;
	}

	@Override
	public void removeAllEMPSObjectListener() {
		getWorkflowBasisPanel().removeAllEMPSObjectListener();
	}

	/**
	 * The object is passed on unchecked, and the basis panel decides which object types it
	 * accepts.
	 */
	@Override
	public void setObject(IAbstractPersistentEMPSObject object) {
		getWorkflowBasisPanel().setObject(object);
	}

	@Override
	public void setEMPSModulAbbildId(String empsModulAbbildId, ModulabbildArgs... args) {
		// The form records the id itself and then hands the same id and arguments to the basis
		// panel.
		super.setEMPSModulAbbildId(empsModulAbbildId, args);

		getWorkflowBasisPanel().setEMPSModulAbbildId(empsModulAbbildId, args);
	}
}
