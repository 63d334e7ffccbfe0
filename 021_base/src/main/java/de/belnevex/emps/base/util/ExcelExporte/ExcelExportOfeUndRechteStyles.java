/*
 * Creates cell styles and palette colours for a rights export on demand: a rotated bold header
 * style and four centred fill styles, one for each rights level (none, read, write, execute). Each
 * getter builds its object on the first call and keeps it in a field, so later calls return the
 * same object and the workbook holds one copy of each style. The rights colours come from the
 * launcher's colour settings and are added to the workbook palette through createAndGetNewColor.
 * Each fill style calls the matching colour getter, so the palette entry is created the first time
 * that style is built.
 */
package de.belnevex.emps.base.util.ExcelExporte;

import de.belnevex.base.util.excel.excelExporter.AbstractExcelStyles;
import de.belnevex.emps.base.launcher.LauncherInterface;

import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.VerticalAlignment;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Each style is built by the first call to its getter and then kept for later calls.
 */
class ExcelExportOfeUndRechteStyles extends AbstractExcelStyles
{
	private static final Logger log = LoggerFactory.getLogger(ExcelExportOfeUndRechteStyles.class);
	private final LauncherInterface launcherInterface;

	/**
	 * Palette indexes of the four rights colours; they stay null until they are first created, and
	 * boxing is used so that null can mean "not yet created".
	 */
	private Short colorKeinRecht;
	private Short colorLeseRecht;
	private Short colorSchreibRecht;
	private Short colorAusfuehrRecht;

	/**
	 * Styles that are cached by the getters below; each is null until its getter is first called.
	 */
	private HSSFCellStyle headerBoldRotatedCenterBottom;
	private HSSFCellStyle normalCenterKeinRechtStyle;
	private HSSFCellStyle normalCenterLeseRechtStyle;
	private HSSFCellStyle normalCenterSchreibRechtStyle;
	private HSSFCellStyle normalCenterAusfuehrRechtStyle;

	/**
 	 * Erzeugt eine Instanz der Klasse
 	 *
 	 * @param workbook
 	 * @param launcherInterface
 	 */
	public ExcelExportOfeUndRechteStyles(HSSFWorkbook workbook, LauncherInterface launcherInterface) {
		super(workbook);

		this.launcherInterface = launcherInterface;
	}

	public short getColorKeinRecht() {
		// The colour is fetched from the launcher settings and added to the palette only once. If
		// that throws, the exception is logged and the field stays null, so the next call tries
		// again.
		if (colorKeinRecht == null) {
			try {
				colorKeinRecht = super.createAndGetNewColor(launcherInterface.getColors().getCKeinRecht()).getIndex();
			}
			catch (Exception e) {
				log.error("Caught Exception", e);
			}
		}

		return colorKeinRecht;
	}

	public short getColorLeseRecht() {
		// Uses the same create-once and retry-after-failure scheme as getColorKeinRecht, here for
		// the read-rights colour.
		if (colorLeseRecht == null) {
			try {
				colorLeseRecht = super.createAndGetNewColor(launcherInterface.getColors().getCLeserecht()).getIndex();
			}
			catch (Exception e) {
				log.error("Caught Exception", e);
			}
		}

		return colorLeseRecht;
	}

	public short getColorSchreibRecht() {
		// Uses the same create-once scheme, here for the write-rights colour.
		if (colorSchreibRecht == null) {
			try {
				colorSchreibRecht = super.createAndGetNewColor(launcherInterface.getColors().getCSchreibrecht()).getIndex();
			}
			catch (Exception e) {
				log.error("Caught Exception", e);
			}
		}

		return colorSchreibRecht;
	}

	public short getColorAusfuehrRecht() {
		// Uses the same create-once scheme, here for the execute-rights colour.
		if (colorAusfuehrRecht == null) {
			try {
				colorAusfuehrRecht = super.createAndGetNewColor(launcherInterface.getColors().getCAusfuehrecht()).getIndex();
			}
			catch (Exception e) {
				log.error("Caught Exception", e);
			}
		}

		return colorAusfuehrRecht;
	}

