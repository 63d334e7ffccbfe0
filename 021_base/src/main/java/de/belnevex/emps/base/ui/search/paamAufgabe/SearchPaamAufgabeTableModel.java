/*
 * Table model for task search hits with four columns: number, subject, initiator name and editor
 * name. Each column reads its cell from the row through a ColumnValue callback. setData swaps in a
 * new result list and then asks the base class to refresh.
 */
package de.belnevex.emps.base.ui.search.paamAufgabe;

import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.base.table.PersistentEMPSObjectListTableModel;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabe;

import java.util.List;

/**
 * Table model for task search results, with the searched attributes number and subject and the persons of the
 * task; the model is itself the row list.
 */
public class SearchPaamAufgabeTableModel extends PersistentEMPSObjectListTableModel<PaamAufgabe> {

	private static final long serialVersionUID = 1L;

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public SearchPaamAufgabeTableModel(final LauncherInterface launcherInterface) {
		super();

		// The header text goes through the launcher's translator once, here at construction.
		addColumn(new ColumnDelegate(Long.class, launcherInterface.getTranslator().translate("Nummer"), new ColumnValue<PaamAufgabe>() {
			@Override
			public Object getValue(PaamAufgabe e) {
				return e.getNummer();
			}
		}));

		addColumn(new ColumnDelegate(String.class, launcherInterface.getTranslator().translate("Betreff"), new ColumnValue<PaamAufgabe>() {
			@Override
			public Object getValue(PaamAufgabe e) {
				return e.getBetreff();
			}
		}));

		addColumn(new ColumnDelegate(String.class, launcherInterface.getTranslator().translate("Initiator"), new ColumnValue<PaamAufgabe>() {
			@Override
			public Object getValue(PaamAufgabe e) {
				// A task without an initiator gives a null cell instead of failing on getName. The
				// editor column below does the same.
				final Person initiator = e.getInitiator();
				return initiator != null ? initiator.getName() : null;
			}
		}));

		addColumn(new ColumnDelegate(String.class, launcherInterface.getTranslator().translate("Bearbeiter"), new ColumnValue<PaamAufgabe>() {
			@Override
			public Object getValue(PaamAufgabe e) {
				final Person bearbeiter = e.getBearbeiter();
				return bearbeiter != null ? bearbeiter.getName() : null;
			}
		}));
	}

	@Override
	protected List<? extends PaamAufgabe> getData() {
		// Returning this makes the base class read its rows from the list that setData fills.
		return this;
	}

	public void setData(List<? extends PaamAufgabe> list) {
		// The model is cleared before addAll so new hits replace the old ones instead of being
		// appended. update runs last, after the list already holds the new rows.
		super.clear();
		super.addAll(list);
		super.update();
	}
}
