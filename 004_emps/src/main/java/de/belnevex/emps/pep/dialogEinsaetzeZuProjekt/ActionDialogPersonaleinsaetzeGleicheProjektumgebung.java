/*
 * Swing action that opens a window listing the staff deployments that share the selected
 * deployment's assignment. The owner passes the current deployment through setPersonaleinsatz,
 * which also switches the action on or off. A click passes the deployment's assignment, the Pep
 * instance and the action's icon to the Dialog constructor, and that constructor shows the window
 * itself.
 */
package de.belnevex.emps.pep.dialogEinsaetzeZuProjekt;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.pep.Pep;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.PersonaleinsatzSerializable;
import de.belnevex.images.ui.JxImageIcon;

import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.Action;

public class ActionDialogPersonaleinsaetzeGleicheProjektumgebung extends DefaultMabAction {

    private final Pep pep;

    private PersonaleinsatzSerializable personaleinsatzSerializable;

    private final JxImageIcon icon;

    public ActionDialogPersonaleinsaetzeGleicheProjektumgebung(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcher, Pep pep) {
        super(parentWindow, moduleInterface, launcher);
        this.pep = pep;

        final String title = translate("Personaleinsätze der gleichen Projektumgebung");
        putValue(Action.NAME, title);
        icon = launcher.getGraphic().getIconsForPerson().getPersonaleinsatz();
        putValue(Action.SMALL_ICON, icon );
        putValueShortDescription(title,
                translate("Öffnet ein Fenster mit Personaleinsätzen, mit der gleichen Projektumgebung des ausgewählten Einsatzes."), null);
        // The action starts disabled until a deployment with an assignment is set.
        setPersonaleinsatz(null);
    }

    public void setPersonaleinsatz(PersonaleinsatzSerializable personaleinsatzSerializable) {
        this.personaleinsatzSerializable = personaleinsatzSerializable;
        // The action is enabled only for a non-null deployment whose hasZuordnung is true. Null,
        // or a deployment without an assignment, disables it.
        setEnabled(personaleinsatzSerializable != null && personaleinsatzSerializable.hasZuordnung());
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        doIt();
    }

    /**
     * This reads the field directly, so a direct call needs a non-null deployment set first. The
     * new dialog is not kept, because its constructor makes it visible.
     */
    public void doIt() {
        new Dialog(getParentWindow(), getModuleInterface(), getLauncherInterface(), pep, personaleinsatzSerializable.getZuordnung(getDataServer()), icon);
    }

    public boolean hasEllipsis() {
        return true;
    }
}
