// Replacement for the maker's UI library class de.belnevex.base.ui.layout.tablelayout.TableLayoutConstraints (not available): the clearthought cell constraints.
package de.belnevex.base.ui.layout.tablelayout;

public class TableLayoutConstraints extends info.clearthought.layout.TableLayoutConstraints {

	public TableLayoutConstraints() {
		super();
	}

	public TableLayoutConstraints(int col, int row) {
		super(col, row);
	}

	public TableLayoutConstraints(int col1, int row1, int col2, int row2) {
		super(col1, row1, col2, row2);
	}

	public TableLayoutConstraints(int col1, int row1, int col2, int row2, int hAlign, int vAlign) {
		super(col1, row1, col2, row2, hAlign, vAlign);
	}

	public TableLayoutConstraints(String constraints) {
		super(constraints);
	}
}
