/*
 * Draws the same company-list cell that FirmenZuordnungTableCellEditor edits, using the same
 * 60-character text cut and HTML tooltip. It also colours the background according to whether the
 * cell is editable and selected.
 */
package de.belnevex.emps.projectbase.einstellungen.firmenZuordnung;

import de.belnevex.base.ui.Colors;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.emps.base.ui.vererbung.helper.APropertiesTableCellRenderer;
import de.belnevex.emps.server.dataModel.vererbung.handler.impl.projekte.firmenzuordnung.SCompany;

import java.awt.Component;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JTable;

public class FirmenZuordnungTableCellRenderer extends APropertiesTableCellRenderer {
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
                                                   int row, int column) {
        // Lets the default renderer apply its base state for this cell first; the text, tooltip
        // and background are then overwritten.
        getDefaultRenderer().getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

        try {
            List<SCompany> list = ((List<SCompany>) value).stream().map(elem -> new SCompany(elem)).collect(Collectors.toList());

            int zeichen = 60;
            String fullName = list.stream().map(obj -> obj.getName()).collect(Collectors.joining(", "));
            // Same cut rule as the editor: the search for ", " starts at index 60, so the shown
            // text can be longer than 60 characters.
            int splitIndex = fullName.indexOf(", ", zeichen);
            String name = splitIndex == -1 ? fullName : fullName.substring(0, splitIndex) + ", ...";
            String toolTip = null;

            if (!list.isEmpty()) {
                toolTip = "<html>" + getLauncher().getTranslator().translate("Zugewiesene " + "Firmen:") + "<ul>";
                toolTip += list.stream().map(obj -> "<li>" + obj.getName() + "</li>")
                        .collect(Collectors.joining());
                toolTip += "</ul></html>";
            }

            getDefaultRenderer().setText(name);
            getDefaultRenderer().setToolTipText(toolTip);

            // Editable cells use the editable colour, darkened when selected. Non-editable cells
            // use the selection colour when selected, and otherwise null, which falls back to the
            // component's default.
            final boolean editableCell = table.isCellEditable(row, column);
            if (editableCell && isSelected) {
                getDefaultRenderer().setBackground(Colors.BACKGROUND_EDITABLE.darker());
            } else if (editableCell) {
                getDefaultRenderer().setBackground(Colors.BACKGROUND_EDITABLE);
            } else {
                if (isSelected) {
                    getDefaultRenderer().setBackground(UIKonstanten.COLOR_FOR_SELECTED_CELL_TABLE_TREE);
                } else {
                    getDefaultRenderer().setBackground(null);
                }
            }
        } catch (Exception e) {
            // On a bad value, such as a non-list, the default renderer keeps whatever text its own
            // call set, and the background is not changed.
            e.printStackTrace();
        }

        return getDefaultRenderer();
    }
}
