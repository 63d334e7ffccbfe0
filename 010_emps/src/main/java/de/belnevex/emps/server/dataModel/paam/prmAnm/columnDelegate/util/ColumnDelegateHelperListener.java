/*
 * Callback fired by ColumnDelegateHelper when its languages or indentation flag change.
 */
package de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.util;

public interface ColumnDelegateHelperListener {
	public void columnDelegateHelperChanged(Object changedValue);
}
