/*
 * Lets the user edit the skills and ratings of the selected skill assignment in a
 * ChangeSkillsDialog, then brings the stored ratings in line with the dialog's map from skill to
 * rating. Ratings whose skill is missing from the map are deleted, ratings for kept skills are
 * updated, and skills that are new to the map are added. All of these steps go into one undo
 * container. The action is enabled only while a skill assignment whose work package is not closed
 * is selected.
 */
package de.belnevex.emps.pjp.action;

import de.belnevex.base.util.undo.UndoActionContainer;
import de.belnevex.emps.pjp.gui.PJPGui;
import de.belnevex.emps.pjp.gui.dialog.skills.ChangeSkillsDialog;
import de.belnevex.emps.server.base.undo.base.UndoActionCreateObject;
import de.belnevex.emps.server.base.undo.base.UndoActionDeleteObject;
import de.belnevex.emps.server.base.undo.base.UndoActionSetDataElement;
import de.belnevex.emps.server.dataModel.Skills;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungSkills;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.XQualifikationsarbeitspaketSkillsRating;

import java.awt.event.ActionEvent;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.swing.Action;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

public class EditSkillsAction extends StatusDependantAction implements TreeSelectionListener
{
    private final PJPGui gui;

    public EditSkillsAction(PJPGui gui)
    {
        super(
                gui.getLauncher().getTranslator().translate("Qualifikationen bearbeiten"),
                null,
                gui
                );
        putValue(Action.SHORT_DESCRIPTION, getValue(Action.NAME));
        this.gui = gui;
        gui.addTreeSelectionListener(this);
        valueChanged(null);
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        IAbstractAPZuordnung selectedZuordnung = gui.getSelectedZuordnung();

        // Assignments of any other type are ignored.
        if (selectedZuordnung instanceof APZuordnungSkills) {
            APZuordnungSkills qap = (APZuordnungSkills)selectedZuordnung;
            ChangeSkillsDialog dlg = new ChangeSkillsDialog(gui, gui.getLauncher(), qap);
            List<XQualifikationsarbeitspaketSkillsRating> skills = qap.getSkills();
            if (skills.size() > 0) {
                // The dialog opens scrolled to the first existing rating, if there is one.
                dlg.scrollToSkill(skills.iterator().next());
            }
            dlg.show();

            // Changes are applied only when the dialog returned a selection and the undo stack
            // exists and is modifiable.
            if (dlg.getSelectedSkills() != null && getGui().getUndoStack() != null && getGui().getUndoStack().checkIfModifiable()) {

                // This snapshot of the skills is taken before any change, so the additions below
                // are compared with the original set.
                Set<Skills> existingSkills = qap.getSkills().stream().map(s -> s.getSkills()).collect(Collectors.toSet());

                UndoActionContainer undo = new UndoActionContainer(tr("Qualifikationen bearbeiten"));

                // Alle die zu löschen sind
                qap.getSkills().stream().filter(x -> !dlg.getSelectedSkills().containsKey(x.getSkills())).forEach(x -> {
                    // A stored rating whose skill is no longer in the dialog's map is deleted,
                    // with its undo step recorded first.
                    undo.addUndoAction(new UndoActionDeleteObject(x));
                    x.removeFromSystem();
                });

                // Alle die zu ändern sind
                qap.getSkills().stream().filter(x -> dlg.getSelectedSkills().containsKey(x.getSkills())).forEach(x -> {
                    // A kept rating's old rating id is recorded for undo before the dialog's value
                    // replaces it.
                    undo.addUndoAction(new UndoActionSetDataElement(x, "a_rating_id"));
                    x.setRating(dlg.getSelectedSkills().get(x.getSkills()));
                });


                // Alle die neu hinzugefügt wurden
                dlg.getSelectedSkills().entrySet().stream().filter(s -> !existingSkills.contains(s.getKey())).forEach((s) -> {
                    // For example, with stored skills {A, B} and a dialog result {B: r2, C: r3}, A
                    // is deleted, B gets r2 and C is added here.
                    XQualifikationsarbeitspaketSkillsRating x = qap.addSkill(s.getKey(), s.getValue());
                    undo.addUndoAction(new UndoActionCreateObject(x));
                });

                getGui().getUndoStack().addUndoAction(undo);
            }
        }
    }

    @Override
    public void valueChanged(TreeSelectionEvent e)
    {
        // The setEnabled call below runs after the superclass and decides the final enabled state.
        super.valueChanged(e);

        boolean enabled = false;

        IAbstractAPZuordnung selectedZuordnung = gui.getSelectedZuordnung();

        // instanceof already excludes null.
        if (selectedZuordnung != null && selectedZuordnung instanceof APZuordnungSkills) {
            APZuordnungSkills qap = (APZuordnungSkills)selectedZuordnung;
            enabled = !qap.getArbeitspaket().isAbgeschlossen();
        }
        setEnabled(enabled);
    }
}
