/*
 * Supplies a boolean table cell for the InDemKontextIgnorieren state of a tree element. The value
 * is wrapped in a FormattedBoolean with the element's foreground and background colours from the
 * superclass.
 */
package de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValue;

import de.belnevex.base.ui.table.renderer.types.FormattedBoolean;
import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.ColumnDelegatePaamBaumelementInterface;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.DefaultColumnValue;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.util.ColumnDelegateHelper;

public class ColumnValueInDemKontextIgnorieren extends DefaultColumnValue<ColumnDelegatePaamBaumelementInterface>{

    public ColumnValueInDemKontextIgnorieren(ColumnDelegateHelper<ColumnDelegatePaamBaumelementInterface> columDelegateHelper) {
        super(columDelegateHelper);
    }

    @Override
    public Object getValue(ColumnDelegatePaamBaumelementInterface paamBaumelement) {
    	// A parameter element shows the result of isParentOfParameterInDemKontextIgnorieren rather
    	// than a flag of its own. Every other element shows getInDemKontextIgnorieren directly.
    	if(paamBaumelement.isParameter()){
    		return new FormattedBoolean(paamBaumelement.isParentOfParameterInDemKontextIgnorieren(), super.getForeground(paamBaumelement), super.getBackground(paamBaumelement));
    	}else{
    		return new FormattedBoolean(paamBaumelement.getInDemKontextIgnorieren(), super.getForeground(paamBaumelement), super.getBackground(paamBaumelement));
    	}
    }

    /**
     * Matches the FormattedBoolean type that getValue returns in both branches.
     */
    @Override
    public Class<?> getColumnClass() {
        return FormattedBoolean.class;
    }

    @Override
    public String getColumnName() {
        return StringUtils.translate("In dem Kontext ignorieren");
    }
}
