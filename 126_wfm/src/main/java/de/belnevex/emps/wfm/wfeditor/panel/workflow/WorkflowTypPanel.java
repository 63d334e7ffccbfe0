/*
 * Shows the name and description of a workflow type in a read-only panel. setCurrentElement stores
 * the type and copies its name into the text field and its description into the panel tooltip.
 */
package de.belnevex.emps.wfm.wfeditor.panel.workflow;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.server.dataModel.workflow.WorkflowType;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;

/**
 * Diese Klasse stellt Daten des aktuellen Workflow-Typen dar
 *
 */
public class WorkflowTypPanel extends JMABPanel {
	private final Translator translator;
	private JxTextField nameTf;
	private WorkflowType type;
	private final LauncherInterface launcher;

	public WorkflowTypPanel(final LauncherInterface launcher) {
		super(launcher);
		this.launcher = launcher;
		this.translator = launcher.getTranslator();
		init();
	}

	private void init(){
		setBorder(BorderFactory.createTitledBorder(translator.translate("Workflow-Typ")));
		setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));
		add(getNameField());
	}

	private JxTextField getNameField(){
		if(this.nameTf == null) {
			this.nameTf = new JxTextField(launcher, "Name", translator, 30, 0);
			// The name is only displayed; this field is never made editable.
			this.nameTf.setEditable(false);
		}
		return this.nameTf;
	}

	/**
	 * With null the type is stored but nothing is refreshed, so the previous name and tooltip
	 * remain.
	 */
	public void setCurrentElement(final WorkflowType type){
		this.type = type;
		if(type != null) {
			doUpdate();
		}
	}

	private void doUpdate() {

		// Requires a non-null type, which setCurrentElement checks before calling; a null name is
		// shown as an empty field.
		final String name = type.getName();
		getNameField().setText(name != null ? name : "");
		this.setToolTipText(type.getDescription());
	}

	@Override
	public void setEMPSModulAbbildId(final String modulabbildId, final ModulabbildArgs... modulabbildArgs) {
		super.setEMPSModulAbbildId(modulabbildId, modulabbildArgs);
		getNameField().setEMPSModulAbbildId(modulabbildId, modulabbildArgs);
	}

}
