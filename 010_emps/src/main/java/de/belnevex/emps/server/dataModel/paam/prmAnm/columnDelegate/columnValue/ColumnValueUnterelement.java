/*
 * Supplies the Unterelement column. It shows each tree element's sub-element flag as a
 * FormattedBoolean that carries the foreground and background colours computed by the
 * DefaultColumnValue base. getColumnClass reports the same type that getValue returns.
 */
package de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValue;

import de.belnevex.base.ui.table.renderer.types.FormattedBoolean;
import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.ColumnDelegatePaamBaumelementInterface;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.DefaultColumnValue;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.util.ColumnDelegateHelper;

public class ColumnValueUnterelement extends DefaultColumnValue<ColumnDelegatePaamBaumelementInterface> {

	public ColumnValueUnterelement(ColumnDelegateHelper<ColumnDelegatePaamBaumelementInterface> columDelegateHelper)
	{
		super(columDelegateHelper);
	}

	@Override
	public Object getValue(ColumnDelegatePaamBaumelementInterface paamBaumelement)
	{
		// A new FormattedBoolean is created per call from the element's current flag and the base
		// class colours for that element.
		return new FormattedBoolean(paamBaumelement.getIsUnterelement(), super.getForeground(paamBaumelement), super.getBackground(paamBaumelement));
	}

	@Override
	public Class<?> getColumnClass() {
		return FormattedBoolean.class;
	}

	@Override
	public String getColumnName()
	{
		return StringUtils.translate("Unterelement");
	}

}
