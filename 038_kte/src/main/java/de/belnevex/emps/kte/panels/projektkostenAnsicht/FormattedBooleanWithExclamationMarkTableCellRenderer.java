/*
 * Renders a boolean cell in one of three ways. A null value becomes empty text. A cell that is not
 * editable becomes centred text through DefaultRenderer. An editable cell becomes this panel,
 * holding a checkbox and a bold "!" label. DefaultRenderer is always configured first, so that its
 * colours, font and border, which reflect selection and focus, can be copied onto the panel and
 * its children. One instance, with one checkbox and one label, paints every cell.
 */
package de.belnevex.emps.kte.panels.projektkostenAnsicht;

import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.table.renderer.DefaultRenderer;
import de.belnevex.base.ui.table.renderer.TableCellRendererWithAlignment;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;

public class FormattedBooleanWithExclamationMarkTableCellRenderer extends JPanel implements TableCellRendererWithAlignment {

	private DefaultRenderer defaultRenderer;

	private JLabel label;

	private JCheckBox checkBox;

	/**
	 * Konstruktor
	 */
	public FormattedBooleanWithExclamationMarkTableCellRenderer() {
		super();

		// Three columns: the checkbox fills the middle, the "!" label takes the right 7-pixel
		// column, and the left 7 pixels stay empty to balance it.
		setLayout(new JxTableLayout(new double[][] { { 7, JxTableLayout.FILL, 7 }, { JxTableLayout.FILL } }));
		add(getCheckBox(), "1,0");
		add(getLabel(), "2,0");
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
			// Only a plain Boolean.TRUE gives the check mark. Any other value, including a
			// FormattedBooleanWithExclamationMark wrapping true, gives "-".
			if (Boolean.TRUE.equals(value)) {
				getDefaultRenderer().setText("\u2713");
			} else {
				getDefaultRenderer().setText("-");
			}

			getDefaultRenderer().setHorizontalAlignment(SwingConstants.CENTER);
			return getDefaultRenderer();
		}

		getCheckBox().setHorizontalAlignment(SwingConstants.CENTER);
		// The checkbox is not opaque, so the panel background copied from DefaultRenderer shows
		// through it.
		getCheckBox().setOpaque(false);
		getCheckBox().setBackground(getDefaultRenderer().getBackground());
		getCheckBox().setForeground(getDefaultRenderer().getForeground());
		getCheckBox().setBorderPainted(false);

		getLabel().setHorizontalAlignment(SwingConstants.RIGHT);
		getLabel().setFont(getDefaultRenderer().getFont().deriveFont(Font.BOLD));
		getLabel().setBackground(getDefaultRenderer().getBackground());
		getLabel().setForeground(getDefaultRenderer().getForeground());

		// For values of any other type, the checkbox and label keep whatever the previously
		// rendered cell set.
		if (value instanceof FormattedBooleanWithExclamationMark) {
			final FormattedBooleanWithExclamationMark formattedBooleanWithExclamationMark = (FormattedBooleanWithExclamationMark)value;
			getCheckBox().setSelected(formattedBooleanWithExclamationMark.getTheObject());
			getLabel().setText(formattedBooleanWithExclamationMark.hasExclamationMark() ? "!" : "");
		}

		// The panel takes on the background, foreground and border that DefaultRenderer chose for
		// this row and selection state.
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

	private JLabel getLabel() {
		if (label == null) {
			label = new JLabel();
		}

		return label;
	}

	private JCheckBox getCheckBox() {
		if (checkBox == null) {
			checkBox = new JCheckBox();
		}

		return checkBox;
	}
}
