/*
 * Swing action that starts the message action dialog for the controller's action messages.
 * actionPerformed reads these messages and, when the controller is a MessageController, puts its
 * Person into a parameter map under CONTROLER_OBJECT_PERSON. It then starts a thread that queues
 * the dialog on the Swing event thread. One message goes to MessageActionControler and several go
 * to MultiMessageActionController; an empty list opens nothing.
 */
package de.belnevex.emps.mdm.action;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.meldungsmanagement.messageaction.MessageActionControler;
import de.belnevex.emps.base.ui.meldungsmanagement.messageaction.MultiMessageActionController;
import de.belnevex.emps.base.ui.meldungsmanagement.messageaction.interfaces.MessageActionFactoryInterface;
import de.belnevex.emps.mdm.AbstractMessageController;
import de.belnevex.emps.mdm.MessageFrame;
import de.belnevex.emps.mdm.person.MessageController;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.meldungen.Meldung;

import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.SwingUtilities;

/**
 * Diese Action ruft die MessageActionController auf
 */
public class MessageAction extends AbstractAction {

	private static final long serialVersionUID = 8058038960451781845L;

	private final AbstractMessageController instance;

	private final LauncherInterface launcher;

	public MessageAction(final AbstractMessageController instance, final LauncherInterface l) {
		this.instance = instance;
		this.launcher = l;
		Translator t = launcher.getTranslator();
		putValue(NAME, t.translate("Meldeaktion initiieren"));
		putValue(SHORT_DESCRIPTION, t.translate("Meldeaktion initiieren"));
		putValue(SMALL_ICON, l.getGraphic().getIconsForSKM().getAktion());
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		Thread thread = null;
		final List<Meldung> actionMessages = instance.getActionMessage();
		Person person = null;
		if (instance instanceof MessageController) {
			// The cast requires the controller object of a MessageController to be a Person, or it
			// throws ClassCastException; other controllers leave person null in the map.
			person = (Person) ((MessageController) instance).getControllerObject();
		}
		// A null list starts no thread, while an empty list starts a thread that opens nothing.
		if (actionMessages != null) {
			Map<Integer, Object> map = new HashMap<Integer, Object>();
			map.put(MessageActionFactoryInterface.CONTROLER_OBJECT_PERSON, person);
			thread = new Thread() {
				@Override
				public void run() {
					launchActionDialog(launcher, actionMessages, instance.getMessageFrame(), map);
				}
			};
		}
		if (thread != null) {
			thread.start();
		}
	}

	private void launchActionDialog(final LauncherInterface li, final List<Meldung> actionMessages,
			final MessageFrame owner, final Map<Integer, Object> map) {
		if (actionMessages != null && !actionMessages.isEmpty()) {

			// The dialog is built on the event dispatch thread, where Swing components are meant
			// to be created.
			SwingUtilities.invokeLater(new Runnable() {

				@Override
				public void run() {
					// One message uses the single-message controller; two or more use the
					// multi-message controller with the same module interface, launcher and map.
					if (actionMessages.size() == 1)
						MessageActionControler.invokeMessageAction(actionMessages.get(0), instance.getModuleInterface(), li, map);
					else {
						MultiMessageActionController.invokeMessageAction(actionMessages, instance.getModuleInterface(), li, map);
					}
				}
			});
		}
	}
}
