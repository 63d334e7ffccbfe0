/*
 * Shows a two-column table for a qualification work-package assignment: the left column lists each
 * skill required by the assignment with its rating, and the right column shows whether the
 * currently chosen person holds that skill and with which rating. Rows come from the assignment's
 * skill list through refreshData. setPerson renames the person column and asks the model to
 * refresh it. The model hides every cell value through the shared hideQualis flag, preloads the
 * person's valuations on a background worker, then clears the flag and repaints all rows on the
 * event thread.
 */
package de.belnevex.emps.base.ui.dialog.qapaufloesendialog;

import de.belnevex.base.ui.JxTableModel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxTable;
import de.belnevex.emps.base.ui.model.JxEmpsTableModelCached;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Rating;
import de.belnevex.emps.server.dataModel.Skills;
import de.belnevex.emps.server.dataModel.XSkillsPersonRating;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungSkills;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.XQualifikationsarbeitspaketSkillsRating;

import java.util.Collections;
import java.util.List;

import javax.swing.SwingWorker;

/**
 * Tabelle zur Anzeige der Qualifikation eines Qualifikationsarbeitspaketes
 */
public class QapAufloesenQualifikationenTable extends JxTable<XQualifikationsarbeitspaketSkillsRating> {

    private static final long serialVersionUID = -8686264936593985778L;

    private Person person;

    private final APZuordnungSkills qap;

    private LauncherInterface launcher;

    private final QapaufloesenQualifikationsTableModel model;

    /**
     * These indexes must match the order in which the model's constructor calls addSpalte: the QAP
     * column is added first, the person column second.
     */
    private static final int COLUMN_QAP_QUALIS = 0;
    private static final int COLUMN_PERSON_QUALIS = 1;

    /**
     * Shared by the table and its inner model; while it is true, getValue returns null for every
     * cell, so no valuation lookups run on the event thread before the background preload has
     * finished.
     */
    private boolean hideQualis = false;

    public QapAufloesenQualifikationenTable(LauncherInterface launcher, APZuordnungSkills qap) {
        // The inner model is a non-static inner class and can only be created once this instance
        // exists, so the super constructor gets the empty null model and the real model is set
        // afterwards.
        super(launcher, JxTableModel.NULL_MODEL, false, "PJP_" + QapaufloesenQualifikationsTableModel.class
                .getCanonicalName() + "_Qualifikationen");
        this.launcher = launcher;
        this.qap = qap;

        model = new QapaufloesenQualifikationsTableModel(launcher, qap);
        setModel(model);
    }

    public void setPerson(Person person) {
        this.person = person;

        // The header becomes the translated "Qualifikationen" plus either the translated "Person"
        // when nothing is selected or the person's name, e.g. "Qualifikationen Meier".
        String colName = launcher.getTranslator().translate("Qualifikationen") + " ";
        if (person == null) {
            colName += launcher.getTranslator().translate("Person");
        } else {
            colName += person.getName();
        }

        setColumnName(COLUMN_PERSON_QUALIS, colName);

        // The person field must be assigned before this call, because both the background worker
        // and getValue read it.
        model.updatePersonColumn();
    }

    private class QapaufloesenQualifikationsTableModel extends
            JxEmpsTableModelCached<XQualifikationsarbeitspaketSkillsRating> {

        private static final long serialVersionUID = -3289052657186498051L;

        public QapaufloesenQualifikationsTableModel(LauncherInterface launcher, APZuordnungSkills qap) {
            super(XQualifikationsarbeitspaketSkillsRating.class, qap, launcher);
            QapAufloesenQualifikationenTable.this.launcher = launcher;

            addSpalte(dict.translate("Qualifikation QAP"),
                    dict.translate(
                            "die Qualifikationen (und Bewertungen), die der Qualifikations-Zuordnung zugewiesen sind"),
                    String.class);
            addSpalte(
                    dict.translate("Qualifikation Person"),
                    dict.translate(
                            "die Qualifikationen (und Bewertungen), der ausgewählten Person"),
                    String.class);
        }

        public void updatePersonColumn() {
            // Set before the worker starts, so any repaint during loading shows empty cells
            // instead of querying the person on the event thread.
            hideQualis = true;
            new SwingWorker<Object, Object>() {

                @Override
                protected Object doInBackground() throws Exception {
                    for (XQualifikationsarbeitspaketSkillsRating skill : getData()) {
                        // Valuations are preloaded only for skills the person holds, which is the
                        // same condition getValue checks before it asks for valuations.
                        if (person.hasQualifikation(skill.getSkills())) {
                            // load the valuations in the background so getValue does not block
                            person.getSkillValuations(skill.getSkills());
                        }
                    }
                    return null;
                }

                @Override
                protected void done() {
                    hideQualis = false;
                    // done runs on the event thread after loading, so clearing the flag and
                    // repainting rows 0 to rowCount - 1 shows the loaded values in every row.
                    fireTableRowsUpdated(0, getRowCount() - 1);
                }
            }.execute();

        }

        @Override
        protected Object getValue(XQualifikationsarbeitspaketSkillsRating obj, int col) {
            Skills skill = obj.getSkills();
            Rating rating = obj.getRating();

            // Stays empty for person-column cells where the person lacks the skill, and for every
            // row except the first when no person is chosen.
            String ret = "";

            if (hideQualis) {
                return null;
            }

            switch (col) {
            case COLUMN_QAP_QUALIS:
                String skillName = skill.getName();
                String ratingName = dict.translate(rating.getName());
                // For a skill named "Java" with rating "gut" this yields the bold name followed by
                // "(gut)" as HTML.
                ret = "<html><strong>" + skillName + "</strong>" + " " + "(" + ratingName + ")" + "</html>";
                break;
            case COLUMN_PERSON_QUALIS:
                if (person == null) {
                    // With no person chosen, the hint appears only in the first row so it is not
                    // repeated down the column.
                    if (getRowForObject(obj) == 0) {
                        ret = "<html><small><i>" + dict.translate("keine Person gewählt") + "</i></small></html>";
                    }
                    break;
                }

                if (person.hasQualifikation(skill)) {
                    List<XSkillsPersonRating> skillValuations = person.getSkillValuations(skill);
                    // Only the rating of the first valuation in the list is shown; an empty or
                    // null list still reports the qualification, just without a rating.
                    if (skillValuations != null && !skillValuations.isEmpty()) {
                        String ratingNamePerson = dict.translate(
                                skillValuations.get(0).getRating().getName());

                        ret = "<html><emph>" + dict.translate("Qualifikation vorhanden")
                                + "</emph> (" + ratingNamePerson + ")</html>";
                    } else {
                        ret = "<html><emph>" + dict.translate("Qualifikation vorhanden")
                                + "</emph></html>";
                    }

                }
                break;
            }

            return ret;
        }

        @Override
        protected List<XQualifikationsarbeitspaketSkillsRating> refreshData() {
            // The parent is the assignment passed to the super constructor; any other parent type
            // yields an empty list.
            if (getParent() != null && getParent() instanceof APZuordnungSkills) {
                return ((APZuordnungSkills) getParent()).getSkills();
            }
            return Collections.emptyList();
        }
    }
}
