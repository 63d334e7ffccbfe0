// Replacement for the maker's staffing-plan library class de.belnevex.base.pep.view.excel.XLPepView (not available): writes a staffing plan as an Excel sheet (a row per person, a column per day) and opens it.
package de.belnevex.base.pep.view.excel;

import java.awt.Color;
import java.awt.Desktop;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.util.WorkbookUtil;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.xssf.usermodel.XSSFColor;
import org.apache.poi.xssf.usermodel.XSSFFont;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class XLPepView {
	private final String title;
	private XSSFWorkbook workbook;
	private Sheet sheet;
	private Row row;
	private final Map<Color, XSSFCellStyle> styles = new HashMap<>();

	/** title: the name of the sheet and of the file */
	public XLPepView(String title) {
		this.title = title;
	}

	/** Starts the sheet with the header row: the caption and one column per day. */
	public void start(String caption, List<Date> days) {
		workbook = new XSSFWorkbook();
		sheet = workbook.createSheet(WorkbookUtil.createSafeSheetName(title));
		XSSFCellStyle header = workbook.createCellStyle();
		XSSFFont bold = workbook.createFont();
		bold.setBold(true);
		header.setFont(bold);
		header.setAlignment(HorizontalAlignment.CENTER);
		header.setRotation((short) 90);
		Row head = sheet.createRow(0);
		head.createCell(0).setCellValue(caption);
		SimpleDateFormat df = new SimpleDateFormat("dd.MM.yyyy");
		for (int i = 0; i < days.size(); i++) {
			org.apache.poi.ss.usermodel.Cell cell = head.createCell(i + 1);
			cell.setCellValue(df.format(days.get(i)));
			cell.setCellStyle(header);
			sheet.setColumnWidth(i + 1, 5 * 256);
		}
		sheet.createFreezePane(1, 1);
	}

	public void startPerson(String person) {
		row = sheet.createRow(sheet.getLastRowNum() + 1);
		row.createCell(0).setCellValue(person);
	}

	/** The cell of a day (0 is the first day): the text, on the colour (null for none). */
	public void day(int dayIndex, String text, Color color) {
		org.apache.poi.ss.usermodel.Cell cell = row.createCell(dayIndex + 1);
		cell.setCellValue(text);
		cell.setCellStyle(style(color));
	}

	private XSSFCellStyle style(Color color) {
		return styles.computeIfAbsent(color == null ? Color.WHITE : color, c -> {
			XSSFCellStyle style = workbook.createCellStyle();
			style.setBorderBottom(BorderStyle.THIN);
			style.setBorderTop(BorderStyle.THIN);
			style.setBorderLeft(BorderStyle.THIN);
			style.setBorderRight(BorderStyle.THIN);
			style.setAlignment(HorizontalAlignment.CENTER);
			if (!Color.WHITE.equals(c)) {
				style.setFillForegroundColor(new XSSFColor(c, null));
				style.setFillPattern(FillPatternType.SOLID_FOREGROUND);
			}
			return style;
		});
	}

	/** Writes the file into the temp folder and opens it. */
	public File finish() throws IOException {
		sheet.autoSizeColumn(0);
		File file = File.createTempFile(title.replaceAll("[^A-Za-z0-9_-]", "_") + "_", ".xlsx");
		try (OutputStream out = new FileOutputStream(file)) {
			workbook.write(out);
		} finally {
			workbook.close();
		}
		if (Desktop.isDesktopSupported()) {
			Desktop.getDesktop().open(file);
		}
		return file;
	}
}
