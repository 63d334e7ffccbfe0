/*
 * Wizard step "Einstellungen" that holds the shared MdmActionTempObject and, on every activation,
 * replaces its content with a fresh JMABPanel from MdmActionXXXPanelFactory.getEinstellungsPanel,
 * built from that object, the wizard and both interfaces. The caller sets the temp object before
 * the step is shown; this class adds no handling for the finish or previous buttons.
 */
package de.belnevex.emps.mke.action.meldungsaktionAnlegen;

import de.belnevex.base.ui.wizard.AscWizardPanel;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.meldungsmanagement.meldungstextpanel.neu.mkeUi.MdmActionXXXPanelFactory;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmActionTempObject;

import java.awt.BorderLayout;

public class MdmActionEinstellungenPanel extends AscWizardPanel {
	// Die ModulInterface Instanz des Moduls
	private final ModuleInterface moduleInterface;
	// Die LauncherInterface Instanz
	private final LauncherInterface launcherInterface;
	
	/**
	 * Handed to the factory on each activation; the setter must run before onActivate, or the
	 * factory receives null.
	 */
	private MdmActionTempObject mdmActionTempObject;

	public MdmActionEinstellungenPanel(ModuleInterface moduleInterface,
			LauncherInterface launcherInterface) {
		super(launcherInterface, launcherInterface.getTranslator().translate(
				"Einstellungen"));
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
		// Removing the old content first means each activation shows a single settings panel,
		// rebuilt from the temp object's state at that moment.
		removeAll();
		
		JMABPanel panel = MdmActionXXXPanelFactory.getEinstellungsPanel(getMdmActionTempObject(), getWizard(), getModuleInterface(), getLauncherInterface());

		add(panel, BorderLayout.CENTER);
		// The base activation runs after the new panel is in place.
		super.onActivate();
	}
}
