/*
 * Developer-only Swing action that opens an object inspector for the single selected message.
 * shouldBeVisible ties its visibility to the launcher's developer mode. When the controller object
 * is a Person, the link record of that message and person is searched and inspected instead.
 * Without such a record, or for any other controller object, the message itself is inspected. The
 * inspector runs on a new thread.
 */
package de.belnevex.emps.mdm.action;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.mdm.AbstractMessageController;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.meldungen.Meldung;
import de.belnevex.emps.server.dataModel.meldungen.XMeldungPerson;
import de.belnevex.emps.server.exec.workspace.ObjectInspector;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;

public class InspectAction extends AbstractAction {

	private static final long serialVersionUID = 8058038960441781845L;

	private final AbstractMessageController instance;

	private final LauncherInterface launcher;

	public InspectAction(final AbstractMessageController instance, final LauncherInterface l) {
		this.instance = instance;
		this.launcher = l;
		Translator t = launcher.getTranslator();
		putValue(NAME, t.translate("Inspect"));
		putValue(SHORT_DESCRIPTION, t.translate("Meldeaktion initiieren"));
		putValue(SMALL_ICON, l.getGraphic().getIconsForNavigation().geHelp48x48().scaleIcon16x16());
	}

	/**
	 * Callers can use this to show the action only while the launcher is in developer mode.
	 */
	public boolean shouldBeVisible() {
		return launcher.getDeveloperMode();
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		// No thread is started when nothing can be inspected, for example with zero or several
		// selected messages.
		Thread thread = null;
		final Object inspectObject = getInspectObject();
		if(inspectObject != null) {
			thread = new Thread() {
				@Override
				public void run() {
					ObjectInspector.inspect(inspectObject, instance.getMessageFrame());
				}
			};
		}
		if(thread != null) thread.start();
	}

	/**
	 * Returns null unless exactly one message is selected.
	 */
	private Object getInspectObject() {
		Object inspectObject = null;
		List<Meldung> selectedMessages = instance.getSelectedMessages();
		if(selectedMessages != null && selectedMessages.size() == 1) {
			Meldung m = selectedMessages.get(0);
			PersistentEMPSObject controllerObject = instance.getControllerObject();
			if(controllerObject != null) {
				if(controllerObject instanceof Person) {
					Person p = (Person) controllerObject;
					// The condition matches the message id and the person id together, and the
					// first search result is taken.
					String select = "meldung_id = " + m.getId() + " AND person_id = " + p.getId();
					List<XMeldungPerson> search = launcher.getDataserver().search(XMeldungPerson.class, select, null);
					if(search != null && !search.isEmpty()) {
						inspectObject = search.get(0);
					}
				}
			}
			// Falls back to the message when the controller object is not a Person or the search
			// found nothing.
			if(inspectObject == null) {
				inspectObject = m;
			}
		}

		return inspectObject;
	}
}
