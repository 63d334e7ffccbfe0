/*
 * Abstract base for the sus module's Swing actions. The constructor stores the controller and
 * launcher and takes the graphic and translator from the launcher once, so subclasses only
 * implement actionPerformed and use these protected fields.
 */
package de.belnevex.emps.sus.actions;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.sus.controller.SusController;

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
		// The launcher is dereferenced here, so it must not be null.
		this.graphic = this.launcherInterface.getGraphic();
		this.translator = this.launcherInterface.getTranslator();
	}

	@Override
	public abstract void actionPerformed(ActionEvent event);
}
