// Replacement for the maker's Swing library class de.belnevex.base.ui.table.editor.AbstractTableCellEditor (not available): base of table cell editors, starting after a set number of clicks.
package de.belnevex.base.ui.table.editor;

import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.table.TableCellEditor;

public abstract class AbstractTableCellEditor extends AbstractCellEditor implements TableCellEditor {

	private static final long serialVersionUID = 1L;

	private int clickCountToStart;

	public AbstractTableCellEditor() {
		this(2);
	}

	public AbstractTableCellEditor(int clickCountToStart) {
		this.clickCountToStart = clickCountToStart;
	}

	public int getClickCountToStart() {
		return clickCountToStart;
	}

	public void setClickCountToStart(int clickCountToStart) {
		this.clickCountToStart = clickCountToStart;
	}

	public void setClickCount(int clickCount) {
		setClickCountToStart(clickCount);
	}

	@Override
	public boolean isCellEditable(EventObject e) {
		if (e instanceof MouseEvent) {
			return ((MouseEvent) e).getClickCount() >= clickCountToStart;
		}
		return true;
	}
}
