/*
 * Lays out the basic editing view for a PaamWorkflow: on top, a titled panel holding a
 * Text_Multilanguage editor set to NAME_BESCHREIBUNG_KUERZEL, then WorkflowZustandPanel and
 * MailingPanel below it. setObject accepts only a PaamWorkflow, registers this panel as its
 * listener, and hands the same object to each sub-panel, including KonfigVersionAbschliessenPanel.
 * removeAllEMPSObjectListener undoes that registration and cascades to the sub-panels.
 * setEMPSModulAbbildId forwards the module id to all four. Sub-panels are created lazily by their
 * getters, so any of these calls also builds a sub-panel that does not exist yet.
 */
package de.belnevex.emps.avm.gui.information.konfiguration.workflow;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.avm.gui.information.konfiguration.workflow.konfigVersionAbschliessen.KonfigVersionAbschliessenPanel;
import de.belnevex.emps.avm.gui.information.konfiguration.workflow.mailing.MailingPanel;
import de.belnevex.emps.avm.gui.information.konfiguration.workflow.workflowZustandPanel.WorkflowZustandPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.Text_Multilanguage;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractDefaultForm;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTexteAsm;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.paam.avm.PaamWorkflow;

import java.awt.BorderLayout;
import java.awt.Window;

import javax.swing.BorderFactory;

public class WorkflowBasisPanel extends AbstractDefaultForm implements EMPSObjectListener {
	private static final long serialVersionUID = 1L;

	private Text_Multilanguage nameBeschreibungPanel;
	private WorkflowZustandPanel workflowZustandPanel;
	private MailingPanel mailingPanel;
	private KonfigVersionAbschliessenPanel konfigVersionAbschliessenPanel;

	private PaamWorkflow paamWorkflow;

	public WorkflowBasisPanel(Window parent, LauncherInterface launcherInterface, ModuleInterface moduleInterface) {
		super(parent, moduleInterface, launcherInterface);
		// One column fills the width; the rows are the text panel at its preferred height, then
		// two fixed rows of 275 pixels each for the state and mailing panels.
		TableLayout layout = new TableLayout(new double[][]{
				{TableLayout.FILL},
				{TableLayout.PREFERRED, 275, 275}
		});
		// Three pixels of space are left between rows and between columns.
		layout.setVGap(3);
		layout.setHGap(3);
		setLayout(layout);

		JMABPanel panel = new JMABPanel(getLauncherInterface(), new BorderLayout());
		panel.setBorder(BorderFactory.createTitledBorder(TranslatorTexteAsm.BASISDATEN(true)));
		panel.add(getNameBeschreibungPanel(), BorderLayout.CENTER);

		// Cell strings are column,row, so the three panels stack in rows 0, 1 and 2 of the single
		// column.
		add(panel, "0,0");
		add(getWorkflowZustandPanel(), "0,1");
		add(getMailingPanel(), "0,2");
	}

	private Text_Multilanguage getNameBeschreibungPanel() {
		if (nameBeschreibungPanel == null) {
			nameBeschreibungPanel = new Text_Multilanguage(getLauncherInterface(), getParentWindow(), getModuleInterface(), true, true);
			// The free-text type is set once, when the editor is first built, and is not changed
			// by setObject.
			nameBeschreibungPanel.setFreierTexteTyp(FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
		}
		return nameBeschreibungPanel;
	}

	private WorkflowZustandPanel getWorkflowZustandPanel() {
		if (workflowZustandPanel == null) {
			workflowZustandPanel = new WorkflowZustandPanel(getParentWindow(), getLauncherInterface(), getModuleInterface());
		}

		return workflowZustandPanel;
	}

	private MailingPanel getMailingPanel() {
		if (mailingPanel == null) {
			mailingPanel = new MailingPanel(getParentWindow(), getLauncherInterface(), getModuleInterface());
		}

		return mailingPanel;
	}

	private KonfigVersionAbschliessenPanel getKonfigVersionAbschliessenPanel() {
		if (konfigVersionAbschliessenPanel == null) {
			konfigVersionAbschliessenPanel = new KonfigVersionAbschliessenPanel(getParentWindow(), getLauncherInterface(), getModuleInterface());
		}

		return konfigVersionAbschliessenPanel;
	}

	@Override
	public void removeAllEMPSObjectListener() {
		// There is nothing to detach if no workflow has been set yet; only the workflow currently
		// held is detached.
		if (paamWorkflow != null) {
			paamWorkflow.removeEMPSObjectListener(this);
		}

		// The getters create any sub-panel that does not exist yet, so this cascade also works
		// before setObject has ever run.
		getWorkflowZustandPanel().removeAllEMPSObjectListener();
		getMailingPanel().removeAllEMPSObjectListener();
		getKonfigVersionAbschliessenPanel().removeAllEMPSObjectListener();
	}

	@Override
	public void setObject(IAbstractPersistentEMPSObject object) {
		// Any other object, including null, is ignored, and the earlier workflow and its listener
		// registration stay as they are.
		if (!(object instanceof PaamWorkflow)) {
			return;
		}

		paamWorkflow = (PaamWorkflow) object;
		// This registration is undone only in removeAllEMPSObjectListener.
		paamWorkflow.addEMPSObjectListener(this);

		getNameBeschreibungPanel().setObject(paamWorkflow);
		getWorkflowZustandPanel().setObject(paamWorkflow);
		getMailingPanel().setObject(paamWorkflow);
		getKonfigVersionAbschliessenPanel().setObject(paamWorkflow);
	}

	/**
	 * The listener callbacks take no action on attribute changes or on creation or deletion of the
	 * workflow.
	 */
	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attributeName, Object wert) {
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
	}

	@Override
	public void setEMPSModulAbbildId(String empsModulAbbildId, ModulabbildArgs... args) {
		// The id goes to this form first and then to each sub-panel, in the same order in which
		// setObject fills them.
		super.setEMPSModulAbbildId(empsModulAbbildId, args);

		getNameBeschreibungPanel().setEMPSModulAbbildId(empsModulAbbildId, args);
		getWorkflowZustandPanel().setEMPSModulAbbildId(empsModulAbbildId, args);
		getMailingPanel().setEMPSModulAbbildId(empsModulAbbildId, args);
		getKonfigVersionAbschliessenPanel().setEMPSModulAbbildId(empsModulAbbildId, args);
	}
}
