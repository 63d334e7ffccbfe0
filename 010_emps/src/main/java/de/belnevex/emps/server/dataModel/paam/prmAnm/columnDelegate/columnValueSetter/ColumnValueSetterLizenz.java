/*
 * Stores the licence flag of a tree element from a cell edit. Editing is allowed only when the
 * element's licence permission and the inherited global editability both hold.
 */
package de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValueSetter;

import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.ColumnDelegatePaamBaumelementInterface;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.DefaultColumnValueSetter;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.util.ColumnDelegateHelper;

/**
 * This class sets the content of the PAAM Column Lizenz.
 */
public class ColumnValueSetterLizenz extends DefaultColumnValueSetter<ColumnDelegatePaamBaumelementInterface>
{
	public ColumnValueSetterLizenz(final ColumnDelegateHelper<ColumnDelegatePaamBaumelementInterface> columnDelegateHelper)
	{
		super(columnDelegateHelper);
	}

	/**
	 * aValue is cast to Boolean: null passes the cast, while any other type, such as a String,
	 * throws ClassCastException and leaves the element unchanged.
	 */
	@Override
	public void setValue(final ColumnDelegatePaamBaumelementInterface paamBaumElement, final Object aValue)
	{
		paamBaumElement.setIsLizenz((Boolean)aValue);
	}

	/**
	 * Short-circuit order: with the element permission false, the result is false without calling
	 * isEditableGlobal().
	 */
	@Override
	public boolean isEditable(final ColumnDelegatePaamBaumelementInterface paamBaumElement)
	{
		return (paamBaumElement.isLizenzBearbeitenErlaubt() && super.isEditableGlobal());
	}
}
