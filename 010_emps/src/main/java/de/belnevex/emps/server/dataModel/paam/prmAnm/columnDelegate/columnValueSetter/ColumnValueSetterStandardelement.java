/*
 * Writes a boolean flag on the tree element from a cell edit of the standard-element column.
 * Editability comes from the element's standard-element permission combined with the inherited
 * global check.
 */
package de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValueSetter;

import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.ColumnDelegatePaamBaumelementInterface;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.DefaultColumnValueSetter;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.util.ColumnDelegateHelper;

/**
 * This class sets the content of the PAAM Column Standardelement.
 */
public class ColumnValueSetterStandardelement extends DefaultColumnValueSetter<ColumnDelegatePaamBaumelementInterface>
{
	public ColumnValueSetterStandardelement(final ColumnDelegateHelper<ColumnDelegatePaamBaumelementInterface> columnDelegateHelper)
	{
		super(columnDelegateHelper);
	}

	/**
	 * The value goes to setIsStandardfunktion; it must be a Boolean or null, otherwise the cast
	 * throws ClassCastException.
	 */
	@Override
	public void setValue(final ColumnDelegatePaamBaumelementInterface paamBaumElement, final Object aValue)
	{
		paamBaumElement.setIsStandardfunktion((Boolean)aValue);
	}

	/**
	 * Both conditions must be true; isEditableGlobal() is reached only after the element
	 * permission returns true.
	 */
	@Override
	public boolean isEditable(final ColumnDelegatePaamBaumelementInterface paamBaumElement)
	{
		return (paamBaumElement.isStandardelementBearbeitenErlaubt() && super.isEditableGlobal());
	}
}
