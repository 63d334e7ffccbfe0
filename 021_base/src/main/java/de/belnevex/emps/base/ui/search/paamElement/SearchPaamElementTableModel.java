/*
 * Table model for element search hits with three columns: number, name and the element type as
 * text. setData clears the model's own list, adds the new elements and calls update, and the base
 * class then reads the rows back through getData.
 */
package de.belnevex.emps.base.ui.search.paamElement;

import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.base.table.PersistentEMPSObjectListTableModel;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;

import java.util.List;

/**
 * Table model for element search results, with number, name and kind of the element; the model is
 * itself the row list.
 */
public class SearchPaamElementTableModel extends PersistentEMPSObjectListTableModel<PaamBaumelement> {

	private static final long serialVersionUID = 1L;

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public SearchPaamElementTableModel(final LauncherInterface launcherInterface) {
		super();

		addColumn(new ColumnDelegate(Long.class, launcherInterface.getTranslator().translate("Nummer"), new ColumnValue<PaamBaumelement>() {
			@Override
			public Object getValue(PaamBaumelement e) {
				return e.getNummer();
			}
		}));

		addColumn(new ColumnDelegate(String.class, launcherInterface.getTranslator().translate("Name"), new ColumnValue<PaamBaumelement>() {
			@Override
			public Object getValue(PaamBaumelement e) {
				return e.getName();
			}
		}));

		addColumn(new ColumnDelegate(String.class, launcherInterface.getTranslator().translate("Typ"), new ColumnValue<PaamBaumelement>() {
			@Override
			public Object getValue(PaamBaumelement e) {
				// An element without a type shows an empty cell. Otherwise the cell shows the
				// enum's toString text.
				return e.getPaamElementTypEnum() != null ? e.getPaamElementTypEnum().toString() : null;
			}
		}));
	}

	@Override
	protected List<? extends PaamBaumelement> getData() {
		// The base class reads its rows through this, so they are whatever setData last put in.
		return this;
	}

	public void setData(List<? extends PaamBaumelement> list) {
		// The list is cleared before addAll so the rows are replaced, not appended. update runs
		// only once the new rows are in place.
		super.clear();
		super.addAll(list);
		super.update();
	}
}
