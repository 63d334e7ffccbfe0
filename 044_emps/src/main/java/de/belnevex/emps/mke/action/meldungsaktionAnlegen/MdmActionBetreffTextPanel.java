/*
 * Wizard step "Betreff & Text" that, each time it is shown, asks MdmActionXXXPanelFactory for a
 * MehrsprachigesMeldungsPanel bound to the current MdmActionTempObject and wizard, and places it
 * in the centre. Leaving the step by finish or previous first calls allesSpeichern on that panel,
 * then lets the base class decide on the button. The temp object must be set through the setter
 * before activation, because the factory receives whatever the field holds at that moment.
 */
package de.belnevex.emps.mke.action.meldungsaktionAnlegen;

import de.belnevex.base.ui.wizard.AscWizardPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.meldungsmanagement.meldungstextpanel.neu.MehrsprachigesMeldungsPanel;
import de.belnevex.emps.base.ui.meldungsmanagement.meldungstextpanel.neu.mkeUi.MdmActionXXXPanelFactory;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmActionTempObject;

import java.awt.BorderLayout;

public class MdmActionBetreffTextPanel extends AscWizardPanel {
	// Die ModulInterface Instanz des Moduls
	private final ModuleInterface moduleInterface;
	// Die LauncherInterface Instanz
	private final LauncherInterface launcherInterface;

	private MdmActionTempObject mdmActionTempObject;
	
	/**
	 * Assigned only in onActivate, so finishButtonTriggered and previousButtonTriggered depend on
	 * the step having been activated at least once.
	 */
	private MehrsprachigesMeldungsPanel mehrsprachigesMeldungsPanel;

	public MdmActionBetreffTextPanel(ModuleInterface moduleInterface,
			LauncherInterface launcherInterface) {
		super(launcherInterface, launcherInterface.getTranslator().translate(
				"Betreff & Text"));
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
		// Clearing first keeps a re-entered step from holding an old panel beside the new one; the
		// new panel is built from the temp object's current state.
		this.removeAll();
		mehrsprachigesMeldungsPanel = MdmActionXXXPanelFactory.getBetreffTextPanel(getMdmActionTempObject(), getWizard(), getModuleInterface(), getLauncherInterface());
		add(mehrsprachigesMeldungsPanel, BorderLayout.CENTER);
		
		super.onActivate();
	}
	
	@Override
	public boolean finishButtonTriggered() {
		// Runs before the base handler, so allesSpeichern has finished before the wizard acts on
		// the finish.
		mehrsprachigesMeldungsPanel.allesSpeichern();
		return super.finishButtonTriggered();
	}
	
	@Override
	public boolean previousButtonTriggered() {
		mehrsprachigesMeldungsPanel.allesSpeichern();
		return super.previousButtonTriggered();
	};
	
	
}
