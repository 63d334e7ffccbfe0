/*
 * Makes the ticket-reference column read-only: the edit check is a constant false and the write
 * method discards what it receives.
 */
package de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValueSetter;

import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.ColumnDelegatePaamBaumelementInterface;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.DefaultColumnValueSetter;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.util.ColumnDelegateHelper;

/**
 * Binds DefaultColumnValueSetter to the tree-element interface, so the same setter contract as the
 * other columns applies.
 */
public class ColumnValueSetterTicketreferenz extends DefaultColumnValueSetter<ColumnDelegatePaamBaumelementInterface>
{
	public ColumnValueSetterTicketreferenz(final ColumnDelegateHelper<ColumnDelegatePaamBaumelementInterface> columnDelegateHelper)
	{
		super(columnDelegateHelper);
	}

	/**
	 * No statement runs, so any value, including null, leaves the element unchanged.
	 */
	@Override
	public void setValue(final ColumnDelegatePaamBaumelementInterface paamBaumElement, final Object aValue)
	{
		// Wird nicht gesetzt
	}

	/**
	 * Returns false regardless of element state or global editability.
	 */
	@Override
	public boolean isEditable(final ColumnDelegatePaamBaumelementInterface paamBaumElement)
	{
		return false;
	}
}
