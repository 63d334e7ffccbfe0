/*
 * A Swing table cell editor for floating-point cells. It reuses one numeric text field, loads it
 * with the Double inside a FormattedDouble cell value, and gives the field's current value back
 * when the table asks for the edited result. A commit in the field calls stopCellEditing, after
 * which the table reads the value through getCellEditorValue.
 */
package de.belnevex.emps.kap.view.information;

import de.belnevex.base.ui.table.editor.AbstractTableCellEditor;
import de.belnevex.base.ui.table.renderer.types.FormattedDouble;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;
import de.belnevex.base.ui.textfield.TextFieldBuilderFloatingPoint;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;

import java.awt.Component;
import java.awt.Window;

import javax.swing.JTable;

public class DoubleTableCellEditor extends AbstractTableCellEditor {
	private final LauncherInterface			launcher;
	private final ModuleInterface			module;
	private final Window					window;
	private AscTextField<Double>			editor;

	public DoubleTableCellEditor(final LauncherInterface launcher, final ModuleInterface module, final Window window, final int clickCount) {
		super(clickCount);

		this.launcher = launcher;
		this.module = module;
		this.window = window;
	}

	/**
	 * Built on first use and then reused for every cell this editor opens, so the commit listener
	 * is attached only once.
	 */
	private AscTextField<Double> getEditor() {
		if (editor == null) {
			editor = new TextFieldBuilderFloatingPoint(launcher, launcher.getTranslator()).get();
			editor.setSelectAllOnFocusGain(true);
			editor.addCommitListener(new CommitListener<Double>() {

				@Override
				public void valueCommited(final AscTextField<Double> textField) {
					// Ending the edit on commit makes the table pull the new value right away
					// instead of waiting for focus to leave.
					stopCellEditing();
				}
			});
		}
		return editor;
	}

	@Override
	public Component getTableCellEditorComponent(final JTable table, final Object value, final boolean isSelected, final int row, final int column) {
		Double wert = null;

		// Any other value, null included, clears the field so that it doesn't show the value left
		// over from the previously edited cell.
		if (value instanceof FormattedDouble) {
			wert = ((FormattedDouble) value).getTheObject();
		} else {
			wert = null;
		}

		getEditor().setValue(wert);

		return getEditor();
	}

	@Override
	public Object getCellEditorValue() {
		// Returns a plain Double, or null, rather than the FormattedDouble wrapper the cell held
		// before editing.
		return getEditor().getValue();
	}
}
