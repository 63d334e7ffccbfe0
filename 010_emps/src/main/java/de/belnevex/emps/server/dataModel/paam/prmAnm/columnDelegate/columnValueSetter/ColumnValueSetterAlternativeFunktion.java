/*
 * Keeps the AlternativeFunktion column fully read-only. setValue discards any value and isEditable
 * is fixed to false. No object-based check is overridden here, so that behaviour comes from
 * DefaultColumnValueSetter.
 */
package de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValueSetter;

import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.ColumnDelegatePaamBaumelementInterface;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.DefaultColumnValueSetter;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.util.ColumnDelegateHelper;

public class ColumnValueSetterAlternativeFunktion extends DefaultColumnValueSetter<ColumnDelegatePaamBaumelementInterface> {

	public ColumnValueSetterAlternativeFunktion(ColumnDelegateHelper<ColumnDelegatePaamBaumelementInterface> columnDelegateHelper)
	{
		super(columnDelegateHelper);
	}

	@Override
	public void setValue(ColumnDelegatePaamBaumelementInterface paamBaumelement, Object value) {
		// Spaltenwert darf nicht veraendert werden
	}

	@Override
	public boolean isEditable(ColumnDelegatePaamBaumelementInterface paamBaumelement) {
		return false;
	}

}
