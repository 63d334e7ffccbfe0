// Replacement for the maker's utility library class de.belnevex.base.util.excel.excelExporter.DefaultExcelStyles (not available): the standard cell styles for numbers, dates and wrapped text of an xls (HSSF) workbook.
package de.belnevex.base.util.excel.excelExporter;

import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.HorizontalAlignment;

public class DefaultExcelStyles extends AbstractExcelStyles {

	/** workbook may be null; the maker sets it. */
	public DefaultExcelStyles(HSSFWorkbook workbook) {
		super(workbook);
	}

	public HSSFCellStyle getNormalLeftWrapStyle() {
		return style("normalLeftWrap", HorizontalAlignment.LEFT, false, false, true, null);
	}

	public HSSFCellStyle getIntegerNormalRightStyle() {
		return style("integerNormalRight", HorizontalAlignment.RIGHT, false, false, false, "0");
	}

	public HSSFCellStyle getDoubleNormalRightStyle() {
		return style("doubleNormalRight", HorizontalAlignment.RIGHT, false, false, false, "#,##0.00");
	}

	public HSSFCellStyle getDatumNormalRightStyle() {
		return style("datumNormalRight", HorizontalAlignment.RIGHT, false, false, false, "dd.mm.yyyy");
	}
}
