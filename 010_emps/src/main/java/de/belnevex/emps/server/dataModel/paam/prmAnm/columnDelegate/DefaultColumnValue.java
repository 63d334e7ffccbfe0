/*
 * Base class for the column readers that DefaultColumnDelegate builds: each instance holds the
 * helper given at construction and asks it for the foreground, background and tooltip of a row
 * object, while subclasses supply the column class and name.
 */
package de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate;

import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.util.ColumnDelegateHelper;

import java.awt.Color;

public abstract class DefaultColumnValue<T> extends ColumnValue<T> {

	private final ColumnDelegateHelper<T> columnDelegateHelper;

	public DefaultColumnValue(ColumnDelegateHelper<T> columnDelegateHelper) {
		this.columnDelegateHelper = columnDelegateHelper;
	}

	public ColumnDelegateHelper<T> getColumDelegateHelper() {
		return columnDelegateHelper;
	}

	public Color getForeground(T object) {
		return getColumDelegateHelper().getForeground(object);
	}

	public Color getBackground(T object) {
		// A background color interface set on the helper takes precedence; the helper's own
		// background applies only when none is set.
		if(getColumDelegateHelper().getBackgroundColorInterface() != null) {
			return getColumDelegateHelper().getBackgroundColorInterface().getBackgroundColor(object);
		}
		return getColumDelegateHelper().getBackground(object);
	}

	public abstract Class<?> getColumnClass();
	public abstract String getColumnName();

	@Override
	public String getTooltipText(T object) {
		return getColumDelegateHelper().getTooltipText(object);
	}
}
