/*
 * Builds a one-sheet Excel workbook that lists company roles, then opens it in a running Excel
 * through COM for final formatting. The constructor creates the Excel helper for the given file
 * name and adds a sheet titled with the translated roles label. addFirmenrollen writes a header
 * row and then one row per role. writeDatei saves the workbook. openDocument reopens that saved
 * file in Excel and applies print titles, frozen panes, auto-sized columns and, if
 * aktiviereSchutz(true) was called first, sheet protection. The calls must come in that order,
 * because openDocument reads the file from disk.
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
import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.HorizontalAlignment;

public class ExcelExportFirmenRollen
{
	private final Translator dict;

	private final Excel excel;

	/**
	 * Starts as false and is read only in openDocument, so protection has to be switched on before
	 * the document is opened.
	 */
	private boolean aktivierSchutz;

	private final LauncherInterface launcherInterface;

	/**
	 * Erzeugt eine neue Instanz der Klasse.
	 * @param dateiname
	 * @param launcher
	 */
	public ExcelExportFirmenRollen(String dateiname, LauncherInterface launcher)
	{
		this.launcherInterface = launcher;
    	// Sets up the TranslatorTexteRrm instance with the launcher's translator before its texts
    	// are used for the sheet name here and for the headers in addFirmenrollen.
    	TranslatorTexteRrm.createAndGetInstance(launcher.getTranslator());
		this.dict = launcher.getTranslator();
		this.excel = new Excel(dateiname);

		excel.createSheet(TranslatorTexteRrm.FIRMENROLLEN(true));
	}

	public void addFirmenrollen(List<Firmenrolle> rollen)
	{
		// Font, borders and alignment are set on the helper before createStyle, and each
		// createStyle below follows its own set of setter calls; this first one gives the bold,
		// centred, thin-bordered header style.
		excel.setSchrift(excel.createSchrift("Arial", (short) 10, true));
		excel.setBorderStyle(BorderStyle.THIN, BorderStyle.THIN, BorderStyle.THIN, BorderStyle.THIN);
		excel.setAlignment(HorizontalAlignment.CENTER);

		final HSSFCellStyle schriftfett = excel.createStyle();

		// Row 0 holds the six column headers; data rows start at row 1.
		excel.writeCelle(0, 0, TranslatorTexteRrm.FIRMENROLLE(true), schriftfett);
		excel.writeCelle(0, 1, dict.translate("Zuweisbar"), schriftfett);
		excel.writeCelle(0, 2, dict.translate("ERP"), schriftfett);
		excel.writeCelle(0, 3, TranslatorTexteRrm.PRIORITAET(true), schriftfett);
		excel.writeCelle(0, 4, TranslatorTexteRrm.SYSTEMROLLE(true), schriftfett);
		excel.writeCelle(0, 5, TranslatorTexteRrm.TYP(true), schriftfett);

		excel.setSchrift(excel.createSchrift("Arial", (short) 10, false));
		final HSSFCellStyle schriftnormal = excel.createStyle();

		excel.setSchrift(excel.createSchrift("Arial", (short) 10, false));
		excel.setAlignment(HorizontalAlignment.CENTER);
		final HSSFCellStyle schriftnormalcenter = excel.createStyle();

		excel.setSchrift(excel.createSchrift("Arial", (short) 10, false, HSSFColor.HSSFColorPredefined.RED));
		final HSSFCellStyle schriftnormalrot = excel.createStyle();

		excel.setSchrift(excel.createSchrift("Arial", (short) 10, false, HSSFColor.HSSFColorPredefined.BLUE));
		final HSSFCellStyle schriftnormalblau = excel.createStyle();

		excel.setSchrift(excel.createSchrift("Arial", (short) 10, false, HSSFColor.HSSFColorPredefined.GREY_50_PERCENT));
		final HSSFCellStyle schriftnormalgrau = excel.createStyle();

		// The row index starts under the header and goes up by one per role, so n roles fill rows
		// 1 to n.
		int zeile = 1;
		String typ = "";
		for(Firmenrolle firmenrolle : rollen)
		{
			final Systemrolle srolle = firmenrolle.getSystemrolle();
			typ = TranslatorTexteRrm.translateNameOfSystemrollenTyp(true, srolle.getSystemrollenTypEnum(), launcherInterface);

			// The colour of the name cell shows the role kind: ERP roles are blue; other roles are
			// plain if assignable and grey if not. Example: an assignable non-ERP role gets a
			// plain name, "no" in column 2 and a centred "zuweisbar" in column 1.
			if(firmenrolle.getIsErpRolle())
			{
				excel.writeCelle(zeile, 2, TranslatorTexteRrm.JA(true), schriftnormalcenter);

				excel.writeCelle(zeile, 0, firmenrolle.getName(), schriftnormalblau);
			}
			else
			{
				excel.writeCelle(zeile, 2, TranslatorTexteRrm.NEIN(true), schriftnormalcenter);
				if(firmenrolle.getIsZuweisbar())
				{
					excel.writeCelle(zeile, 0, firmenrolle.getName(), schriftnormal);
				}
				else
				{
					excel.writeCelle(zeile, 0, firmenrolle.getName(), schriftnormalgrau);
				}
			}

			// Assignability is judged apart from the ERP flag, so an ERP role that is not
			// assignable still gets a red "nicht zuweisbar" in column 1.
			if(firmenrolle.getIsZuweisbar())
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

	public void writeDatei()
		throws IOException
	{
		excel.writeDocument();
	}

	public void openDocument()
	{
		// Starts or connects to Excel through COM via JACOB.
		final ActiveXComponent oExcel = new ActiveXComponent("Excel.Application");
		final Dispatch workbooks = oExcel.getProperty("Workbooks").toDispatch();
		// The path is the JVM working directory joined with the helper's file name, so the file
		// has to have been saved there by writeDatei first.
		final Dispatch work = Dispatch.call(workbooks, "Open", new Object[] {System.getProperty("user.dir") + File.separator
																			 + excel.getDateiname()}).toDispatch();

		final Dispatch application = Dispatch.get(work, "Application").toDispatch();
		final Dispatch sheets = Dispatch.get(application, "Sheets").toDispatch();
		// COM collections count from 1, so item 1 is the first and only sheet.
		final Dispatch sheet = Dispatch.call(sheets, "Item", new Object[] {new Variant(1)}).toDispatch();

		excel.setPrintTitleRows(sheet, 1);
		excel.setFixierung(sheet, 2, 0);
		excel.setAutoSize(sheet);
		// The protection flag is applied last among the sheet changes, after the layout settings.
		if (aktivierSchutz)
		{
			excel.aktiviereschutz(sheet);
		}

		// Excel is made visible only after all formatting is done, and then the COM resources are
		// released.
		oExcel.setProperty("Visible", new Variant(true)); // Excel anzeigen
		excel.releaseExcel();
	}

	public void aktiviereSchutz(boolean status)
	{
		aktivierSchutz = status;
	}

}
