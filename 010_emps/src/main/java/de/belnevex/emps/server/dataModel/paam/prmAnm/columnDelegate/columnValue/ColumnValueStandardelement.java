/*
 * Supplies a boolean table cell for the Standardelement column. The value comes from
 * getIsStandardfunktion of a tree element and is wrapped in a FormattedBoolean with the element's
 * foreground and background colours from the superclass.
 */
package de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValue;

import de.belnevex.base.ui.table.renderer.types.FormattedBoolean;
import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.ColumnDelegatePaamBaumelementInterface;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.DefaultColumnValue;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.util.ColumnDelegateHelper;

public class ColumnValueStandardelement extends DefaultColumnValue<ColumnDelegatePaamBaumelementInterface>{

    public ColumnValueStandardelement(ColumnDelegateHelper<ColumnDelegatePaamBaumelementInterface> columDelegateHelper) {
        super(columDelegateHelper);
    }

    @Override
    public Object getValue(ColumnDelegatePaamBaumelementInterface paamBaumelement) {
        // The header reads Standardelement, but the value shown is getIsStandardfunktion; no
        // separate Standardelement property is read.
        return new FormattedBoolean(paamBaumelement.getIsStandardfunktion(), super.getForeground(paamBaumelement), super.getBackground(paamBaumelement));
    }

    @Override
    public Class<?> getColumnClass() {
        return FormattedBoolean.class;
    }

    @Override
    public String getColumnName() {
        return StringUtils.translate("Standardelement");
    }
}
