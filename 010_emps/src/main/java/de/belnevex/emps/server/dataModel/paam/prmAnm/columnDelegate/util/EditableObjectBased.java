/*
 * Per-object editability test that ColumnDelegateHelper consults for background greying.
 */
package de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.util;

public interface EditableObjectBased<T> {
	public boolean isEditableObjectBased(T object);
}
