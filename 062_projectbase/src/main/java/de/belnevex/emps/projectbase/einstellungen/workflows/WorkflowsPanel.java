/*
 * Builds the workflow settings panel for a project settings holder: a combo box of project-closing
 * workflows, the AAM query-change settings panel (laid out only when the AAM module is active) and
 * buttons that open a properties dialog to show or configure workflows. setProjektSettingsHolder
 * moves one shared listener from the old holder's settings to the new one and rebuilds everything
 * through updatePanel. That listener refreshes the combo box when the settings'
 * workflow_projektabschluss_id attribute changes, and a commit in the combo box writes the chosen
 * workflow back to the holder. All child components are created lazily by their getters, so the
 * getters, not the fields, must be used.
 */
package de.belnevex.emps.projectbase.einstellungen.workflows;

import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxCommitListener;
import de.belnevex.base.ui.comboBox.model.ListComboBoxModel;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABButtonLesendGleichKeinRecht;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.aam.wfeinstellungen.WorkflowsEinstellungenPanel;
import de.belnevex.emps.base.ui.vererbung.view.PropertiesDialogAction;
import de.belnevex.emps.server.base.EMPSObjectAdapter;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.interfaces.ProjektSettingsHolder;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.vererbung.handler.impl.projekte.workflows.SWorkflowProjektAbschluss;
import de.belnevex.emps.server.dataModel.vererbung.handler.impl.projekte.workflows.SWorkflowQueryChangeAnfrage;
import de.belnevex.emps.server.dataModel.vererbung.handler.impl.projekte.workflows.SWorkflowQueryChangeChance;
import de.belnevex.emps.server.dataModel.vererbung.handler.impl.projekte.workflows.SWorkflowQueryChangeClaim;
import de.belnevex.emps.server.dataModel.vererbung.handler.impl.projekte.workflows.SWorkflowQueryChangeInterneAenderung;
import de.belnevex.emps.server.dataModel.vererbung.handler.impl.projekte.workflows.SWorkflowQueryChangeMehrung;
import de.belnevex.emps.server.dataModel.vererbung.handler.impl.projekte.workflows.SWorkflowQueryChangeMinderung;
import de.belnevex.emps.server.dataModel.vererbung.handler.impl.projekte.workflows.SWorkflowQueryChangeQualitaet;
import de.belnevex.emps.server.dataModel.vererbung.handler.impl.projekte.workflows.SWorkflowQueryChangeRisiko;
import de.belnevex.emps.server.dataModel.vererbung.handler.impl.projekte.workflows.WorkflowHandler;
import de.belnevex.emps.server.dataModel.workflow.Workflow;
import de.belnevex.emps.server.dataModel.workflow.WorkflowType;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.List;
import java.util.Objects;

import javax.swing.BoxLayout;
import javax.swing.border.TitledBorder;

public class WorkflowsPanel extends JMABPanel {

	private final LauncherInterface launcher;
	private final ModuleInterface module;
	/**
	 * Read once in the constructor; it fixes the layout and is not checked again.
	 */
	private final boolean aamActive;

	private JMABPanel projektAbschlussPanel;
	private AscComboBox projektAbschlussComboBox;

	private WorkflowsEinstellungenPanel queryChangePanel;
	private JMABPanel buttonPanel;
	private JMABButton showButton;
	private JMABButtonLesendGleichKeinRecht editButton;
	/**
	 * Null until a holder is set; while null the combo box holds only the empty entry and both
	 * buttons are hidden.
	 */
	private ProjektSettingsHolder projektSettingsHolder;
	/**
	 * One instance is kept so exactly the listener that was added can be removed from the previous
	 * holder's settings.
	 */
	private EMPSObjectListener empsObjectListener;

	public WorkflowsPanel(final LauncherInterface launcher, final ModuleInterface module) {
		super(launcher);
		this.launcher = launcher;
		this.module = module;
		this.aamActive = launcher.isModuleActive("AAM");

		if(aamActive) {
			// Columns are combo panel, query-change panel, a filling spacer and a 23-pixel button
			// column, all in one preferred-height row.
			setLayout(new JxTableLayout(new double[][] {{JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.FILL, 23}, {JxTableLayout.PREFERRED } }));
			add(getProjektAbschlussPanel(),"0,0");
			add(getQueryChangePanel(), "1,0");
			add(getButtonPanel(), "3,0");
		} else {
			// Without AAM the query-change column is left out, so the button column moves from
			// index 3 to index 2.
			setLayout(new JxTableLayout(new double[][] {{JxTableLayout.PREFERRED, JxTableLayout.FILL, 23}, {JxTableLayout.PREFERRED }}));
			add(getProjektAbschlussPanel(),"0,0");
			add(getButtonPanel(), "2,0");
		}

		// No holder is set yet here, so the panel starts with an empty combo box and hidden
		// buttons.
		updatePanel();

	}

