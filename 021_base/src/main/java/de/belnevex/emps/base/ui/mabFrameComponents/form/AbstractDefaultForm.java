/*
 * Base for forms bound to a module and a launcher; the launcher also serves as the RRM handler
 * passed up to AbstractForm. It resolves a parent window lazily and forwards data server,
 * translator and graphics lookups to the launcher, returning null when no launcher is set.
 * translate falls back to the raw key.
 */
package de.belnevex.emps.base.ui.mabFrameComponents.form;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.KeyboardFocusManager;
import java.awt.Window;

/**
 * Ein abstractes Formular innerhalb des M(ab):EOS Frameworks mit DefaultFunktionen
 */
public abstract class AbstractDefaultForm extends AbstractForm {

	private static final long serialVersionUID = 4370286768256201472L;

	private Window parentWindow;
	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcherInterface;


	public AbstractDefaultForm(Window parentWindow, final ModuleInterface moduleInterface, final LauncherInterface launcherInterface) {
		super(launcherInterface);
		this.parentWindow = parentWindow;
		this.moduleInterface = moduleInterface;
		this.launcherInterface = launcherInterface;
	}

	public Window getParentWindow() {
		// Resolved on first use: with no window given, the currently active window is taken,
		// otherwise the module's frame. A non-null result is cached in the field, so later calls
		// return that window even after focus moves; a null result is retried on the next call.
		if(parentWindow == null){
			parentWindow = KeyboardFocusManager.getCurrentKeyboardFocusManager()
					.getActiveWindow();
			if(parentWindow == null){
				parentWindow = getModuleInterface().getFrame();
			}
		}
		return parentWindow;
	}

	public ModuleInterface getModuleInterface() {
		return moduleInterface;
	}

	public LauncherInterface getLauncherInterface() {
		return launcherInterface;
	}

	public DataServer getDataServer(){
		if(getLauncherInterface() != null){
			return getLauncherInterface().getDataserver();
		}

		return null;
	}

	public Translator getTranslator(){
		if(getLauncherInterface() != null){
			return getLauncherInterface().getTranslator();
		}

		return null;
	}

	public MeisGraphic getGraphic(){
		if(getLauncherInterface() != null){
			return getLauncherInterface().getGraphic();
		}

		return null;
	}

	/**
	 * Returns the key unchanged when no translator is available, so a form without a launcher
	 * shows untranslated keys instead of failing.
	 */
	public String translate(String key){
		if(getTranslator() != null){
			return getTranslator().translate(key);
		}

		return key;
	}
}