	public HSSFCellStyle getHeaderBoldRotatedCenterBottomStyle() {
		// Bold 10-point text turned 90 degrees and aligned to the bottom, so that narrow columns
		// can carry long header names that read upwards from the cell's bottom edge.
		if (headerBoldRotatedCenterBottom == null) {
			headerBoldRotatedCenterBottom = createCellStyle();
			headerBoldRotatedCenterBottom.setFont(createBoldNormalFont(10));
			headerBoldRotatedCenterBottom.setAlignment(HorizontalAlignment.CENTER);
			headerBoldRotatedCenterBottom.setVerticalAlignment(VerticalAlignment.BOTTOM);
			headerBoldRotatedCenterBottom.setRotation((short)90);
		}

		return headerBoldRotatedCenterBottom;
	}

	@Override
	public HSSFCellStyle getHeaderBoldNormalLeftTopStyle() {
		// Keine Überschriften umbrechen
		super.getHeaderBoldNormalLeftTopStyle().setWrapText(false);

		return super.getHeaderBoldNormalLeftTopStyle();
	}

	public HSSFCellStyle getNormalCenterKeinRechtStyle() {
		// The four fill styles differ only in their fill colour: each uses an 8-point normal font,
		// is centred, is aligned to the top, and has a solid fill in the colour of its rights
		// level.
		if (normalCenterKeinRechtStyle == null) {
			normalCenterKeinRechtStyle = createCellStyle();
			normalCenterKeinRechtStyle.setFont(createNormalFont(8));
			normalCenterKeinRechtStyle.setAlignment(HorizontalAlignment.CENTER);
			normalCenterKeinRechtStyle.setVerticalAlignment(VerticalAlignment.TOP);
			// Calling the colour getter here creates that palette colour the first time this style
			// is built.
			normalCenterKeinRechtStyle.setFillForegroundColor(getColorKeinRecht());
			normalCenterKeinRechtStyle.setFillPattern(FillPatternType.SOLID_FOREGROUND);
		}

		return normalCenterKeinRechtStyle;
	}

	public HSSFCellStyle getNormalCenterLeseRechtStyle() {
		if (normalCenterLeseRechtStyle == null) {
			normalCenterLeseRechtStyle = createCellStyle();
			normalCenterLeseRechtStyle.setFont(createNormalFont(8));
			normalCenterLeseRechtStyle.setAlignment(HorizontalAlignment.CENTER);
			normalCenterLeseRechtStyle.setVerticalAlignment(VerticalAlignment.TOP);
			normalCenterLeseRechtStyle.setFillForegroundColor(getColorLeseRecht());
			normalCenterLeseRechtStyle.setFillPattern(FillPatternType.SOLID_FOREGROUND);
		}

		return normalCenterLeseRechtStyle;
	}

	public HSSFCellStyle getNormalCenterSchreibRechtStyle() {
		if (normalCenterSchreibRechtStyle == null) {
			normalCenterSchreibRechtStyle = createCellStyle();
			normalCenterSchreibRechtStyle.setFont(createNormalFont(8));
			normalCenterSchreibRechtStyle.setAlignment(HorizontalAlignment.CENTER);
			normalCenterSchreibRechtStyle.setVerticalAlignment(VerticalAlignment.TOP);
			normalCenterSchreibRechtStyle.setFillForegroundColor(getColorSchreibRecht());
			normalCenterSchreibRechtStyle.setFillPattern(FillPatternType.SOLID_FOREGROUND);
		}

		return normalCenterSchreibRechtStyle;
	}

	public HSSFCellStyle getNormalCenterAusfuehrRechtStyle() {
		if (normalCenterAusfuehrRechtStyle == null) {
			normalCenterAusfuehrRechtStyle = createCellStyle();
			normalCenterAusfuehrRechtStyle.setFont(createNormalFont(8));
			normalCenterAusfuehrRechtStyle.setAlignment(HorizontalAlignment.CENTER);
			normalCenterAusfuehrRechtStyle.setVerticalAlignment(VerticalAlignment.TOP);
			normalCenterAusfuehrRechtStyle.setFillForegroundColor(getColorAusfuehrRecht());
			normalCenterAusfuehrRechtStyle.setFillPattern(FillPatternType.SOLID_FOREGROUND);
		}

		return normalCenterAusfuehrRechtStyle;
	}
}