	@Override
	public void setEMPSModulAbbildId(String keyWithoutMnemonic, ModulabbildArgs... argList) {
		// Each child receives the same key and arguments as the panel itself.
		super.setEMPSModulAbbildId(keyWithoutMnemonic, argList);
		getProjektAbschlussPanel().setEMPSModulAbbildId(keyWithoutMnemonic, argList);
		getProjektAbschlussComboBox().setEMPSModulAbbildId(keyWithoutMnemonic, argList);
		getQueryChangePanel().setEMPSModulAbbildId(keyWithoutMnemonic, argList);
		getButtonPanel().setEMPSModulAbbildId(keyWithoutMnemonic, argList);
		getShowButton().setEMPSModulAbbildId(keyWithoutMnemonic, argList);
		getEditButton().setEMPSModulAbbildId(keyWithoutMnemonic, argList);
	}

	public ProjektSettingsHolder getProjektSettingsHolder() {
		return projektSettingsHolder;
	}

	public void setProjektSettingsHolder(ProjektSettingsHolder projektSettingsHolder) {
		// Detaching first stops the previous settings from refreshing this panel; setting the same
		// holder again simply removes and re-adds the listener.
		if(getProjektSettingsHolder() != null) {
			getProjektSettingsHolder().getSettings().removeEMPSObjectListener(getEmpsObjectListener());
		}
		this.projektSettingsHolder = projektSettingsHolder;
		if(getProjektSettingsHolder() != null) {
			getProjektSettingsHolder().getSettings().addEMPSObjectListener(getEmpsObjectListener());
		}
		updatePanel();
	}

