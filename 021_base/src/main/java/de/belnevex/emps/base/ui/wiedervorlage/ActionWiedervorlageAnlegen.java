/*
 * Action that opens a dialog to create a Wiedervorlage for one target object. setObject() keeps
 * the target only when it is non-null and darfWiedervorlagenHaben() allows it, and it enables the
 * action accordingly. The inner dialog preselects the logged-in person and that person's default
 * email setting. On confirmation it creates the Wiedervorlage through the target's
 * createWiedervorlage() and then sets the due date and the description.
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

public class ActionWiedervorlageAnlegen extends VisibilityAbstractAction {

	private final Window parentWindow;
	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcherInterface;
	private final Translator translator;

	/**
	 * Null whenever the action is disabled, so actionPerformed() only runs with a permitted
	 * target.
	 */
	private PersistentAdmileoObject persistentAdmileoObject;
	
	/**
	 * Inner dialog for the creation case; all fields come from AbstractDialogWiedervorlage, and
	 * takeChanges() writes them into a new object.
	 */
	class DialogWiedervorlageNeu extends AbstractDialogWiedervorlage {

		private final PersistentAdmileoObject persistentAdmileoObject;
		
		public DialogWiedervorlageNeu(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface, PersistentAdmileoObject persistentAdmileoObject) {
			super(parentWindow, moduleInterface, launcherInterface);
			this.persistentAdmileoObject = persistentAdmileoObject;
			
			setTitle(translate("Neue Wiedervorlage"), translate("für") + " " + persistentAdmileoObject.getName());

			// default-Benutzer ist der Bearbeiter
			Person loginPerson = (Person) launcherInterface.getLoginPerson();
			getSearchPersonPanel().setObject(loginPerson);
			
			// default-Zustand des Checkbox "E-Mail versenden" ist die je Benutzer vorgegebene Einstellung
			getCheckEmailBenachrichtigung().setSelected(loginPerson.getWiedervorlageEmailBenachrichtigungDefaultEinstellung());

			// The dialog shows itself from its constructor, so creating it is enough to open it.
			setVisible(true);
		}

		@Override
		void takeChanges() {
			// Person, reminder time, subject and email flag go to the factory method. The due date
			// and description are set afterwards on the returned object.
			Wiedervorlage wiedervorlage = persistentAdmileoObject.createWiedervorlage(
					getSearchPersonPanel().getObject(),
					getDatumUhrzeitErinnerung().getTermin(),
					getTextBetreff().getValue(),
					getCheckEmailBenachrichtigung().isSelected()
			);
			wiedervorlage.setTermin(getDatumUhrzeitTermin().getTermin());
			wiedervorlage.setBeschreibung(getEditorBeschreibung().getText());
		}
	}


	public ActionWiedervorlageAnlegen(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		super(launcherInterface);
		this.parentWindow = parentWindow;
		this.moduleInterface = moduleInterface;
		this.launcherInterface = launcherInterface;
		this.translator = launcherInterface.getTranslator();

		// The trailing ellipsis character marks that the action opens a dialog.
		putValue(Action.NAME, launcherInterface.getTranslator().translate("Neue Wiedervorlage")+ "\u2026");
		putValue(Action.SHORT_DESCRIPTION, StringUtils.createToolTip((String) getValue(Action.NAME), launcherInterface.getTranslator().translate("Legt eine neue Wiedervorlage an.")));
		putValue(Action.SMALL_ICON, launcherInterface.getGraphic().getIconsForAnything().getClock().getIconAdd());
		
		// Starts disabled until a permitted target is set.
		setObject(null);
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		new DialogWiedervorlageNeu(parentWindow, moduleInterface, launcherInterface, persistentAdmileoObject);
		
	}
	
	/**
	 * Null, or an object that may not have Wiedervorlagen, clears the target and disables the
	 * action.
	 */
	public void setObject(PersistentAdmileoObject persistentAdmileoObject) {
		if (persistentAdmileoObject != null && persistentAdmileoObject.darfWiedervorlagenHaben()) {
			this.persistentAdmileoObject = persistentAdmileoObject;
		} else {
			this.persistentAdmileoObject = null;
		}
		setEnabled(this.persistentAdmileoObject != null);
	}
	
}
