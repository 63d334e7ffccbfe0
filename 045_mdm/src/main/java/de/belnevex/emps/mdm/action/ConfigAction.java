/*
 * Action labelled "Einstellungen", with the settings navigation icon, that opens the configuration
 * dialog. Each trigger asks the message controller to show the dialog; name and tooltip share the
 * same translated text.
 */
package de.belnevex.emps.mdm.action;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.mdm.AbstractMessageController;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class ConfigAction extends AbstractAction {

	private static final long serialVersionUID = 2799510025986025108L;
	
	private final AbstractMessageController instance;

	public ConfigAction(final AbstractMessageController messageController, final Translator translator,
		final MeisGraphic graphic) {

		this.instance = messageController;

		putValue(AbstractAction.NAME, translator.translate("Einstellungen"));

		putValue(AbstractAction.SHORT_DESCRIPTION, translator.translate("Einstellungen"));

		putValue(AbstractAction.SMALL_ICON, graphic.getIconsForNavigation().getSettings());
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		instance.showConfigDialog();
	}

}
