/*
 * Shared accessors for launcher, module interface, translator and frame presenter;
 * MsmFramePresenter implements them, returning itself as the frame presenter.
 */
package de.belnevex.emps.msm.old.presenter;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;

public interface MsmInterface {
	public LauncherInterface getLauncher();
	public ModuleInterface getModuleInterface();
	public MsmFramePresenter getFramePresenter();
	public Translator getTranslator();
}
