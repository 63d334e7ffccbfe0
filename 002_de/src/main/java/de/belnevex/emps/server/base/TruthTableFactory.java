package de.belnevex.emps.server.base;

/**
 * Factory die anhand der gegebenen Anzahl an benötigten Spalten eine Truthtable erstellt 
 *
 */
public class TruthTableFactory {
	/**
	 * Row i holds the bits of i, with column j being bit j (least significant first). For n = 2
	 * the rows are ff, tf, ft, tt. The row count is 2^n, so n = 0 gives a single empty row.
	 */
	public Boolean[][] createTruthTable(final int variableCount) {
	    final int rows = (int) Math.pow(2, variableCount);
	    final Boolean[][] array = new Boolean[rows][variableCount];

	    for (int i = 0; i < rows; i++) {
	    	for (int j = variableCount - 1; j >= 0; j--) {
	            final int intValue = (i / (int) Math.pow(2, j)) % 2;
	            array[i][j] = (intValue == 1);
	        }
	    }

	    return array;
	}
}
