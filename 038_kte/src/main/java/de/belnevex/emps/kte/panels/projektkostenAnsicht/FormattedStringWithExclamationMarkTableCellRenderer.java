/*
 * Renders a string cell as a panel: the text on the left and a bold "!" at the right edge when
 * FormattedStringWithExclamationMark says so. DefaultRenderer is configured first for every cell,
 * and its colours, font and border are then copied onto the labels and panel. A null value becomes
 * empty text, and a cell that is not editable is drawn by DefaultRenderer alone. A single instance
 * with shared labels paints every cell.
 */
package de.belnevex.emps.kte.panels.projektkostenAnsicht;

import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.table.renderer.DefaultRenderer;
import de.belnevex.base.ui.table.renderer.TableCellRendererWithAlignment;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;

public class FormattedStringWithExclamationMarkTableCellRenderer extends JPanel implements TableCellRendererWithAlignment {

	private DefaultRenderer defaultRenderer;

	private JLabel labelString;

	private JLabel labelMark;

	/**
	 * Konstruktor
	 */
	public FormattedStringWithExclamationMarkTableCellRenderer() {
		super();

		// The text fills the first column; the mark gets a fixed 7-pixel column on the right.
		setLayout(new JxTableLayout(new double[][] { { JxTableLayout.FILL, 7 }, { JxTableLayout.FILL } }));
		add(getLabelString(), "0,0");
		add(getLabelMark(), "1,0");
	}

	/**
	 * Vertical alignment is ignored by this renderer.
	 */
	@Override
	public void setVerticalAlignment(final int verticalAlignment) {
	}

	@Override
	public Component getTableCellRendererComponent(final JTable table, final Object value, final boolean isSelected,
			final boolean hasFocus, final int row, final int column) {
		getDefaultRenderer().getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

		if (value == null) {
			getDefaultRenderer().setText("");
			return getDefaultRenderer();
		}

		if (!table.isCellEditable(row, column)) {
			// A cell that is not editable shows the check mark only for a plain Boolean.TRUE.
			// Every other value, including a FormattedStringWithExclamationMark, shows "-".
			if (Boolean.TRUE.equals(value)) {
				getDefaultRenderer().setText("\u2713");
			} else {
				getDefaultRenderer().setText("-");
			}

			getDefaultRenderer().setHorizontalAlignment(SwingConstants.CENTER);
			return getDefaultRenderer();
		}

		// A JLabel is not opaque by default, so its background only matters if it is made opaque;
		// the visible background is the panel's, set below.
		getLabelString().setBackground(getDefaultRenderer().getBackground());
		getLabelString().setForeground(getDefaultRenderer().getForeground());

		getLabelMark().setHorizontalAlignment(SwingConstants.RIGHT);
		getLabelMark().setFont(getDefaultRenderer().getFont().deriveFont(Font.BOLD));
		getLabelMark().setBackground(getDefaultRenderer().getBackground());
		getLabelMark().setForeground(getDefaultRenderer().getForeground());

		// For values of any other type, both labels keep the text of the previously rendered cell.
		if (value instanceof FormattedStringWithExclamationMark) {
			final FormattedStringWithExclamationMark formattedStringWithExclamationMark = (FormattedStringWithExclamationMark)value;
			getLabelString().setText(formattedStringWithExclamationMark.getTheObject());
			getLabelMark().setText(formattedStringWithExclamationMark.hasExclamationMark() ? "!" : "");
		}

		setBackground(getDefaultRenderer().getBackground());
		setForeground(getDefaultRenderer().getForeground());
		setBorder(getDefaultRenderer().getBorder());

		return this;
	}

	private DefaultRenderer getDefaultRenderer() {
		if (defaultRenderer == null) {
			defaultRenderer = new DefaultRenderer();
		}

		return defaultRenderer;
	}

	private JLabel getLabelMark() {
		if (labelMark == null) {
			labelMark = new JLabel();
		}

		return labelMark;
	}

	/**
	 * Public, and it returns the one shared label, so changes made through it affect every cell
	 * this renderer paints.
	 */
	public JLabel getLabelString() {
		if (labelString == null) {
			labelString = new JLabel();
		}

		return labelString;
	}
}
