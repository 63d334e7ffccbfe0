// Replacement for the maker's utility library class de.belnevex.base.util.excel.excelExporter.AbstractExcelStyles2 (not available): fonts and cell styles (made once, on first use) for a POI workbook of any format.
package de.belnevex.base.util.excel.excelExporter;

import java.awt.Color;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.hssf.util.HSSFColor;
import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.VerticalAlignment;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.xssf.usermodel.XSSFColor;
import org.apache.poi.xssf.usermodel.XSSFFont;

public abstract class AbstractExcelStyles2 {
	private Workbook workbook;
	private final Map<String, CellStyle> styles = new HashMap<>();
	private final Map<List<Object>, CellStyle> derivedStyles = new HashMap<>();

	public AbstractExcelStyles2() {
	}

	public AbstractExcelStyles2(Workbook workbook) {
		this.workbook = workbook;
	}

	public Workbook getWorkbook() {
		return workbook;
	}

	/** A new workbook drops the styles made for the old one. */
	public void setWorkbook(Workbook workbook) {
		if (this.workbook != workbook) {
			this.workbook = workbook;
			styles.clear();
			derivedStyles.clear();
		}
	}

	public CellStyle createCellStyle() {
		return workbook.createCellStyle();
	}

	public Font createNormalFont(int size) {
		Font font = workbook.createFont();
		font.setFontName("Arial");
		font.setFontHeightInPoints((short) size);
		return font;
	}

	public Font createBoldNormalFont(int size) {
		Font font = createNormalFont(size);
		font.setBold(true);
		return font;
	}

	/** The number format index of a format text such as "0.00". */
	public short getFormat(String format) {
		return workbook.createDataFormat().getFormat(format);
	}

	public short getIntegerFormat() {
		return getFormat("0");
	}

	private interface StyleMaker {
		void make(CellStyle style);
	}

	private CellStyle style(String key, StyleMaker maker) {
		CellStyle style = styles.get(key);
		if (style == null) {
			style = createCellStyle();
			style.setVerticalAlignment(VerticalAlignment.TOP);
			maker.make(style);
			styles.put(key, style);
		}
		return style;
	}

	private CellStyle normal(String key, HorizontalAlignment alignment, boolean bold, String format, boolean wrap) {
		return style(key, s -> {
			s.setFont(bold ? createBoldNormalFont(10) : createNormalFont(10));
			s.setAlignment(alignment);
			s.setWrapText(wrap);
			if (format != null) {
				s.setDataFormat(getFormat(format));
			}
		});
	}

	public CellStyle getNormalLeftStyle() {
		return normal("normalLeft", HorizontalAlignment.LEFT, false, null, false);
	}

	public CellStyle getNormalLeftWrapStyle() {
		return normal("normalLeftWrap", HorizontalAlignment.LEFT, false, null, true);
	}

	public CellStyle getNormalCenterStyle() {
		return normal("normalCenter", HorizontalAlignment.CENTER, false, null, false);
	}

	public CellStyle getNormalRightStyle() {
		return normal("normalRight", HorizontalAlignment.RIGHT, false, null, false);
	}

	public CellStyle getBoldLeftStyle() {
		return normal("boldLeft", HorizontalAlignment.LEFT, true, null, false);
	}

	public CellStyle getBoldCenterStyle() {
		return normal("boldCenter", HorizontalAlignment.CENTER, true, null, false);
	}

	public CellStyle getIntegerNormalRightStyle() {
		return normal("integerNormalRight", HorizontalAlignment.RIGHT, false, "0", false);
	}

	public CellStyle getIntegerBoldRightStyle() {
		return normal("integerBoldRight", HorizontalAlignment.RIGHT, true, "0", false);
	}

	public CellStyle getDoubleNormalRightStyle() {
		return normal("doubleNormalRight", HorizontalAlignment.RIGHT, false, "#,##0.00", false);
	}

	public CellStyle getPercentNormalRightStyle() {
		return normal("percentNormalRight", HorizontalAlignment.RIGHT, false, "0.00%", false);
	}

