/*
 * Action that opens the document search dialog over the module's frame. It extends plain
 * AbstractAction instead of the module-map base class, so it sets no module-map id and this class
 * never enables or disables it. It carries only a translated title, a tooltip and a search icon.
 */
package de.belnevex.emps.dkm.action;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.base.dms.ui.search.DokumentenSearchDialog;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.dkm.DkmController;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class DokumentenSucheAction extends AbstractAction {
	private static final long serialVersionUID = 6935581697332454979L;
	private final LauncherInterface launcher;
	private final DkmController controller;

	public DokumentenSucheAction(DkmController controller) {
		this.controller = controller;
		this.launcher = controller.getLauncher();
		final Translator translator = launcher.getTranslator();


		final String standardtitle =
				translator.translate("Dokument suchen");

		final String standardtooltip =
				StringUtils.createToolTip(standardtitle,
						translator.translate("Öffnet einen Suchdialog mit dem nach Dokumenten gesucht werden kann."));

		this.putValue(SMALL_ICON, launcher.getGraphic().getIconsForNavigation().getSearch());
		this.putValue(SHORT_DESCRIPTION, standardtooltip);
		this.putValue(LONG_DESCRIPTION, standardtooltip);
		this.putValue(NAME, standardtitle);
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		// A new dialog is built on every trigger, and the action keeps no state between calls.
		new DokumentenSearchDialog(controller.getDkm(), launcher, controller.getDkm().getFrame(), null, null);
	}
}
