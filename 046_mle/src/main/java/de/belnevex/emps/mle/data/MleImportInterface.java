package de.belnevex.emps.mle.data;

import java.io.File;

/**
 * A category whose objects can be imported into MLE from an Excel file.
 */
public interface MleImportInterface {

	boolean isExcelImportAllowed();

	/**
	 * The caller supplies the file; isExcelImportAllowed gates this import.
	 */
	void importExcelFile(File importFile);
}
