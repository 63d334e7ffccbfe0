/*
 * Shows and edits the name and status of the workflow currently open in the editor, and gives it a
 * button that opens a verification dialog, its icon showing the verification result.
 * setCurrentElement registers this panel as listener on the workflow, its edges and its elements.
 * Every change event then submits an Updater to a single-thread executor, which reads the workflow
 * and builds a WorkflowVerifier off the event thread. Each Updater then applies its result in
 * done() only if the workflow it was built for is still the current one. The visible components
 * are created lazily by getters, so the constructor and init() share the same instances.
 */
package de.belnevex.emps.wfm.wfeditor.panel.workflow;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.IconsNavigation;
import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.StringUtils;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxComboBox;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.SelectionListener;
import de.belnevex.emps.base.ui.TextChangedListener;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.workflow.Workflow;
import de.belnevex.emps.server.dataModel.workflow.WorkflowStatus;
import de.belnevex.emps.server.dataModel.workflow.engine.WorkflowVerifier;
import de.belnevex.emps.wfm.guielements.dialogs.VerifyWorkflowDialog;
import de.belnevex.emps.wfm.wfeditor.WfEdit;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.swing.BorderFactory;
import javax.swing.SwingWorker;

public class WorkflowPanel extends JMABPanel implements EMPSObjectListener {
	/**
	 * Read by Updater threads and written on the caller's thread, hence volatile; it is the
	 * workflow the panel should show, while shownWorkflow only changes once an update for it has
	 * been applied.
	 */
	private volatile Workflow workflow = null;
	private Workflow shownWorkflow = null;
	private final LauncherInterface launcher;
	private JxTextField workflowNameField;
	private final Translator translator;
	private WorkflowVerifier verifier;
	private JxComboBox<WorkflowStatus> statusCb;
	/**
	 * Every object this panel was registered on, nulls from the edge and element lists included,
	 * so the next setCurrentElement can unregister them all.
	 */
	private final List<PersistentEMPSObject> objWithListener;

	private final JxImageIcon iconOk;
	private final JxImageIcon iconWarning;
	private final JxImageIcon iconError;
	private final String toolTipOk;
	private final String toolTipWarning;
	private final String toolTipError;

	private JMABButton checkWfButton;
	private final WfEdit wfEdit;
	/**
	 * A single thread runs the updates one at a time in submission order, so two verifications
	 * never build concurrently.
	 */
	private final ExecutorService executor = Executors.newSingleThreadExecutor();
	private WorkflowGueltigkeitsPanel gueltigkeitsPanel;

	public WorkflowPanel(final LauncherInterface launcherInterface, final WfEdit wfEdit) {
		super(launcherInterface);
		this.launcher = launcherInterface;
		this.translator = launcher.getTranslator();
		this.wfEdit = wfEdit;
		objWithListener = new ArrayList<>();
		final IconsNavigation iconsNavi = launcher.getGraphic().getIconsForNavigation();
		iconOk = iconsNavi.getOk();
		iconWarning = iconsNavi.getAttentionGreen();
		iconError = iconsNavi.getAttentionRed();
		toolTipOk = StringUtils.toolTipTextHMTL(translator.translate("<html><strong>Workflow ist in Ordnung.</strong><br>Für Details bitte klicken</html>"));
		toolTipWarning = StringUtils.toolTipTextHMTL(translator.translate("<html><strong>Es gibt einige Probleme mit diesem Workflow.</strong><br>Für Details bitte klicken</html>"));
		toolTipError = StringUtils.toolTipTextHMTL(translator.translate("<html><strong>Es gibt Fehler im Workflow.</strong><br>Für Details bitte klicken</html>"));

		// The icon and tooltip fields must be assigned before this point, because
		// getCheckWfButton() creates the button with iconOk on first call.
		if(wfEdit.isAdminWfe()) {
			this.setEMPSModulAbbildId("M_WFM.D_Admin.D_WorkflowDaten");
			getWorkflowNameField().setEMPSModulAbbildId("M_WFM.D_Admin.D_WorkflowDaten");
			getCheckWfButton().setEMPSModulAbbildId("M_WFM.D_Admin.D_WorkflowDaten");
			getGueltigkeitspanel().setEMPSModulAbbildId("M_WFM.D_Admin.D_WorkflowDaten");
		}
		else {
			final ModulabbildArgs map = ModulabbildArgs.context(wfEdit.getCallingPerson());
			this.setEMPSModulAbbildId("M_WFM.D_Pers.D_WorkflowDaten", map);
			getWorkflowNameField().setEMPSModulAbbildId("M_WFM.D_Pers.D_WorkflowDaten", map);
			getCheckWfButton().setEMPSModulAbbildId("M_WFM.D_Pers.D_WorkflowDaten", map);
			getGueltigkeitspanel().setEMPSModulAbbildId("M_WFM.D_Pers.D_WorkflowDaten", map);
		}

		init();
	}

