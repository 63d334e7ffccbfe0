/*
 * An action that creates a new reminder for one object. setObject keeps the object only when it
 * allows reminders and enables the action only in that case; the constructor starts the action
 * disabled. Triggering the action opens DialogWiedervorlageNeu, which fills in the login person as
 * recipient and that person's default e-mail setting. Its takeChanges creates the reminder through
 * the object and then sets the appointment time and description.
 */
package de.belnevex.emps.base.ui.wiedervorlage;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.StringUtils;
import de.belnevex.base.util.rrm.components.VisibilityAbstractAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Wiedervorlage;

import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.Action;

@SuppressWarnings("serial")
public class ActionWiedervorlageAnlegen extends VisibilityAbstractAction {

	private final Window parentWindow;
	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcherInterface;
	private final Translator translator;
	private PersistentAdmileoObject persistentAdmileoObject;

	public ActionWiedervorlageAnlegen(
			final Window parentWindow,
			final ModuleInterface moduleInterface,
			final LauncherInterface launcherInterface) {
		super(launcherInterface);
		this.parentWindow = parentWindow;
		this.moduleInterface = moduleInterface;
		this.launcherInterface = launcherInterface;
		this.translator = launcherInterface.getTranslator();

		// The name ends in an ellipsis to show that a dialog follows; the tooltip is built from
		// that finished name together with the translated description.
		this.putValue(Action.NAME, launcherInterface.getTranslator().translate("Neue Wiedervorlage") + '…');
		this.putValue(Action.SHORT_DESCRIPTION, StringUtils.createToolTip((String) this.getValue(Action.NAME),
				launcherInterface.getTranslator().translate("Legt eine neue Wiedervorlage an.")));
		this.putValue(Action.SMALL_ICON, launcherInterface.getGraphic().getIconsForAnything().getClock().getIconAdd());

		// Starting with null keeps the action disabled until a suitable object is set.
		setObject(null);
	}

	@Override
	public void actionPerformed(final ActionEvent actionEvent) {
		new DialogWiedervorlageNeu(
				parentWindow,
				moduleInterface,
				launcherInterface,
				persistentAdmileoObject);
	}

	public void setObject(final PersistentAdmileoObject persistentAdmileoObject) {
		// A non-null object whose darfWiedervorlagenHaben returns false is also stored as null, so
		// the action ends up disabled exactly as it would for null.
		if ((persistentAdmileoObject != null) && persistentAdmileoObject.darfWiedervorlagenHaben()) {
			this.persistentAdmileoObject = persistentAdmileoObject;
		} else {
			this.persistentAdmileoObject = null;
		}

		setEnabled(this.persistentAdmileoObject != null);
	}

	class DialogWiedervorlageNeu extends AbstractDialogWiedervorlage {

		private final PersistentAdmileoObject persistentAdmileoObject;

		public DialogWiedervorlageNeu(
				Window parentWindow,
				ModuleInterface moduleInterface,
				LauncherInterface launcherInterface,
				PersistentAdmileoObject persistentAdmileoObject) {

			super(parentWindow, moduleInterface, launcherInterface);
			this.persistentAdmileoObject = persistentAdmileoObject;

			setTitle(translate("Neue Wiedervorlage"), translate("für")
					+ " " + persistentAdmileoObject.getName());

			// The cast needs the launcher's login person to be a Person, otherwise a
			// ClassCastException is thrown.
			Person loginPerson = (Person) launcherInterface.getLoginPerson();
			getSearchPersonPanel().setObject(loginPerson);

			getCheckEmailBenachrichtigung()
					.setSelected(loginPerson.getWiedervorlageEmailBenachrichtigungDefaultEinstellung());

			// Shown only after the recipient and e-mail checkbox are filled in, so the user sees
			// the defaults from the start.
			setVisible(true);
		}

		@Override
		void takeChanges() {

			// The reminder is created with recipient, reminder time, subject and e-mail flag; the
			// appointment time and description are set on the returned object in two separate
			// steps afterwards.
			final Wiedervorlage wiedervorlage = persistentAdmileoObject.createWiedervorlage(
					getSearchPersonPanel().getObject(),
					getDatumUhrzeitErinnerung().getTermin(),
					(String) getTextBetreff().getValue(),
					getCheckEmailBenachrichtigung().isSelected());

			wiedervorlage.setTermin(getDatumUhrzeitTermin().getTermin());
			wiedervorlage.setBeschreibung(getEditorBeschreibung().getText());
		}
	}
}
