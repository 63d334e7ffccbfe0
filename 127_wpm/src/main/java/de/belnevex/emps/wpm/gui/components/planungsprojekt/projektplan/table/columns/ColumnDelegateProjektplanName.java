/*
 * Displays and edits an element's name, optionally prefixed by an indentation string supplied by
 * the element. Two flags steer the getter. isPlanung selects getEinrueckungForPlanung instead of
 * getEinrueckung, and isEinrueckung decides whether that prefix is shown at all. The setter writes
 * back the edited text with every ">" removed and surrounding whitespace trimmed. A cell is
 * editable only when both the element and the column allow it.
 */
package de.belnevex.emps.wpm.gui.components.planungsprojekt.projektplan.table.columns;

import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ColumnValueSetter;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.emps.base.ui.msm.TranslatorTexteMsm;
import de.belnevex.emps.server.dataModel.msm.wpm.IWerkzeugProjektelement;

public class ColumnDelegateProjektplanName extends AbstractColumnDelegateProjektplan<IWerkzeugProjektelement> {

    /**
     * By default the indentation is shown and the non-planning indentation is used; both flags can
     * be changed at any time through the setters.
     */
    private boolean isEinrueckung = true;
    private boolean isPlanung = false;

    public ColumnDelegateProjektplanName() {
        this(false);
    }

    public ColumnDelegateProjektplanName(final boolean editable) {
        super(FormattedString.class, TranslatorTexteMsm.NAME(true), editable);
    }

    public boolean isEinrueckung() {
        return this.isEinrueckung;
    }

    public void setEinrueckung(final boolean isEinrueckung) {
        this.isEinrueckung = isEinrueckung;
    }

    public boolean isPlanung() {
        return isPlanung;
    }

    public void setPlanung(boolean isPlanung) {
        this.isPlanung = isPlanung;
    }

    @Override
    protected ColumnValue<IWerkzeugProjektelement> getColumnValueOnce() {
        return new ColumnValue<IWerkzeugProjektelement>() {
            @Override
            public Object getValue(final IWerkzeugProjektelement element) {
                // A null name becomes "" so the concatenation below never produces the text
                // "null".
                String name = element.getName();
                if (name == null) {
                    name = "";
                }
                String string = "";

                String einrueckung = element.getEinrueckung();

                if (ColumnDelegateProjektplanName.this.isPlanung()) {
                    einrueckung = element.getEinrueckungForPlanung();
                }
                string = name + string;

                // For example, name "Deckel" with indentation "  " shows "  Deckel" while this
                // flag is true and "Deckel" when it is false.
                if (ColumnDelegateProjektplanName.this.isEinrueckung()) {
                    string = einrueckung + string;
                }

                return new FormattedString(string, null, getBackgroundColor(element.isNameEditable(), element));
            };
        };
    }

    @Override
    protected ColumnValueSetter<IWerkzeugProjektelement> getColumnValueSetterOnce() {
        return new ColumnValueSetter<IWerkzeugProjektelement>() {

            @Override
            public void setValue(final IWerkzeugProjektelement element, final Object value) {
                // Non-empty string input is cleaned and stored, so "> Deckel " becomes "Deckel".
                // Null, empty or non-string input keeps the current name but cleans it the same
                // way, so clearing the cell never empties the name.
                if (value != null && value instanceof String && !((String) value).isEmpty()) {
                    element.setName((((String) value)).replace(">", "").trim());
                } else if (element.getName() != null) {
                    element.setName(element.getName().replace(">", "").trim());
                }
            };

            @Override
            public boolean isEditable(final IWerkzeugProjektelement element) {
                return element.isNameEditable() && ColumnDelegateProjektplanName.this.isEditable();
            }
        };
    }

    @Override
    public boolean isNullValueAllowed() {
        return false;
    }
}
