/*
 * Builds the displayed cell for the Berichtsvorlage origin file path: getValue converts the path
 * to text and wraps it with the row's foreground and background from DefaultColumnValue, while the
 * column also states its type and translated header.
 */
package de.belnevex.emps.bwe.gui.navigation.berichtsvorlagenTableModel;

import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.base.ui.berichtswesen.TranslatorTexteBwe;
import de.belnevex.emps.server.dataModel.berichtswesen.Berichtsvorlage;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.DefaultColumnValue;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.util.ColumnDelegateHelper;

public class ColumnValueUrsprungsdateipfad extends DefaultColumnValue<Berichtsvorlage> {


    public ColumnValueUrsprungsdateipfad(ColumnDelegateHelper<Berichtsvorlage> columnDelegateHelper) {
        super(columnDelegateHelper);
    }

    @Override
    public Object getValue(Berichtsvorlage object) {
        // Both colours are looked up per object through the inherited getters, and the path goes
        // through StringUtils.getString before wrapping.
        return new FormattedString(StringUtils.getString(object.getUrsprungsdateipfad()), super.getForeground(object), super.getBackground(object));
    }

    /**
     * Must match the type getValue returns.
     */
    public Class<?> getColumnClass() {
        return FormattedString.class;
    }

    /**
     * Header text comes from the translator, called with true.
     */
    public String getColumnName() {
        return TranslatorTexteBwe.URSPRUNGSDATEIPFAD(true);
    }
}
