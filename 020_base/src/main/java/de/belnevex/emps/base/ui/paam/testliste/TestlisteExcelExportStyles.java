/*
 * Adds gray-font cell styles, used by the test list export for rows that are not test-relevant.
 * Each getter builds its font or style on its first call and returns the cached object afterwards,
 * so all cells of one variant share one instance. All three styles take their font from
 * getNormalFontGray.
 */
package de.belnevex.emps.base.ui.paam.testliste;

import de.belnevex.base.util.excel.excelExporter.AbstractExcelStyles;

import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.VerticalAlignment;

public class TestlisteExcelExportStyles extends AbstractExcelStyles {

	private HSSFFont normalFontGray;
	
	private HSSFCellStyle normalLeftGrayStyle;
	private HSSFCellStyle integerNormalRightGrayStyle;
	private HSSFCellStyle integerNormalCenterGrayStyle;
	
	/**
	 * 8-point normal font with the colour index set below; created once and shared by every gray
	 * style.
	 */
	public HSSFFont getNormalFontGray() {
		if (this.normalFontGray == null) {
			this.normalFontGray = super.createNormalFont(8);
			this.normalFontGray.setColor ((short) 0x37);
		}
		return normalFontGray;
	}

	public HSSFCellStyle getNormalLeftGrayStyle() {
		if (this.normalLeftGrayStyle == null) {
			this.normalLeftGrayStyle = super.createCellStyle();
			this.normalLeftGrayStyle.setFont(this.getNormalFontGray());
			this.normalLeftGrayStyle.setAlignment(HorizontalAlignment.LEFT);
		}
		return normalLeftGrayStyle;
	}
	
	/**
	 * Spaltenstyle für rechts orientierte Nummern ohne Nachkommastellen
	 */
	public HSSFCellStyle getIntegerNormalRightGrayStyle() {
		// Combines the gray font with the inherited integer data format, right alignment and top
		// vertical alignment.
		if (this.integerNormalRightGrayStyle == null) {
			this.integerNormalRightGrayStyle = this.createCellStyle();
			this.integerNormalRightGrayStyle.setFont(this.getNormalFontGray());
			this.integerNormalRightGrayStyle.setAlignment(HorizontalAlignment.RIGHT);
			this.integerNormalRightGrayStyle.setVerticalAlignment(VerticalAlignment.TOP);
			this.integerNormalRightGrayStyle.setDataFormat(this.getIntegerFormat());
		}
		return integerNormalRightGrayStyle;
	}
	
	public HSSFCellStyle getNormalCenterGrayStyle() {
		// Cached in the field integerNormalCenterGrayStyle; centred text in the gray font, with no
		// number format set.
		if (this.integerNormalCenterGrayStyle == null) {
			this.integerNormalCenterGrayStyle = this.createCellStyle();
			this.integerNormalCenterGrayStyle.setFont(this.getNormalFontGray());
			this.integerNormalCenterGrayStyle.setAlignment(HorizontalAlignment.CENTER);
		}
		return integerNormalCenterGrayStyle;
	}
	
	
}
