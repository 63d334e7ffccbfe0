/*
 * Handles the name column: the plain edit check is constantly false and writes are dropped. An
 * object-based check derives editability from the element's name/abbreviation/description
 * permission and the global check.
 */
package de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValueSetter;

import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.ColumnDelegatePaamBaumelementInterface;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.DefaultColumnValueSetter;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.util.ColumnDelegateHelper;

/**
 * This class sets the content of the PAAM Column Name.
 */
public class ColumnValueSetterName extends DefaultColumnValueSetter<ColumnDelegatePaamBaumelementInterface>
{
	public ColumnValueSetterName(final ColumnDelegateHelper<ColumnDelegatePaamBaumelementInterface> columnDelegateHelper)
	{
		super(columnDelegateHelper);
	}

	/**
	 * No statement runs, so the element keeps its name whatever value arrives.
	 */
	@Override
	public void setValue(final ColumnDelegatePaamBaumelementInterface paamBaumElement, final Object aValue)
	{
		//Wird nicht gesetzt
	}

	/**
	 * False for every element, independent of the permission evaluated in isEditableObjectBased.
	 */
	@Override
	public boolean isEditable(final ColumnDelegatePaamBaumelementInterface paamBaumElement)
	{
		return false;
	}

	/**
	 * Uses the same element permission as the short-code column's isEditable; isEditableGlobal()
	 * is called only when that permission is true.
	 */
	@Override
	public boolean isEditableObjectBased(final ColumnDelegatePaamBaumelementInterface paamBaumElement)
	{
		return (paamBaumElement.isNameKuerzelBeschreibungBearbeitenErlaubt() && super.isEditableGlobal());
	}
}
