/*
 * Makes the DokumenteAnmPrm column read-only: setValue ignores every value and isEditable returns
 * false. Unlike the neighbouring document setters, no object-based check is overridden, so
 * DefaultColumnValueSetter supplies that answer.
 */
package de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValueSetter;

import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.ColumnDelegatePaamBaumelementInterface;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.DefaultColumnValueSetter;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.util.ColumnDelegateHelper;

public class ColumnValueSetterDokumenteAnmPrm extends DefaultColumnValueSetter<ColumnDelegatePaamBaumelementInterface> {

	public ColumnValueSetterDokumenteAnmPrm(ColumnDelegateHelper<ColumnDelegatePaamBaumelementInterface> columnDelegateHelper)
	{
		super(columnDelegateHelper);
	}

	@Override
	public void setValue(ColumnDelegatePaamBaumelementInterface paamBaumelement, Object value) {
		// Spaltenwert darf nicht veraendert werden
	}

	@Override
	public boolean isEditable(ColumnDelegatePaamBaumelementInterface paamBaumelement) {
		// The constant false is returned for any element, regardless of its permissions.
		return false;
	}

}
