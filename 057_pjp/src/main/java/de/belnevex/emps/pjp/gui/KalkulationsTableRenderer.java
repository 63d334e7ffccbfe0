/*
 * Renders calculation-table cells. Editable cells are drawn with the component this renderer's own
 * KalkulationsCellEditor builds for that cell, so they look like live editors. Other cells go
 * through FormattedValueRenderer, and their alignment and text are then adjusted by the unwrapped
 * value's type. The class also owns the shared two-decimal number format that the cell editor uses
 * for amount fields.
 */
package de.belnevex.emps.pjp.gui;

import de.belnevex.base.multilingual.NullTranslator;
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
	private static NumberFormat currencyFormat;
	private KalkulationsCellEditor editor;

	public KalkulationsTableRenderer() {
		super(new DefaultRenderer());
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object theValue, boolean isSelected,
			boolean hasFocus, int row, int column) {
		if (table.isCellEditable(row, column)) {
			// Uses this renderer's own editor instance, created without a parent window and with a
			// NullTranslator.
			return getEditor().getTableCellEditorComponent(table, theValue, isSelected, row, column);
		} else {
			// Selection and focus are always passed as false to the delegate for non-editable
			// cells.
			Component component = super.getTableCellRendererComponent(table, theValue, false, false, row, column);
			if(component instanceof DefaultTableCellRenderer) {
				DefaultTableCellRenderer renderer = (DefaultTableCellRenderer)component;
				Object value;
				if(theValue instanceof FormattedValue) {
					FormattedValue formattedValue = (FormattedValue)theValue;
					value = formattedValue.getTheObject();
				} else {
					value = theValue;
				}
				// Right-aligns a value that is an instance of at least one listed type, e.g. an
				// Integer through Number.
				if (Arrays.asList(Enum.class, PercentValue.class, Duration.class, Number.class, Boolean.class, Date.class).stream()
						.filter(c -> c.isInstance(value))
					.count() > 0) {
					renderer.setHorizontalAlignment(SwingConstants.RIGHT);
				}
				if(value instanceof Date) {
					renderer.setText(DateFormat.getDateInstance().format(value));
				}
				// Doubles are shown with exactly two grouped decimals; 1234.5 becomes 1,234.50 in
				// an English locale.
				if (value instanceof Double)
					renderer.setText(getCurrencyFormat().format(value));
				if (value instanceof Icon) {
					renderer.setText(null);
				}
				if (value instanceof Boolean) {
					final Boolean bool = (Boolean) value;
					// Booleans show a check mark for true and a dash for false in place of their
					// text.
					if (bool)
						renderer.setText("✓");
					else
						renderer.setText("-");
				}
			}
			return component;
		}
	}

	private TableCellEditor getEditor() {
		if(editor == null) {
			editor = new KalkulationsCellEditor(null, new NullTranslator());
		}
		return editor;
	}

	public static NumberFormat getCurrencyFormat() {
		// Created once on first use and then shared by all renderers and cell editors; for
		// example, 3.14159 formats as 3.14.
		if(currencyFormat == null) {
			currencyFormat = NumberFormat.getNumberInstance();
			currencyFormat.setMinimumFractionDigits(2);
			currencyFormat.setMaximumFractionDigits(2);
			currencyFormat.setGroupingUsed(true);
		}
		return currencyFormat;
	}
}
