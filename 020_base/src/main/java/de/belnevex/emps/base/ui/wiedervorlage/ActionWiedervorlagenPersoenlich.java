/*
 * An action that opens a window listing the Wiedervorlagen a given person has to handle. setObject
 * keeps the person and enables the action only for a non-null person. actionPerformed creates the
 * inner Dialog for that person. The Dialog takes its icon and title from the action, creates its
 * table model on first use, starts the model's timer then, and stops it when the window is
 * disposed.
 */
package de.belnevex.emps.base.ui.wiedervorlage;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.base.util.StringUtils;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.VisibilityAbstractAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.dataModel.Person;

import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.Action;

public class ActionWiedervorlagenPersoenlich extends VisibilityAbstractAction {
	/**
	 * A non-static inner class, so it reaches the outer action's window, module and launcher
	 * fields, and also its NAME and SMALL_ICON values.
	 */
	class Dialog extends AbstractDialogWiedervorlagen {
		private final Person person;
		private TablemodelWiedervorlagenPersoenlich tablemodel;

		Dialog(final Person person) {
			super(ActionWiedervorlagenPersoenlich.this.parentWindow, ActionWiedervorlagenPersoenlich.this.moduleInterface, ActionWiedervorlagenPersoenlich.this.launcherInterface);
			this.person = person;
			setIcon((JxImageIcon)ActionWiedervorlagenPersoenlich.this.getValue(Action.SMALL_ICON));
			// The title is the action's name plus the translated "von" followed by the person's
			// name.
			setTitle((String)ActionWiedervorlagenPersoenlich.this.getValue(Action.NAME), translate("von") + " " + person.getName());
			// The first getModel call here creates the model and starts its timer before the
			// person is set.
			getModel().setPerson(person);
			// Shows the window only after icon, title and person are set.
			setVisible(true);
		}

		@Override
		TablemodelWiedervorlagenPersoenlich getModel() {
			// Lazy creation means the constructor and dispose share one model, and the timer
			// starts only once.
			if (tablemodel == null) {
				tablemodel = new TablemodelWiedervorlagenPersoenlich(ActionWiedervorlagenPersoenlich.this.launcherInterface);
				tablemodel.startTimer();
			}

			return tablemodel;
		}

		@Override
		public void dispose() {
			// The timer is stopped before the window is released.
			getModel().stopTimer();
			super.dispose();
		}
	}

	private final Window parentWindow;
	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcherInterface;
	private final Translator translator;
	private Person person;

	public ActionWiedervorlagenPersoenlich(final Window parentWindow, final ModuleInterface moduleInterface, final LauncherInterface launcherInterface) {
		super(launcherInterface);
		this.parentWindow = parentWindow;
		this.moduleInterface = moduleInterface;
		this.launcherInterface = launcherInterface;
		this.translator = launcherInterface.getTranslator();
		putValue(Action.NAME, launcherInterface.getTranslator().translate("Persönliche Wiedervorlagen"));
		putValue(Action.SHORT_DESCRIPTION, StringUtils.createToolTip((String)getValue(Action.NAME), launcherInterface.getTranslator().translate("Wiedervorlagen, die von der Person zu bearbeiten sind.")));
		putValue(Action.SMALL_ICON, launcherInterface.getGraphic().getIconsForAnything().getClock().getAddImage(launcherInterface.getGraphic().getIconsForPerson().getPerson()));
		// Registers the module-abbild id with an empty argument array.
		setEMPSModulAbbildId("M_OGM.D_Person.D_Aktiv.D_Wiedervorlage", new ModulabbildArgs[0]);
		// Starts with no person, so the action begins disabled.
		setObject(null);
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		// Uses the person kept by setObject; the action is enabled only while that person is
		// non-null.
		new Dialog(person);
	}

	public void setObject(final Person person) {
		this.person = person;
		setEnabled(this.person != null);
	}
}