	private void init() {
		// Two columns, the first filling and the second preferred, separated by a 5-pixel gap; the
		// three rows hold the name and button, the status box, and the validity panel.
		this.setLayout(new TableLayout(new double[][]{{TableLayout.FILL, 5, TableLayout.PREFERRED}, {TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED}}));
		this.setBorder(BorderFactory.createTitledBorder(translator.translate("Workflow")));

		this.add(getWorkflowNameField(), "0,0");
		this.add(getCheckWfButton(), "2,0, r,b");

		// The status box is only shown in developer mode, yet done() still creates it and sets its
		// enabled state and selection.
		if(launcher.getDeveloperMode()) { this.add(getStatusCb(), "0,1, 2,1"); }
		this.add(getGueltigkeitspanel(), "0,2, 2,2");
	}

	private WorkflowGueltigkeitsPanel getGueltigkeitspanel() {
		if(this.gueltigkeitsPanel == null) {
			this.gueltigkeitsPanel = new WorkflowGueltigkeitsPanel(wfEdit, launcher);
		}
		return this.gueltigkeitsPanel;
	}

	private JMABButton getCheckWfButton() {
		if(this.checkWfButton == null ) {
			this.checkWfButton = new JMABButton(launcher, iconOk);
			this.checkWfButton.setPreferredSize(new Dimension(23, 23));
			// Stays disabled until an update for a non-null workflow has been applied in done().
			this.checkWfButton.setEnabled(false);
			this.checkWfButton.addActionListener(new ActionListener() {	@Override
				public void actionPerformed(final ActionEvent e) {
					if(workflow != null) {
						final VerifyWorkflowDialog dia = new VerifyWorkflowDialog(wfEdit, wfEdit.getCanvas(), workflow, launcher);
						dia.setVisible(true);
					}
				}});
		}
		return this.checkWfButton;
	}

	private JxTextField getWorkflowNameField() {
		if(this.workflowNameField == null) {
			this.workflowNameField = new JxTextField(launcher, "Name", translator, 30, 0);
			workflowNameField.addTextChangedListener(new TextChangedListener() {
				@Override
				public void textChanged(final String text) {
					// Writes every text change into the workflow whose name the field shows, also
					// when the field commits on losing focus to a newly selected workflow; setText in
					// done() also goes through this path.
					if(workflow != null && shownWorkflow != null && text != null) {
						shownWorkflow.setName(text);
					}
				}
			});
		}
		return this.workflowNameField;
	}
	private  JxComboBox getStatusCb() {
		if(this.statusCb == null) {
			statusCb = new JxComboBox<>(launcher, WorkflowStatus.class, null, null, false, null);
			statusCb.addSelectionListener(new SelectionListener<WorkflowStatus>() {
				@Override
				public void itemGotSelected(final WorkflowStatus workflowStatus) {
					if(workflow != null) {
						workflow.setStatus(workflowStatus);
					}
				}
			});
		}
		return this.statusCb;
	}


