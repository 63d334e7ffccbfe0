/*
 * Swing action that closes the message manager's window: the constructor sets a translated label,
 * tooltip and logout icon, and a trigger disposes the frame returned by the held Mdm's
 * getMessageFrame.
 */
package de.belnevex.emps.mdm.action;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.mdm.Mdm;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class RestrictedCloseAction extends AbstractAction {
	private static final long serialVersionUID = 2275832421027777331L;
	private final Mdm instance;
	
	public RestrictedCloseAction(Mdm mdm, Translator t, MeisGraphic g) {
		instance = mdm;
		
		putValue(Action.NAME, t.translate("Beenden"));
		putValue(Action.SHORT_DESCRIPTION, t.translate("Beende Meldungs-Manager"));
		putValue(Action.SMALL_ICON, g.getIconsForNavigation().getLogout());
	}
	
	
	@Override
	public void actionPerformed(final ActionEvent event) {
		// Only the frame is disposed; nothing else on the Mdm is called here.
		instance.getMessageFrame().dispose();
	}
	
}
