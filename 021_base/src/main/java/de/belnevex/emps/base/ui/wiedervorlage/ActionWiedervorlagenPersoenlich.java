/*
 * Offers an action that opens a dialog listing the Wiedervorlage entries a given person has to
 * handle. The caller sets the person with setObject, which also enables or disables the action.
 * actionPerformed builds the inner Dialog, which reuses the action's name and icon for its title.
 * The Dialog hands the person to a lazily created table model and shows itself; the model's timer
 * is started on creation and stopped when the dialog is disposed.
 */
package de.belnevex.emps.base.ui.wiedervorlage;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.StringUtils;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.VisibilityAbstractAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.images.ui.JxImageIcon;

import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.Action;

public class ActionWiedervorlagenPersoenlich extends VisibilityAbstractAction {
	class Dialog extends AbstractDialogWiedervorlagen {
		private TablemodelWiedervorlagenPersoenlich tablemodel;
		private final Person person;
		
		Dialog(Person person) {
			super(ActionWiedervorlagenPersoenlich.this.parentWindow, ActionWiedervorlagenPersoenlich.this.moduleInterface, ActionWiedervorlagenPersoenlich.this.launcherInterface);
			this.person = person;
			// The cast needs the SMALL_ICON value to be a JxImageIcon; the constructor stores the
			// clock icon combined with the person icon there.
			setIcon((JxImageIcon)ActionWiedervorlagenPersoenlich.this.getValue(Action.SMALL_ICON));
			// The title is the action name plus 'von' and the person's name, so person must not be
			// null here; setObject keeps the action disabled while it is null.
			setTitle((String)ActionWiedervorlagenPersoenlich.this.getValue(Action.NAME), translate("von") + " " + person.getName());
			getModel().setPerson(person);
			setVisible(true);
		}
		
		@Override
		TablemodelWiedervorlagenPersoenlich getModel() {
			if (tablemodel == null) {
				tablemodel = new TablemodelWiedervorlagenPersoenlich(ActionWiedervorlagenPersoenlich.this.launcherInterface);
				tablemodel.startTimer();
			}
			return tablemodel;
		}

		@Override
		public void dispose() {
			// getModel starts the timer, so it has to be stopped here or it stays started after
			// the dialog closes; a model never built is created and started just before this stop.
			getModel().stopTimer();
			super.dispose();
		}

	}
	
	private final Window parentWindow;
	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcherInterface;
	@SuppressWarnings("unused")
	private final Translator translator;
	private Person person;

	public ActionWiedervorlagenPersoenlich(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		super(launcherInterface);
		this.parentWindow = parentWindow;
		this.moduleInterface = moduleInterface;
		this.launcherInterface = launcherInterface;
		this.translator = launcherInterface.getTranslator();
		putValue(Action.NAME, launcherInterface.getTranslator().translate("Persönliche Wiedervorlagen"));
		putValue(Action.SHORT_DESCRIPTION, StringUtils.createToolTip((String)getValue(Action.NAME), launcherInterface.getTranslator().translate("Wiedervorlagen, die von der Person zu bearbeiten sind.")));
		putValue(Action.SMALL_ICON, launcherInterface.getGraphic().getIconsForAnything().getClock().getAddImage(launcherInterface.getGraphic().getIconsForPerson().getPerson()));
		// Binds the action to this module mapping id, passing no arguments.
		setEMPSModulAbbildId("M_OGM.D_Person.D_Aktiv.D_Wiedervorlage", new ModulabbildArgs[0]);
		// Starts with no person, so the action stays disabled until setObject receives one.
		setObject(null);
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		new Dialog(person);
	}
	
	public void setObject(Person person) {
		this.person = person;
		setEnabled(this.person != null);
	}
	
}
