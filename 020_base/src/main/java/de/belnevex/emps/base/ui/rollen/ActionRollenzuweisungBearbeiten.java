/*
 * Action that opens a dialog to edit the role assignment selected in the given table. It passes
 * along the roles offered for selection and whether a person is mandatory. The selectable roles
 * are either given directly or loaded for a system role type each time the action runs, and the
 * person groups are handed to the dialog after it is created.
 */
package de.belnevex.emps.base.ui.rollen;

import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.interfaces.IRollenHolder;
import de.belnevex.emps.server.dataModel.interfaces.Rollenzuweisung;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;
import de.belnevex.emps.server.dataModel.rrm.SystemrollenTyp;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

/**
 * Bearbeiten von schon bestehenden Rollenzuweisungen
 */
public class ActionRollenzuweisungBearbeiten extends DefaultMabAction {

	private IRollenHolder referenceObject;
	private final AscTable<Rollenzuweisung> ascTable;
	private List<Firmenrolle> selectableRollen;
	/**
	 * Passed unchanged to the edit dialog on each run.
	 */
	private final boolean isPersonPflicht;
	private SystemrollenTyp personenRolle;
	private final JxImageIcon iconAdd;
	private List<Person.PERSONEN_GRUPPE> personengruppen;

	/**
	 * With this constructor the selectable roles start out null and are loaded in actionPerformed.
	 */
	public ActionRollenzuweisungBearbeiten(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface,
			IRollenHolder thePerson, AscTable<Rollenzuweisung> tablePersonenRollen, boolean isPersonPflicht, SystemrollenTyp personenRolle) {
		this(parentWindow, moduleInterface, launcherInterface, thePerson, tablePersonenRollen, (List<Firmenrolle>)null, isPersonPflicht);
		this.personenRolle = personenRolle;
	}


	public ActionRollenzuweisungBearbeiten(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface,
				IRollenHolder thePerson, AscTable<Rollenzuweisung> tablePersonenRollen, List<Firmenrolle> selectableRollen, boolean isPersonPflicht) {
		super(parentWindow, moduleInterface, launcherInterface);

		this.ascTable = tablePersonenRollen;
		this.selectableRollen = selectableRollen;
		this.isPersonPflicht = isPersonPflicht;

		setReferenceObject(thePerson);
		final String title = translate("Rollenzuweisung bearbeiten");
		this.iconAdd = getGraphic().getIconsForPerson().getPersonRol().getIconEdit();
		this.putValue(NAME, title);
		this.putValue(SMALL_ICON, iconAdd);
		this.putValueShortDescription(title,
				translate("Öffnet einen Dialog, mit dem eine Rollenzuweisung bearbeitet werden kann."),
				translate("Es muss genau eine Rollenzuweisung in der Tabelle selektiert werden."));
	}

	@Override
	public void actionPerformed(ActionEvent e) {

		// When a system role type is set, the roles are reloaded on every run, replacing any list
		// given through setFirmenrollen.
		if(this.personenRolle != null){
			this.selectableRollen = this.getDataServer().getRollenUndZugriffsrechteManagement().getFirmenrollenOfSystemrollenTypen(true, personenRolle);
		}

		// The dialog gets the table's single selected object at the moment of the click, not a
		// value stored when the action was created.
		final DialogEditRollenzuweisung dialogEditRollenzuweisung =
				new DialogEditRollenzuweisung(getParentWindow(), getModuleInterface(), getLauncherInterface(),
				ascTable.getSelectedObject(), selectableRollen, this.isPersonPflicht);

		// The person groups are set after the dialog is constructed and may be null.
		dialogEditRollenzuweisung.setPersonengruppen(this.getPersonengruppen());

	}

	public IRollenHolder getReferenceObject() {
		return referenceObject;
	}

	/**
	 * The enabled state follows only whether a reference object is set, not the table selection; a
	 * null holder disables the action.
	 */
	public void setReferenceObject(IRollenHolder referenceObject) {
		this.referenceObject = referenceObject;
		if (referenceObject == null) {
			setEnabled(false);
		}
		else {
			setEnabled(true);
		}
	}


	/**
	 * A list set here is overridden at run time whenever personenRolle is set.
	 */
	public void setFirmenrollen(final ArrayList<Firmenrolle> firmenrollen) {
		this.selectableRollen = firmenrollen;
	}


	public List<Person.PERSONEN_GRUPPE> getPersonengruppen() {
		return personengruppen;
	}


	public void setPersonengruppen(final List<Person.PERSONEN_GRUPPE> personengruppen) {
		this.personengruppen = personengruppen;
	}

}
