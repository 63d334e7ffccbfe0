/*
 * Writes a one-sheet Excel workbook that lists datasets, then shows the saved file in a running
 * Excel instance over COM. The constructor creates the workbook and a sheet named with the
 * translated "Daten". addDataset fills that sheet, writeDatei saves it, and openDocument opens the
 * saved file, so these calls belong in that order.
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
import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.jfree.data.general.Dataset;

public class ExcelExportSerie {
	
	private final Translator dict;
	private final Excel excel;
	
	public ExcelExportSerie(String dateiname, Translator dict) {
		this.dict = dict;
		excel = new Excel(dateiname);
		excel.createSheet(dict.translate("Daten"));
	}
	
	public void addDataset(List<Dataset> daten) {				
		HSSFCellStyle schriftnormal;
		HSSFCellStyle schriftfett;
        
        // Font, border and alignment are set on the helper first, and createStyle is called after
        // them, so each style is built from the settings made just before it.
        excel.setSchrift(excel.createSchrift("Arial", (short) 10, true));
        excel.setBorderStyle(BorderStyle.THIN, BorderStyle.THIN, BorderStyle.THIN, BorderStyle.THIN);
        excel.setAlignment(HorizontalAlignment.CENTER);
        schriftfett = excel.createStyle();
        
        excel.writeCelle(0, 0, dict.translate("Firmenrolle"), schriftfett);
        excel.writeCelle(0, 1, dict.translate("Zuweisbar"), schriftfett);
        excel.writeCelle(0, 2, dict.translate("ERP"), schriftfett);
        
        excel.setSchrift(excel.createSchrift("Arial", (short) 10, false));
        schriftnormal = excel.createStyle();
       
		// Row 0 holds the headings, so data starts at row 1. Each dataset goes into column 0 as
		// its toString text; for example, three datasets fill rows 1 to 3.
		int zeile = 1;
        for (Dataset dateiReihe : daten) {        
        	excel.writeCelle(zeile, 0, dateiReihe.toString(), schriftnormal);
        	zeile++;
		}
		
	}
	
	public void writeDatei() throws IOException {
        excel.writeDocument();
        
    }
	
	public void openDocument() {
		ActiveXComponent oExcel = new ActiveXComponent("Excel.Application");
        Dispatch workbooks = oExcel.getProperty("Workbooks").toDispatch();
        // The path is the working directory plus the helper's file name, so writeDatei must
        // already have stored the file there.
        Dispatch work = Dispatch.call(workbooks, "Open", new Object[] { System.getProperty("user.dir") + File.separator + excel.getDateiname() }).toDispatch();
        Dispatch application = Dispatch.get(work, "Application").toDispatch();
        Dispatch sheets = Dispatch.get(application, "Sheets").toDispatch();

        Dispatch sheet = Dispatch.call(sheets, "Item", new Object[] { new Variant(1) }).toDispatch();
              
        excel.setPrintTitleRows(sheet, 1);
        excel.setFixierung(sheet, 2, 0);
        excel.setAutoSize(sheet);
                    				
		oExcel.setProperty("Visible", new Variant(true));
		
		excel.releaseExcel();
		
	}
	
}
