package de.belnevex.emps.server.dataModel.models.table.hilfsObjekte;

import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.emps.server.dataModel.Company;

/**
 * Table column value that shows the name of a company, with its tooltip; empty when there is none.
 */
public abstract class ColumnValueCompany<T>
		extends ColumnValue<T> {

	protected abstract Company getCompany(T e);

	@Override
	public Object getValue(T e) {
		final Company value = getCompany(e);
		// A row without a company gives null, which means an empty cell rather than a blank
		// FormattedString.
		if (value == null) {
			return null;
		}
		return new FormattedString(value.getName(), null, null, null, getFontStyle(e));
	}

	@Override
	public String getTooltipText(T e) {
		final Company value = getCompany(e);
		// Without a company there is no tooltip.
		return value == null ? null : value.getToolTipText();
	}
}
