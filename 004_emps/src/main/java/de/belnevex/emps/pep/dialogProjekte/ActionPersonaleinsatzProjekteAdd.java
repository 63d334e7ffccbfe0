/*
 * Action that creates a virtual project through an input dialog and records the creation on Pep's
 * undo stack. A click opens a field dialog whose doIt, overridden here, builds the project from
 * the entered name and description. It applies the creation by calling the undo action's redo,
 * then pushes that action so a later undo can reverse the creation.
 */
package de.belnevex.emps.pep.dialogProjekte;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.pep.Pep;
import de.belnevex.emps.pep.UndoActionPersonalEinsatzprojektAnlegen;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.PersonaleinsatzProjektSerializable;
import de.belnevex.images.ui.JxImageIcon;

import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.Action;

public class ActionPersonaleinsatzProjekteAdd extends DefaultMabAction {

    private final Pep pep;

    public ActionPersonaleinsatzProjekteAdd(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcher,
            Pep pep) {
        super(parentWindow, moduleInterface, launcher);
        this.pep = pep;

        final String title = translate("Virtuelles Projekt anlegen");
        putValue(Action.NAME, title);
        final JxImageIcon icons = launcher.getGraphic().getIconsForPerson().getPersonaleinsatz().getIconAdd();
        putValue(Action.SMALL_ICON, icons );
        putValueShortDescription(title, translate("Virtuelles Projekt anlegen"), null);

    }

    @Override
    public void actionPerformed(ActionEvent e) {
        final DialogPersonaleinsatzProjektFelder dialogPersonaleinsatzProjektFelder = new DialogPersonaleinsatzProjektFelder(
                getParentWindow(), getModuleInterface(), getLauncherInterface(), pep) {
            @Override
            void doIt() {
                // If checkPlanung returns false, nothing is created and the dialog is not
                // disposed.
                if (ActionPersonaleinsatzProjekteAdd.this.pep.getButtonPlanungszustand().checkPlanung()) {
                    final PersonaleinsatzProjektSerializable personaleinsatzProjektSerializable = new PersonaleinsatzProjektSerializable();
                    personaleinsatzProjektSerializable.setName((getContentName()));
                    personaleinsatzProjektSerializable.setBeschreibung(getContentBeschreibung());

                    final UndoActionPersonalEinsatzprojektAnlegen undoActionPersonalEinsatzprojektAnlegen = new UndoActionPersonalEinsatzprojektAnlegen(getLauncherInterface(), ActionPersonaleinsatzProjekteAdd.this.pep, personaleinsatzProjektSerializable);
                    // redo performs the creation. The action is pushed only afterwards, so the
                    // stack holds an action that has already been applied.
                    undoActionPersonalEinsatzprojektAnlegen.redo();

                    ActionPersonaleinsatzProjekteAdd.this.pep.getUndoStack().addUndoAction(undoActionPersonalEinsatzprojektAnlegen);

                    // The window closes only after the project has been created and recorded.
                    dispose();
                }
            }
        };
        // The dialog is shown from here, after its title is set, and no reference to it is kept.
        dialogPersonaleinsatzProjektFelder.setTitle(translate("Virtuelles Projekt anlegen"));
        dialogPersonaleinsatzProjektFelder.setVisible(true);
    }

    public boolean hasEllipsis() {
        return false;
    }
}
