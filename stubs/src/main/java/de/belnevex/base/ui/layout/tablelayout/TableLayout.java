// Replacement for the maker's UI library class de.belnevex.base.ui.layout.tablelayout.TableLayout (not available): the clearthought table layout.
package de.belnevex.base.ui.layout.tablelayout;

public class TableLayout extends info.clearthought.layout.TableLayout {

	public TableLayout() {
		super();
	}

	public TableLayout(double[][] size) {
		super(size);
	}

	public TableLayout(double[] columns, double[] rows) {
		super(columns, rows);
	}
}
