/*
 * Common base for the module's Swing actions. It keeps the controller that the actions call back
 * into. It also caches the launcher's graphics and translator, which subclass constructors use
 * right after super to set labels and icons.
 */
package de.belnevex.emps.sus.actions;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.sus.controller.SusController;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public abstract class SusAction extends AbstractAction {
	protected SusController susController;
	protected LauncherInterface launcherInterface;
	protected MeisGraphic graphic;
	protected Translator translator;
	
	public SusAction(SusController susController, LauncherInterface launcherInterface) {
		this.susController = susController;
		this.launcherInterface = launcherInterface;
		// The launcher is dereferenced here, so passing a null launcher makes construction fail.
		this.graphic = this.launcherInterface.getGraphic();
		this.translator = this.launcherInterface.getTranslator();
	}
	
	@Override
	abstract public void actionPerformed(ActionEvent e);
}
