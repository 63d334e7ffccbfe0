/*
 * Provides an action that adds a non-bookable qualification assignment to the work package
 * selected in the PJPGui tree. Triggering it shows a ChangeSkillsDialog. A non-empty skill
 * selection creates an APZuordnungSkills, attaches every chosen skill with its rating and pushes
 * one undo container covering all of it. An empty selection instead shows an error and reopens the
 * dialog. With planUebernahme set, the package's planned hours are copied onto the new assignment,
 * and valueChanged keeps the enabled flag, tooltip and icon in step with the tree selection.
 */
package de.belnevex.emps.pjp.action;

import de.belnevex.base.util.undo.UndoActionContainer;
import de.belnevex.emps.pjp.gui.PJPGui;
import de.belnevex.emps.pjp.gui.dialog.skills.ChangeSkillsDialog;
import de.belnevex.emps.server.base.undo.base.UndoActionCreateObject;
import de.belnevex.emps.server.dataModel.projekte.IllegalPlanException;
import de.belnevex.emps.server.dataModel.projekte.Planwert;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungSkills;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.XQualifikationsarbeitspaketSkillsRating;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.JOptionPane;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

public class NewAPZuordnungActionSkills extends StatusDependantAction implements TreeSelectionListener {
    /**
     * Same gui that is passed to the superclass; actionPerformed and valueChanged read it
     * directly.
     */
    private final PJPGui gui;
    private final boolean planUebernahme;

    public NewAPZuordnungActionSkills(PJPGui gui) {
        this(gui, false);
    }

    public NewAPZuordnungActionSkills(PJPGui gui, boolean planUebernahme) {
        super(planUebernahme ? gui.getLauncher().getTranslator().translate("nicht buchbare Qualifikations-Zuordnung mit Planübernahme") : gui.getLauncher().getTranslator().translate("nicht buchbare Qualifikations-Zuordnung"), gui);
        this.planUebernahme = planUebernahme;
        putValue(Action.SHORT_DESCRIPTION, getValue(Action.NAME));

        // Set before the listener is registered and valueChanged runs, since valueChanged reads
        // this field.
        this.gui = gui;
        gui.addTreeSelectionListener(this);
        valueChanged(null);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The package is read before the dialog opens, so the assignment goes to the package that
        // was selected when the action was triggered.
        Arbeitspaket arbeitspaket = gui.getSelectedArbeitspaket();
        ChangeSkillsDialog skillsDialog = new ChangeSkillsDialog(gui, gui.getLauncher(), null);
        skillsDialog.show();
        // The selection is read after show() returns; a null selection ends the action without
        // creating anything.
        if(skillsDialog.getSelectedSkills() != null) {
            if (skillsDialog.getSelectedSkills().size() > 0) {
                // If the undo stack refuses modification, nothing is created and no message is
                // shown.
                if (gui.getUndoStack() == null || gui.getUndoStack().checkIfModifiable()) {
                    UndoActionContainer undo = new UndoActionContainer();
                    undo.setName("Qualifikationsarbeitspaket erstellen");
                    APZuordnungSkills zuordnung = arbeitspaket.createQualifikationsZuordnung();

                    if (planUebernahme) {
                        try {
                            // On IllegalPlanException the plan is skipped, but the assignment and
                            // its skills are still created.
                            Planwert plan = zuordnung.setPlanStunden(arbeitspaket.getPlanStunden());
                            undo.addUndoAction(new UndoActionCreateObject(plan));
                        } catch (IllegalPlanException e1) {
                            e1.printStackTrace();
                        }
                    }

                    // Each skill and rating pair in the map gets its own rating object and undo
                    // entry; for example, three selected skills add three entries.
                    skillsDialog.getSelectedSkills().forEach((skill, rating) -> {
                        XQualifikationsarbeitspaketSkillsRating xSkill = zuordnung.addSkill(skill, rating);
                        undo.addUndoAction(new UndoActionCreateObject(xSkill));
                    });

                    // The assignment's own creation undo is added last, after the plan and skill
                    // entries.
                    undo.addUndoAction(gui.getUndoActionForCreateZuordnung(zuordnung));

                    gui.getUndoStack().addUndoAction(undo);
                    postCreateAction(zuordnung);
                }
            } else {
                JOptionPane.showMessageDialog(
                        gui,
                        gui.getLauncher().getTranslator().translate("Bitte wählen Sie mindestens eine Qualifikation aus!"),
                        gui.getLauncher().getTranslator().translate("Fehler"),
                        JOptionPane.ERROR_MESSAGE);
                // Re-entering actionPerformed reopens the dialog, so the user is asked again until
                // at least one skill is picked or the selection comes back null.
                actionPerformed(e);
            }
        }
    }

    @Override
    public void valueChanged(TreeSelectionEvent e) {
        List<String> ttt = new ArrayList<String>();
        boolean enabled = true;

        // The inherited check runs first; the tooltip, enabled flag and icon below are set after
        // it.
        super.valueChanged(e);

        if (getGui().getSelectedArbeitspaket() == null) {
            ttt.add(tr("Kein Arbeitspaket ausgewählt"));
        } else {
            // Only packages in planning status accept qualification assignments, and both external
            // types are refused below.
            if(!getGui().getSelectedArbeitspaket().getStatus().isPlanung()){
                ttt.add(tr("Arbeitspaket ist nicht im Status 'Planung'"));
            }

            if (gui.getSelectedArbeitspaket().getTyp().isPlanbarExternArbeitnehmerUeberlassung() || gui.getSelectedArbeitspaket().getTyp().isPlanbarExternWerkvertrag()) {
                ttt.add(tr("Falscher AP-Typ"));
            }

            // The action is also blocked when qualifications are not made visible in project
            // management on the data server's skills root.
            if(!gui.getLauncher().getDataserver().getSkillsRoot().getVisibleInProjectManagement()){
                ttt.add(tr("Qualifikationen sind für das Projektmanagement nicht aktiviert"));
            }
        }

        if (ttt.size() > 0) {
            enabled = false;
            StringBuilder text = new StringBuilder(String.format("<html>%s<br><br><b>%s</b><ul>", getValue(Action.NAME), tr("Es kann keine Qualifikations-Zuordnung zugewiesen werden:")));
            for (String string : ttt) {
                text.append(String.format("<li>%s</li>", string));
            }
            text.append("</ul></html>");
            setToolTipText(text.toString());
        } else {
            setToolTipText(getValue(Action.NAME) != null ? getValue(Action.NAME).toString() : null);
        }

        setEnabled(enabled);

        // The disabled look uses the arrow-left disabled variant of the skill add icon.
        if (isEnabled()) {
            putValue(Action.SMALL_ICON, gui.getLauncher().getGraphic().getIconsForPerson().getSkill().getIconAdd());
        } else {
            putValue(Action.SMALL_ICON, gui.getLauncher().getGraphic().getIconsForPerson().getSkill().getIconAdd().getIconArrowLeftDisabled());
        }
    }
}
