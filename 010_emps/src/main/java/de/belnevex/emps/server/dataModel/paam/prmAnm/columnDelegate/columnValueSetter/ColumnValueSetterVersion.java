/*
 * Writes a PaamVersion onto a tree element from a cell edit of the version column. That edit is
 * allowed only when the element's version permission and the inherited global editability both
 * hold.
 */
package de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValueSetter;

import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamVersion;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.ColumnDelegatePaamBaumelementInterface;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.DefaultColumnValueSetter;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.util.ColumnDelegateHelper;

/**
 * This class sets the content of the PAAM Column Version.
 */
public class ColumnValueSetterVersion extends DefaultColumnValueSetter<ColumnDelegatePaamBaumelementInterface>
{
	public ColumnValueSetterVersion(final ColumnDelegateHelper<ColumnDelegatePaamBaumelementInterface> columnDelegateHelper)
	{
		super(columnDelegateHelper);
	}

	/**
	 * The cast accepts a PaamVersion or null; any other object throws ClassCastException before
	 * setPaamVersion is called.
	 */
	@Override
	public void setValue(final ColumnDelegatePaamBaumelementInterface paamBaumElement, final Object aValue)
	{
		paamBaumElement.setPaamVersion((PaamVersion)aValue);
	}

	/**
	 * If the element denies version editing, the result is false and isEditableGlobal() is
	 * skipped; both must return true for the cell to be editable.
	 */
	@Override
	public boolean isEditable(final ColumnDelegatePaamBaumelementInterface paamBaumElement)
	{
		return (paamBaumElement.isVersionBearbeitenErlaubt() && super.isEditableGlobal());
	}
}
