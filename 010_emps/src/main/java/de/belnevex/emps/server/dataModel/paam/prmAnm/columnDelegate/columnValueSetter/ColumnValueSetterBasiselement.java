/*
 * Lets the Basiselement column be edited. setValue writes the Basisfunktion flag and, when that
 * flag is set to true, also sets the element's Standardfunktion flag. isEditable combines the
 * element's permission with the global edit switch.
 */
package de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValueSetter;

import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.ColumnDelegatePaamBaumelementInterface;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.DefaultColumnValueSetter;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.util.ColumnDelegateHelper;

public class ColumnValueSetterBasiselement extends DefaultColumnValueSetter<ColumnDelegatePaamBaumelementInterface> {

	public ColumnValueSetterBasiselement(ColumnDelegateHelper<ColumnDelegatePaamBaumelementInterface> columnDelegateHelper)
	{
		super(columnDelegateHelper);
	}

	@Override
	public void setValue(ColumnDelegatePaamBaumelementInterface paamBaumelement, Object value) {
		// The value must be a non-null Boolean: the following if unboxes it, so null fails there
		// after Basisfunktion has already been written.
		paamBaumelement.setIsBasisfunktion((Boolean) value);

		// Only true is passed on. Setting true marks the element as Standardfunktion as well,
		// while setting false leaves Standardfunktion at its current value.
		if ((Boolean) value) {
			paamBaumelement.setIsStandardfunktion((Boolean) value);
		}
	}

	@Override
	public boolean isEditable(ColumnDelegatePaamBaumelementInterface paamBaumelement) {
		return paamBaumelement.isBasiselementBearbeitenErlaubt() && super.isEditableGlobal();
	}

}
