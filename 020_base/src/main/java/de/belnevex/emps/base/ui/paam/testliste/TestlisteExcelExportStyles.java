package de.belnevex.emps.base.ui.paam.testliste;

import de.belnevex.base.util.excel.excelExporter.AbstractExcelStyles;

import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;

/**
 * Adds grey variants of the base styles, which are used for rows that are not test-relevant. Each
 * style and the font are created on first use and then reused, so that no duplicate style objects
 * end up in the workbook.
 */
public class TestlisteExcelExportStyles extends AbstractExcelStyles {

	private HSSFFont normalFontGray;
	
	private HSSFCellStyle normalLeftGrayStyle;
	private HSSFCellStyle integerNormalRightGrayStyle;
	private HSSFCellStyle integerNormalCenterGrayStyle;
	
	public HSSFFont getNormalFontGray() {
		if (this.normalFontGray == null) {
			this.normalFontGray = super.createNormalFont(8);
			// 0x37 is a palette index in the HSSF color table.
			this.normalFontGray.setColor ((short) 0x37);
		}
		return normalFontGray;
	}

	public HSSFCellStyle getNormalLeftGrayStyle() {
		if (this.normalLeftGrayStyle == null) {
			this.normalLeftGrayStyle = super.createCellStyle();
			this.normalLeftGrayStyle.setFont(this.getNormalFontGray());
			this.normalLeftGrayStyle.setAlignment(HSSFCellStyle.ALIGN_LEFT);
		}
		return normalLeftGrayStyle;
	}
	
	/**
	 * Spaltenstyle für rechts orientierte Nummern ohne Nachkommastellen
	 */
	public HSSFCellStyle getIntegerNormalRightGrayStyle() {
		if (this.integerNormalRightGrayStyle == null) {
			this.integerNormalRightGrayStyle = this.createCellStyle();
			this.integerNormalRightGrayStyle.setFont(this.getNormalFontGray());
			this.integerNormalRightGrayStyle.setAlignment(HSSFCellStyle.ALIGN_RIGHT);
			this.integerNormalRightGrayStyle.setVerticalAlignment(HSSFCellStyle.VERTICAL_TOP);
			this.integerNormalRightGrayStyle.setDataFormat(this.getIntegerFormat());
		}
		return integerNormalRightGrayStyle;
	}
	
	public HSSFCellStyle getNormalCenterGrayStyle() {
		// The field name says "integer", but the style it holds is the center-aligned grey text
		// style.
		if (this.integerNormalCenterGrayStyle == null) {
			this.integerNormalCenterGrayStyle = this.createCellStyle();
			this.integerNormalCenterGrayStyle.setFont(this.getNormalFontGray());
			this.integerNormalCenterGrayStyle.setAlignment(HSSFCellStyle.ALIGN_CENTER);
		}
		return integerNormalCenterGrayStyle;
	}
	
	
}
