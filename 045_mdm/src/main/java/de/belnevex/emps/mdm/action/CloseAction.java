/*
 * Action labelled "Beenden", with the logout navigation icon, that closes the message manager.
 * Unlike the other actions it holds the Mdm instance rather than a controller, and each trigger
 * calls its close method.
 */
package de.belnevex.emps.mdm.action;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.mdm.Mdm;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class CloseAction extends AbstractAction {

	private static final long serialVersionUID = -4837103034967898070L;
	
	private final Mdm instance;

	public CloseAction(final Mdm mdm, final Translator translator,
			final MeisGraphic graphic) {

		this.instance = mdm;

		putValue(AbstractAction.NAME, translator.translate("Beenden"));

		putValue(AbstractAction.SHORT_DESCRIPTION,
				translator.translate("Beende Meldungs-Manager"));

		putValue(AbstractAction.SMALL_ICON, graphic.getIconsForNavigation()
				.getLogout());
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		instance.close();
	}


}
