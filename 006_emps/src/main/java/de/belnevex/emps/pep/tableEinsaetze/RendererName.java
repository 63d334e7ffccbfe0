/*
 * Renderer for the name column that draws a null cell as a placeholder prompt for creating a new
 * Einsatz; every other value is drawn by the FormattedValueRenderer built on DefaultRenderer.
 */
package de.belnevex.emps.pep.tableEinsaetze;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.ui.table.renderer.DefaultRenderer;
import de.belnevex.base.ui.table.renderer.FormattedValueRenderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JTable;

public class RendererName extends FormattedValueRenderer {

	public RendererName() {
		super(new DefaultRenderer());
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {

		Component tableCellRendererComponent = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		// A null value marks the empty row; the label is changed only when the rendered component
		// really is a JLabel.
		if(value == null && tableCellRendererComponent instanceof JLabel) {
			JLabel label = (JLabel) tableCellRendererComponent;

			// The translated prompt is followed by a single ellipsis character.
			label.setText(new TranslatableString("Neuen Einsatz anlegen").toString() + "\u2026");
			Font font = label.getFont();
			// Italic gray text makes the prompt look different from real names.
			Font deriveFont = font.deriveFont(Font.ITALIC);
			label.setFont(deriveFont);
			label.setForeground(Color.GRAY);
		}

		return tableCellRendererComponent;
	}
}
