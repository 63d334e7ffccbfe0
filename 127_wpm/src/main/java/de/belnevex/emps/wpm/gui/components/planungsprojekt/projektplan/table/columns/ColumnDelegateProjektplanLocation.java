/*
 * Supplies the project-plan column for an element's location. The getter wraps getLocation in a
 * FormattedLocation whose background follows isLocationEditable, and the setter casts the edited
 * value to Location and stores it. A cell is editable only when the column was built editable and
 * the element reports its location as editable.
 */
package de.belnevex.emps.wpm.gui.components.planungsprojekt.projektplan.table.columns;

import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ColumnValueSetter;
import de.belnevex.emps.base.ui.msm.TranslatorTexteMsm;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.msm.wpm.IWerkzeugProjektelement;
import de.belnevex.emps.wpm.gui.components.planungsprojekt.projektplan.table.util.FormattedLocation;

public class ColumnDelegateProjektplanLocation extends AbstractColumnDelegateProjektplan<IWerkzeugProjektelement> {

    public ColumnDelegateProjektplanLocation() {
        this(false);
    }

    public ColumnDelegateProjektplanLocation(boolean editable) {
        super(FormattedLocation.class, TranslatorTexteMsm.STANDORT(true), editable);
    }

    @Override
    protected ColumnValue<IWerkzeugProjektelement> getColumnValueOnce() {
        return new ColumnValue<IWerkzeugProjektelement>() {
            @Override
            public Object getValue(IWerkzeugProjektelement element) {
                return new FormattedLocation(element.getLocation(), null, getBackgroundColor(element.isLocationEditable(), element));
            };
        };
    }

    @Override
    protected ColumnValueSetter<IWerkzeugProjektelement> getColumnValueSetterOnce() {
        return new ColumnValueSetter<IWerkzeugProjektelement>() {
            @Override
            public void setValue(IWerkzeugProjektelement element, Object value) {
                // The cast assumes the editor returns a Location; any other type throws
                // ClassCastException here.
                element.setLocation((Location) value);
            };

            @Override
            public boolean isEditable(IWerkzeugProjektelement element) {
                // A false column flag returns false directly, so both conditions must hold before
                // editing is allowed.
                if (ColumnDelegateProjektplanLocation.this.isEditable()) {
                    return element.isLocationEditable();
                }
                return ColumnDelegateProjektplanLocation.this.isEditable();
            }
        };
    }

    @Override
    public boolean isNullValueAllowed() {
        // Null is reported as not allowed here, unlike the duration columns of this package.
        return false;
    }
}
