// Replacement for the maker's Swing library class de.belnevex.base.ui.table.sorting.AscTableRowSorter (not available): the row sorter of an AscTable; sorts FormattedValues by the object inside and lets columns be made unsortable.
package de.belnevex.base.ui.table.sorting;

import java.util.Comparator;

import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import de.belnevex.base.ui.table.renderer.types.FormattedValue;

public class AscTableRowSorter<M extends TableModel> extends TableRowSorter<M> {

	private static final Comparator<Object> VALUE_COMPARATOR = new Comparator<Object>() {
		@SuppressWarnings({ "unchecked", "rawtypes" })
		@Override
		public int compare(Object a, Object b) {
			if (a instanceof FormattedValue) {
				return ((FormattedValue) a).compareTo(b);
			}
			if (b instanceof FormattedValue) {
				return -((FormattedValue) b).compareTo(a);
			}
			if (a instanceof Comparable && b != null && a.getClass().isInstance(b)) {
				return ((Comparable) a).compareTo(b);
			}
			return String.CASE_INSENSITIVE_ORDER.compare(String.valueOf(a), String.valueOf(b));
		}
	};

	public AscTableRowSorter(M model) {
		super(model);
	}

	@Override
	public Comparator<?> getComparator(int column) {
		Comparator<?> comparator = super.getComparator(column);
		Class<?> columnClass = getModel().getColumnClass(column);
		if (FormattedValue.class.isAssignableFrom(columnClass) || columnClass == Object.class) {
			return VALUE_COMPARATOR;
		}
		return comparator;
	}

	@Override
	protected boolean useToString(int column) {
		Class<?> columnClass = getModel().getColumnClass(column);
		if (FormattedValue.class.isAssignableFrom(columnClass) || columnClass == Object.class) {
			return false;
		}
		return super.useToString(column);
	}
}
