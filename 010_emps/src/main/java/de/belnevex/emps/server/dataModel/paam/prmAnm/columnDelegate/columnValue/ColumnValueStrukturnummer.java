/*
 * Supplies a text table cell with the Strukturnummer of a tree element, taken from
 * getStrukturnummerFull. The value is passed through StringUtils.getString and wrapped in a
 * FormattedString with the element's foreground and background colours from the superclass.
 */
package de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValue;

import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.ColumnDelegatePaamBaumelementInterface;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.DefaultColumnValue;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.util.ColumnDelegateHelper;

public class ColumnValueStrukturnummer extends DefaultColumnValue<ColumnDelegatePaamBaumelementInterface>{

    public ColumnValueStrukturnummer(ColumnDelegateHelper<ColumnDelegatePaamBaumelementInterface> columnDelegateHelper) {
        super(columnDelegateHelper);
    }

    @Override
    public Object getValue(ColumnDelegatePaamBaumelementInterface paamBaumelement) {
        // A new FormattedString is created on each call, so the cell reflects the element's
        // current value and colours.
        return new FormattedString(StringUtils.getString(paamBaumelement.getStrukturnummerFull()), super.getForeground(paamBaumelement), super.getBackground(paamBaumelement));
    }

    @Override
    public Class<?> getColumnClass() {
        return FormattedString.class;
    }

    @Override
    public String getColumnName() {
        return StringUtils.translate("Strukturnummer");
    }

}
