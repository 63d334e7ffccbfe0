/*
 * Handles the links column: edits through the table are refused and any value written is
 * discarded. An object-based check reports whether the element's links permission and the global
 * editability together allow editing.
 */
package de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValueSetter;

import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.ColumnDelegatePaamBaumelementInterface;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.DefaultColumnValueSetter;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.util.ColumnDelegateHelper;

/**
 * This class sets the content of the PAAM Column Links
 */
public class ColumnValueSetterLinks extends DefaultColumnValueSetter<ColumnDelegatePaamBaumelementInterface>
{
	public ColumnValueSetterLinks(final ColumnDelegateHelper<ColumnDelegatePaamBaumelementInterface> columnDelegateHelper)
	{
		super(columnDelegateHelper);
	}

	/**
	 * Ignores the value entirely, so calling it, even with null, has no effect on the element.
	 */
	@Override
	public void setValue(final ColumnDelegatePaamBaumelementInterface paamBaumElement, final Object aValue)
	{
		// Wird nicht gesetzt
	}

	/**
	 * Evaluates the element permission first; isEditableGlobal() runs only when it is true, and
	 * the result is true only if both are.
	 */
	@Override
	public boolean isEditableObjectBased(final ColumnDelegatePaamBaumelementInterface paamBaumElement)
	{
		return (paamBaumElement.isLinksBearbeitenErlaubt() && super.isEditableGlobal());
	}

	/**
	 * Constant false, so the cell never counts as editable here even when isEditableObjectBased
	 * returns true.
	 */
	@Override
	public boolean isEditable(final ColumnDelegatePaamBaumelementInterface paamBaumElement)
	{
		return false;
	}
}
