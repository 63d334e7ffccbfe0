/*
 * Creates custom palette colours and HSSF cell styles for an Excel export on first use and caches
 * them, building on the workbook and helpers of AbstractExcelStyles. Each colour getter registers
 * its RGB colour once and keeps the palette index. Each style getter builds its style on the first
 * call, takes its fill from the matching colour getter, and returns the same instance afterwards,
 * so a workbook gets one style per kind instead of one per cell. The orange and green colours each
 * back three styles: plain, wrapped and hyperlink-wrapped. The yellow and light blue colours each
 * back one centred bold style. The header style has no fill.
 */
package de.belnevex.emps.epe.data.importExport;

import de.belnevex.base.util.excel.excelExporter.AbstractExcelStyles;

import java.awt.Color;

import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.util.HSSFColor;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.VerticalAlignment;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Farben und Zellformate fuer den Excel-Export; alle werden beim ersten Zugriff angelegt.
 */
public class EpeExcelStyles extends AbstractExcelStyles {

	private static final Logger log = LoggerFactory.getLogger(EpeExcelStyles.class);

	/**
	 * Boxed Short so that null can mean "not yet registered"; the four colour fields follow the
	 * same pattern.
	 */
	private Short colorExporttypYellow;
	private HSSFCellStyle exporttypYellowStyle;
	private Short colorExporttypLightBlue;
	private HSSFCellStyle exporttypLightBlueStyle;
	private Short colorExportOrange;
	private HSSFCellStyle exportOrangeStyle;
	private HSSFCellStyle exportOrangeWrapStyle;
	private HSSFCellStyle exportOrangeHyperlinkWrapStyle;
	private Short colorExportGreen;
	private HSSFCellStyle exportGreenStyle;
	private HSSFCellStyle exportGreenWrapStyle;
	private HSSFCellStyle exportGreenHyperlinkWrapStyle;
	private HSSFCellStyle headerBoldHyperlinkCenterTop;

	public short getColorExporttypYellow() {
		if(this.colorExporttypYellow == null) {
			try {
				final Color color = new Color(255, 255, 153);
				// The palette index is cached so later calls return it without registering the
				// colour again; if registration throws, the exception is logged and the field
				// stays null, so the next call tries again.
				this.colorExporttypYellow = super.createAndGetNewColor(color).getIndex();
			}
			catch (final Exception ex) {
				log.error("Caught Exception", ex);
			}
		}
		return this.colorExporttypYellow;
	}

	public HSSFCellStyle getExporttypYellowStyle() {
		if(this.exporttypYellowStyle == null) {
			// Bold 10 pt, centred both ways, filled and wrapped; the light blue style below
			// differs only in its fill colour.
			this.exporttypYellowStyle = createCellStyle();
			this.exporttypYellowStyle.setFont(createBoldNormalFont(10));
			this.exporttypYellowStyle.setAlignment(HorizontalAlignment.CENTER);
			this.exporttypYellowStyle.setVerticalAlignment(VerticalAlignment.CENTER);
			// Calling the colour getter here registers the colour on the first style build, so
			// callers need no separate colour setup.
			this.exporttypYellowStyle.setFillForegroundColor(getColorExporttypYellow());
			// In POI the foreground colour only shows as a cell fill with the SOLID_FOREGROUND
			// pattern; without it the cell would stay unfilled.
			this.exporttypYellowStyle.setFillPattern(FillPatternType.SOLID_FOREGROUND);
			this.exporttypYellowStyle.setWrapText(true);
		}

		return this.exporttypYellowStyle;
	}

	public short getColorExporttypLightBlue() {
		if(this.colorExporttypLightBlue == null) {
			try {
				final Color color = new Color(204, 255, 255);
				this.colorExporttypLightBlue = super.createAndGetNewColor(color).getIndex();
			}
			catch (final Exception ex) {
				log.error("Caught Exception", ex);
			}
		}
		return this.colorExporttypLightBlue;
	}

