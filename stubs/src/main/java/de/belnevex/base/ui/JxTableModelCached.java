// Replacement for the maker's UI library class de.belnevex.base.ui.JxTableModelCached (not available): a JxTableModel that keeps the rows it fetched until they are declared invalid.
package de.belnevex.base.ui;

import java.util.List;

import de.belnevex.base.multilingual.Translator;

public abstract class JxTableModelCached<T> extends JxTableModel<T> {
	private static final long serialVersionUID = 1L;
	/** The rows fetched last; null when they are to be fetched again. */
	protected List<T> data;

	public JxTableModelCached(Translator translator) {
		super(translator);
	}

	/** Fetches the rows anew. */
	protected abstract List<T> refreshData();

	@Override
	protected List<T> getData() {
		if (data == null) {
			data = refreshData();
		}
		return data;
	}

	/** The rows are fetched again when next needed; the table is told. */
	public void invalidateData() {
		data = null;
		fireTableDataChanged();
	}
}
