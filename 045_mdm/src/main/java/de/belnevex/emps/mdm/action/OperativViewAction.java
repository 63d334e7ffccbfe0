/*
 * Swing action that sets the controller's scope to Scope.OPERATIV.
 */
package de.belnevex.emps.mdm.action;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.mdm.AbstractMessageController;
import de.belnevex.emps.mdm.Scope;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class OperativViewAction extends AbstractAction {

	private static final long serialVersionUID = 8183741911782857280L;

	private final AbstractMessageController instance;

	public OperativViewAction(final AbstractMessageController c, final Translator t) {
		instance = c;
    	putValue(NAME, t.translate("Operative Meldungen"));
    	putValue(SHORT_DESCRIPTION, t.translate("Operative Meldungen anzeigen"));
    }

	@Override
	public void actionPerformed(final ActionEvent e) {
		// The scope is set unconditionally, so firing the action again only sets the same scope
		// again.
		instance.setScope(Scope.OPERATIV);
	}

}
