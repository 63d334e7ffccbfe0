/*
 * A table model whose three columns show and edit the date part, the time part and the alternative
 * e-mail recipients of each execution date of one job. Both date columns read and write the same
 * termin value: each setter builds a new DateUtil and stores it, so the part it does not edit is
 * kept. setJob moves the listener between jobs, and every event of the job reloads the rows on the
 * Swing event thread.
 */
package de.belnevex.emps.stm.model;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ColumnValueSetter;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.TimeUtil;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.stm.StmJob;
import de.belnevex.emps.server.dataModel.stm.StmJobTermin;

import javax.swing.SwingUtilities;

/**
 * The fixed execution dates of a job: day, time and other e-mail recipients, all editable.
 */
public class StmJobTerminTableModel extends ListTableModel<StmJobTermin> implements EMPSObjectListener {
	private static final long serialVersionUID = 1L;

	private StmJob job;

	public StmJobTerminTableModel(Translator translator) {
		addColumn(new ColumnDelegate<StmJobTermin>(DateUtil.class, translator.translate("Datum"), new ColumnValue<StmJobTermin>() {
			@Override
			public Object getValue(StmJobTermin e) {
				return e.getTermin() == null ? null : e.getTermin().getOnlyDate();
			}
		}, new ColumnValueSetter<StmJobTermin>() {
			@Override
			public void setValue(StmJobTermin e, Object newValue) {
				// Values of other types are ignored, so this column never writes a null date.
				if (newValue instanceof DateUtil) {
					// The new day keeps the time of the date.
					DateUtil termin = new DateUtil((DateUtil) newValue);
					// Without a previous date, the copy keeps whatever time the new value carries.
					if (e.getTermin() != null) {
						termin.setTimeKeepDate(e.getTermin().getTimeUtil());
					}
					e.setTermin(termin);
				}
			}
		}));
		addColumn(new ColumnDelegate<StmJobTermin>(TimeUtil.class, translator.translate("Uhrzeit"), new ColumnValue<StmJobTermin>() {
			@Override
			public Object getValue(StmJobTermin e) {
				return e.getTermin() == null ? null : e.getTermin().getTimeUtil();
			}
		}, new ColumnValueSetter<StmJobTermin>() {
			@Override
			public void setValue(StmJobTermin e, Object newValue) {
				// Without a date there is no day to attach the time to, so a time entered on a row
				// with an empty date is dropped.
				if (newValue instanceof TimeUtil && e.getTermin() != null) {
					// Working on a copy leaves the stored value untouched until setTermin receives
					// the changed one.
					DateUtil termin = new DateUtil(e.getTermin());
					termin.setTimeKeepDate((TimeUtil) newValue);
					e.setTermin(termin);
				}
			}
		}));
		addColumn(new ColumnDelegate<StmJobTermin>(String.class, translator.translate("Alternative E-Mail-Empfänger"), new ColumnValue<StmJobTermin>() {
			@Override
			public Object getValue(StmJobTermin e) {
				return e.getAlternativeMailEmpfaenger();
			}
		}, new ColumnValueSetter<StmJobTermin>() {
			@Override
			public void setValue(StmJobTermin e, Object newValue) {
				// Input is trimmed and blank input becomes null: " x " is stored as "x", and "   "
				// clears the field.
				e.setAlternativeMailEmpfaenger(newValue == null || newValue.toString().trim().isEmpty() ? null : newValue.toString().trim());
			}
		}));
	}

	/** Shows the dates of the job; null empties the table. */
	public void setJob(StmJob job) {
		if (this.job != null) {
			this.job.removeEMPSObjectListener(this);
		}
		this.job = job;
		if (job != null) {
			job.addEMPSObjectListener(this);
		}
		reload();
	}

	private void reload() {
		if (job == null) {
			clear();
		} else {
			synchronize(job.getTermine(), false);
		}
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		// Every event reloads the whole list of dates, queued on the Swing event thread.
		SwingUtilities.invokeLater(this::reload);
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		SwingUtilities.invokeLater(this::reload);
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		SwingUtilities.invokeLater(this::reload);
	}
}
