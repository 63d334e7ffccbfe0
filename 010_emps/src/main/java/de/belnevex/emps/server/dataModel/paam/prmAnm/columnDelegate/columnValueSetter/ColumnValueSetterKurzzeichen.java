/*
 * Writes the short-code text of a tree element from a cell edit. Editing is gated on the element's
 * name/abbreviation/description permission together with the inherited global check.
 */
package de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValueSetter;

import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.ColumnDelegatePaamBaumelementInterface;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.DefaultColumnValueSetter;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.util.ColumnDelegateHelper;

/**
 * This class sets the content of the PAAM Column Kurzzeichen.
 */
public class ColumnValueSetterKurzzeichen extends DefaultColumnValueSetter<ColumnDelegatePaamBaumelementInterface>
{
	public ColumnValueSetterKurzzeichen(final ColumnDelegateHelper<ColumnDelegatePaamBaumelementInterface> columnDelegateHelper)
	{
		super(columnDelegateHelper);
	}

	/**
	 * The value is cast to String, so null passes through to setKurzzeichen, while a non-String
	 * value throws ClassCastException before any change.
	 */
	@Override
	public void setValue(final ColumnDelegatePaamBaumelementInterface paamBaumElement, final Object aValue)
	{
		paamBaumElement.setKurzzeichen((String)aValue);
	}

	/**
	 * Uses the same element permission as the name column's isEditableObjectBased; the global
	 * check runs only if that permission is true.
	 */
	@Override
	public boolean isEditable(final ColumnDelegatePaamBaumelementInterface paamBaumElement)
	{
		return (paamBaumElement.isNameKuerzelBeschreibungBearbeitenErlaubt() && super.isEditableGlobal());
	}
}
