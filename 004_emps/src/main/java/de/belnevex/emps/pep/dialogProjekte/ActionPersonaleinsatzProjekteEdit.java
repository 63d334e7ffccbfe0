/*
 * Action that edits the name and description of a selected virtual project, using the same field
 * dialog as creation. The owner sets the project with setPersonaleinsatzProjektSerializable, which
 * enables the action only for a non-null project. A click fills the dialog from that project. On
 * confirmation, each changed field becomes its own undo action, applied by redo and pushed onto
 * Pep's undo stack.
 */
package de.belnevex.emps.pep.dialogProjekte;

import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.pep.Pep;
import de.belnevex.emps.pep.UndoActionPersonalEinsatzprojektBeschreibungAendern;
import de.belnevex.emps.pep.UndoActionPersonalEinsatzprojektNameAendern;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.PersonaleinsatzProjektSerializable;
import de.belnevex.images.ui.JxImageIcon;

import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.Action;

public class ActionPersonaleinsatzProjekteEdit extends DefaultMabAction {

    private final Pep pep;

    /**
     * Project currently targeted. It is read again when the dialog confirms, so it must still be
     * set at that point.
     */
    private PersonaleinsatzProjektSerializable personaleinsatzProjektSerializable;

    public ActionPersonaleinsatzProjekteEdit(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcher,
            Pep pep) {
        super(parentWindow, moduleInterface, launcher);
        this.pep = pep;

        final String title = translate("Virtuelles Projekt bearbeiten");
        putValue(Action.NAME, title);
        JxImageIcon icons = launcher.getGraphic().getIconsForPerson().getPersonaleinsatz().getIconEdit();
        putValue(Action.SMALL_ICON, icons );
        putValueShortDescription(title, translate("Virtuelles Projekt bearbeiten"), null);

    }

    @Override
    public void actionPerformed(ActionEvent e) {
        final DialogPersonaleinsatzProjektFelder dialogPersonaleinsatzProjektFelder = new DialogPersonaleinsatzProjektFelder(
                getParentWindow(), getModuleInterface(), getLauncherInterface(), pep) {

            @Override
            void doIt() {
                // If checkPlanung returns false, no change is made and the dialog stays open.
                if (ActionPersonaleinsatzProjekteEdit.this.pep.getButtonPlanungszustand().checkPlanung()) {
                    // StringUtils.equals compares the stored value with the dialog field. For
                    // example, changing the name from A to B while leaving the description
                    // untouched gives one undo action for the name and none for the description.
                    if (!StringUtils.equals(ActionPersonaleinsatzProjekteEdit.this.personaleinsatzProjektSerializable.getName(), getContentName())) {
                        UndoActionPersonalEinsatzprojektNameAendern undoActionPersonalEinsatzprojektNameAendern = new UndoActionPersonalEinsatzprojektNameAendern(getLauncherInterface(), ActionPersonaleinsatzProjekteEdit.this.pep, ActionPersonaleinsatzProjekteEdit.this.personaleinsatzProjektSerializable, getContentName());
                        // The change is applied first and pushed after, so the stack entry matches
                        // a change already made.
                        undoActionPersonalEinsatzprojektNameAendern.redo();
                        ActionPersonaleinsatzProjekteEdit.this.pep.getUndoStack().addUndoAction(undoActionPersonalEinsatzprojektNameAendern);
                    }

                    // This is checked independently of the name, so changing both fields puts two
                    // separate undo actions on the stack.
                    if (!StringUtils.equals(ActionPersonaleinsatzProjekteEdit.this.personaleinsatzProjektSerializable.getBeschreibung(), getContentBeschreibung())) {
                        UndoActionPersonalEinsatzprojektBeschreibungAendern actionPersonalEinsatzprojektBeschreibungAendern = new UndoActionPersonalEinsatzprojektBeschreibungAendern(getLauncherInterface(), ActionPersonaleinsatzProjekteEdit.this.pep, ActionPersonaleinsatzProjekteEdit.this.personaleinsatzProjektSerializable, getContentBeschreibung());
                        actionPersonalEinsatzprojektBeschreibungAendern.redo();
                        ActionPersonaleinsatzProjekteEdit.this.pep.getUndoStack().addUndoAction(actionPersonalEinsatzprojektBeschreibungAendern);
                    }

                    // The dialog closes even when neither field changed; in that case nothing is
                    // pushed.
                    dispose();
                }

            }
        };
        dialogPersonaleinsatzProjektFelder.setTitle(translate("Virtuelles Projekt bearbeiten"));
        // The fields are filled from the project before showing. This needs a project to be set,
        // and setEnabled ties the action to a non-null project.
        dialogPersonaleinsatzProjektFelder.setContentName(personaleinsatzProjektSerializable.getName());
        dialogPersonaleinsatzProjektFelder.setContentBeschreibung(personaleinsatzProjektSerializable.getBeschreibung());
        dialogPersonaleinsatzProjektFelder.setVisible(true);
    }

    public boolean hasEllipsis() {
        return false;
    }

    /**
     * Package-private, so only code in this package selects the project. Passing null disables the
     * action.
     */
    void setPersonaleinsatzProjektSerializable(final PersonaleinsatzProjektSerializable personaleinsatzProjektSerializable) {
        this.personaleinsatzProjektSerializable = personaleinsatzProjektSerializable;
        setEnabled(personaleinsatzProjektSerializable != null);
    }
}
