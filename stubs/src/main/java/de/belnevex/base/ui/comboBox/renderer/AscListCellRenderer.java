// Replacement for the maker's Swing library class de.belnevex.base.ui.comboBox.renderer.AscListCellRenderer (not available): renders the items of an AscComboBox with the text, tooltip and colours its ListComboBoxModel gives for them.
package de.belnevex.base.ui.comboBox.renderer;

import java.awt.Color;
import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JList;

import de.belnevex.base.ui.comboBox.model.ListComboBoxModel;
import de.belnevex.base.ui.table.renderer.types.FormattedValue;

public class AscListCellRenderer extends DefaultListCellRenderer {

	private static final long serialVersionUID = 1L;

	private final JComboBox<?> comboBox;

	public AscListCellRenderer(JComboBox<?> comboBox) {
		this.comboBox = comboBox;
	}

	public JComboBox<?> getComboBox() {
		return comboBox;
	}

	@Override
	public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		String text;
		String tooltip = null;
		Color foreground = null;
		Color background = null;
		// the model formats its own items; Swing also renders other values, e.g. " " to measure an empty box
		if (comboBox != null && comboBox.getModel() instanceof ListComboBoxModel
				&& (value == null || ((ListComboBoxModel<?>) comboBox.getModel()).contains(value))) {
			ListComboBoxModel<?> model = (ListComboBoxModel<?>) comboBox.getModel();
			text = model.getDisplayString(value);
			tooltip = model.getTooltip(value);
			foreground = model.getForegroundColor(value);
			background = model.getBackgroundColor(value);
		} else if (value instanceof FormattedValue) {
			FormattedValue formattedValue = (FormattedValue) value;
			text = formattedValue.getText();
			foreground = formattedValue.getForeGround();
			background = formattedValue.getBackGround();
			if (formattedValue.getTheObject() instanceof Icon) {
				setIcon((Icon) formattedValue.getTheObject());
			}
		} else {
			text = value == null ? "" : value.toString();
		}
		setText(text == null || text.isEmpty() ? " " : text);
		setToolTipText(tooltip);
		if (!isSelected) {
			if (foreground != null) {
				setForeground(foreground);
			}
			if (background != null) {
				setBackground(background);
			}
		}
		return this;
	}
}
