/*
 * Exports a list of company roles to a one-sheet spreadsheet and can then open the saved file in
 * Excel through COM. The constructor creates the workbook and its sheet. addFirmenrollen writes a
 * header row and one row per role. writeDatei saves the workbook. openDocument opens that saved
 * file from the working directory, adds print titles, frozen panes, auto-sized columns and
 * optional protection, then shows Excel. openDocument can only find the file after writeDatei has
 * run, and aktiviereSchutz must be called before openDocument to take effect.
 */
package de.belnevex.emps.base.util.ExcelExporte;

import com.jacob.activeX.ActiveXComponent;
import com.jacob.com.Dispatch;
import com.jacob.com.Variant;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.excel.Excel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.rrm.TranslatorTexteRrm;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;
import de.belnevex.emps.server.dataModel.rrm.Systemrolle;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.util.HSSFColor;

public class ExcelExportFirmenRollen
{
	private final Translator dict;
	private final Excel excel;
	/**
	 * Read only in openDocument; it stays false unless aktiviereSchutz(true) is called first.
	 */
	private boolean aktivierSchutz;
	private final LauncherInterface launcherInterface;

	public ExcelExportFirmenRollen(String dateiname, LauncherInterface launcher)
	{
		launcherInterface = launcher;
		// Called before any TranslatorTexteRrm text is read, starting with the sheet name two
		// lines below.
		TranslatorTexteRrm.createAndGetInstance(launcher.getTranslator());
		dict = launcher.getTranslator();
		excel = new Excel(dateiname);
		excel.createSheet(TranslatorTexteRrm.FIRMENROLLEN(true));
	}

	public void addFirmenrollen(List<Firmenrolle> rollen)
	{
		// Font, borders and alignment are set on the Excel object before each createStyle call
		// that follows them.
		excel.setSchrift(excel.createSchrift("Arial", (short) 10, true));
		excel.setBorderStyle(HSSFCellStyle.BORDER_THIN, HSSFCellStyle.BORDER_THIN, HSSFCellStyle.BORDER_THIN, HSSFCellStyle.BORDER_THIN);
		excel.setAlignment(HSSFCellStyle.ALIGN_CENTER);

		HSSFCellStyle schriftfett = excel.createStyle();

		excel.writeCelle(0, 0, TranslatorTexteRrm.FIRMENROLLE(true), schriftfett);
		excel.writeCelle(0, 1, dict.translate("Zuweisbar"), schriftfett);
        excel.writeCelle(0, 2, dict.translate("ERP"), schriftfett);
        excel.writeCelle(0, 3, TranslatorTexteRrm.PRIORITAET(true), schriftfett);
        excel.writeCelle(0, 4, TranslatorTexteRrm.SYSTEMROLLE(true), schriftfett);
        excel.writeCelle(0, 5, TranslatorTexteRrm.TYP(true), schriftfett);

		// Each later style gets its own font set just before its createStyle call, so the order of
		// these pairs matters.
		excel.setSchrift(excel.createSchrift("Arial", (short) 10, false));
		HSSFCellStyle schriftnormal = excel.createStyle();
		excel.setSchrift(excel.createSchrift("Arial", (short) 10, false));
		excel.setAlignment(HSSFCellStyle.ALIGN_CENTER);
		HSSFCellStyle schriftnormalcenter = excel.createStyle();
		excel.setSchrift(excel.createSchrift("Arial", (short) 10, false, new HSSFColor.RED()));
		HSSFCellStyle schriftnormalrot = excel.createStyle();
		excel.setSchrift(excel.createSchrift("Arial", (short) 10, false, new HSSFColor.BLUE()));
		HSSFCellStyle schriftnormalblau = excel.createStyle();
		excel.setSchrift(excel.createSchrift("Arial", (short) 10, false, new HSSFColor.GREY_50_PERCENT()));
		HSSFCellStyle schriftnormalgrau = excel.createStyle();
		// Row 0 holds the header, so data starts at row 1 and each role takes one row.
		int zeile = 1;
		String typ = "";

		for (Firmenrolle firmenrolle : rollen)
		{
			Systemrolle srolle = firmenrolle.getSystemrolle();
            typ = TranslatorTexteRrm.translateNameOfSystemrollenTyp(true, srolle.getSystemrollenTypEnum(), launcherInterface);

			// The colour of the name in column 0 shows the role kind: ERP roles are blue, other
			// assignable roles plain, and other non-assignable roles grey. For example, an ERP
			// role that is not assignable gets a blue name, the yes text in column 2, and red
			// "nicht zuweisbar" in column 1.
			if (firmenrolle.getIsErpRolle())
			{
				excel.writeCelle(zeile, 2, TranslatorTexteRrm.JA(true), schriftnormalcenter);
				excel.writeCelle(zeile, 0, firmenrolle.getName(), schriftnormalblau);
			}
			else
			{
				excel.writeCelle(zeile, 2, TranslatorTexteRrm.NEIN(true), schriftnormalcenter);
				if (firmenrolle.getIsZuweisbar())
				{
					excel.writeCelle(zeile, 0, firmenrolle.getName(), schriftnormal);
				}
				else
				{
					excel.writeCelle(zeile, 0, firmenrolle.getName(), schriftnormalgrau);
				}
			}

			// This check does not depend on the ERP branch above; every non-assignable role is
			// marked in red in column 1.
			if (firmenrolle.getIsZuweisbar())
			{
				excel.writeCelle(zeile, 1, dict.translate("zuweisbar"), schriftnormalcenter);
			}
			else
			{
				excel.writeCelle(zeile, 1, dict.translate("nicht zuweisbar"), schriftnormalrot);
			}

	        excel.writeCelle(zeile, 3, firmenrolle.getPrioritaet(), schriftnormalcenter);
	        excel.writeCelle(zeile, 4, srolle.getName(), schriftnormal);
	        excel.writeCelle(zeile, 5, typ, schriftnormalcenter);

			zeile++;
		}
	}

	public void writeDatei() throws IOException
	{
		excel.writeDocument();
	}

	public void openDocument()
	{
		// Starts an Excel instance through JACOB, so Excel must be installed on the machine
		// running this.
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
		// Repeats row 1 on each printed page, sets the frozen panes at the given position and
		// sizes the columns to their content.
		excel.setPrintTitleRows(sheet, 1);
		excel.setFixierung(sheet, 2, 0);
		excel.setAutoSize(sheet);

		// The protection flag comes from aktiviereSchutz and is checked here, after the layout
		// steps.
		if (aktivierSchutz) {excel.aktiviereschutz(sheet);}
		// Excel is shown only once the sheet is set up.
		oExcel.setProperty("Visible", new Variant(true));

		excel.releaseExcel();
	}

	public void aktiviereSchutz(boolean status)
	{
		aktivierSchutz = status;
	}
}
