/*
 * Supplies tooltip text for one row object on behalf of ColumnDelegateHelper.
 */
package de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.util;

public interface TooltipTextGetterInterface<T> {
	public String getTooltipText(T t);
}
