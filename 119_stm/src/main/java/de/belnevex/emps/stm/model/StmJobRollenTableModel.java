/*
 * A table model with a company role column and a person column that lists the role assignments of
 * one job. setJob moves the model's listener from the old job to the new one and reloads, and
 * every change event of the job reloads the rows on the Swing event thread.
 */
package de.belnevex.emps.stm.model;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.stm.StmJob;
import de.belnevex.emps.server.dataModel.stm.XStmJobFirmenrollePerson;

import javax.swing.SwingUtilities;

/**
 * The role assignments of a job: company role and person.
 */
public class StmJobRollenTableModel extends ListTableModel<XStmJobFirmenrollePerson> implements EMPSObjectListener {
	private static final long serialVersionUID = 1L;

	private StmJob job;

	public StmJobRollenTableModel(Translator translator) {
		addColumn(new ColumnDelegate<XStmJobFirmenrollePerson>(String.class, translator.translate("Firmenrolle"), new ColumnValue<XStmJobFirmenrollePerson>() {
			@Override
			public Object getValue(XStmJobFirmenrollePerson e) {
				// A missing role or person shows as an empty cell instead of failing.
				return e.getFirmenrolle() == null ? null : e.getFirmenrolle().getName();
			}
		}));
		addColumn(new ColumnDelegate<XStmJobFirmenrollePerson>(String.class, translator.translate("Person"), new ColumnValue<XStmJobFirmenrollePerson>() {
			@Override
			public Object getValue(XStmJobFirmenrollePerson e) {
				return e.getPerson_2() == null ? null : e.getPerson_2().getName();
			}
		}));
	}

	/** Shows the role assignments of the job; null empties the table. */
	public void setJob(StmJob job) {
		// Unregistering from the previous job first stops a job that is no longer shown from
		// triggering reloads.
		if (this.job != null) {
			this.job.removeEMPSObjectListener(this);
		}
		this.job = job;
		if (job != null) {
			job.addEMPSObjectListener(this);
		}
		reload();
	}

	/**
	 * With no job the table is emptied; otherwise it is synchronized with the job's current list
	 * of role assignments.
	 */
	private void reload() {
		if (job == null) {
			clear();
		} else {
			synchronize(job.getRollen(), false);
		}
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		// The reload is queued on the Swing event thread, where table changes belong; the event
		// details are ignored and the whole list is synchronized again.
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
