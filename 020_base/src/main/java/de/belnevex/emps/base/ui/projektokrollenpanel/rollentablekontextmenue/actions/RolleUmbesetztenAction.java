/*
 * Lets the user pick a person in a SearchPerson dialog and moves the held role assignment to that
 * person. The move is refused with an error message when the target already has that Firmenrolle
 * for the person. As with the delete action, one static instance is reused. getInstance swaps in
 * the module interface, assignment and launcher on later calls, while name and icon stay as first
 * built.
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
     * Holds the assignment of whichever caller last used getInstance, so actionPerformed acts on
     * that one.
     */
    private static RolleUmbesetztenAction instance;

    public static RolleUmbesetztenAction getInstance(
            ModuleInterface moduleInterface, LauncherInterface launcher, Rollenzuweisung rollenzuweisung) {
        if (instance == null) {
            instance = new RolleUmbesetztenAction(moduleInterface, launcher, rollenzuweisung);
        } else {
            instance.setModuleInterface(moduleInterface);
            instance.setRollenzuweisung(rollenzuweisung);
            instance.setLauncherInterface(launcher);
        }
        return instance;
    }

	private RolleUmbesetztenAction(ModuleInterface moduleInterface,
			LauncherInterface launcher, Rollenzuweisung rollenzuweisung) {
		// The translated name becomes both the label and, through the following line, the tooltip.
		super(launcher.getTranslator().translate("Rolle umbesetzen"), launcher.getGraphic().getIconsForNavigation().getEdit());
		this.putValue(Action.SHORT_DESCRIPTION, getValue(Action.NAME));
		this.moduleInterface = moduleInterface;
		this.rollenzuweisung = rollenzuweisung;
		this.launcher = launcher;
	}

    @Override
    public void actionPerformed(ActionEvent e) {

        // The search dialog receives an empty string and a single-element list holding the result
        // of getObjectsByJavaConstant(Company.class, 0); a null person afterwards is treated as
        // nothing chosen.
        final SearchPerson searchPerson = new SearchPerson(moduleInterface.getFrame(), launcher, "", Collections.singletonList(launcher.getDataserver().getObjectsByJavaConstant(Company.class, 0)));
        final Person person = searchPerson.getPerson();
        if (person != null) {
        	// Starts true, so a target that is neither an Ordnungsknoten nor a ProjektElement
        	// always produces the error message and the person is never changed.
        	boolean hasRolle = true;
        	final PersistentEMPSObject targetObject = rollenzuweisung.getTargetObject();

        	// The target checks whether the chosen person already holds the assignment's
        	// Firmenrolle; choosing the person who already holds the assignment also counts as a
        	// duplicate.
        	if (targetObject instanceof Ordnungsknoten) {
				final Ordnungsknoten ordnungsknoten = (Ordnungsknoten) targetObject;
				hasRolle = ordnungsknoten.hasRolle(rollenzuweisung.getFirmenrolle(), person);
			} else if (targetObject instanceof ProjektElement) {
				final ProjektElement projektElement = (ProjektElement) targetObject;
				hasRolle = projektElement.hasRolle(rollenzuweisung.getFirmenrolle(), person);
			}

            if (hasRolle) {
                JOptionPane.showMessageDialog(
                        moduleInterface.getFrame(),
                        launcher.getTranslator().translate(
                                "Die Person besitzt bereits die " +
                                "ausgewählte Firmenrolle."),
                        launcher.getTranslator().translate("Angaben fehlerhaft oder unvollständig"),
                        JOptionPane.ERROR_MESSAGE);
            } else {
            	// The existing assignment is changed in place; no new assignment is created and
            	// the old person is not kept.
            	rollenzuweisung.setPerson(person);
            }
        }

    }

    /**
     * The setters are reached only from getInstance when the shared instance is reused.
     */
    private void setLauncherInterface(LauncherInterface launcher) {
        this.launcher = launcher;
    }

    private void setRollenzuweisung(Rollenzuweisung rollenzuweisung) {
        this.rollenzuweisung = rollenzuweisung;
    }

    private void setModuleInterface(ModuleInterface moduleInterface) {
        this.moduleInterface = moduleInterface;
    }

}
