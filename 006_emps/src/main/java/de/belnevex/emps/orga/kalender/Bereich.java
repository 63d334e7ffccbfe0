/*
 * Describes a run of grid cells between two corner cells and answers whether a given cell lies in
 * it. setPoints sorts the two corners into start and end, and isCellInBereich reads those four
 * fields. Both branch on the same orientation flag, which is fixed in the constructor and decides
 * whether the run is ordered by column first or by row first.
 */
package de.belnevex.emps.orga.kalender;

public class Bereich {

	private int startBereichColumn;
	private int endBereichColumn;
	private int startBereichRow;
	private int endBereichRow;

	/**
	 * True means the run goes column by column, top to bottom within each column; false means row
	 * by row, left to right within each row, like selected text.
	 */
	private final boolean horizontaleAusrichtung;

	/**
	 * The orientation is assigned first because setPoints branches on it.
	 */
	public Bereich(int cell1Row, int cell1Column, int cell2Row, int cell2Column, boolean horizontaleAusrichtung) {
		this.horizontaleAusrichtung = horizontaleAusrichtung;
		setPoints(cell1Row, cell1Column, cell2Row, cell2Column);
	}

	public int getEndBereichColumn() {
		return endBereichColumn;
	}

	public int getEndBereichRow() {
		return endBereichRow;
	}

	public int getStartBereichColumn() {
		return startBereichColumn;
	}

	public int getStartBereichRow() {
		return startBereichRow;
	}

	/**
	 * Only the first and last line of the run are cut short; every line strictly between them is
	 * included whole. Example with false orientation, start (row 1, column 3), end (row 3, column
	 * 2): (2, 0) is in, (1, 2) is out as it lies left of the start column in the start row, (3, 2)
	 * is in and (3, 4) is out.
	 */
	public boolean isCellInBereich(int row, int column) {
		if(horizontaleAusrichtung) {
			if(column < startBereichColumn || column > endBereichColumn) return false;
			if(column == startBereichColumn && row < startBereichRow) return false;
			if(column == endBereichColumn && row > endBereichRow) return false;
		}
		else {
			if(row < startBereichRow || row > endBereichRow) return false;
			if(row == startBereichRow && column < startBereichColumn) return false;
			if(row == endBereichRow && column > endBereichColumn) return false;
		}

		return true;
	}

	/**
	 * Each setter writes one field directly and does no reordering, unlike setPoints.
	 */
	public void setEndBereichColumn(int endBereichColumn) {
		this.endBereichColumn = endBereichColumn;
	}

	public void setEndBereichRow(int endBereichRow) {
		this.endBereichRow = endBereichRow;
	}

	public void setStartBereichColumn(int startBereichColumn) {
		this.startBereichColumn = startBereichColumn;
	}

	public void setStartBereichRow(int startBereichRow) {
		this.startBereichRow = startBereichRow;
	}

	/**
	 * The start is the cell that comes earlier along the primary direction, and its other
	 * coordinate comes with it unsorted. With true orientation, cells (5, 1) and (2, 4) give start
	 * row 5 and end row 2. Only when both cells share the primary line is the secondary coordinate
	 * sorted.
	 */
	public void setPoints(int cell1Row, int cell1Column, int cell2Row, int cell2Column) {
		if(horizontaleAusrichtung) {
			// Zweiter Punkt ist in Spalte links des ersten
			if(cell2Column < cell1Column) {
				this.startBereichColumn = cell2Column;
				this.endBereichColumn = cell1Column;
				this.startBereichRow = cell2Row;
				this.endBereichRow = cell1Row;
			}
			// Zweiter Punkt ist in Spalte rechts des ersten
			else if(cell2Column > cell1Column) {
				this.startBereichColumn = cell1Column;
				this.endBereichColumn = cell2Column;
				this.startBereichRow = cell1Row;
				this.endBereichRow = cell2Row;
			}
			// Zweiter Punkt ist in der selben Spalte wie der erste
			else{
				this.startBereichColumn = cell1Column;
				this.endBereichColumn = cell2Column;
				if(cell1Row <= cell2Row) {
					this.startBereichRow = cell1Row;
					this.endBereichRow = cell2Row;
				}
				else {
					this.startBereichRow = cell2Row;
					this.endBereichRow = cell1Row;
				}
			}
		}
		else {
			// Zweiter Punkt ist in Zeile über dem ersten
			if(cell2Row < cell1Row) {
				this.startBereichColumn = cell2Column;
				this.endBereichColumn = cell1Column;
				this.startBereichRow = cell2Row;
				this.endBereichRow = cell1Row;
			}
			// Zweiter Punkt ist in Zeile unter dem ersten
			else if(cell2Row > cell1Row) {
				this.startBereichColumn = cell1Column;
				this.endBereichColumn = cell2Column;
				this.startBereichRow = cell1Row;
				this.endBereichRow = cell2Row;
			}
			// Zweiter Punkt ist in der selben Zeile wie der erste
			else{
				this.startBereichRow = cell1Row;
				this.endBereichRow = cell2Row;
				if(cell1Column <= cell2Column) {
					this.startBereichColumn = cell1Column;
					this.endBereichColumn = cell2Column;
				}
				else {
					this.startBereichColumn = cell2Column;
					this.endBereichColumn = cell1Column;
				}
			}
		}
	}
}
