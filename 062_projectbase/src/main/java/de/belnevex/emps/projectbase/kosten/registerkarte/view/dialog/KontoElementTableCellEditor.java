/*
 * Edits a table cell with a single, lazily created KontoSearchField that is reused for every cell.
 * The field is preloaded with the cell's current account. Selecting an item in the search stops
 * editing at once, and getCellEditorValue then returns the field's selected object as the new cell
 * value.
 */
package de.belnevex.emps.projectbase.kosten.registerkarte.view.dialog;

import de.belnevex.base.ui.table.editor.AbstractTableCellEditor;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.SearchAdapter;
import de.belnevex.emps.base.ui.search.luceneSearch.view.konten.KontoSearchField;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;

import java.awt.Component;

import javax.swing.JTable;

public class KontoElementTableCellEditor extends AbstractTableCellEditor {

	private final LauncherInterface launcher;
	private final ModuleInterface module;
	/**
	 * Created on first use and then shared by all edits, so each edit must reset its selection.
	 */
	private KontoSearchField editor;

	public KontoElementTableCellEditor(LauncherInterface launcher, ModuleInterface module, int clickCount) {
		super(clickCount);
		this.launcher = launcher;
		this.module = module;
	}

	private KontoSearchField getEditor() {
		if (this.editor == null) {
			// The module's frame is passed to the search field together with the launcher and the
			// module.
			this.editor = new KontoSearchField(this.launcher, this.module, module.getFrame());
			this.editor.addSearchListener(new SearchAdapter<KontoElement>() {
				@Override
				public void itemSelected(KontoElement kto) {
					// Commits the edit as soon as the user picks an account, without needing
					// another key press or click.
					stopCellEditing();
				}
			});
		}
		return this.editor;
	}

	@Override
	public Component getTableCellEditorComponent(JTable table, Object value,
			boolean isSelected, int row, int column) {
		if (value instanceof FormattedKontoElement) {
			FormattedKontoElement fKontoElement = (FormattedKontoElement) value;
			// Any value that is not a FormattedKontoElement clears the shared field, so an earlier
			// row's selection never carries over to this cell.
			getEditor().setSelectedObject(fKontoElement.getKontoElement());
		} else {
			getEditor().setSelectedObject(null);
		}
		return getEditor();
	}

	@Override
	public Object getCellEditorValue() {
		return getEditor().getSelectedObject();
	}

}
