/*
 * Writes a list of chart datasets to a one-sheet spreadsheet and can open the saved file in Excel
 * through COM. The constructor creates the sheet named by the translated "Daten" text. addDataset
 * writes a three-column header and puts each dataset's toString text in column 0, from row 1 down.
 * writeDatei saves the workbook, and openDocument then opens that saved file from the working
 * directory, adds print titles, frozen panes and auto-sized columns, and shows Excel.
 */
package de.belnevex.emps.base.util.ExcelExporte;

import com.jacob.activeX.ActiveXComponent;
import com.jacob.com.Dispatch;
import com.jacob.com.Variant;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.excel.Excel;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.jfree.data.general.Dataset;

public class ExcelExportSerie
{
	private final Translator dict;
	private final Excel excel;

	public ExcelExportSerie(String dateiname, Translator dict)
	{
		this.dict = dict;
		excel = new Excel(dateiname);
		excel.createSheet(dict.translate("Daten"));
	}

	public void addDataset(List<Dataset> daten)
	{
		excel.setSchrift(excel.createSchrift("Arial", (short) 10, true));
		excel.setBorderStyle(HSSFCellStyle.BORDER_THIN, HSSFCellStyle.BORDER_THIN, HSSFCellStyle.BORDER_THIN, HSSFCellStyle.BORDER_THIN);
		excel.setAlignment(HSSFCellStyle.ALIGN_CENTER);

		// Created after the bold font, borders and centring above are set; only column 0 gets data
		// below, so columns 1 and 2 hold just their header labels.
		HSSFCellStyle schriftfett = excel.createStyle();

		excel.writeCelle(0, 0, dict.translate("Firmenrolle"), schriftfett);
		excel.writeCelle(0, 1, dict.translate("Zuweisbar"), schriftfett);
		excel.writeCelle(0, 2, dict.translate("ERP"), schriftfett);

		excel.setSchrift(excel.createSchrift("Arial", (short) 10, false));
		HSSFCellStyle schriftnormal = excel.createStyle();
		int zeile = 1;

		// An empty list leaves only the header row.
		for (Dataset dateiReihe : daten)
		{
			excel.writeCelle(zeile, 0, dateiReihe.toString(), schriftnormal);
			zeile++;
		}
	}

	public void writeDatei() throws IOException
	{
		excel.writeDocument();
	}

	public void openDocument()
	{
		ActiveXComponent oExcel = new ActiveXComponent("Excel.Application");

		// Variable für Workbookobjekt erzeugen
		Dispatch workbooks = oExcel.getProperty("Workbooks").toDispatch();

		// Geschriebene Datei als Arbeitsmappe öffnen
		Dispatch work = Dispatch.call(workbooks, "Open",	new Object[] { System.getProperty("user.dir") + File.separator + excel.getDateiname() }).toDispatch();

		Dispatch application = Dispatch.get(work, "Application").toDispatch();
		Dispatch sheets = Dispatch.get(application, "Sheets").toDispatch();

		// COM sheet indices start at 1, so this picks the workbook's first sheet.
		Dispatch sheet = Dispatch
		.call(sheets, "Item", new Object[] { new Variant(1) })
		.toDispatch();
		excel.setPrintTitleRows(sheet, 1);
		excel.setFixierung(sheet, 2, 0);
		excel.setAutoSize(sheet);

		// Unlike the role export, this class has no sheet protection step.
		oExcel.setProperty("Visible", new Variant(true));

		excel.releaseExcel();
	}
}
