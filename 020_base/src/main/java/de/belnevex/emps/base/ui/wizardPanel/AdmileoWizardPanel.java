/*
 * Wizard panel that offers its users the parent window, module, launcher, data server, translator,
 * graphic and text translation. It gets them by delegating to an AbstractDefaultForm created in
 * the constructor. That form's setObject and removeAllEMPSObjectListener are overridden to do
 * nothing, so it serves only to hold and hand out these services.
 */
package de.belnevex.emps.base.ui.wizardPanel;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.wizard.AscWizardPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractDefaultForm;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;

import java.awt.Window;

public class AdmileoWizardPanel extends AscWizardPanel {

	/**
	 * Created once in the constructor and used only as the source for every getter below.
	 */
	private final AbstractDefaultForm abstractDefaultForm;
	
	public AdmileoWizardPanel(final Window parentWindow, final ModuleInterface moduleInterface, final LauncherInterface launcherInterface, String title) {
		super(launcherInterface, title);
		
		// Anonymous subclass with empty overrides, so the form holds no object and registers no
		// object listeners.
		abstractDefaultForm = new AbstractDefaultForm(parentWindow, moduleInterface, launcherInterface) {
			@Override
			public void setObject(IAbstractPersistentEMPSObject object) {
			}

			@Override
			public void removeAllEMPSObjectListener() {}
		};
	}
	
	public Window getParentWindow() {
		return abstractDefaultForm.getParentWindow();
	}
	
	public ModuleInterface getModuleInterface() {
		return abstractDefaultForm.getModuleInterface();
	}

	public LauncherInterface getLauncherInterface() {
		return abstractDefaultForm.getLauncherInterface();
	}

	public DataServer getDataServer() {
		return abstractDefaultForm.getDataServer();
	}

	public Translator getTranslator() {
		return abstractDefaultForm.getTranslator();
	}

	public MeisGraphic getGraphic() {
		return abstractDefaultForm.getGraphic();
	}

	/**
	 * Translates through the form, which takes the translator from the launcher passed in at
	 * construction.
	 */
	public String translate(String text) {
		return abstractDefaultForm.translate(text);
	}
}
