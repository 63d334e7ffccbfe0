/*
 * Renders calculation table cells in two ways. Editable cells are drawn with the live widget of
 * this renderer's own KalkulationsCellEditor. Read-only cells go through the formatted-value
 * renderer, then get right alignment for numeric-like types and fixed text for dates, amounts,
 * icons and booleans. The two-decimal number format is shared with the editor's amount field.
 */
package de.belnevex.emps.pjp.gui;

import de.belnevex.base.ui.table.renderer.DefaultRenderer;
import de.belnevex.base.ui.table.renderer.FormattedValueRenderer;
import de.belnevex.base.ui.table.renderer.types.FormattedValue;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.PercentValue;

import java.awt.Component;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Arrays;
import java.util.Date;

import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;

public class KalkulationsTableRenderer extends FormattedValueRenderer {

    /**
     * Created on first use, then shared by every renderer and by the editor's amount field.
     */
    private static NumberFormat currencyFormat;

    private KalkulationsCellEditor editor;

    private final PJPGui pjpGui;

    public KalkulationsTableRenderer(final PJPGui pjpGui) {
        super(new DefaultRenderer());
        this.pjpGui = pjpGui;
    }

    @Override
    public Component getTableCellRendererComponent(final JTable table, final Object theValue, final boolean isSelected,
            final boolean hasFocus, final int row, final int column) {
        // Editable cells show the editor widget instead of text. Each call reconfigures that
        // shared editor and updates its lastValue.
        if (table.isCellEditable(row, column)) {
            return this.getEditor().getTableCellEditorComponent(table, theValue, isSelected, row, column);
        }
        // Selection and focus are passed as false, so read-only cells look the same whether
        // selected or not.
        final Component component = super.getTableCellRendererComponent(table, theValue, false, false, row, column);
        if (component instanceof DefaultTableCellRenderer) {
            final DefaultTableCellRenderer renderer = (DefaultTableCellRenderer) component;
            Object value;
            if (theValue instanceof FormattedValue) {
                final FormattedValue formattedValue = (FormattedValue) theValue;
                value = formattedValue.getTheObject();
            } else {
                value = theValue;
            }
            // A match on any one of these types right-aligns the text.
            if (Arrays.asList(Enum.class, PercentValue.class, Duration.class, Number.class, Boolean.class, Date.class)
                    .stream().filter(c -> c.isInstance(value)).count() > 0) {
                renderer.setHorizontalAlignment(SwingConstants.RIGHT);
            }
            if (value instanceof Date) {
                renderer.setText(DateFormat.getDateInstance().format(value));
            }
            if (value instanceof Double) {
                // For example, 1234.5 shows as 1,234.50 in an English locale.
                renderer.setText(KalkulationsTableRenderer.getCurrencyFormat().format(value));
            }
            if (value instanceof Icon) {
                renderer.setText(null);
            }
            if (value instanceof Boolean) {
                // Booleans show a check mark or a dash instead of true or false.
                if ((Boolean) value) {
                    renderer.setText("\u2713");
                } else {
                    renderer.setText("-");
                }
            }

        }
        return component;
    }

    private TableCellEditor getEditor() {
        if (this.editor == null) {
            this.editor = new KalkulationsCellEditor(this.pjpGui, this.pjpGui.getTranslator());
        }

        return this.editor;
    }

    public static NumberFormat getCurrencyFormat() {
        if (KalkulationsTableRenderer.currencyFormat == null) {
            KalkulationsTableRenderer.currencyFormat = NumberFormat.getNumberInstance();
            KalkulationsTableRenderer.currencyFormat.setMinimumFractionDigits(2);
            KalkulationsTableRenderer.currencyFormat.setMaximumFractionDigits(2);
            KalkulationsTableRenderer.currencyFormat.setGroupingUsed(true);
        }

        return KalkulationsTableRenderer.currencyFormat;
    }
}
