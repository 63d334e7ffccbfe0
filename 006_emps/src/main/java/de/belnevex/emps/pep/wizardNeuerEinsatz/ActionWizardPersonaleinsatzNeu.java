/*
 * Provides the command that starts the wizard for creating a new staff assignment. The constructor
 * sets the translated name, the icon and the tooltip. The action stays disabled until non-null
 * plan data is passed to setPersonaleinsatzplanDaten. Triggering it opens WizardPersonaleinsatzNeu
 * with the Pep's current context.
 */
package de.belnevex.emps.pep.wizardNeuerEinsatz;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.pep.Pep;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.PersonaleinsatzplanDaten;

import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.Action;

public class ActionWizardPersonaleinsatzNeu extends DefaultMabAction {


    private PersonaleinsatzplanDaten personaleinsatzplanDaten;
    private final Pep pep;

    public ActionWizardPersonaleinsatzNeu(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface, Pep pep) {
        super(parentWindow, moduleInterface, launcherInterface);
        this.pep = pep;
        String title = translate("Neuen Personaleinsatz anlegen");
        putValue(Action.NAME, title);
        putValue(Action.SMALL_ICON, launcherInterface.getGraphic().getIconsForPerson().getPersonaleinsatz().getIconAdd());
        putValueShortDescription(title, translate("Legt einen neuen Personaleinsatz an."), null);

        // The action starts out disabled; only a later call with non-null plan data enables it.
        setPersonaleinsatzplanDaten(null);
    }


    @Override
    public void actionPerformed(final ActionEvent e) {
        // The wizard is created only when the planning-state check of the Pep's button returns
        // true; otherwise triggering the action does nothing.
        if(pep.getButtonPlanungszustand().checkPlanung()) {
            new WizardPersonaleinsatzNeu(getParentWindow(), getLauncherInterface(), getModuleInterface(), pep, pep.getKontext());
        }
    }

    public void setPersonaleinsatzplanDaten(PersonaleinsatzplanDaten personaleinsatzplanDaten) {
        this.personaleinsatzplanDaten = personaleinsatzplanDaten;
        setEnabled(personaleinsatzplanDaten != null);
    }

    public boolean hasEllipsis() {
        return true;
    }


}
