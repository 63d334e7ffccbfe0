/*
 * Drives a JxTableRowSorter over a three-row table by calling toggleSortOrder as a header click
 * would, and reads the result in view order through spalte. JUnit builds a new test instance for
 * each test, so every test starts unsorted with fresh keys.
 */
package de.belnevex.emps.base.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import javax.swing.RowSorter.SortKey;
import javax.swing.SortOrder;
import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.Test;

/**
 * Sorting a table by clicking its headers: a click cycles the column through ascending, descending and
 * unsorted, the clicked column becomes the first sort key (a column already among the keys starts again
 * at ascending), and the oldest key falls off beyond the maximum.
 */
class JxTableRowSorterTest {

	private final DefaultTableModel model = new DefaultTableModel(new Object[][] {
			{ "Krause", "Vertrieb", 3 },
			{ "Albers", "Einkauf", 1 },
			{ "Meyer", "Einkauf", 2 } }, new Object[] { "Name", "Abteilung", "Nr" }) {
		// Integer for the Nr column lets it compare as numbers; the other two columns are text.
		@Override
		public Class<?> getColumnClass(int column) {
			return column == 2 ? Integer.class : String.class;
		}
	};

	private final JxTableRowSorter<DefaultTableModel> sorter = new JxTableRowSorter<>(model);

	/**
	 * Maps each view row back to its model row, so the list shows a column's values in the order
	 * the sorter presents them.
	 */
	private List<Object> spalte(int column) {
		List<Object> werte = new ArrayList<>();
		for (int row = 0; row < sorter.getViewRowCount(); row++) {
			werte.add(model.getValueAt(sorter.convertRowIndexToModel(row), column));
		}
		return werte;
	}

	@Test
	void clicksCycleAscendingDescendingUnsorted() {
		sorter.toggleSortOrder(0);
		assertEquals(List.of("Albers", "Krause", "Meyer"), spalte(0));

		sorter.toggleSortOrder(0);
		assertEquals(List.of("Meyer", "Krause", "Albers"), spalte(0));

		sorter.toggleSortOrder(0);
		assertEquals(List.of(), sorter.getSortKeys());
		// With no keys the view order is the model's order again: Krause, Albers, Meyer.
		assertEquals(List.of("Krause", "Albers", "Meyer"), spalte(0), "back in the model's order");
	}

	@Test
	void clickedColumnBecomesTheFirstKeyAndStartsAscending() {
		sorter.toggleSortOrder(0);
		sorter.toggleSortOrder(0);
		sorter.toggleSortOrder(1);

		assertEquals(List.of(new SortKey(1, SortOrder.ASCENDING), new SortKey(0, SortOrder.DESCENDING)), sorter.getSortKeys());
		// Department ascending puts Einkauf (Albers, Meyer) before Vertrieb (Krause); the second
		// key, name descending, puts Meyer before Albers.
		assertEquals(List.of("Meyer", "Albers", "Krause"), spalte(0), "same department: by name descending");

		// Column 0 was the descending second key; clicking it moves it to the front and starts it
		// again at ascending.
		sorter.toggleSortOrder(0);
		assertEquals(List.of(new SortKey(0, SortOrder.ASCENDING), new SortKey(1, SortOrder.ASCENDING)), sorter.getSortKeys());
	}

	@Test
	void oldestKeyFallsOffBeyondTheMaximumAndUnsortableColumnsStayAsTheyAre() {
		sorter.setMaxSortKeys(2);
		sorter.setSortable(2, false);

		sorter.toggleSortOrder(0);
		sorter.toggleSortOrder(1);
		// Column 2 is not sortable, so this click leaves the keys [1 ascending, 0 ascending] as
		// they are.
		sorter.toggleSortOrder(2);
		assertEquals(List.of(new SortKey(1, SortOrder.ASCENDING), new SortKey(0, SortOrder.ASCENDING)), sorter.getSortKeys());

		sorter.setSortable(2, true);
		// With at most two keys, column 2 going to the front pushes out the oldest key, column 0.
		sorter.toggleSortOrder(2);
		assertEquals(List.of(new SortKey(2, SortOrder.ASCENDING), new SortKey(1, SortOrder.ASCENDING)), sorter.getSortKeys());
	}
}
