// Replacement for the maker's Swing library class de.belnevex.base.ui.table.model.ColumnDelegateDoubleFromDuration (not available): a column showing a duration column's values as decimal hours.
package de.belnevex.base.ui.table.model;

import de.belnevex.base.ui.table.renderer.types.FormattedValue;
import de.belnevex.base.util.Duration;

public class ColumnDelegateDoubleFromDuration<T> extends ColumnDelegate<T> {

	public ColumnDelegateDoubleFromDuration(final ColumnDelegate<T> durationColumn) {
		super(Double.class, durationColumn.getColumnName(), durationColumn.getHeaderTooltip(), new ColumnValue<T>() {
			@Override
			public Object getValue(T e) {
				Object value = durationColumn.getValue(e);
				if (value instanceof FormattedValue) {
					value = ((FormattedValue) value).getTheObject();
				}
				return value instanceof Duration ? Double.valueOf(((Duration) value).getStundenDezimal()) : null;
			}

			@Override
			public String getTooltipText(T e) {
				return durationColumn.getTooltipText(e);
			}
		});
	}
}
