/*
 * Covers the internal-remark column, whose plain edit check is constantly false and whose write
 * method does nothing. A separate object-based check reports whether the element's own permission
 * and the global editability both allow editing.
 */
package de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValueSetter;

import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.ColumnDelegatePaamBaumelementInterface;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.DefaultColumnValueSetter;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.util.ColumnDelegateHelper;

/**
 * This class sets the content of the PAAM Column InterneBemerkung.
 */
public class ColumnValueSetterInterneBemerkung extends DefaultColumnValueSetter<ColumnDelegatePaamBaumelementInterface>
{
	public ColumnValueSetterInterneBemerkung(final ColumnDelegateHelper<ColumnDelegatePaamBaumelementInterface> columnDelegateHelper)
	{
		super(columnDelegateHelper);
	}

	/**
	 * Has an empty body, so the value is discarded and the element is never changed through this
	 * setter.
	 */
	@Override
	public void setValue(final ColumnDelegatePaamBaumelementInterface paamBaumElement, final Object aValue)
	{

	}

	/**
	 * Always false, regardless of the element permission checked in isEditableObjectBased below.
	 */
	@Override
	public boolean isEditable(final ColumnDelegatePaamBaumelementInterface paamBaumElement)
	{
		return false;
	}

	/**
	 * True only when the element permission is true and then isEditableGlobal() also returns true;
	 * the global check is skipped when the element permission is false. The two checks can
	 * therefore disagree: with the permission granted and global editability on, this returns true
	 * while isEditable returns false.
	 */
	@Override
	public boolean isEditableObjectBased(final ColumnDelegatePaamBaumelementInterface paamBaumElement)
	{
		return (paamBaumElement.isInterneBemerkungBearbeitenErlaubt() && super.isEditableGlobal());
	}
}
