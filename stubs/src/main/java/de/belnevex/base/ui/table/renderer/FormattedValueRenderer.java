// Replacement for the maker's Swing library class de.belnevex.base.ui.table.renderer.FormattedValueRenderer (not available): renders the object inside a FormattedValue with a target renderer, then applies its colours, alignment and font.
package de.belnevex.base.ui.table.renderer;

import java.awt.Component;

import javax.swing.JTable;

import de.belnevex.base.ui.table.renderer.types.FormattedValue;

public class FormattedValueRenderer implements TableCellRendererWithAlignment {

	private final TableCellRendererWithAlignment targetRenderer;

	public FormattedValueRenderer(TableCellRendererWithAlignment targetRenderer) {
		this.targetRenderer = targetRenderer;
	}

	public TableCellRendererWithAlignment getTargetRenderer() {
		return targetRenderer;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		if (!(value instanceof FormattedValue)) {
			return targetRenderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		}
		FormattedValue formattedValue = (FormattedValue) value;
		Component component;
		if (targetRenderer instanceof DefaultRenderer) {
			component = targetRenderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		} else {
			component = targetRenderer.getTableCellRendererComponent(table, formattedValue.getTheObject(), isSelected, hasFocus, row, column);
			DefaultRenderer.applyFormatting(component, formattedValue, isSelected);
		}
		return component;
	}

	@Override
	public void setVerticalAlignment(int verticalAlignment) {
		targetRenderer.setVerticalAlignment(verticalAlignment);
	}
}
