/*
 * Provides a Swing action that moves an existing role assignment to another person. It opens a
 * person search limited to the company object found with getObjectsByJavaConstant(Company.class,
 * 0), then checks whether the chosen person already holds the same company role on the
 * assignment's target. A duplicate shows a translated error message; otherwise the person on the
 * assignment is replaced. Like the other role actions, one static instance is reused and its
 * fields are replaced on each getInstance call.
 */
package de.belnevex.emps.base.ui.projektokrollenpanel.rollentablekontextmenue.actions;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.dialog.SearchPerson;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.interfaces.Rollenzuweisung;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;

import java.awt.event.ActionEvent;
import java.util.Collections;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JOptionPane;

public class RolleUmbesetztenAction extends AbstractAction {
	private ModuleInterface moduleInterface;
	private Rollenzuweisung rollenzuweisung;
	private LauncherInterface launcher;
	/**
	 * Shared by all callers, so the assignment it changes is the one passed in the last
	 * getInstance call.
	 */
	private static RolleUmbesetztenAction instance;

	/**
	 * Later calls update the module interface, assignment and launcher, but the label and icon
	 * stay as set at first creation.
	 */
	public static RolleUmbesetztenAction getInstance(ModuleInterface moduleInterface, LauncherInterface launcher, Rollenzuweisung rollenzuweisung) {
		if (instance == null) {
			instance = new RolleUmbesetztenAction(moduleInterface, launcher, rollenzuweisung);
		} else {
			instance.setModuleInterface(moduleInterface);
			instance.setRollenzuweisung(rollenzuweisung);
			instance.setLauncherInterface(launcher);
		}
		return instance;
	}

	private RolleUmbesetztenAction(ModuleInterface moduleInterface, LauncherInterface launcher, Rollenzuweisung rollenzuweisung) {
		super(launcher.getTranslator().translate("Rolle umbesetzen"), launcher.getGraphic().getIconsForNavigation().getEdit());
		putValue(Action.SHORT_DESCRIPTION, getValue(Action.NAME));
		this.moduleInterface = moduleInterface;
		this.rollenzuweisung = rollenzuweisung;
		this.launcher = launcher;
	}

	public void actionPerformed(ActionEvent e) {
		// The search opens with empty text and a single-element company list.
		SearchPerson searchPerson = new SearchPerson(moduleInterface.getFrame(), launcher, "",Collections.singletonList(launcher.getDataserver().getObjectsByJavaConstant(Company.class, 0)));
		// A null person means the search gave no choice, and nothing is changed.
		Person person = searchPerson.getPerson();

		if (person != null) {
			// Starting at true means a target that is neither Ordnungsknoten nor ProjektElement is
			// treated as already holding the role, so the error is shown and no change is made.
			boolean hasRolle = true;
			PersistentEMPSObject targetObject = rollenzuweisung.getTargetObject();

			if (targetObject instanceof Ordnungsknoten) {
				Ordnungsknoten ordnungsknoten = (Ordnungsknoten) targetObject;
				// The role stays the same and only the person is checked, for example whether the
				// chosen person already has this Firmenrolle on the node.
				hasRolle = ordnungsknoten.hasRolle(rollenzuweisung.getFirmenrolle(), person);
			} else if (targetObject instanceof ProjektElement) {
				ProjektElement projektElement = (ProjektElement) targetObject;
				hasRolle = projektElement.hasRolle(rollenzuweisung.getFirmenrolle(), person);
			}

			if (hasRolle) {
				JOptionPane.showMessageDialog(moduleInterface.getFrame(),
						launcher.getTranslator().translate("Die Person besitzt bereits die ausgewählte Firmenrolle."),
						launcher.getTranslator().translate("Angaben fehlerhaft oder unvollständig"),
						JOptionPane.ERROR_MESSAGE);
			} else {
				// Reached only when the chosen person does not yet hold the role on the target,
				// which keeps a person from holding the same role twice there.
				rollenzuweisung.setPerson(person);
			}
		}

	}

	private void setLauncherInterface(LauncherInterface lau) {
		this.launcher = lau;
	}

	private void setRollenzuweisung(Rollenzuweisung rollenzuweisung) {
		this.rollenzuweisung = rollenzuweisung;
	}

	private void setModuleInterface(ModuleInterface moduleInterface) {
		this.moduleInterface = moduleInterface;
	}
}
