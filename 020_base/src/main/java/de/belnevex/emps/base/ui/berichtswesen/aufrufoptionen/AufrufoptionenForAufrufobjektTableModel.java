/*
 * Backs a three-column table of call options, one row per data node of a report call object, each
 * row an AufrufoptionenForAufrufobjektObject. Rows are added by a depth-first walk of the node
 * tree, and each row keeps its parent row and its depth. The filter column is shown and editable
 * only while the row is a filter type and its parent row is activated. The model listens to its
 * rows and repaints a row's activation cell when that row reports a change.
 */
package de.belnevex.emps.base.ui.berichtswesen.aufrufoptionen;

import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ColumnValueSetter;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.berichtswesen.TranslatorTexteBwe;
import de.belnevex.emps.server.dataModel.berichtswesen.Bericht;
import de.belnevex.emps.server.dataModel.berichtswesen.BerichtFilter;
import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.BerichtAufrufModul;
import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.BerichtAufrufObjekt;
import de.belnevex.context.shared.berichtswesen.DatenknotenInterface;

public class AufrufoptionenForAufrufobjektTableModel extends ListTableModel<AufrufoptionenForAufrufobjektObject> implements AufrufoptionenForAufrufobjektObjectListener {

	private static final long serialVersionUID = 1L;

	/**
	 * These indexes must match the order of the addColumn calls in the constructor; index 0 shows
	 * the row's name.
	 */
	public static final int COLUMN_PATH = 0;
	public static final int COLUMN_SELECTED = 1;
	public static final int COLUMN_FILTER_CHOOSER = 2;

	public AufrufoptionenForAufrufobjektTableModel() {
		super();

		addColumn(new ColumnDelegate(String.class, TranslatorTexteBwe.NAME(true), new ColumnValue<AufrufoptionenForAufrufobjektObject>() {
			@Override
			public Object getValue(AufrufoptionenForAufrufobjektObject e) {
				return e.getName();
			}
		}));

		// The checkbox can be toggled only on rows that allow activation and deactivation; other
		// rows show their state read-only.
		addColumn(new ColumnDelegate(Boolean.class, TranslatorTexteBwe.AKTIVIERT(true), new ColumnValue<AufrufoptionenForAufrufobjektObject>() {
			@Override
			public Object getValue(AufrufoptionenForAufrufobjektObject e) {
				return e.isAkiviert();
			}
		}, new ColumnValueSetter<AufrufoptionenForAufrufobjektObject>() {
			@Override
			public void setValue(AufrufoptionenForAufrufobjektObject e, Object newValue) {
				e.setAktiviert((Boolean)newValue);
			}

			@Override
			public boolean isEditable(AufrufoptionenForAufrufobjektObject e) {
				return e.isAktivierbarDeaktibierbar();
			}
		}));

		addColumn(new ColumnDelegate(String.class, TranslatorTexteBwe.FILTER(true), new ColumnValue<AufrufoptionenForAufrufobjektObject>() {
			@Override
			public Object getValue(AufrufoptionenForAufrufobjektObject e) {
				final BerichtFilter selectedBerichtFilter = e.getSelectedBerichtFilter();
				// The cell is empty (null) whenever the filter setter would refuse editing, so a
				// filter name or the prompt appears only on rows that can take a filter.
				if(getColumn(COLUMN_FILTER_CHOOSER).getColumnValueSetter().isEditable(e)) {
					if (selectedBerichtFilter != null) {
						return selectedBerichtFilter.getName();
					} else {
						return TranslatorTexteBwe.BITTE_WAEHLEN_SIE_EINEN_FILTER(true);
					}
				}

				return null;
			}
			@Override
			public String getTooltipText(AufrufoptionenForAufrufobjektObject e) {
				// Without a selected filter, the tooltip falls back to the default from
				// ColumnValue.
				if (e.getSelectedBerichtFilter() != null) {
					return e.getSelectedBerichtFilter().getBeschreibung();
				}

				return super.getTooltipText(e);
			}
		}, new ColumnValueSetter<AufrufoptionenForAufrufobjektObject>() {
			@Override
			public void setValue(AufrufoptionenForAufrufobjektObject e, Object newValue) {
				// Any value that is not a BerichtFilter, such as an empty editor value, clears the
				// selection instead of failing on a cast.
				if(newValue instanceof BerichtFilter) {
					e.setSelectedBerichtFilter((BerichtFilter)newValue);
				} else {
					e.setSelectedBerichtFilter(null);
				}
			}

			@Override
			public boolean isEditable(AufrufoptionenForAufrufobjektObject e) {
				return e.isFilterType() && e.getParent().isAkiviert();
			}
		}));
	}

	/**
	 * Adds a row for the given node, then recurses into its children in pre-order. A root at depth
	 * 0 with children A and B, where A has child C, gives rows root(0), A(1), C(2), B(1).
	 */
	public void addAufrufoptionenForOneModuleObject(Bericht bericht, BerichtAufrufModul berichtAufrufModul, BerichtAufrufObjekt berichtAufrufObjekt, AufrufoptionenForAufrufobjektObject parent,
			DatenknotenInterface datenknotenInterface, int ebene, LauncherInterface launcherInterface) {
		AufrufoptionenForAufrufobjektObject aufrufoptionenForOneModuleObject = new AufrufoptionenForAufrufobjektObject(bericht, berichtAufrufModul, berichtAufrufObjekt, parent, datenknotenInterface, ebene, launcherInterface, this);
		add(aufrufoptionenForOneModuleObject);
		// The new row becomes the parent of every child row, and each child row sits one level
		// deeper.
		parent = aufrufoptionenForOneModuleObject;
		ebene++;

		for (DatenknotenInterface child : datenknotenInterface.getChildren()) {
			addAufrufoptionenForOneModuleObject(bericht, berichtAufrufModul, berichtAufrufObjekt, parent, child, ebene, launcherInterface);
		}
	}

	public void removeAllEMPSObjectListener() {
		for (AufrufoptionenForAufrufobjektObject object : this) {
			object.removeAllEMPSObjectListener();
		}
	}

	@Override
	public void aktiviertChanged(AufrufoptionenForAufrufobjektObject object) {
		// Only the activation cell of the changed row is refreshed, at the row's current list
		// position.
		super.fireTableCellUpdated(super.indexOf(object), COLUMN_SELECTED);
	}
}
