// Replacement for the maker's Swing library class de.belnevex.base.ui.table.editor.FormattedValueEditor (not available): edits the object inside a FormattedValue cell with a given component (an AscTextField or an AscComboBox).
package de.belnevex.base.ui.table.editor;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JTable;

import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.table.renderer.types.FormattedValue;
import de.belnevex.base.ui.textfield.AscTextField;

public class FormattedValueEditor<T> extends AbstractTableCellEditor {

	private static final long serialVersionUID = 1L;

	private final JComponent component;

	public FormattedValueEditor(JComponent component) {
		this.component = component;
		if (component instanceof AscTextField) {
			((AscTextField<?>) component).addActionListener(e -> stopCellEditing());
		} else if (component instanceof AscComboBox) {
			component.putClientProperty("JComboBox.isTableCellEditor", Boolean.TRUE);
			((AscComboBox<?>) component).addCommitListener(comboBox -> stopCellEditing());
		}
	}

	public JComponent getComponent() {
		return component;
	}

	/** The value the component edits for a FormattedValue cell; by default the object inside. */
	protected Object transform(FormattedValue theObject) {
		return theObject.getTheObject();
	}

	@SuppressWarnings("unchecked")
	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		Object editValue = value instanceof FormattedValue ? transform((FormattedValue) value) : value;
		if (component instanceof AscTextField) {
			AscTextField<T> textField = (AscTextField<T>) component;
			try {
				textField.setValue((T) editValue);
			} catch (ClassCastException e) {
				textField.setText(editValue == null ? "" : editValue.toString());
			}
			textField.selectAll();
		} else if (component instanceof AscComboBox) {
			((AscComboBox<?>) component).setSelectedItem(editValue);
		}
		return component;
	}

	@Override
	public Object getCellEditorValue() {
		if (component instanceof AscTextField) {
			AscTextField<?> textField = (AscTextField<?>) component;
			textField.commit();
			return textField.getValue();
		}
		return component instanceof AscComboBox ? ((AscComboBox<?>) component).getSelectedItem() : null;
	}
}
