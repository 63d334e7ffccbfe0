/*
 * Supplies a text table cell that tells only whether the element's PaamElement has any hyperlinks,
 * not how many or which ones. The text is translated and returned as a FormattedString with
 * per-element colours from the superclass.
 */
package de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValue;

import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.ColumnDelegatePaamBaumelementInterface;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.DefaultColumnValue;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.util.ColumnDelegateHelper;

public class ColumnValueLinks extends DefaultColumnValue<ColumnDelegatePaamBaumelementInterface>{

    public ColumnValueLinks(ColumnDelegateHelper<ColumnDelegatePaamBaumelementInterface> columDelegateHelper) {
        super(columDelegateHelper);
    }

    @Override
    public Object getValue(ColumnDelegatePaamBaumelementInterface paamBaumelement) {
        String string = "";
        // getPaamElement() and its hyperlink list are dereferenced directly, so both must be
        // non-null. An empty list yields "Keine Links vorhanden"; a list with one or more entries
        // yields "Links vorhanden".
        if (paamBaumelement.getPaamElement().getHyperlinkList().isEmpty()) {
        	string = StringUtils.translate("Keine Links vorhanden");
        } else {
        	string = StringUtils.translate("Links vorhanden");
        }
        return new FormattedString(string, super.getForeground(paamBaumelement), super.getBackground(paamBaumelement));
    }

    @Override
    public Class<?> getColumnClass() {
        return FormattedString.class;
    }

    @Override
    public String getColumnName() {
        return StringUtils.translate("Links");
    }
}
