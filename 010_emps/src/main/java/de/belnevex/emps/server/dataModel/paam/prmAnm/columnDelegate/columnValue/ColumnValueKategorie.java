/*
 * Supplies a boolean table cell showing getIsKategorie of a tree element, wrapped in a
 * FormattedBoolean with that element's foreground and background colours from the superclass.
 * getColumnClass reports the same type and getColumnName the translated header.
 */
package de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValue;

import de.belnevex.base.ui.table.renderer.types.FormattedBoolean;
import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.ColumnDelegatePaamBaumelementInterface;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.DefaultColumnValue;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.util.ColumnDelegateHelper;

public class ColumnValueKategorie extends DefaultColumnValue<ColumnDelegatePaamBaumelementInterface>{

    public ColumnValueKategorie(ColumnDelegateHelper<ColumnDelegatePaamBaumelementInterface> columDelegateHelper) {
        super(columDelegateHelper);
    }

    /**
     * A new FormattedBoolean is built on every call, so the cell reflects the element's flag at
     * the time it is read.
     */
    @Override
    public Object getValue(ColumnDelegatePaamBaumelementInterface paamBaumelement) {
        return new FormattedBoolean(paamBaumelement.getIsKategorie(), super.getForeground(paamBaumelement), super.getBackground(paamBaumelement));
    }

    @Override
    public Class<?> getColumnClass() {
        return FormattedBoolean.class;
    }

    @Override
    public String getColumnName() {
        return StringUtils.translate("Kategorie");
    }

}
