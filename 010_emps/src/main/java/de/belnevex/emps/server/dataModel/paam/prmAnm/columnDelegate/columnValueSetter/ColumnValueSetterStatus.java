/*
 * Writes a PaamStatus value onto a tree element from a cell edit. Editing of the status column is
 * gated on the element's status permission together with the inherited global editability check.
 */
package de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValueSetter;

import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamStatus;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.ColumnDelegatePaamBaumelementInterface;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.DefaultColumnValueSetter;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.util.ColumnDelegateHelper;

/**
 * This class sets the content of the PAAM Column Status.
 */
public class ColumnValueSetterStatus extends DefaultColumnValueSetter<ColumnDelegatePaamBaumelementInterface>
{
	public ColumnValueSetterStatus(final ColumnDelegateHelper<ColumnDelegatePaamBaumelementInterface> columnDelegateHelper)
	{
		super(columnDelegateHelper);
	}

	/**
	 * The cast requires a PaamStatus instance or null; any other object, such as a status name
	 * given as a String, throws ClassCastException before setPaamStatus runs.
	 */
	@Override
	public void setValue(final ColumnDelegatePaamBaumelementInterface paamBaumElement, final Object aValue)
	{
		paamBaumElement.setPaamStatus((PaamStatus)aValue);
	}

	/**
	 * With the element permission false, the result is false and isEditableGlobal() is not
	 * evaluated.
	 */
	@Override
	public boolean isEditable(final ColumnDelegatePaamBaumelementInterface paamBaumElement)
	{
		return (paamBaumElement.isStatusBearbeitenErlaubt() && super.isEditableGlobal());
	}
}