	private void addListenerTo(final List<? extends PersistentEMPSObject> list) {
		for(final PersistentEMPSObject object : list) {
			if(object != null) {
				object.addEMPSObjectListener(this);
			}
		}
		// Adds the list entries including nulls; the removal loop in setCurrentElement skips them.
		objWithListener.addAll(list);
	}

	private void addListenerTo(final PersistentEMPSObject object) {
		object.addEMPSObjectListener(this);
		objWithListener.add(object);
	}

	/**
	 * Unregisters from the previous workflow's objects first so their events stop triggering
	 * updates. With null, no update is submitted and the fields keep what they last showed.
	 */
	public void setCurrentElement(final Workflow wf) {
		for(final PersistentEMPSObject obj : objWithListener) {
			if(obj != null) {
				obj.removeEMPSObjectListener(this);
			}
		}
		objWithListener.clear();
		workflow = wf;

		if(workflow != null) {
			addListenerTo(workflow);
			addListenerTo(workflow.getEdges());
			addListenerTo(workflow.getElements());
			doUpdate();
		}
	}

	private void doUpdate() {
		executor.submit(new Updater());
	}

	/**
	 * The executor runs this as a Runnable: doInBackground executes on the executor thread and
	 * done() is then invoked on the Swing event thread.
	 */
	private class Updater extends SwingWorker {
		/**
		 * Captures the workflow current when doUpdate is called, so a later setCurrentElement can
		 * be detected in done().
		 */
		private final Workflow wf = workflow;
		private String name;
		private WorkflowStatus status;
		private WorkflowVerifier ver;

		@Override
		protected Object doInBackground() throws Exception {
			if(wf != null) {
				name = wf.getName();
				status = wf.getStatus();
				ver = new WorkflowVerifier(wf, launcher.getDataserver(), translator);
			}
			else {
				name = "";
			}
			return null;
		}

		@Override
		protected void done() {
			// Drops results of updates queued before the workflow was replaced, e.g. A's update
			// finishing after B was selected, so A's name and verdict never overwrite B's.
			if(wf != workflow) {
				return;
			}
			verifier = ver;
			shownWorkflow = wf;
			WorkflowPanel.this.getWorkflowNameField().setText(name);
			final boolean editable = wfEdit.getWorkflowModel().isWorkflowEditable();

			// getStatusCb() here also guarantees statusCb is created before the direct field
			// access below.
			WorkflowPanel.this.getStatusCb().setEnabled(editable);
			WorkflowPanel.this.getWorkflowNameField().setEditable(editable);
			WorkflowPanel.this.getCheckWfButton().setVisible(editable);

			if(status != null) {
				statusCb.setSelectedItem(status);
			}

			// Updates built for a workflow that has since been replaced returned early above, so
			// workflow here is the one this update was built for.
			if(workflow != null) {
				getGueltigkeitspanel().setCurrentElement(workflow);

				getCheckWfButton().setEnabled(true);
				// Errors take precedence over warnings: a workflow with both gets the error icon
				// and tooltip.
				if(verifier.hasErrors()) {
					getCheckWfButton().setIcon(iconError);
					getCheckWfButton().setToolTipText(toolTipError);
				}
				else if(verifier.hasWarnings()) {
					getCheckWfButton().setIcon(iconWarning);
					getCheckWfButton().setToolTipText(toolTipWarning);
				}
				else {
					getCheckWfButton().setIcon(iconOk);
					getCheckWfButton().setToolTipText(toolTipOk);
				}


			}
			else {
				getCheckWfButton().setEnabled(false);
			}
		}

	}

	@Override
	public void attributeChanged(final IAbstractPersistentEMPSObject theObject, final String attribute, final Object arg) {
		doUpdate();
	}

	@Override
	public void objectCreated(final IAbstractPersistentEMPSObject theObject) {
		doUpdate();
	}

	@Override
	public void objectDeleted(final IAbstractPersistentEMPSObject theObject) {
		doUpdate();
	}

}
