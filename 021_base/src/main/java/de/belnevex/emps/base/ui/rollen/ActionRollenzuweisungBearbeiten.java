/*
 * Menu action that opens the edit dialog for the role assignment currently selected in the given
 * table. The selectable roles come from the constructor or setFirmenrollen, or from a system role
 * type that is reloaded from the data server on each run. The action is enabled only while a role
 * holder is set.
 */
package de.belnevex.emps.base.ui.rollen;

import de.belnevex.base.ui.table.AscTable;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.interfaces.IRollenHolder;
import de.belnevex.emps.server.dataModel.interfaces.Rollenzuweisung;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;
import de.belnevex.emps.server.dataModel.rrm.SystemrollenTyp;
import de.belnevex.images.ui.JxImageIcon;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

/**
 * Action um eine bereits zugewiesene Firmenrolle zu bearbeiten.
 */
public class ActionRollenzuweisungBearbeiten extends DefaultMabAction {

	private IRollenHolder referenceObject;
	private final JxImageIcon iconAdd;
	/**
	 * The assignment to edit is taken from this table's selection when the action runs, not when
	 * the action is built.
	 */
	private final AscTable<Rollenzuweisung> ascTable;
	private List<Firmenrolle> selectableRollen;
	private final boolean isPersonPflicht;
	private SystemrollenTyp personenRolle;
	private List<de.belnevex.emps.server.dataModel.Person.PERSONEN_GRUPPE> personengruppen;




	public ActionRollenzuweisungBearbeiten(final Window parentWindow, final ModuleInterface moduleInterface, final LauncherInterface launcherInterface, final IRollenHolder thePerson,
			final AscTable<Rollenzuweisung> tablePersonenRollen, final boolean isPersonPflicht, final SystemrollenTyp personenRolle) {
		// Delegates with no selectable roles and then stores the type, so the roles are loaded on
		// each run.
		this(parentWindow, moduleInterface, launcherInterface, thePerson, tablePersonenRollen, null, isPersonPflicht);
		this.personenRolle = personenRolle;
	}



	/**
	 * Standartkonstruktor
	 *
	 * @param parentWindow
	 * @param moduleInterface
	 * @param launcherInterface
	 * @param selectableRollen
	 *            um welche Rollen soll es bei der Zuweisung gehen (nachtraegliches setzen via {@link #setFirmenrollen(ArrayList)} ist möglich).
	 * @param referenceObject
	 * @param ascTable
	 * @param isPersonPflicht
	 */
	public ActionRollenzuweisungBearbeiten(final Window parentWindow, final ModuleInterface moduleInterface, final LauncherInterface launcherInterface, final IRollenHolder referenceObject,
			final AscTable<Rollenzuweisung> ascTable, final List<Firmenrolle> selectableRollen, final boolean isPersonPflicht) {
		super(parentWindow, moduleInterface, launcherInterface);
		this.ascTable = ascTable;
		this.selectableRollen = selectableRollen;
		this.isPersonPflicht = isPersonPflicht;
		// Called here so the action starts disabled when no holder is passed.
		setReferenceObject(referenceObject);

		final String title = translate("Rollenzuweisung bearbeiten");

		iconAdd = getGraphic().getIconsForPerson().getPersonRol().getIconEdit();
		this.putValue(NAME, title);
		this.putValue(SMALL_ICON, iconAdd);
		// The third text states the precondition that exactly one assignment must be selected;
		// actionPerformed itself does not check the selection.
		this.putValueShortDescription(
				title,
				translate("\u00d6ffnet einen Dialog, mit dem eine Rollenzuweisung bearbeitet werden kann."),
				translate("Es muss genau eine Rollenzuweisung in der Tabelle selektiert werden."));

	}

	@Override
	public void actionPerformed(final ActionEvent e) {

		// Reloaded on every run, replacing any list given through the constructor or
		// setFirmenrollen.
		if(personenRolle != null) {
			this.selectableRollen = getDataServer().getRollenUndZugriffsrechteManagement().getFirmenrollenOfSystemrollenTypen(true, personenRolle);
		}

		// The dialog receives the table's selected object, and the person groups are handed over
		// only after the dialog object has been constructed.
		final DialogEditRollenzuweisung dialogEditRollenzuweisung = new DialogEditRollenzuweisung(getParentWindow(), getModuleInterface(), getLauncherInterface(),
				ascTable.getSelectedObject(), selectableRollen, isPersonPflicht) ;
		dialogEditRollenzuweisung.setPersonengruppen(getPersonengruppen());

	}

	public IRollenHolder getReferenceObject() {
		return referenceObject;
	}

	public void setReferenceObject(final IRollenHolder rollenHolder) {
		referenceObject = rollenHolder;
		// A null holder disables the action and any other holder enables it, so later calls can
		// toggle the action's availability.
		if (rollenHolder == null) {
			setEnabled(false);
		} else {
			setEnabled(true);
		}

	}

	/**
	 * If a system role type was given, the list set here is replaced at the start of the next run.
	 */
	public void setFirmenrollen(final ArrayList<Firmenrolle> arrayList) {
		selectableRollen = arrayList;

	}



	public List<de.belnevex.emps.server.dataModel.Person.PERSONEN_GRUPPE> getPersonengruppen() {
		return personengruppen;
	}



	public void setPersonengruppen(List<de.belnevex.emps.server.dataModel.Person.PERSONEN_GRUPPE> personengruppen) {
		this.personengruppen = personengruppen;
	}

}
