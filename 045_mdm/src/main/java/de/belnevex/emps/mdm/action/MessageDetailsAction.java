/*
 * Swing action that flips the controller's message details flag each time it fires.
 */
package de.belnevex.emps.mdm.action;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.mdm.AbstractMessageController;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class MessageDetailsAction extends AbstractAction {

	private static final long serialVersionUID = 1548414776454094866L;

	private final AbstractMessageController instance;

	public MessageDetailsAction(final AbstractMessageController c, final Translator t) {
		instance = c;
    	putValue(NAME, t.translate("Meldungstext anzeigen"));
    	putValue(SHORT_DESCRIPTION, t.translate("Details zur Meldung anzeigen"));
    }

	@Override
	public void actionPerformed(final ActionEvent e) {
		// Because the action inverts the current value, the same action both shows and hides the
		// details.
		if (instance.isMessageDetailsEnabled()) {
			instance.setMessageDetailsEnabled(false);
		}
		else {
			instance.setMessageDetailsEnabled(true);
		}
	}

}
