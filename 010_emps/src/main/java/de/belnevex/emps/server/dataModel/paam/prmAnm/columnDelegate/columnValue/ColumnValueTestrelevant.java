/*
 * Supplies the Testrelevant column. It shows each tree element's test-relevance flag as a
 * FormattedBoolean, coloured with the foreground and background that the DefaultColumnValue base
 * computes for that element. getColumnClass reports the same type that getValue returns.
 */
package de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValue;

import de.belnevex.base.ui.table.renderer.types.FormattedBoolean;
import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.ColumnDelegatePaamBaumelementInterface;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.DefaultColumnValue;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.util.ColumnDelegateHelper;

public class ColumnValueTestrelevant extends DefaultColumnValue<ColumnDelegatePaamBaumelementInterface> {

	public ColumnValueTestrelevant(ColumnDelegateHelper<ColumnDelegatePaamBaumelementInterface> columDelegateHelper)
	{
		super(columDelegateHelper);
	}

	@Override
	public Object getValue(ColumnDelegatePaamBaumelementInterface paamBaumelement)
	{
		// A new FormattedBoolean is built on every call, so the flag and colours are read fresh
		// from the element each time and nothing is cached between rows.
		return new FormattedBoolean(paamBaumelement.getIsTestrelevant(), super.getForeground(paamBaumelement), super.getBackground(paamBaumelement));
	}

	@Override
	public Class<?> getColumnClass() {
		return FormattedBoolean.class;
	}

	@Override
	public String getColumnName() {
		return StringUtils.translate("Testrelevant");
	}
}
