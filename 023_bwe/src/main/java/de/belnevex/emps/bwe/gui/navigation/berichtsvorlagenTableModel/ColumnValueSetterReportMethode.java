/*
 * Keeps the report method column from being edited on Berichtsvorlage rows. isEditable returns
 * false for every row, and setValue ignores whatever value it receives, so a write through this
 * setter leaves the report method unchanged.
 */
package de.belnevex.emps.bwe.gui.navigation.berichtsvorlagenTableModel;

import de.belnevex.emps.server.dataModel.berichtswesen.Berichtsvorlage;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.DefaultColumnValueSetter;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.util.ColumnDelegateHelper;

public class ColumnValueSetterReportMethode extends DefaultColumnValueSetter<Berichtsvorlage> {

	public ColumnValueSetterReportMethode(final ColumnDelegateHelper<Berichtsvorlage> columnDelegateHelper) {
		super(columnDelegateHelper);
	}

	@Override
	public void setValue(final Berichtsvorlage object, final Object aValue) {
	}

	@Override
	public boolean isEditable(final Berichtsvorlage object) {
		// The answer is the same for every object, whatever its state.
		return false;
	}
}
