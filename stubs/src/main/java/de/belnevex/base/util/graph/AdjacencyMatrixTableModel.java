// Replacement for the maker's utility library class de.belnevex.base.util.graph.AdjacencyMatrixTableModel (not available): shows the adjacency matrix of a graph as a table; column 0 names the node of the row.
package de.belnevex.base.util.graph;

import javax.swing.table.AbstractTableModel;

public class AdjacencyMatrixTableModel extends AbstractTableModel {
	private final AdjacencyMatrix matrix;

	public AdjacencyMatrixTableModel(EmpsGraph<?, ?> graph) {
		this.matrix = new AdjacencyMatrix(graph);
	}

	@Override
	public int getRowCount() {
		return matrix.size();
	}

	@Override
	public int getColumnCount() {
		return matrix.size() + 1;
	}

	@Override
	public String getColumnName(int column) {
		if (column <= 0 || column > matrix.size()) {
			return "";
		}
		return matrix.getNodeForInt(column - 1).getName();
	}

	@Override
	public Object getValueAt(int row, int column) {
		if (column == 0) {
			return matrix.getNodeForInt(row).getName();
		}
		return matrix.isConnected(row, column - 1) ? 1 : 0;
	}
}
