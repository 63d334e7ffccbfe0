/*
 * Table model that shows the qualifications a work package needs, one per row, next to a column
 * saying whether a chosen person has each one. setPerson stores the selection state in hasSkill
 * and resynchronizes the rows so that the cells read it again. For a real person, a SwingWorker
 * builds a map from each required skill the person has to that person's ratings for it. done()
 * installs the map on the event thread and refreshes the rows a second time.
 */
package de.belnevex.emps.base.ui.dialog.qapaufloesendialog.neu;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Skills;
import de.belnevex.emps.server.dataModel.XSkillsPersonRating;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.XQualifikationsarbeitspaketSkillsRating;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class QapAufloesenSkillTableModel extends ListTableModel<XQualifikationsarbeitspaketSkillsRating> {
	private static final Logger log = LoggerFactory.getLogger(QapAufloesenSkillTableModel.class);
	/**
	 * Null means no person is chosen, and the cells show a hint. An empty map means a person is
	 * chosen but the worker has not finished yet. A key, even one holding an empty list, means the
	 * person has that qualification.
	 */
	private Map<Skills, List<XSkillsPersonRating>> hasSkill = null;
	/**
	 * The caller's list of rows, passed to synchronize again on every person change and after each
	 * worker finishes.
	 */
	private final List<XQualifikationsarbeitspaketSkillsRating> skills;
	private final Translator translator;
	/**
	 * Holds the worker that is running; setPerson cancels it before starting a new one, and done()
	 * clears it.
	 */
	private SwingWorker<Map<Skills, List<XSkillsPersonRating>>, Object> swingWorker;

	public QapAufloesenSkillTableModel(List<XQualifikationsarbeitspaketSkillsRating> skills, Translator t) {
		this.skills = skills;
		this.translator = t;

		addColumn(new ColumnDelegate<XQualifikationsarbeitspaketSkillsRating>(String.class, "Qualifikation QAP", new ColumnValue<XQualifikationsarbeitspaketSkillsRating>() {
			@Override
			public Object getValue(XQualifikationsarbeitspaketSkillsRating skill) {
				// Bold skill name followed by the required rating; for example, skill "Java" with
				// rating "Experte" gives "<html><b>Java</b> (Experte)</html>".
				return String.format("<html><b>%s</b> (%s)</html>", skill.getSkills().getName(),skill.getRating().getName());
			}
		}));
		this.addColumn(createPersonColumn(null));
		// Starts with hasSkill set to null, so every person cell shows the "no person chosen" hint
		// until a person is set.
		setPerson(null);
	}

	private ColumnDelegate<XQualifikationsarbeitspaketSkillsRating> createPersonColumn(Person person) {
		// The header becomes the translated "Qualifikation %s" filled with the person's text, or
		// with the translated word "Person" when the person is null.
		final String personString = person == null ? translator.translate("Person") : person.toString();
        return new ColumnDelegate<XQualifikationsarbeitspaketSkillsRating>(String.class,
                                                                           String.format(translator.translate("Qualifikation %s"),
                                                                                         personString),
                                                                           new ColumnValue<XQualifikationsarbeitspaketSkillsRating>() {
        	@Override
			public Object getValue(XQualifikationsarbeitspaketSkillsRating e) {
        		// There are three outcomes: a hint when no person is chosen, an empty cell when
        		// the map has no entry for this skill, and "Qualifikation vorhanden" otherwise.
        		if (hasSkill == null) {
        			return "<html><small><i>" + translator.translate("keine Person gew\u00e4hlt") + "</i></small></html>";
        		} else if (hasSkill.get(e.getSkills()) == null) {
        			return null;
        		}
        		List<XSkillsPersonRating> skillValuations = hasSkill.get(e.getSkills());
				// Only the first rating in the list is shown. An empty list, where the person has
				// the qualification but no valuations, gives the text without a rating.
				if (skillValuations != null && !skillValuations.isEmpty()) {
        			String ratingNamePerson = translator.translate(skillValuations.get(0).getRating().getName());
        			return String.format("<html><emph>%s</emph> (%s)</html>", translator.translate("Qualifikation vorhanden"), ratingNamePerson);
        		} else {
        			return String.format("<html><emph>%s</emph></html>", translator.translate("Qualifikation vorhanden"));
        		}
            }
        });
    }

	public void setPerson(final Person person) {
		if (person == null) {
			hasSkill = null;
			synchronize(skills, true);
		} else {
			// The map is set to empty before the rows are refreshed, so cells go blank while
			// loading instead of still showing the "no person" hint.
			hasSkill = new HashMap<Skills, List<XSkillsPersonRating>>();
			synchronize(skills, true);
			if (swingWorker != null) {
				// cancel(false) does not interrupt a doInBackground that is already running. The
				// old worker's done() still runs, but isCancelled() makes it skip its result.
				swingWorker.cancel(false);
			}
			swingWorker = new SwingWorker<Map<Skills, List<XSkillsPersonRating>>, Object>() {
				@Override
				protected Map<Skills, List<XSkillsPersonRating>> doInBackground() throws Exception {
					// This runs off the event thread and builds a fresh map, so the cells never
					// read a half-filled hasSkill.
					Map<Skills, List<XSkillsPersonRating>> newHasSkill = new HashMap<Skills, List<XSkillsPersonRating>>();
					for (XQualifikationsarbeitspaketSkillsRating skill : skills) {
						if (person.hasQualifikation(skill.getSkills())) {
							List<XSkillsPersonRating> skillValuations = person.getSkillValuations(skill.getSkills());
							if (skillValuations != null) {
								newHasSkill.put(skill.getSkills(), skillValuations);
							} else {
								// The empty list still records that the person has the
								// qualification, which selects the "vorhanden" text without a
								// rating.
								newHasSkill.put(skill.getSkills(), Collections.<XSkillsPersonRating>emptyList());
							}
						}
					}
					return newHasSkill;
				}

				@Override
				protected void done() {
					try {
						// get() is called only for a worker that was not cancelled, because get()
						// on a cancelled worker throws CancellationException. Failures inside
						// doInBackground come back as ExecutionException and are logged.
						if (!isCancelled()) {
							hasSkill = get();
						}

                        // Refreshes the rows so the person column reads the newly installed map.
                        synchronize(skills, true);
                        swingWorker = null;
                    } catch (InterruptedException e) {
                        log.error("Caught Exception", e);
                    } catch (ExecutionException e) {
                        log.error("Caught Exception", e);
                    }
                }
			};
			swingWorker.execute();
		}
	}

}
