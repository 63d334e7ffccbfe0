/*
 * Supplies a text table cell with the Kurzzeichen of a tree element. The value is passed through
 * StringUtils.getString and wrapped in a FormattedString with the element's foreground and
 * background colours from the superclass.
 */
package de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValue;

import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.ColumnDelegatePaamBaumelementInterface;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.DefaultColumnValue;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.util.ColumnDelegateHelper;

public class ColumnValueKurzzeichen extends DefaultColumnValue<ColumnDelegatePaamBaumelementInterface>{

    public ColumnValueKurzzeichen(ColumnDelegateHelper<ColumnDelegatePaamBaumelementInterface> columnDelegateHelper) {
        super(columnDelegateHelper);
    }

    @Override
    public Object getValue(ColumnDelegatePaamBaumelementInterface paamBaumelement) {
        return new FormattedString(StringUtils.getString(paamBaumelement.getKurzzeichen()), super.getForeground(paamBaumelement), super.getBackground(paamBaumelement));
    }

    /**
     * Reports FormattedString, the type getValue wraps every value in.
     */
    @Override
    public Class<?> getColumnClass() {
        return FormattedString.class;
    }

    @Override
    public String getColumnName() {
        // The header is the translated "Kürzel", while getValue reads getKurzzeichen.
        return StringUtils.translate("Kürzel");
    }

}
