/*
 * Supplies the Status cell of a tree element as a FormattedId. It carries both the id and the name
 * of the element's PaamStatus, with per-element colours from the superclass.
 */
package de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValue;

import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.ColumnDelegatePaamBaumelementInterface;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.DefaultColumnValue;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.formattedValue.FormattedId;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.util.ColumnDelegateHelper;

public class ColumnValueStatus extends DefaultColumnValue<ColumnDelegatePaamBaumelementInterface>{

    public ColumnValueStatus(ColumnDelegateHelper<ColumnDelegatePaamBaumelementInterface> columDelegateHelper) {
        super(columDelegateHelper);
    }

    @Override
    public Object getValue(ColumnDelegatePaamBaumelementInterface paamBaumelement) {
        // Both stay null when the element has no PaamStatus, so the cell is still built, with a
        // null id and a null name, instead of failing.
        Long id = null;
        String name = null;
        if(paamBaumelement.getPaamStatus() != null){
        	id = paamBaumelement.getPaamStatus().getId();
        	name = paamBaumelement.getPaamStatus().getName();
        }
        return new FormattedId(id, name, super.getForeground(paamBaumelement), super.getBackground(paamBaumelement));
    }

    /**
     * Matches the FormattedId built in getValue.
     */
    @Override
    public Class<?> getColumnClass() {
        return FormattedId.class;
    }

    @Override
    public String getColumnName() {
        return StringUtils.translate("Status");
    }
}
