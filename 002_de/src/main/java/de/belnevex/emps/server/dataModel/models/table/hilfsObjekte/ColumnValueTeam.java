package de.belnevex.emps.server.dataModel.models.table.hilfsObjekte;

import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.emps.server.dataModel.Team;

/**
 * Table column value that shows the name of a team, with its tooltip; empty when there is none.
 */
public abstract class ColumnValueTeam<T>
		extends ColumnValue<T> {

	protected abstract Team getTeam(T e);

	@Override
	public Object getValue(T e) {
		final Team value = getTeam(e);
		// A row without a team gives null, which means an empty cell rather than a blank
		// FormattedString.
		if (value == null) {
			return null;
		}
		return new FormattedString(value.getName(), null, null, null, getFontStyle(e));
	}

	@Override
	public String getTooltipText(T e) {
		final Team value = getTeam(e);
		// Without a team there is no tooltip.
		return value == null ? null : value.getToolTipText();
	}
}
