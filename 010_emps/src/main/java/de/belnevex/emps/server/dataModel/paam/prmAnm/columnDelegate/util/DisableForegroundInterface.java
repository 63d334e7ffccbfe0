/*
 * Per-object decision whether the foreground shows the disabled colour.
 */
package de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.util;

public interface DisableForegroundInterface<T> {

	public boolean isForegroundDisabled(T t);
	
}
