// Replacement for the maker's utility library class de.belnevex.base.util.excel.excelExporter.AbstractExcelStyles (not available): fonts, colours and cell styles (made once, on first use) for an xls (HSSF) workbook.
package de.belnevex.base.util.excel.excelExporter;

import java.awt.Color;
import java.util.HashMap;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFPalette;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.hssf.util.HSSFColor;
import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.VerticalAlignment;

public abstract class AbstractExcelStyles {
	/** Custom colours take palette places from here downwards. */
	private static final short LAST_PALETTE_INDEX = 0x3F;

	private HSSFWorkbook workbook;
	private short nextColorIndex = LAST_PALETTE_INDEX;
	private final Map<String, HSSFCellStyle> styles = new HashMap<>();

	public AbstractExcelStyles() {
	}

	public AbstractExcelStyles(HSSFWorkbook workbook) {
		this.workbook = workbook;
	}

	public HSSFWorkbook getWorkbook() {
		return workbook;
	}

	/** A new workbook drops the styles made for the old one. */
	public void setWorkbook(HSSFWorkbook workbook) {
		if (this.workbook != workbook) {
			this.workbook = workbook;
			nextColorIndex = LAST_PALETTE_INDEX;
			styles.clear();
		}
	}

	public HSSFCellStyle createCellStyle() {
		return workbook.createCellStyle();
	}

	/** The number format index of whole numbers ("0"). */
	public short getIntegerFormat() {
		return workbook.createDataFormat().getFormat("0");
	}

	public HSSFFont createNormalFont(int size) {
		HSSFFont font = workbook.createFont();
		font.setFontName("Arial");
		font.setFontHeightInPoints((short) size);
		return font;
	}

	public HSSFFont createBoldNormalFont(int size) {
		HSSFFont font = createNormalFont(size);
		font.setBold(true);
		return font;
	}

	/** The palette colour of exactly this colour; a palette place is taken for it if needed. */
	public HSSFColor createAndGetNewColor(Color color) {
		HSSFPalette palette = workbook.getCustomPalette();
		byte r = (byte) color.getRed();
		byte g = (byte) color.getGreen();
		byte b = (byte) color.getBlue();
		HSSFColor existing = palette.findColor(r, g, b);
		if (existing != null) {
			return existing;
		}
		if (nextColorIndex < HSSFColor.HSSFColorPredefined.BLACK.getIndex()) {
			throw new IllegalStateException("No free place in the colour palette");
		}
		short index = nextColorIndex--;
		palette.setColorAtIndex(index, r, g, b);
		return palette.getColor(index);
	}

	/** The style under the key, made (and kept) with the given settings if new; format is an Excel number format or null. */
	protected HSSFCellStyle style(String key, HorizontalAlignment alignment, boolean bold, boolean header, boolean wrap, String format) {
		HSSFCellStyle style = styles.get(key);
		if (style == null) {
			style = createCellStyle();
			style.setFont(bold ? createBoldNormalFont(10) : createNormalFont(10));
			style.setAlignment(alignment);
			style.setVerticalAlignment(VerticalAlignment.TOP);
			style.setWrapText(wrap);
			if (format != null) {
				style.setDataFormat(workbook.createDataFormat().getFormat(format));
			}
			if (header) {
				style.setWrapText(true);
				style.setFillForegroundColor(createAndGetNewColor(new Color(220, 220, 220)).getIndex());
				style.setFillPattern(FillPatternType.SOLID_FOREGROUND);
				style.setBorderBottom(BorderStyle.THIN);
			}
			styles.put(key, style);
		}
		return style;
	}

	public HSSFCellStyle getNormalLeftStyle() {
		return style("normalLeft", HorizontalAlignment.LEFT, false, false, false, null);
	}

	public HSSFCellStyle getNormalCenterStyle() {
		return style("normalCenter", HorizontalAlignment.CENTER, false, false, false, null);
	}

	/** Bold header text, centred, at the top, wrapped, with a grey background. */
	public HSSFCellStyle getHeaderBoldNormalCenterTopStyle() {
		return style("headerBoldNormalCenterTop", HorizontalAlignment.CENTER, true, true, true, null);
	}

	/** Bold header text, left, at the top, wrapped, with a grey background. */
	public HSSFCellStyle getHeaderBoldNormalLeftTopStyle() {
		return style("headerBoldNormalLeftTop", HorizontalAlignment.LEFT, true, true, true, null);
	}

	public HSSFCellStyle getNormalLeftWrapStyle() {
		return style("normalLeftWrap", HorizontalAlignment.LEFT, false, false, true, null);
	}

	public HSSFCellStyle getNormalRightStyle() {
		return style("normalRight", HorizontalAlignment.RIGHT, false, false, false, null);
	}

	public HSSFCellStyle getBoldRightStyle() {
		return style("boldRight", HorizontalAlignment.RIGHT, true, false, false, null);
	}

	public HSSFCellStyle getIntegerNormalRightStyle() {
		return style("integerNormalRight", HorizontalAlignment.RIGHT, false, false, false, "0");
	}

	public HSSFCellStyle getIntegerBoldRightStyle() {
		return style("integerBoldRight", HorizontalAlignment.RIGHT, true, false, false, "0");
	}

	public HSSFCellStyle getPercentNormalRightStyle() {
		return style("percentNormalRight", HorizontalAlignment.RIGHT, false, false, false, "0.00%");
	}

	public HSSFCellStyle getPercentBoldRightStyle() {
		return style("percentBoldRight", HorizontalAlignment.RIGHT, true, false, false, "0.00%");
	}

	/** Bold header text, centred, at the bottom, wrapped, with a grey background. */
	public HSSFCellStyle getHeaderBoldNormalCenterBottomStyle() {
		HSSFCellStyle style = style("headerBoldNormalCenterBottom", HorizontalAlignment.CENTER, true, true, true, null);
		style.setVerticalAlignment(VerticalAlignment.BOTTOM);
		return style;
	}
}
