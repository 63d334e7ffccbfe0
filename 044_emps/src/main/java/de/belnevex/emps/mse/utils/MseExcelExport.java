/*
 * Builds an Excel workbook for the MSE module and opens it, all from the constructor. The
 * constructor reads the given XML file, creates the styles and an XmlExportToExcelMaker for
 * MSE_Excel-Export.xls, writes a translated page header, fills cells and sets a translated footer,
 * then calls openDocument. openDocument writes the file and opens it through COM automation via
 * Jacob, which needs Excel on Windows. The file is opened from the JVM working directory
 * (user.dir) joined with the maker's file name.
 */
package de.belnevex.emps.mse.utils;

import com.jacob.activeX.ActiveXComponent;
import com.jacob.com.Dispatch;
import com.jacob.com.Variant;

import de.belnevex.base.util.excel.excelExporter.XmlExportToExcelMaker;
import de.belnevex.emps.base.launcher.LauncherInterface;

import java.io.File;
import java.text.DateFormat;
import java.util.Date;

import org.apache.poi.hssf.usermodel.HSSFHeader;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MseExcelExport {
	private final static Logger log = LoggerFactory.getLogger(MseExcelExport.class);

	private final LauncherInterface environment;
	private final XmlObjectCreator xmlObjectCreator;
	private final MseExcelStyles styles;
	private final XmlExportToExcelMaker excelMaker;
	private int spaltenanzahl;
	private int zeilenanzahl;



	public MseExcelExport(String xmlFilename, LauncherInterface environment) {
		this.environment = environment;
		this.xmlObjectCreator = new XmlObjectCreator(xmlFilename);
		this.xmlObjectCreator.print();

		this.styles = new MseExcelStyles();
		this.excelMaker = new XmlExportToExcelMaker("MSE_Excel-Export.xls", "MSE Excel-Export", this.spaltenanzahl, this.zeilenanzahl, this.styles, true);
		this.setHeaderOfSheet(String.format(this.environment.getTranslator().translate("Excel-Export des %1s"),this.environment.translateModul("MSE")));
		this.setHeaderOfRows();
		this.fillDocument();
		this.excelMaker.setStandardFooter(0, this.environment.getTranslator().translate("Seite %1s von %1s"));
		this.openDocument();
	}



	private void setHeaderOfSheet(String headline) {
		DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT);
		HSSFHeader header = this.excelMaker.getHeader();
		// The right header shows the translated "Stand:" with today's date in the default locale's
		// short date format. The center shows the headline. Both use Arial bold 12 through
		// HSSFHeader control codes.
		header.setRight(HSSFHeader.font("Arial", "Bold")+HSSFHeader.fontSize((short)12)+String.format(this.environment.getTranslator().translate("Stand: %1s"),df.format(new Date())));
		header.setCenter(HSSFHeader.font("Arial", "Bold")+HSSFHeader.fontSize((short)12)+headline);

	}



	private void setHeaderOfRows() {

	}



	private void fillDocument() {
		this.excelMaker.writeNewCell("TODO", this.styles.getHeaderBoldNormalLeftTopStyle());
	}



	public void openDocument() {
		this.excelMaker.setSelectedSheet(0);
		this.excelMaker.createFreezePane(3, 1);

		// A failure while writing is only logged; the method still goes on to open the file in
		// Excel.
		try {
			this.excelMaker.writeDocument();
		}
		catch (Exception e) {
			log.error("Caught Exception", e);
		}

		ActiveXComponent excel = new ActiveXComponent("Excel.Application");
		Dispatch workbooks = excel.getProperty("Workbooks").toDispatch();
		Dispatch work = Dispatch.call(workbooks,"Open", System.getProperty("user.dir")+File.separator+this.excelMaker.getDateiname()).toDispatch();
		Dispatch sheet = Dispatch.get(work, "ActiveSheet").toDispatch();
		// Print title rows are set on the live COM sheet, and the workbook is then saved so the
		// setting is kept. After that, Excel is made visible and the maker releases Excel.
		this.excelMaker.setPrintTitleRows(sheet, 1, 1);
		Dispatch.call(work, "Save");
		excel.setProperty("Visible", new Variant(true));
		this.excelMaker.releaseExcel();
	}
}
