/*
 * Column value setter for the icon column that rejects every edit: its edit check returns a
 * constant false and its write method ignores the value it is given.
 */
package de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValueSetter;

import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.ColumnDelegatePaamBaumelementInterface;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.DefaultColumnValueSetter;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.util.ColumnDelegateHelper;

/**
 * This class sets the content of the PAAM Column Icon.
 */
public class ColumnValueSetterIcon extends DefaultColumnValueSetter<ColumnDelegatePaamBaumelementInterface>
{
	public ColumnValueSetterIcon(final ColumnDelegateHelper<ColumnDelegatePaamBaumelementInterface> columnDelegateHelper)
	{
		super(columnDelegateHelper);
	}

	/**
	 * Both arguments are ignored, so any value, including null or a mismatched type, leaves the
	 * element as it was.
	 */
	@Override
	public void setValue(final ColumnDelegatePaamBaumelementInterface paamBaumElement, final Object aValue)
	{
		//Icon wird nicht gesetzt.
	}

	/**
	 * Constant false, independent of the element and of the superclass's global editability.
	 */
	@Override
	public boolean isEditable(final ColumnDelegatePaamBaumelementInterface paamBaumElement)
	{
		return false;
	}
}
