/*
 * A Swing table cell editor for text cells. It reuses one text field, loads it with the String
 * inside a FormattedString cell value, and returns the field's current text when the table asks
 * for the edited result. A commit in the field calls stopCellEditing, after which the table reads
 * the value through getCellEditorValue.
 */
package de.belnevex.emps.kap.view.information;

import de.belnevex.base.ui.table.editor.AbstractTableCellEditor;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;

import java.awt.Component;
import java.awt.Window;

import javax.swing.JTable;

public class StringTableCellEditor extends AbstractTableCellEditor {
	private final LauncherInterface			launcher;
	private final ModuleInterface			module;
	private final Window					window;
	private AscTextField<String>			editor;

	public StringTableCellEditor(final LauncherInterface launcher, final ModuleInterface module, final Window window, final int clickCount) {
		super(clickCount);

		this.launcher = launcher;
		this.module = module;
		this.window = window;
	}

	/**
	 * Built on first use and then reused for every cell, so the commit listener is attached only
	 * once.
	 */
	private AscTextField<String> getEditor() {
		if (editor == null) {
			editor = new TextFieldBuilderText(launcher, launcher.getTranslator()).get();
			editor.setSelectAllOnFocusGain(true);
			editor.addCommitListener(new CommitListener<String>() {

				@Override
				public void valueCommited(final AscTextField<String> textField) {
					// Ending the edit on commit makes the table pull the new text right away
					// instead of waiting for focus to leave.
					stopCellEditing();
				}
			});
		}
		return editor;
	}

	@Override
	public Component getTableCellEditorComponent(final JTable table, final Object value, final boolean isSelected, final int row, final int column) {
		String wert = null;

		// Any other value, null included, clears the field so that it doesn't show the text left
		// over from the previously edited cell.
		if (value instanceof FormattedString) {
			wert = ((FormattedString) value).getTheObject();
		} else {
			wert = null;
		}

		getEditor().setValue(wert);

		return getEditor();
	}

	@Override
	public Object getCellEditorValue() {
		// Returns a plain String, or null, rather than the FormattedString wrapper the cell held
		// before editing.
		return getEditor().getValue();
	}
}