	public HSSFCellStyle getExporttypLightBlueStyle() {
		if(this.exporttypLightBlueStyle == null) {
			// Same settings as the yellow style, filled with the light blue colour instead.
			this.exporttypLightBlueStyle = createCellStyle();
			this.exporttypLightBlueStyle.setFont(createBoldNormalFont(10));
			this.exporttypLightBlueStyle.setAlignment(HorizontalAlignment.CENTER);
			this.exporttypLightBlueStyle.setVerticalAlignment(VerticalAlignment.CENTER);
			this.exporttypLightBlueStyle.setFillForegroundColor(getColorExporttypLightBlue());
			this.exporttypLightBlueStyle.setFillPattern(FillPatternType.SOLID_FOREGROUND);
			this.exporttypLightBlueStyle.setWrapText(true);
		}

		return this.exporttypLightBlueStyle;
	}

	public short getColorExportOrange() {
		if(this.colorExportOrange == null) {
			try {
				final Color color = new Color(250, 192, 144);
				this.colorExportOrange = super.createAndGetNewColor(color).getIndex();
			}
			catch (final Exception ex) {
				log.error("Caught Exception", ex);
			}
		}
		return this.colorExportOrange;
	}

	public HSSFCellStyle getExportOrangeStyle() {
		if(this.exportOrangeStyle == null) {
			// Plain variant: normal 8 pt font, left and top aligned, and unlike the two variants
			// below it does not wrap text.
			this.exportOrangeStyle = createCellStyle();
			this.exportOrangeStyle.setFont(createNormalFont(8));
			this.exportOrangeStyle.setAlignment(HorizontalAlignment.LEFT);
			this.exportOrangeStyle.setVerticalAlignment(VerticalAlignment.TOP);
			this.exportOrangeStyle.setFillForegroundColor(getColorExportOrange());
			this.exportOrangeStyle.setFillPattern(FillPatternType.SOLID_FOREGROUND);
		}

		return this.exportOrangeStyle;
	}

	public HSSFCellStyle getExportOrangeWrapStyle() {
		if(this.exportOrangeWrapStyle == null) {
			// Identical to the plain orange style except that text wraps.
			this.exportOrangeWrapStyle = createCellStyle();
			this.exportOrangeWrapStyle.setFont(createNormalFont(8));
			this.exportOrangeWrapStyle.setAlignment(HorizontalAlignment.LEFT);
			this.exportOrangeWrapStyle.setVerticalAlignment(VerticalAlignment.TOP);
			this.exportOrangeWrapStyle.setFillForegroundColor(getColorExportOrange());
			this.exportOrangeWrapStyle.setFillPattern(FillPatternType.SOLID_FOREGROUND);
			this.exportOrangeWrapStyle.setWrapText(true);
		}

		return this.exportOrangeWrapStyle;
	}

	public HSSFCellStyle getExportOrangeHyperlinkWrapStyle() {
		if(this.exportOrangeHyperlinkWrapStyle == null) {
			// Wrapped orange style with the underlined blue hyperlink font instead of the normal
			// font.
			this.exportOrangeHyperlinkWrapStyle = createCellStyle();
			this.exportOrangeHyperlinkWrapStyle.setFont(createHyperlinkFont(8));
			this.exportOrangeHyperlinkWrapStyle.setAlignment(HorizontalAlignment.LEFT);
			this.exportOrangeHyperlinkWrapStyle.setVerticalAlignment(VerticalAlignment.TOP);
			this.exportOrangeHyperlinkWrapStyle.setFillForegroundColor(getColorExportOrange());
			this.exportOrangeHyperlinkWrapStyle.setFillPattern(FillPatternType.SOLID_FOREGROUND);
			this.exportOrangeHyperlinkWrapStyle.setWrapText(true);
		}

		return this.exportOrangeHyperlinkWrapStyle;
	}

	public short getColorExportGreen() {
		if(this.colorExportGreen == null) {
			try {
				// Backs the three green styles, which mirror the orange ones setting for setting.
				final Color color = new Color(204, 255, 204);
				this.colorExportGreen = super.createAndGetNewColor(color).getIndex();
			}
			catch (final Exception ex) {
				log.error("Caught Exception", ex);
			}
		}
		return this.colorExportGreen;
	}

