/*
 * Renders JTable cells through one of two shared components. Boolean model values go to a single
 * reused checkbox, and all other values go to this label. Colors come from VererbungsRechte,
 * either from fixed indexes for checkboxes or from a rights byte parsed out of the cell text. The
 * locked and empty colors come from the launcher's palette, reached through the SreController.
 * Selected cells get a darker shade of the same color and a dark gray line border.
 */
package de.belnevex.emps.sre.gui;

import de.belnevex.base.ui.border.LineInsetsBorder;
import de.belnevex.emps.sre.SreController;
import de.belnevex.emps.sre.util.VererbungsRechte;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class TableRendererSre extends DefaultTableCellRenderer {

	private final SreController sreController;
	/**
	 * One checkbox is reused for every Boolean cell. Each call resets its selection, colors,
	 * border and font, so no state carries over from the previous cell.
	 */
	private final JCheckBox jcbCheckbox;

	public TableRendererSre(SreController sreController) {
		this.sreController = sreController;
		this.jcbCheckbox = new JCheckBox();
	}

	@Override
	public Component getTableCellRendererComponent(final JTable table, Object value, final boolean isSelected,
			final boolean hasFocus, final int row, int column) {

		// The column is mapped to a view index and back to a model index. The value the table
		// passes in is discarded and reread from the model at the given row, so the type check
		// below depends only on the model's value.
		column = table.convertColumnIndexToView(column);
		value = table.getModel().getValueAt(row, table.convertColumnIndexToModel(column));

		if (value instanceof Boolean) {
			return booleanRenderer(table, value, isSelected, hasFocus, row, column);
		} else {
			return stringRenderer(table, value, isSelected, hasFocus, row, column);
		}
	}

	private Component booleanRenderer(final JTable table, Object value, final boolean isSelected, final boolean hasFocus,
			final int row, final int column) {

		// The checkbox shows the inverse of the model value: Boolean.TRUE draws an empty box,
		// while FALSE and null both draw a ticked one.
		if (value == null) {
			jcbCheckbox.setSelected(true);
		} else {
			jcbCheckbox.setSelected(!((Boolean) value).booleanValue());
		}

		Color color = null;
		// For example, TRUE leaves the box unticked and uses rights color index 2. FALSE or null
		// tick it and use index 0.
		if (!jcbCheckbox.isSelected()) {
			color = VererbungsRechte.getRechteColor(2);
		} else {
			color = VererbungsRechte.getRechteColor(0);
		}

		if (isSelected) {
			jcbCheckbox.setForeground(Color.BLACK);
			jcbCheckbox.setBackground(color.darker());
			jcbCheckbox.setBorder(new LineInsetsBorder(Color.DARK_GRAY, 1, 5, 1, 5));
		} else {
			jcbCheckbox.setForeground(Color.BLACK);
			jcbCheckbox.setBackground(color);
			jcbCheckbox.setBorder(BorderFactory.createEmptyBorder(1, 5, 1, 5));
		}

		jcbCheckbox.setFont(table.getFont());
		jcbCheckbox.setHorizontalAlignment(JCheckBox.CENTER);

		return jcbCheckbox;
	}

	private Component stringRenderer(final JTable table, Object value, final boolean isSelected, final boolean hasFocus,
			final int row, final int column) {

		if (value != null) {
			// The marker string "isGesperrt!" is replaced by the rights symbol at index 0. The
			// cell shows that symbol but is painted in the locked colors below.
			final boolean isGesperrt = value.equals("isGesperrt!");

			if (isGesperrt) {
				value = VererbungsRechte.getRechtZeichen(0);
			}

			String string = value.toString();
			setText(string);

			// The "!" is stripped only for the rights lookup; the displayed text still contains
			// it.
			string = string.replace("!", "");
			final int rechteByte = VererbungsRechte.getRechteByte(string);
			final Color rechteColor = VererbungsRechte.getRechteColor(rechteByte);

			if (!isGesperrt) {
				if (isSelected) {
					setForeground(Color.BLACK);
					setBackground(rechteColor.darker());
					setBorder(new LineInsetsBorder(Color.DARK_GRAY, 1, 5, 1, 5));
				} else {
					setForeground(Color.BLACK);
					setBackground(rechteColor);
					setBorder(BorderFactory.createEmptyBorder(1, 5, 1, 5));
				}
			} else {
				if (isSelected) {
					setForeground(Color.GRAY);
					setBackground(sreController.getLauncher().getColors().getCOberflaechenelementGesperrt().darker());
					setBorder(new LineInsetsBorder(Color.DARK_GRAY, 1, 5, 1, 5));
				} else {
					setForeground(Color.GRAY.brighter());
					setBackground(sreController.getLauncher().getColors().getCOberflaechenelementGesperrt());
					setBorder(BorderFactory.createEmptyBorder(1, 5, 1, 5));
				}
			}
		} else {
			// For a null value setText is not called, so the label keeps the previous cell's text.
			// Foreground and background get the same color, which hides that text.
			if (isSelected) {
				setForeground(sreController.getLauncher().getColors().getCOberflaechenelementGesperrt().darker());
				setBackground(sreController.getLauncher().getColors().getCOberflaechenelementGesperrt().darker());
				setBorder(new LineInsetsBorder(Color.DARK_GRAY, 1, 5, 1, 5));
			} else {
				setForeground(sreController.getLauncher().getColors().getCOberflaechenelementGesperrt());
				setBackground(sreController.getLauncher().getColors().getCOberflaechenelementGesperrt());
				setBorder(BorderFactory.createEmptyBorder(1, 5, 1, 5));
			}
		}

		setFont(table.getFont());
		setHorizontalAlignment(JLabel.CENTER);

		return this;
	}

}
