// Replacement for the maker's utility library class de.belnevex.base.util.excel.ExcelUtils (not available): column letters to column indexes.
package de.belnevex.base.util.excel;

import org.apache.poi.ss.util.CellReference;

public final class ExcelUtils {

	private ExcelUtils() {
	}

	/** The 0-based index of a column given by its letters ("A" is 0, "AA" is 26). */
	public static int stringCode(String columnLetters) {
		return CellReference.convertColStringToIndex(columnLetters.trim().toUpperCase());
	}
}
