/*
 * Table model whose rows are the entries of a given list, each entry itself a list holding one
 * value per column. Only the first two columns are shown, under translated headers. The row count
 * is cached and changes only when asked.
 */
package de.belnevex.emps.orga.model;

import de.belnevex.base.multilingual.Translator;

import java.util.List;

import javax.swing.table.AbstractTableModel;

public class TableWithVector extends AbstractTableModel {
	private final int icol;
	private int irow;
	private Translator dict = null;
	private List elements = null;
	private String[] header = null;

	public TableWithVector(Translator tra, List vec) {
		this.dict = tra;
		this.elements = vec;

		this.icol = 2;

		if (this.elements == null) {
			this.irow = 0;
		} else {
			this.irow = elements.size();
		}
	}

	/**
	 * Sets the cached row count directly to the given number, without checking it against the
	 * list.
	 */
	public void updataRow(int row) {
		this.irow = row;
	}

	@Override
	public String getColumnName(int col) {

		String[] header = { this.dict.translate("Bezeichnung"), dict.translate("Beschreibung") };
		return header[col];
	}

	@Override
	public int getColumnCount() {
		return icol;
	}

	public void setColumnName(String[] text) {
		this.header = text;
	}

	@Override
	public int getRowCount() {
		return irow;
	}

	@Override
	public Object getValueAt(int row, int col) {
		// Each row must be a list with at least two items; for example, a row [name, text] yields
		// name in column 0.
		List vec = (List) elements.get(row);
		return vec.get(col);
	}

	public void fireTableRowUpdated() {
		// Resyncs the cached row count with the list size after the list changed. It fires no
		// table event itself.
		irow = elements.size();
	}
}
