/*
 * Stores the test-relevance flag of a tree element from a cell edit. Editing is permitted only
 * when the element's test-relevance permission and the inherited global editability both hold.
 */
package de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValueSetter;

import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.ColumnDelegatePaamBaumelementInterface;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.DefaultColumnValueSetter;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.util.ColumnDelegateHelper;

/**
 * This class sets the content of the PAAM Column Testrelevant.
 */
public class ColumnValueSetterTestrelevant extends DefaultColumnValueSetter<ColumnDelegatePaamBaumelementInterface>
{
	public ColumnValueSetterTestrelevant(final ColumnDelegateHelper<ColumnDelegatePaamBaumelementInterface> columnDelegateHelper)
	{
		super(columnDelegateHelper);
	}

	/**
	 * aValue must be a Boolean or null; a different type throws ClassCastException and the element
	 * keeps its previous flag.
	 */
	@Override
	public void setValue(final ColumnDelegatePaamBaumelementInterface paamBaumElement, final Object aValue)
	{
		paamBaumElement.setIsTestrelevant((Boolean)aValue);
	}

	/**
	 * Short-circuit &&: the element permission is checked first, and isEditableGlobal() runs only
	 * when it is true.
	 */
	@Override
	public boolean isEditable(final ColumnDelegatePaamBaumelementInterface paamBaumElement)
	{
		return  (paamBaumElement.isTestrelevantBearbeitenErlaubt() && super.isEditableGlobal());
	}
}