	public CellStyle getPercentBoldRightStyle() {
		return normal("percentBoldRight", HorizontalAlignment.RIGHT, true, "0.00%", false);
	}

	/** Durations are written as decimal hours. */
	public CellStyle getDurationNormalRightStyle() {
		return normal("durationNormalRight", HorizontalAlignment.RIGHT, false, "#,##0.00", false);
	}

	public CellStyle getDatumNormalRightStyle() {
		return normal("datumNormalRight", HorizontalAlignment.RIGHT, false, "dd.mm.yyyy", false);
	}

	/** Bold header text, centred, at the top, wrapped, with a grey background. */
	public CellStyle getHeaderBoldNormalCenterTopStyle() {
		return style("headerBoldNormalCenterTop", s -> {
			s.setFont(createBoldNormalFont(10));
			s.setAlignment(HorizontalAlignment.CENTER);
			s.setWrapText(true);
			setFillColor(s, new Color(220, 220, 220));
			s.setBorderBottom(BorderStyle.THIN);
		});
	}

	/** Bold header text, left, at the top, wrapped, with a grey background. */
	public CellStyle getHeaderBoldNormalLeftTopStyle() {
		return style("headerBoldNormalLeftTop", s -> {
			s.setFont(createBoldNormalFont(10));
			s.setAlignment(HorizontalAlignment.LEFT);
			s.setWrapText(true);
			setFillColor(s, new Color(220, 220, 220));
			s.setBorderBottom(BorderStyle.THIN);
		});
	}

	/** Bold text turned upright (90°), centred, at the bottom. */
	public CellStyle getBoldHochkantCenterBottomStyle() {
		return style("boldHochkantCenterBottom", s -> {
			s.setFont(createBoldNormalFont(10));
			s.setAlignment(HorizontalAlignment.CENTER);
			s.setVerticalAlignment(VerticalAlignment.BOTTOM);
			s.setRotation((short) 90);
		});
	}

	/**
	 * A copy of the base style with the font colour, the fill colour (white or null for none) and
	 * bold as given; equal requests give the same style.
	 */
	public CellStyle getNewCellStyle(Color foreground, Color background, boolean bold, CellStyle base) {
		List<Object> key = java.util.Arrays.asList(foreground, background, bold, base);
		CellStyle style = derivedStyles.get(key);
		if (style == null) {
			style = createCellStyle();
			style.cloneStyleFrom(base);
			Font font = bold ? createBoldNormalFont(10) : createNormalFont(10);
			if (foreground != null) {
				setFontColor(font, foreground);
			}
			style.setFont(font);
			if (background != null && !Color.WHITE.equals(background)) {
				setFillColor(style, background);
			}
			derivedStyles.put(key, style);
		}
		return style;
	}

	/** As {@link #getNewCellStyle(Color, Color, boolean, CellStyle)}, bold as the font of the base style. */
	public CellStyle getNewCellStyle(Color foreground, Color background, CellStyle base) {
		return getNewCellStyle(foreground, background, workbook.getFontAt(base.getFontIndex()).getBold(), base);
	}

	/** Solid fill in the colour (nearest palette colour for xls). */
	public void setFillColor(CellStyle style, Color color) {
		if (style instanceof XSSFCellStyle) {
			((XSSFCellStyle) style).setFillForegroundColor(new XSSFColor(color, null));
		} else if (workbook instanceof HSSFWorkbook) {
			style.setFillForegroundColor(nearestColor((HSSFWorkbook) workbook, color));
		}
		style.setFillPattern(FillPatternType.SOLID_FOREGROUND);
	}

	public void setFontColor(Font font, Color color) {
		if (font instanceof XSSFFont) {
			((XSSFFont) font).setColor(new XSSFColor(color, null));
		} else if (workbook instanceof HSSFWorkbook) {
			font.setColor(nearestColor((HSSFWorkbook) workbook, color));
		}
	}

	private static short nearestColor(HSSFWorkbook workbook, Color color) {
		HSSFColor similar = workbook.getCustomPalette().findSimilarColor(color.getRed(), color.getGreen(), color.getBlue());
		return similar.getIndex();
	}
}
