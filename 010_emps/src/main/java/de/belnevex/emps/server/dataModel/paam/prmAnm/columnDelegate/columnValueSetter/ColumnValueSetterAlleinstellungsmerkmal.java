/*
 * Makes the Alleinstellungsmerkmal column reject direct edits: setValue ignores its input and
 * isEditable is fixed to false. isEditableObjectBased separately reports whether the element
 * permits editing this attribute while the global edit switch is on. The value classes in this
 * package query a helper method of that name to set a cell's enabled flag.
 */
package de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValueSetter;

import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.ColumnDelegatePaamBaumelementInterface;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.DefaultColumnValueSetter;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.util.ColumnDelegateHelper;

public class ColumnValueSetterAlleinstellungsmerkmal extends DefaultColumnValueSetter<ColumnDelegatePaamBaumelementInterface> {

	public ColumnValueSetterAlleinstellungsmerkmal(ColumnDelegateHelper<ColumnDelegatePaamBaumelementInterface> columnDelegateHelper)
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

	@Override
	public boolean isEditableObjectBased(ColumnDelegatePaamBaumelementInterface paamBaumelement) {
		// Both conditions must hold, and the element check is evaluated first, so the global check
		// runs only when the element allows editing.
		return paamBaumelement.isAlleinstellungsmerkmalBearbeitenErlaubt() && super.isEditableGlobal();
	}

}
