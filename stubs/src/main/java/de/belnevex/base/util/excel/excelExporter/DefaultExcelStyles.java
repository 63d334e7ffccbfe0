// Replacement for the maker's utility library class de.belnevex.base.util.excel.excelExporter.DefaultExcelStyles (not available): the standard fonts and cell styles of the excel makers.
package de.belnevex.base.util.excel.excelExporter;

import org.apache.poi.ss.usermodel.Workbook;

public class DefaultExcelStyles extends AbstractExcelStyles2 {

	public DefaultExcelStyles() {
	}

	/** workbook may be null; the maker sets it when it opens one. */
	public DefaultExcelStyles(Workbook workbook) {
		super(workbook);
	}
}
