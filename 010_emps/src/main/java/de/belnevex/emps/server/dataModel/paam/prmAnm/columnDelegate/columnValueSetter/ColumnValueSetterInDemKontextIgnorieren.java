/*
 * Writes a boolean flag on a tree element from a table cell edit and decides per element whether
 * that cell may be edited. Editing needs both the element-level permission and the inherited
 * global editability check.
 */
package de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValueSetter;

import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.ColumnDelegatePaamBaumelementInterface;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.DefaultColumnValueSetter;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.util.ColumnDelegateHelper;

/**
 * This class sets the content of the PAAM Column inDemKontextIgnorieren.
 */
public class ColumnValueSetterInDemKontextIgnorieren extends DefaultColumnValueSetter<ColumnDelegatePaamBaumelementInterface>
{
	public ColumnValueSetterInDemKontextIgnorieren(final ColumnDelegateHelper<ColumnDelegatePaamBaumelementInterface> columnDelegateHelper)
	{
		super(columnDelegateHelper);
	}

	/**
	 * aValue must be a Boolean or null; any other type makes the cast throw ClassCastException
	 * before the element is touched.
	 */
	@Override
	public void setValue(final ColumnDelegatePaamBaumelementInterface paamBaumElement, final Object aValue)
	{
		paamBaumElement.setInDemKontextIgnorieren((Boolean)aValue);
	}

	/**
	 * Uses short-circuit &&: when the element forbids editing, the result is false and
	 * isEditableGlobal() is not called. Only when both return true is the cell editable.
	 */
	@Override
	public boolean isEditable(final ColumnDelegatePaamBaumelementInterface paamBaumElement)
	{
		return (paamBaumElement.isInDemKontexIgnorierenBearbeitenErlaubt() && super.isEditableGlobal());
	}
}
