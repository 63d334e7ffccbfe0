/*
 * Supplies lazily created cell styles and palette colours for an HSSF workbook, using the helpers
 * of AbstractExcelStyles. There is one colour getter for each of four right levels: none, read,
 * write and execute. Each colour getter turns the launcher's configured colour into a workbook
 * colour index once and caches it. A matching style getter builds an 8-point, centred, top-aligned
 * style filled with that colour. Colours and styles are created on first request and reused
 * afterwards.
 */
package de.belnevex.emps.base.util.ExcelExporte;

import de.belnevex.base.util.excel.excelExporter.AbstractExcelStyles;
import de.belnevex.emps.base.launcher.LauncherInterface;

import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class ExcelExportOfeUndRechteStyles extends AbstractExcelStyles {
	private static final Logger log = LoggerFactory.getLogger(ExcelExportOfeUndRechteStyles.class);
	private final LauncherInterface launcherInterface;

	/**
	 * Boxed so that null can mean the colour has not been created yet; once set, it holds the
	 * workbook palette index.
	 */
	private Short colorKeinRecht;
	private Short colorLeseRecht;
	private Short colorSchreibRecht;
	private Short colorAusfuehrRecht;

	/**
	 * Each cached style stays null until its getter first builds it.
	 */
	private HSSFCellStyle headerBoldRotatedCenterBottom;

	private HSSFCellStyle normalCenterKeinRechtStyle;
	private HSSFCellStyle normalCenterLeseRechtStyle;
	private HSSFCellStyle normalCenterSchreibRechtStyle;
	private HSSFCellStyle normalCenterAusfuehrRechtStyle;


	/**
	 * Keeps the launcher only for its colour settings; no style or colour is created here.
	 */
	public ExcelExportOfeUndRechteStyles(HSSFWorkbook workbook, LauncherInterface launcherInterface) {
		super(workbook);

		this.launcherInterface = launcherInterface;
	}

	/**
	 *
	 * @return index of color
	 */
	public short getColorKeinRecht() {
		// If creating the colour throws, the exception is logged and the field stays null, so the
		// next call tries again.
		if (colorKeinRecht == null) {
			try {
				colorKeinRecht = createAndGetNewColor(launcherInterface.getColors().getCKeinRecht()).getIndex();
			} catch (Exception e) {
				ExcelExportOfeUndRechteStyles.log.error("Caught Exception", e);
			}
		}

		return colorKeinRecht;
	}

	/**
	 * Same lazy caching as getColorKeinRecht, for the read-right colour.
	 */
	public short getColorLeseRecht() {
		if (colorLeseRecht == null) {
			try {
				colorLeseRecht = createAndGetNewColor(launcherInterface.getColors().getCLeserecht()).getIndex();
			} catch (Exception e) {
				ExcelExportOfeUndRechteStyles.log.error("Caught Exception", e);
			}
		}

		return colorLeseRecht;
	}

	/**
	 * Same lazy caching as getColorKeinRecht, for the write-right colour.
	 */
	public short getColorSchreibRecht() {
		if (colorSchreibRecht == null) {
			try {
				colorSchreibRecht = createAndGetNewColor(launcherInterface.getColors().getCSchreibrecht()).getIndex();
			} catch (Exception e) {
				ExcelExportOfeUndRechteStyles.log.error("Caught Exception", e);
			}
		}

		return colorSchreibRecht;
	}

	/**
	 * Same lazy caching as getColorKeinRecht, for the execute-right colour.
	 */
	public short getColorAusfuehrRecht() {
		if (colorAusfuehrRecht == null) {
			try {
				colorAusfuehrRecht = createAndGetNewColor(launcherInterface.getColors().getCAusfuehrecht()).getIndex();
			} catch (Exception e) {
				ExcelExportOfeUndRechteStyles.log.error("Caught Exception", e);
			}
		}

		return colorAusfuehrRecht;
	}

	/**
	 * BOLD
	 * ALIGN_CENTER
	 * VERTICAL_BOTTOM
	 * ROTATED 90
	 */
	public HSSFCellStyle getHeaderBoldRotatedCenterBottomStyle() {
		// Rotation by 90 degrees sets the text vertically; bottom alignment keeps it at the cell's
		// lower edge, next to the data below.
		if (headerBoldRotatedCenterBottom == null) {
			headerBoldRotatedCenterBottom = createCellStyle();
			headerBoldRotatedCenterBottom.setFont(createBoldNormalFont(10));
			headerBoldRotatedCenterBottom.setAlignment(HSSFCellStyle.ALIGN_CENTER);
			headerBoldRotatedCenterBottom.setVerticalAlignment(HSSFCellStyle.VERTICAL_BOTTOM);
			headerBoldRotatedCenterBottom.setRotation((short)90);
		}

		return headerBoldRotatedCenterBottom;
	}

	@Override
	public HSSFCellStyle getHeaderBoldNormalLeftTopStyle() {
		// Switches off text wrapping on the base class's header style before returning it, so
		// header text stays on one line.
		super.getHeaderBoldNormalLeftTopStyle().setWrapText(false);
		return super.getHeaderBoldNormalLeftTopStyle();
	}

	/**
	 * FONT: 8
	 * ALIGN_CENTER
	 * BACKGROUND COLOR: Farbe für kein Recht
	 */
	public HSSFCellStyle getNormalCenterKeinRechtStyle() {
		if (normalCenterKeinRechtStyle == null) {
			normalCenterKeinRechtStyle = createCellStyle();

			normalCenterKeinRechtStyle.setFont(createNormalFont(8));
			normalCenterKeinRechtStyle.setAlignment(HSSFCellStyle.ALIGN_CENTER);
			normalCenterKeinRechtStyle.setVerticalAlignment(HSSFCellStyle.VERTICAL_TOP);

			// Calling the colour getter here creates the colour on first use, so it exists in the
			// workbook before the style refers to it.
			normalCenterKeinRechtStyle.setFillForegroundColor(getColorKeinRecht());
			// Without a solid fill pattern, the foreground colour would not show as the cell
			// background.
			normalCenterKeinRechtStyle.setFillPattern(HSSFCellStyle.SOLID_FOREGROUND);
		}

		return normalCenterKeinRechtStyle;
	}

	/**
	 * FONT: 8
	 * ALIGN_CENTER
	 * BACKGROUND COLOR: Farbe für Leserecht
	 */
	public HSSFCellStyle getNormalCenterLeseRechtStyle() {
		// Same layout as the no-right style; only the fill colour differs.
		if (normalCenterLeseRechtStyle == null) {
			normalCenterLeseRechtStyle = createCellStyle();

			normalCenterLeseRechtStyle.setFont(createNormalFont(8));
			normalCenterLeseRechtStyle.setAlignment(HSSFCellStyle.ALIGN_CENTER);
			normalCenterLeseRechtStyle.setVerticalAlignment(HSSFCellStyle.VERTICAL_TOP);

			normalCenterLeseRechtStyle.setFillForegroundColor(getColorLeseRecht());
			normalCenterLeseRechtStyle.setFillPattern(HSSFCellStyle.SOLID_FOREGROUND);
		}

		return normalCenterLeseRechtStyle;
	}

	/**
	 * FONT: 8
	 * ALIGN_CENTER
	 * BACKGROUND COLOR: Farbe für Schreibrecht
	 */
	public HSSFCellStyle getNormalCenterSchreibRechtStyle() {
		// Same layout as the no-right style; only the fill colour differs.
		if (normalCenterSchreibRechtStyle == null) {
			normalCenterSchreibRechtStyle = createCellStyle();

			normalCenterSchreibRechtStyle.setFont(createNormalFont(8));
			normalCenterSchreibRechtStyle.setAlignment(HSSFCellStyle.ALIGN_CENTER);
			normalCenterSchreibRechtStyle.setVerticalAlignment(HSSFCellStyle.VERTICAL_TOP);

			normalCenterSchreibRechtStyle.setFillForegroundColor(getColorSchreibRecht());
			normalCenterSchreibRechtStyle.setFillPattern(HSSFCellStyle.SOLID_FOREGROUND);
		}

		return normalCenterSchreibRechtStyle;
	}

	/**
	 * FONT: 8
	 * ALIGN_CENTER
	 * BACKGROUND COLOR: Farbe für Ausführrecht
	 */
	public HSSFCellStyle getNormalCenterAusfuehrRechtStyle() {
		// Same layout as the no-right style; only the fill colour differs.
		if (normalCenterAusfuehrRechtStyle == null) {
			normalCenterAusfuehrRechtStyle = createCellStyle();

			normalCenterAusfuehrRechtStyle.setFont(createNormalFont(8));
			normalCenterAusfuehrRechtStyle.setAlignment(HSSFCellStyle.ALIGN_CENTER);
			normalCenterAusfuehrRechtStyle.setVerticalAlignment(HSSFCellStyle.VERTICAL_TOP);

			normalCenterAusfuehrRechtStyle.setFillForegroundColor(getColorAusfuehrRecht());
			normalCenterAusfuehrRechtStyle.setFillPattern(HSSFCellStyle.SOLID_FOREGROUND);
		}

		return normalCenterAusfuehrRechtStyle;
	}
}
