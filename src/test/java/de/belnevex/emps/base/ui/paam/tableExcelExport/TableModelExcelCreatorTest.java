/*
 * Exports a JTable through TableModelExcelCreator into a temporary .xlsx file and reads back the
 * first sheet of the POI workbook. The first test checks header text, the filler, yes/no words,
 * numbers, HTML stripping and the cut of long texts. The second checks that an icon cell whose
 * image is held as boxed bytes ends up as a picture on the sheet.
 */
package de.belnevex.emps.base.ui.paam.tableExcelExport;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.formattedValue.FormattedIconObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Proxy;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * How the modules' "export table to Excel" writes a table into the sheet (TableModelExcelCreator):
 * a header row with the column names freed of HTML, then one row per table row where empty values
 * get the filler "-", yes/no values the words "ja"/"nein", numbers stay numbers, HTML texts give
 * their plain text, and texts over 1000 characters are cut with a notice.
 */
class TableModelExcelCreatorTest {

	/**
	 * A fresh temporary folder for each test holds the workbook file.
	 */
	@TempDir
	Path temp;

	private LauncherInterface launcher;

	/**
	 * Runs before each test and gives a launcher proxy that returns a new Translator for
	 * getTranslator, and zero values or null for everything else.
	 */
	@BeforeEach
	void launcher() {
		Translator translator = new Translator();
		launcher = (LauncherInterface) Proxy.newProxyInstance(LauncherInterface.class.getClassLoader(), new Class<?>[] { LauncherInterface.class }, (p, m, a) -> {
			if (m.getName().equals("getTranslator")) {
				return translator;
			}
			Class<?> type = m.getReturnType();
			return type.isPrimitive() && type != void.class ? Array.get(Array.newInstance(type, 1), 0) : null;
		});
	}

	/**
	 * The workbook is set up with the target path before editFileWithPoi fills it; the sheet is
	 * then read from getWorkbook.
	 */
	private Sheet exportiere(TableModelExcelCreator creator) throws Exception {
		creator.initializeWorkbookOfPoi(temp.resolve("Tabelle.xlsx").toString());
		creator.editFileWithPoi();
		return creator.getWorkbook().getSheetAt(0);
	}

	/**
	 * POI throws if the cell holds a number rather than text, and a missing cell gives a
	 * NullPointerException.
	 */
	private static String text(Row row, int spalte) {
		return row.getCell(spalte).getStringCellValue();
	}

	@Test
	void tableValuesAreWrittenAsReadableCells() throws Exception {
		// 1200 characters, 200 over the limit of 1000, so the cut must apply.
		String langerText = "x".repeat(1200);
		// Row one has a null note to get the filler "-". Row two has HTML in its name and the long
		// note. The first header is HTML as well.
		DefaultTableModel model = new DefaultTableModel(new Object[][] {
				{ "Anna", true, 7.5, null },
				{ "<html><b>Zeile</b> zwei</html>", false, 2.5, langerText } },
				new Object[] { "<html><b>Name</b></html>", "Aktiv", "Stunden", "Notiz" });

		Sheet sheet = exportiere(new TableModelExcelCreator(new JTable(model), launcher, "Personen", "Personen"));

		Row kopf = sheet.getRow(0);
		assertEquals("Name", text(kopf, 0));
		assertEquals("Notiz", text(kopf, 3));

		Row anna = sheet.getRow(1);
		assertEquals("Anna", text(anna, 0));
		assertEquals("ja", text(anna, 1));
		// Numbers are read as numeric cells; the tolerance of 1e-9 absorbs floating-point
		// rounding.
		assertEquals(7.5, anna.getCell(2).getNumericCellValue(), 1e-9);
		assertEquals("-", text(anna, 3));

		Row zwei = sheet.getRow(2);
		assertEquals("Zeile zwei", text(zwei, 0));
		assertEquals("nein", text(zwei, 1));
		assertEquals(2.5, zwei.getCell(2).getNumericCellValue(), 1e-9);
		String gekuerzt = text(zwei, 3);
		// The text must keep exactly 1000 x followed by " ... ("; on failure the message shows
		// characters 990 to 1010 around the cut.
		assertTrue(gekuerzt.startsWith("x".repeat(1000) + " ... ("), gekuerzt.substring(990, 1010));
		assertTrue(gekuerzt.contains("1000"));
		// Header plus two data rows, so no extra rows were written.
		assertEquals(3, sheet.getPhysicalNumberOfRows());
	}

	@Test
	void iconCellWithBoxedImageBytesIsExportedAsPicture() throws Exception {
		// A blank 16 by 16 ARGB image is encoded as PNG in memory.
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB), "png", png);
		byte[] bytes = png.toByteArray();
		// The bytes are copied one by one into a Byte[], the form the icon object is given here.
		Byte[] boxed = new Byte[bytes.length];
		for (int i = 0; i < bytes.length; i++) {
			boxed[i] = bytes[i];
		}
		DefaultTableModel model = new DefaultTableModel(new Object[][] {
				{ new FormattedIconObject(boxed, null, null), "Anna" } },
				new Object[] { "Symbol", "Name" });

		Sheet sheet = exportiere(new TableModelExcelCreator(new JTable(model), launcher, "Elemente", "Elemente"));

		assertEquals("Anna", text(sheet.getRow(1), 1));
		// The drawing patriarch holds the sheet's shapes, so a first entry means a picture was
		// placed.
		assertTrue(sheet.getDrawingPatriarch().iterator().hasNext());
	}
}