	public EMPSObjectListener getEmpsObjectListener() {
		if(empsObjectListener == null) {
			empsObjectListener = new EMPSObjectAdapter() {

				@Override
				public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attributeName, Object arg) {
					// Compares against the holder current at event time and reacts to only one
					// attribute, so events from other objects or attributes are ignored.
					if(getProjektSettingsHolder() != null && Objects.equals(theObject, getProjektSettingsHolder().getSettings())
						&& "workflow_projektabschluss_id".equals(attributeName)) {
						updateWorkflowProjektabschlussPanel();
					}
				}
 			};
		}
		return empsObjectListener;
	}

	private void updatePanel() {
		// The query-change panel gets the holder even when AAM is inactive and the panel was never
		// added to the layout.
		getQueryChangePanel().setProjektSettingsHolder(getProjektSettingsHolder());
		updateWorkflowProjektabschlussPanel();

		// Dialog buttons are offered only for holders that are not ProjektElement instances;
		// otherwise both are cleared and hidden below.
		if (getProjektSettingsHolder() != null && !(getProjektSettingsHolder() instanceof ProjektElement)){
			// Both constructor arguments receive the panel's read/write state as it is when
			// updatePanel runs, and the handler is shared by both actions.
			WorkflowHandler wfHandler = new WorkflowHandler(getReadWriteState(), getReadWriteState());

			// Differs from the edit action only in its boolean flag and its translated caption.
			PropertiesDialogAction showAction = new PropertiesDialogAction(launcher, module, module.getFrame(), getProjektSettingsHolder(), wfHandler, false, launcher.getTranslator().translate("Workflows anzeigen"));
			getShowButton().setAction(showAction);
			getShowButton().setVisible(true);

			PropertiesDialogAction editAction = new PropertiesDialogAction(launcher, module, module.getFrame(), getProjektSettingsHolder(), wfHandler, true, launcher.getTranslator().translate("Workflows konfigurieren"));
			// The editors are registered per S-class with the Java constant of the matching
			// workflow type. These constants must stay in step with the branches in
			// WorkflowTableCellEditor.getWorkflows.
			editAction.setDefaultEditor(SWorkflowProjektAbschluss.class, new WorkflowTableCellEditor(launcher.getDataserver().getObjectsByJavaConstant(WorkflowType.class, WorkflowType.PROJEKT_ABSCHLUSS)));
			editAction.setDefaultEditor(SWorkflowQueryChangeAnfrage.class, new WorkflowTableCellEditor(launcher.getDataserver().getObjectsByJavaConstant(WorkflowType.class, WorkflowType.AAM_ANFRAGE)));
			editAction.setDefaultEditor(SWorkflowQueryChangeMehrung.class, new WorkflowTableCellEditor(launcher.getDataserver().getObjectsByJavaConstant(WorkflowType.class, WorkflowType.AAM_MEHRUNG)));
			editAction.setDefaultEditor(SWorkflowQueryChangeMinderung.class, new WorkflowTableCellEditor(launcher.getDataserver().getObjectsByJavaConstant(WorkflowType.class, WorkflowType.AAM_MINDERUNG)));
			editAction.setDefaultEditor(SWorkflowQueryChangeClaim.class, new WorkflowTableCellEditor(launcher.getDataserver().getObjectsByJavaConstant(WorkflowType.class, WorkflowType.AAM_CLAIM)));
			editAction.setDefaultEditor(SWorkflowQueryChangeQualitaet.class, new WorkflowTableCellEditor(launcher.getDataserver().getObjectsByJavaConstant(WorkflowType.class, WorkflowType.AAM_COPQ)));
			editAction.setDefaultEditor(SWorkflowQueryChangeInterneAenderung.class, new WorkflowTableCellEditor(launcher.getDataserver().getObjectsByJavaConstant(WorkflowType.class, WorkflowType.AAM_INTERN)));
			editAction.setDefaultEditor(SWorkflowQueryChangeRisiko.class, new WorkflowTableCellEditor(launcher.getDataserver().getObjectsByJavaConstant(WorkflowType.class, WorkflowType.AAM_RISIKO)));
			editAction.setDefaultEditor(SWorkflowQueryChangeChance.class, new WorkflowTableCellEditor(launcher.getDataserver().getObjectsByJavaConstant(WorkflowType.class, WorkflowType.AAM_CHANCE)));
			// Replaces any action set on a previous updatePanel call.
			getEditButton().setAction(editAction);
			getEditButton().setVisible(true);
		}
		else {
			// Clearing the actions keeps hidden buttons from holding on to a previous holder.
			getShowButton().setAction(null);
			getShowButton().setVisible(false);
			getEditButton().setAction(null);
			getEditButton().setVisible(false);
		}
	}

	/**
	 * Rebuilds the choices from the workflows of type PROJEKT_ABSCHLUSS valid at the server date,
	 * with a leading null entry for "none". Without a holder or that type, the model holds only null
	 * and nothing is selected.
	 */
	private void updateWorkflowProjektabschlussPanel() {
		// A fresh model on every call, so earlier choices never accumulate.
		ListComboBoxModel<Workflow> listComboBoxModel = new ListComboBoxModel();
		listComboBoxModel.add(null);
		Workflow selectedWorkflow = null;
		if (getProjektSettingsHolder() != null) {
			WorkflowType workflowType = launcher.getDataserver().getObjectsByJavaConstant(WorkflowType.class, WorkflowType.PROJEKT_ABSCHLUSS);
			if(workflowType != null) {
				DateUtil serverDate = launcher.getDataserver().getServerDate();
				List<Workflow> workflows = workflowType.getAbstractWorkflows(serverDate);
				listComboBoxModel.addAll(workflows);
				// The current selection is read only when the type exists, so without it nothing
				// is selected.
				selectedWorkflow = getProjektSettingsHolder().getWorkflowProjektabschluss();
			}
		}
		// The model is installed before selecting, so the selection refers to the new items.
		getProjektAbschlussComboBox().setModel(listComboBoxModel);
		getProjektAbschlussComboBox().setSelectedItem(selectedWorkflow);
	}

	public JMABPanel getProjektAbschlussPanel() {
		if(projektAbschlussPanel == null) {
			projektAbschlussPanel = new JMABPanel(launcher);
			projektAbschlussPanel.setBorder(new TitledBorder(launcher.getTranslator().translate("Allgemeine Workflows")));
			projektAbschlussPanel.setLayout(new BorderLayout());
			projektAbschlussPanel.add(getProjektAbschlussComboBox(), BorderLayout.NORTH);
		}
		return projektAbschlussPanel;
	}

	public AscComboBox getProjektAbschlussComboBox() {
		if(projektAbschlussComboBox == null) {
			projektAbschlussComboBox = new AscComboBox(launcher);
			// Gives the combo box a preferred width of 200 pixels.
			projektAbschlussComboBox.setPreferredSize(new Dimension(200, 10));
			projektAbschlussComboBox.setCaption(launcher.getTranslator().translate("Projekt-Abschluss"));
			projektAbschlussComboBox.addCommitListener(new ComboBoxCommitListener() {

				@Override
				public void valueCommited(AscComboBox comboBox) {
					// Commits without a holder are ignored; choosing the empty entry writes null,
					// clearing the project-closing workflow.
					if(getProjektSettingsHolder() != null ) {
						getProjektSettingsHolder().setWorkflowProjektabschluss((Workflow) comboBox.getSelectedItem());
					}
				}
			});
		}
		return projektAbschlussComboBox;
	}

	public WorkflowsEinstellungenPanel getQueryChangePanel() {
		if(queryChangePanel == null) {
			queryChangePanel = new WorkflowsEinstellungenPanel(launcher, module);
		}
		return queryChangePanel;
	}

	public JMABPanel getButtonPanel() {
		if(buttonPanel == null) {
			buttonPanel = new JMABPanel(launcher);
			// Stacks the show button above the edit button.
			buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.PAGE_AXIS));
			buttonPanel.add(getShowButton());
			buttonPanel.add(getEditButton());
		}
		return buttonPanel;
	}

	public JMABButton getShowButton() {
		if(showButton == null) {
			showButton = new JMABButton(launcher);
			// The button displays no text taken from its action.
			showButton.setHideActionText(true);
		}
		return showButton;
	}

	public JMABButtonLesendGleichKeinRecht getEditButton() {
		if(editButton == null) {
			editButton = new JMABButtonLesendGleichKeinRecht(launcher);
			editButton.setHideActionText(true);
		}
		return editButton;
	}

}
