/*
 * Read-only panel that shows the name of a workflow category node under a titled border.
 * setCurrentElement stores the node and fills the single name field with the translated name, or
 * with an empty string when the node has no name.
 */
package de.belnevex.emps.wfm.wfeditor.panel.workflow;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.server.dataModel.models.tree.hilfsObjekte.VirtuellerKnotenWfKategorie;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;

public class WorkflowKategoriePanel extends JMABPanel{
	
	private final Translator translator;
	private JxTextField nameTf;
	private VirtuellerKnotenWfKategorie kategorie;
	private final LauncherInterface launcher;

	public WorkflowKategoriePanel(LauncherInterface launcher) {
		super(launcher);
		this.launcher = launcher;
		this.translator = launcher.getTranslator();
		init();
	}
	
	private void init() {
		this.setBorder(BorderFactory.createTitledBorder(translator.translate("Kategorie")));
		
		this.setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));
		
		add(getNameField());
		
	}

	private JxTextField getNameField() {
		if(nameTf == null) {
			// The field is read-only, so its text changes only through setCurrentElement.
			nameTf = new JxTextField(launcher, "Name", translator, 30, 0);
			nameTf.setEditable(false);
		}
		return nameTf;
	}

	/**
	 * A null node is stored but the field is not cleared, so it keeps the previous name.
	 */
	public void setCurrentElement(VirtuellerKnotenWfKategorie kategorie) {
		this.kategorie = kategorie;
		
		if(kategorie != null) {
			doUpdate();
		}
		
		
	}

	private void doUpdate() {
		getNameField().setText(kategorie.getName() != null ? translator.translate(kategorie.getName()) : "");
	}
	
	@Override
	public void setEMPSModulAbbildId(String id, ModulabbildArgs... args) {
		// Forwards the id to the name field, creating the field if it does not exist yet.
		super.setEMPSModulAbbildId(id, args);
		
		getNameField().setEMPSModulAbbildId(id, args);
	}

}
