/*
 * Supplies a numeric table cell holding getNummer of a tree element, wrapped in a FormattedNumber
 * with the element's foreground and background colours from the superclass. getColumnClass reports
 * that same FormattedNumber type and getColumnName the translated "Nr." header.
 */
package de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValue;

import de.belnevex.base.ui.table.renderer.types.FormattedNumber;
import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.ColumnDelegatePaamBaumelementInterface;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.DefaultColumnValue;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.util.ColumnDelegateHelper;

public class ColumnValueNummer extends DefaultColumnValue<ColumnDelegatePaamBaumelementInterface>{

    public ColumnValueNummer(ColumnDelegateHelper<ColumnDelegatePaamBaumelementInterface> columnDelegateHelper) {
        super(columnDelegateHelper);
    }

    @Override
    public Object getValue(ColumnDelegatePaamBaumelementInterface paamBaumelement) {
        // getNummer is passed on unconverted, unlike the text columns that route their values
        // through StringUtils.getString.
        return new FormattedNumber(paamBaumelement.getNummer(), super.getForeground(paamBaumelement), super.getBackground(paamBaumelement));
    }

    @Override
    public Class<?> getColumnClass() {
        return FormattedNumber.class;
    }

    @Override
    public String getColumnName() {
        return StringUtils.translate("Nr.");
    }

}
