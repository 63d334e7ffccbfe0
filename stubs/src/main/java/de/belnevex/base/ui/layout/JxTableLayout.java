// Replacement for the maker's UI library class de.belnevex.base.ui.layout.JxTableLayout (not available): the table layout of the screens.
package de.belnevex.base.ui.layout;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;

public class JxTableLayout extends TableLayout {

	public JxTableLayout() {
		super();
	}

	public JxTableLayout(double[][] size) {
		super(size);
	}

	public JxTableLayout(double[][] size, int hGap, int vGap) {
		super(size);
		setHGap(hGap);
		setVGap(vGap);
	}

	public JxTableLayout(double[] columns, double[] rows) {
		super(columns, rows);
	}
}
