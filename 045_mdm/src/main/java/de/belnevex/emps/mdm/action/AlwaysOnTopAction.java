/*
 * Menu action labelled "Immer im Vordergrund" that toggles the controller's message frame between
 * staying above other windows and normal stacking. Its name and tooltip are translated with the
 * launcher's translator.
 */
package de.belnevex.emps.mdm.action;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.mdm.AbstractMessageController;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class AlwaysOnTopAction extends AbstractAction {
	private static final long serialVersionUID = 7572507178308057819L;

	private final AbstractMessageController instance;

	public AlwaysOnTopAction(final AbstractMessageController messageController, final LauncherInterface launcherInterface) {
		this.instance = messageController;

		final Translator t = launcherInterface.getTranslator();

		putValue(AbstractAction.NAME, t.translate("Immer im Vordergrund"));
		putValue(AbstractAction.SHORT_DESCRIPTION, t.translate("Immer im Vordergrund"));
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		// Each trigger flips the frame's always-on-top checker, so the action works as a toggle.
		instance.getMessageFrame().changeAlwaysOnTopCheckerSelected();
	}

}
