/*
 * Menu action labelled "Archivierte Meldungen" that switches the message controller to the
 * archived scope. Each trigger sets Scope.ARCHIVIERT again, so it selects the archive view rather
 * than toggling between views.
 */
package de.belnevex.emps.mdm.action;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.mdm.AbstractMessageController;
import de.belnevex.emps.mdm.Scope;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class ArchivViewAction extends AbstractAction {

	private static final long serialVersionUID = 5367945528364900919L;
	
	private final AbstractMessageController instance;

	public ArchivViewAction(final AbstractMessageController messageController, final Translator t) {
		this.instance = messageController;

		putValue(AbstractAction.NAME, t.translate("Archivierte Meldungen"));

		putValue(AbstractAction.SHORT_DESCRIPTION, t.translate("Archivierte Meldungen anzeigen"));
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		instance.setScope(Scope.ARCHIVIERT);
	}

}
