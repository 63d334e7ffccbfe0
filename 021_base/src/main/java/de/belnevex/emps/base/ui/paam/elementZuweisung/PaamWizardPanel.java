/*
 * Base class for the assignment wizard's panels. It keeps the launcher, module and info interfaces
 * given at construction for subclasses to use. It makes every subclass accept its input through
 * setObject, and it holds a parent window that is set after construction.
 */
package de.belnevex.emps.base.ui.paam.elementZuweisung;

import de.belnevex.base.ui.wizard.AscWizardPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.paam.DefaultPaamBaumelementInfoInterface;

import java.awt.Window;

public abstract class PaamWizardPanel extends AscWizardPanel {

	private static final long serialVersionUID = 1L;

	private final LauncherInterface launcherInterface;
	private final ModuleInterface moduleInterface;
	private final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface;

	/**
	 * Null until setParentWindow is called; the action sets it only after the wizard is built.
	 */
	private Window parentWindow;

	public PaamWizardPanel(LauncherInterface launcherInterface, ModuleInterface moduleInterface, DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface, String title) {
		super(launcherInterface, title);
		this.launcherInterface = launcherInterface;
		this.moduleInterface = moduleInterface;
		this.defaultPaamBaumelementInfoInterface = defaultPaamBaumelementInfoInterface;
	}

	protected LauncherInterface getLauncherInterface() {
		return launcherInterface;
	}

	protected ModuleInterface getModuleInterface() {
		return moduleInterface;
	}

	protected DefaultPaamBaumelementInfoInterface getDefaultPaamBaumelementInfoInterface() {
		return defaultPaamBaumelementInfoInterface;
	}

	/**
	 * The argument is typed Object, so each subclass casts it to the type it expects.
	 */
	public abstract void setObject(Object object);

	public Window getParentWindow() {
		return parentWindow;
	}

	public void setParentWindow(Window parentWindow) {
		this.parentWindow = parentWindow;
	}
}
