package de.belnevex.emps.mle.data;

import de.belnevex.emps.server.base.PersistentEMPSObject;

/**
 * A category whose objects can be exported from MLE as XML or as an Excel file.
 */
public interface MleExportInterface {

	boolean isCreationOfXmlAllowed();

	/**
	 * Unlike createExcelFile, the XML comes back as a string and the caller decides where it goes.
	 */
	String createXmlFileAsString();

	boolean isCreationOfExcelAllowed();

	void createExcelFile();

	/**
	 * Text for the attribute in the Excel export where it differs from what its data element type
	 * gives, else null.
	 */
	String getAttributeSpecialExcelView(String attribute, PersistentEMPSObject object);
}
