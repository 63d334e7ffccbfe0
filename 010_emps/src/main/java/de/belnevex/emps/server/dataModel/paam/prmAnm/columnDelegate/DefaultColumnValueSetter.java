/*
 * Abstract base for table column setters over objects of type T that share one
 * ColumnDelegateHelper. Editability is answered in two ways: the global question goes to the
 * helper, while the per-object question required by EditableObjectBased is routed to this setter's
 * own isEditable and not to the helper.
 */
package de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate;

import de.belnevex.base.ui.table.model.ColumnValueSetter;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.util.ColumnDelegateHelper;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.util.EditableObjectBased;

public abstract class DefaultColumnValueSetter<T> extends ColumnValueSetter<T> implements EditableObjectBased<T> {

	private final ColumnDelegateHelper<T> columnDelegateHelper;

	public DefaultColumnValueSetter(final ColumnDelegateHelper<T> columnDelegateHelper) {
		this.columnDelegateHelper = columnDelegateHelper;
	}

	public ColumnDelegateHelper<T> getColumDelegateHelper() {
		return this.columnDelegateHelper;
	}

	public boolean isEditableGlobal() {
		return getColumDelegateHelper().isEditableGlobal();
	}

	@Override
	public boolean isEditableObjectBased(final T object) {
		return isEditable(object);
	}

}
