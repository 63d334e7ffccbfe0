/*
 * Lets the FuerKundenSichtbar column be edited. setValue writes the Boolean visibility flag to the
 * element, and isEditable requires both the element's visibility permission and the global edit
 * switch.
 */
package de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValueSetter;

import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.ColumnDelegatePaamBaumelementInterface;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.DefaultColumnValueSetter;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.util.ColumnDelegateHelper;

public class ColumnValueSetterFuerKundenSichtbar extends DefaultColumnValueSetter<ColumnDelegatePaamBaumelementInterface> {

	public ColumnValueSetterFuerKundenSichtbar(ColumnDelegateHelper<ColumnDelegatePaamBaumelementInterface> columnDelegateHelper)
	{
		super(columnDelegateHelper);
	}

	@Override
	public void setValue(ColumnDelegatePaamBaumelementInterface paamBaumelement, Object value) {
		// The value is cast to Boolean; a value of another type fails with a ClassCastException.
		paamBaumelement.setIsFuerKundenSichtbar((Boolean) value);
	}

	@Override
	public boolean isEditable(ColumnDelegatePaamBaumelementInterface paamBaumelement) {
		// The element's permission check comes first and short-circuits the global switch when it
		// is false.
		return paamBaumelement.isFuerKundenSichtbarErlaubt() && super.isEditableGlobal();
	}

}
