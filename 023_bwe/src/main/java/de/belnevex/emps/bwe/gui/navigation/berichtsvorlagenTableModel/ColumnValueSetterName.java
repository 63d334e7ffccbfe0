/*
 * Blocks editing in one Berichtsvorlage column; the constructor only forwards the helper to
 * DefaultColumnValueSetter, which keeps whatever shared state the column needs.
 */
package de.belnevex.emps.bwe.gui.navigation.berichtsvorlagenTableModel;

import de.belnevex.emps.server.dataModel.berichtswesen.Berichtsvorlage;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.DefaultColumnValueSetter;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.util.ColumnDelegateHelper;

public class ColumnValueSetterName extends DefaultColumnValueSetter<Berichtsvorlage> {

    public ColumnValueSetterName(ColumnDelegateHelper<Berichtsvorlage> columnDelegateHelper) {
        super(columnDelegateHelper);
    }

    /**
     * Drops the given value without touching the Berichtsvorlage.
     */
    @Override
    public void setValue(Berichtsvorlage object, Object value) {

    }

    @Override
    public boolean isEditable(Berichtsvorlage object) {
        // The column refuses editing for every object, including null rows, since the argument is
        // not read.
        return false;
    }
}