	public HSSFCellStyle getExportGreenStyle() {
		if(this.exportGreenStyle == null) {
			// Plain green: normal 8 pt, left/top, no wrapping.
			this.exportGreenStyle = createCellStyle();
			this.exportGreenStyle.setFont(createNormalFont(8));
			this.exportGreenStyle.setAlignment(HorizontalAlignment.LEFT);
			this.exportGreenStyle.setVerticalAlignment(VerticalAlignment.TOP);
			this.exportGreenStyle.setFillForegroundColor(getColorExportGreen());
			this.exportGreenStyle.setFillPattern(FillPatternType.SOLID_FOREGROUND);
		}

		return this.exportGreenStyle;
	}

	public HSSFCellStyle getExportGreenWrapStyle() {
		if(this.exportGreenWrapStyle == null) {
			// Green with wrapping; otherwise the same as the plain green style.
			this.exportGreenWrapStyle = createCellStyle();
			this.exportGreenWrapStyle.setFont(createNormalFont(8));
			this.exportGreenWrapStyle.setAlignment(HorizontalAlignment.LEFT);
			this.exportGreenWrapStyle.setVerticalAlignment(VerticalAlignment.TOP);
			this.exportGreenWrapStyle.setFillForegroundColor(getColorExportGreen());
			this.exportGreenWrapStyle.setFillPattern(FillPatternType.SOLID_FOREGROUND);
			this.exportGreenWrapStyle.setWrapText(true);
		}

		return this.exportGreenWrapStyle;
	}

	public HSSFCellStyle getExportGreenHyperlinkWrapStyle() {
		if(this.exportGreenHyperlinkWrapStyle == null) {
			// Green with the hyperlink font and wrapping.
			this.exportGreenHyperlinkWrapStyle = createCellStyle();
			this.exportGreenHyperlinkWrapStyle.setFont(createHyperlinkFont(8));
			this.exportGreenHyperlinkWrapStyle.setAlignment(HorizontalAlignment.LEFT);
			this.exportGreenHyperlinkWrapStyle.setVerticalAlignment(VerticalAlignment.TOP);
			this.exportGreenHyperlinkWrapStyle.setFillForegroundColor(getColorExportGreen());
			this.exportGreenHyperlinkWrapStyle.setFillPattern(FillPatternType.SOLID_FOREGROUND);
			this.exportGreenHyperlinkWrapStyle.setWrapText(true);
		}

		return this.exportGreenHyperlinkWrapStyle;
	}

	public HSSFCellStyle getHeaderBoldHyperlinkCenterTopStyle() {
		if(this.headerBoldHyperlinkCenterTop == null) {
			// No fill colour is set, so the cell keeps its default background; the font is the 10
			// pt hyperlink font, centred horizontally and top aligned.
			this.headerBoldHyperlinkCenterTop = createCellStyle();
			this.headerBoldHyperlinkCenterTop.setFont(createHyperlinkFont(10));
			this.headerBoldHyperlinkCenterTop.setAlignment(HorizontalAlignment.CENTER);
			this.headerBoldHyperlinkCenterTop.setVerticalAlignment(VerticalAlignment.TOP);
			this.headerBoldHyperlinkCenterTop.setWrapText(true);
		}

		return this.headerBoldHyperlinkCenterTop;
	}


	/**
	 * Each call adds a new font to the workbook; the style getters call it only once per cached
	 * style.
	 */
	public HSSFFont createHyperlinkFont(final int schriftgroesse) {
		final HSSFFont font = getWorkbook().createFont();
		font.setFontName(HSSFFont.FONT_ARIAL);
		// The int size is narrowed to short, so 8 stays 8 but values above 32767 would wrap
		// around.
		font.setFontHeightInPoints((short) schriftgroesse);
		font.setUnderline(HSSFFont.U_SINGLE);
		// The colour is a predefined POI palette entry, not one of the custom colours registered
		// above.
		font.setColor(HSSFColor.HSSFColorPredefined.ROYAL_BLUE.getIndex());
		return font;
	}
}
