/*
 * Wizard step "Empfänger" that works like the settings step: it keeps the MdmActionTempObject
 * given by the caller and, each time it becomes active, discards its content and shows a new
 * JMABPanel from MdmActionXXXPanelFactory.getEmpfaenerPanel for that object and wizard. It
 * overrides no button handler.
 */
package de.belnevex.emps.mke.action.meldungsaktionAnlegen;

import de.belnevex.base.ui.wizard.AscWizardPanel;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.meldungsmanagement.meldungstextpanel.neu.mkeUi.MdmActionXXXPanelFactory;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmActionTempObject;

import java.awt.BorderLayout;

public class MdmActionEmpfaengerPanel extends AscWizardPanel {
	// Die ModulInterface Instanz des Moduls
	private final ModuleInterface moduleInterface;
	// Die LauncherInterface Instanz
	private final LauncherInterface launcherInterface;
	
	/**
	 * Must be set before the step is activated, since onActivate passes this field to the factory
	 * as it stands then.
	 */
	private MdmActionTempObject mdmActionTempObject;

	public MdmActionEmpfaengerPanel(ModuleInterface moduleInterface,
			LauncherInterface launcherInterface) {
		super(launcherInterface, launcherInterface.getTranslator().translate(
				"Empfänger"));
		this.moduleInterface = moduleInterface;
		this.launcherInterface = launcherInterface;
		setLayout(new BorderLayout());
	}
	
	public ModuleInterface getModuleInterface() {
		return moduleInterface;
	}

	public LauncherInterface getLauncherInterface() {
		return launcherInterface;
	}
	
	public MdmActionTempObject getMdmActionTempObject() {
		return mdmActionTempObject;
	}
	
	public void setMdmActionTempObject(MdmActionTempObject mdmActionTempObject) {
		this.mdmActionTempObject = mdmActionTempObject;
	}
	
	@Override
	public void onActivate() {
		// Clearing before adding keeps a revisited step from showing two recipient panels; the
		// rebuilt panel reflects changes that earlier steps made to the same temp object.
		removeAll();
		JMABPanel panel = MdmActionXXXPanelFactory.getEmpfaenerPanel(getMdmActionTempObject(), getWizard(), getModuleInterface(), getLauncherInterface());
		add(panel, BorderLayout.CENTER);
		super.onActivate();
	}
}
