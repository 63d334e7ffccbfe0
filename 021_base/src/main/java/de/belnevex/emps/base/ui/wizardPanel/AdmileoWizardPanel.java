/*
 * A wizard panel that keeps a private anonymous AbstractDefaultForm, built from the parent window,
 * module and launcher, and passes each of its public getters and translate on to that form. The
 * form is created once in the constructor and held in a final field, so every call reaches the
 * same instance. Its setObject and removeAllEMPSObjectListener overrides are empty, so calling
 * them on this form has no effect.
 */
package de.belnevex.emps.base.ui.wizardPanel;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.wizard.AscWizardPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractDefaultForm;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.Window;

/**
 * Dies Klasse ist ein Proxy für die wichtigen Methoden einer AbstractDefaultForm
 */
public class AdmileoWizardPanel extends AscWizardPanel {
	
	private final AbstractDefaultForm abstractDefaultForm;
	
	public AdmileoWizardPanel(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface, String title) {
		// Only the launcher and title reach the wizard panel itself; the parent window and module
		// interface are kept only inside the form.
		super(launcherInterface, title);
		
		// The anonymous subclass supplies empty bodies for the two methods this form overrides.
		this.abstractDefaultForm = new AbstractDefaultForm(parentWindow, moduleInterface, launcherInterface) {
			
			@Override
			@SuppressWarnings("rawtypes")
			public void setObject(IAbstractPersistentEMPSObject object) { }
			
			@Override
			public void removeAllEMPSObjectListener() { }
		};
	}
	
	public Window getParentWindow() {
		return this.abstractDefaultForm.getParentWindow();
	}
	
	public ModuleInterface getModuleInterface() {
		return this.abstractDefaultForm.getModuleInterface();
	}
	
	public LauncherInterface getLauncherInterface() {
		return this.abstractDefaultForm.getLauncherInterface();
	}
	
	public DataServer getDataServer() {
		return this.abstractDefaultForm.getDataServer();
	}
	
	public Translator getTranslator() {
		return this.abstractDefaultForm.getTranslator();
	}
	
	public MeisGraphic getGraphic() {
		return this.abstractDefaultForm.getGraphic();
	}
	
	/**
	 * Returns whatever the embedded form's translate returns for the given text.
	 */
	public String translate(String text) {
		return this.abstractDefaultForm.translate(text);
	}
}
