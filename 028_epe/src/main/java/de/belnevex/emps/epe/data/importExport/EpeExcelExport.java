/*
 * Builds an Excel workbook that lists every export type, with its exports and their XML templates,
 * read from an XML file, and then opens the saved file in a running Excel instance through COM
 * automation. The constructor does all of the work in a fixed order. It builds the page header and
 * the column-header row, fills the main sheet with grouped and colour-banded rows, adds one extra
 * sheet for each export whose assignment is configured per object, and finally calls openDocument.
 * Column and row counters, plus per-sheet size lists, are collected while cells are written.
 * openDocument then reads them back to set widths, borders and filters through Excel itself.
 */
package de.belnevex.emps.epe.data.importExport;

import com.jacob.activeX.ActiveXComponent;
import com.jacob.com.Dispatch;
import com.jacob.com.Variant;

import de.belnevex.base.util.StringUtils;
import de.belnevex.base.util.excel.excelExporter.XmlExportToExcelMaker;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.xml.vorlage.objects.XmlExport;
import de.belnevex.emps.server.dataModel.xml.vorlage.objects.XmlExportfilter;
import de.belnevex.emps.server.dataModel.xml.vorlage.objects.XmlExportmodul;
import de.belnevex.emps.server.dataModel.xml.vorlage.objects.XmlExportrecht;
import de.belnevex.emps.server.dataModel.xml.vorlage.objects.XmlExporttyp;
import de.belnevex.emps.server.dataModel.xml.vorlage.objects.XmlExportzuweisung;
import de.belnevex.emps.server.dataModel.xml.vorlage.objects.XmlOrdnungsknoten;
import de.belnevex.emps.server.dataModel.xml.vorlage.objects.XmlVorlage;

import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.common.usermodel.HyperlinkType;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFHeader;
import org.apache.poi.hssf.usermodel.HSSFHyperlink;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Building an instance has side effects: it writes the workbook file, starts Excel, formats and
 * saves the file and leaves Excel visible.
 */
public class EpeExcelExport {
	private static final Logger log = LoggerFactory.getLogger(EpeExcelExport.class);
	
	private final LauncherInterface environment;
	private final XmlObjectCreator xmlObjectCreator;
	private final EpeExcelStyles styles;
	private final XmlExportToExcelMaker excelMaker;

	/**
	 * Number of columns on the main sheet, counted while the header row is written and read later
	 * for loop bounds and formatting ranges.
	 */
	private int spaltenanzahl;
	/**
	 * Number of rows on the main sheet: the header row plus every type, export and template row.
	 */
	private int zeilenanzahl;
	/**
	 * Sizes for the extra sheets, read by openDocument by sheet position; index 0 stays null for
	 * the main sheet, so Excel sheet n uses index n-1.
	 */
	private final List<Integer> zeilenanzahlList;
	private final List<Integer> spaltenanzahlList;
	private final List<Integer> modulanzahlList;
	private final List<Integer> maxEbeneList;

	/**
	 * Column titles of the main sheet, split into a fixed start, two columns per released
	 * language, and a fixed end.
	 */
	private final String[] headerStart;
	private final String[] headerMiddle;
	private final String[] headerEnd;
		
	/**
	 * Total number of sheets in the workbook, starting at 1 for the main sheet and raised once for
	 * each extra sheet.
	 */
	private int sheetanzahl;
	
	/**
	 * Runs the whole export; the calls below must stay in this order, because fillDocument relies
	 * on spaltenanzahl from setHeaderOfRows and openDocument relies on all counters.
	 */
	public EpeExcelExport(String xmlFilename, LauncherInterface environment) {
		this.environment = environment;
		this.xmlObjectCreator = new XmlObjectCreator(xmlFilename);
		this.zeilenanzahlList = new ArrayList<>();
		// The null placeholder takes the main sheet's slot so that entries added later line up
		// with sheets 2, 3 and so on.
		this.zeilenanzahlList.add(null);
		this.spaltenanzahlList = new ArrayList<>();
		this.spaltenanzahlList.add(null);
		this.modulanzahlList = new ArrayList<>();
		this.modulanzahlList.add(null);
		this.maxEbeneList = new ArrayList<>();
		this.maxEbeneList.add(null);
		this.styles = new EpeExcelStyles();
		// Both counters are still 0 at this point; they only build up while rows and cells are
		// written.
		this.excelMaker =  new XmlExportToExcelMaker("EPE_Excel-Export.xls", "EPE Excel-Export", spaltenanzahl, zeilenanzahl, styles, true);
		
		this.headerStart = new String[] {
				this.environment.getTranslator().translate("Exporttyp"),
				this.environment.getTranslator().translate("Export"),
				this.environment.getTranslator().translate("XML-Vorlage")};
		List<Sprachen> sprachenFreigegeben = this.environment.getDataserver().getSprachenFreigegeben();
		// Each released language adds a name column and a description column, so two languages
		// give four middle columns.
		this.headerMiddle = new String[sprachenFreigegeben.size() * 2];
		int index = 0;
		for (Sprachen sprache : sprachenFreigegeben) {
			this.headerMiddle[index++] = String.format(this.environment.getTranslator().translate("Name\n(%1s)"), sprache.getIso2());
			this.headerMiddle[index++] = String.format(this.environment.getTranslator().translate("Beschreibung\n(%1s)"), sprache.getIso2());			
		}
		this.headerEnd = new String[] {
				this.environment.getTranslator().translate("Name der\nXML-Datei"),
				this.environment.getTranslator().translate("Filter"),
				this.environment.getTranslator().translate("Aufrufbar\nin Modul"),
				this.environment.getTranslator().translate("Aktiv"),
				this.environment.getTranslator().translate("ASC-Programm/\nKunden-Programm"),
				this.environment.getTranslator().translate("Dateiname des\nProgramms"),
				this.environment.getTranslator().translate("Parameter"),
				this.environment.getTranslator().translate("Rechte"),
				this.environment.getTranslator().translate("Ebenenauswahl"),
				this.environment.getTranslator().translate("Exportzuweisung")};
		
		this.sheetanzahl = 1;

		// Sets the page header for the main sheet, which is the one selected right after the maker
		// is created.
		setHeaderOfSheet(String.format(this.environment.getTranslator().translate("Excel-Export des %1s"), this.environment.translateModul("EPE")));
		setHeaderOfRows();
		
		fillDocument();
		
		// Footer for sheet 0; the extra sheets get their own footer in createExportzuweisungsTabs.
		this.excelMaker.setStandardFooter(0, this.environment.getTranslator().translate("Seite %1s von %1s"));
		
		openDocument();
	}

	/**
	 * Puts the date in the right part and the headline in the centre of the page header; it is
	 * called again for each extra sheet after addSheet.
	 */
	private void setHeaderOfSheet(String headline) {
		final DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT);
		HSSFHeader header = this.excelMaker.getHeader();
		header.setRight(HSSFHeader.font("Arial","Bold")+HSSFHeader.fontSize((short) 12)+String.format(this.environment.getTranslator().translate("Stand: %1s"), df.format(new Date())));
		header.setCenter(HSSFHeader.font("Arial","Bold")+HSSFHeader.fontSize((short) 12)+ headline);
	}
	
	/**
	 * Writes the single title row and counts the columns; for example, 3 start titles, 2 languages
	 * (4 middle titles) and 10 end titles give spaltenanzahl 17.
	 */
	private void setHeaderOfRows() {
		HSSFCellStyle headerStyle = this.styles.getHeaderBoldNormalCenterTopStyle();
		this.excelMaker.insertRow();
		this.zeilenanzahl++;
		for (int index=0; index<this.headerStart.length; index++) {
			this.excelMaker.writeNewCell(this.headerStart[index], headerStyle);
			this.spaltenanzahl++;
		}
		for (int index=0; index<this.headerMiddle.length; index++) {
			this.excelMaker.writeNewCell(this.headerMiddle[index], headerStyle);
			this.spaltenanzahl++;
		}
		for (int index=0; index<this.headerEnd.length; index++) {
			this.excelMaker.writeNewCell(this.headerEnd[index], headerStyle);
			this.spaltenanzahl++;
		}
	}
	
	private void fillDocument() {

		HSSFCellStyle style = this.styles.getNormalLeftStyle();
		HSSFCellStyle exporttypYellowStyle = this.styles.getExporttypYellowStyle();
		HSSFCellStyle exporttypLightBlueStyle = this.styles.getExporttypLightBlueStyle();
		HSSFCellStyle exporttypStyle = null;
		HSSFCellStyle exportOrangeStyle = this.styles.getExportOrangeStyle();
		HSSFCellStyle exportGreenStyle = this.styles.getExportGreenStyle();
		HSSFCellStyle exportNormalStyle = null;
		HSSFCellStyle exportOrangeWrapStyle = this.styles.getExportOrangeWrapStyle();
		HSSFCellStyle exportGreenWrapStyle = this.styles.getExportGreenWrapStyle();
		HSSFCellStyle exportNormalWrapStyle = null;
		HSSFCellStyle exportOrangeHyperlinkWrapStyle = this.styles.getExportOrangeHyperlinkWrapStyle();
		HSSFCellStyle exportGreenHyperlinkWrapStyle = this.styles.getExportGreenHyperlinkWrapStyle();
		HSSFCellStyle exportHyperlinkWrapStyle = null;

		// Row positions where the next outline group starts; the header row and the first type row
		// come before the first group.
		int startRowForExportGrouping = 2;
		int startRowForExporttypGrouping = 2;

		// Collects each cell that must link to an extra sheet, together with its export type, its
		// export and the modules configured per object, for createExportzuweisungsTabs.
		Map<HSSFCell, List<Object>> hyperlinkMap = new HashMap<>();
				
		// Export types come from iterating the XmlObjectCreator; a type with a null or empty
		// export list produces no rows.
		for (XmlExporttyp xmlExporttyp : this.xmlObjectCreator) {
			if (xmlExporttyp.getAllXmlExport() != null && !xmlExporttyp.getAllXmlExport().isEmpty()) {
				startRowForExportGrouping++;

				// Alternates the type colour: the first type gets yellow, the next light blue, and
				// so on.
				if (exporttypStyle != null && !exporttypStyle.equals(exporttypLightBlueStyle)) {
					exporttypStyle = exporttypLightBlueStyle;
				}
				else {
					exporttypStyle = exporttypYellowStyle;
				}
				this.excelMaker.insertRow();
				this.zeilenanzahl++;
								
				this.excelMaker.writeNewCell(this.environment.getTranslator().translate(xmlExporttyp.getName()), exporttypStyle);
				// Fills the remaining columns with empty cells in the same style, so that the type
				// row is banded across the full width.
				for (int i=1; i<this.spaltenanzahl; i++) {
					this.excelMaker.writeNewCell("", exporttypStyle);
				}
								
				for (XmlExport xmlExport : xmlExporttyp.getAllXmlExport()) {
				
					// Export colours alternate orange, green, orange across all exports and are
					// not reset when a new type starts.
					if (exportNormalStyle != null && !exportNormalStyle.equals(exportGreenStyle)) {
						exportNormalStyle = exportGreenStyle;
						exportNormalWrapStyle = exportGreenWrapStyle;
						exportHyperlinkWrapStyle = exportGreenHyperlinkWrapStyle;
					}
					else {
						exportNormalStyle = exportOrangeStyle;
						exportNormalWrapStyle = exportOrangeWrapStyle;
						exportHyperlinkWrapStyle = exportOrangeHyperlinkWrapStyle;
					}
					
					this.excelMaker.insertRow();
					this.zeilenanzahl++;
					// Column 0 stays empty in the type colour and column 2 (XML-Vorlage) stays
					// empty; the template names go there on the rows below.
					this.excelMaker.writeNewCell("", exporttypStyle);

					this.excelMaker.writeNewCell(xmlExport.getName(this.environment.getLoginPerson().getSprache().getIso2()), exportNormalStyle);
					this.excelMaker.writeNewCell("", style);
					List<Sprachen> sprachenFreigegeben = this.environment.getDataserver().getSprachenFreigegeben();
					for (Sprachen sprache : sprachenFreigegeben) {
						this.excelMaker.writeNewCell(xmlExport.getName(sprache.getIso2()), exportNormalStyle);
						this.excelMaker.writeNewCell(StringUtils.entferneHTML(xmlExport.getBeschreibung(sprache.getIso2())), exportNormalWrapStyle);
					}						
					// The XML file name fills the Name der XML-Datei column, and the empty cell
					// after it keeps the Filter column free for the template rows.
					this.excelMaker.writeNewCell(xmlExport.getXmlDateiname(), exportNormalStyle);
					this.excelMaker.writeNewCell("", style);
					
					String module = "";
					for (XmlExportmodul xmlExportmodul : xmlExport.getAllXmlExportmodul()) {
						String modulkuerzel = xmlExportmodul.getModulkuerzel();
						module += this.environment.translateModul(modulkuerzel) + " (" + this.environment.translateModulKuerzel(modulkuerzel) + ")\n";
					}
					
					// Each module line ends with a newline; removing the last character drops the
					// trailing one, and an empty string is left as it is.
					if (!module.isEmpty()) {
						module = module.substring(0, module.length()-1);
					}
					
					this.excelMaker.writeNewCell(module, exportNormalWrapStyle);
					if (xmlExport.isActive()) {
						this.excelMaker.writeNewCell(this.environment.getTranslator().translate("Ja"), exportNormalStyle);
					}
					else {
						this.excelMaker.writeNewCell(this.environment.getTranslator().translate("Nein"), exportNormalStyle);
					}
					
					if (xmlExport.isAscProgramm()) {
						this.excelMaker.writeNewCell(this.environment.getTranslator().translate("ASC-Programm"), exportNormalStyle);
					}
					else {
						this.excelMaker.writeNewCell(this.environment.getTranslator().translate("Kunden-Programm"), exportNormalStyle);
					}
					// The XML file name is written again under Dateiname des Programms, followed
					// by the parameter column.
					this.excelMaker.writeNewCell(xmlExport.getXmlDateiname(), exportNormalStyle);
					this.excelMaker.writeNewCell(xmlExport.getParameter(), exportNormalStyle);
					
					String rechte = "";							
					// With uniform rights, only rights whose isModulrecht is false are listed;
					// each right is labelled by the first one that is set among company role,
					// system role and person.
					if (xmlExport.isRechteEinheitlichKonfigurieren()) {
						
						rechte = this.environment.getTranslator().translate("Einheitliche Rechtekonfiguration für alle Module:\n");
						
						for (XmlExportrecht xmlExportrecht : xmlExport.getAllXmlExportrecht()) {
							if (!xmlExportrecht.isModulrecht()) {
								if (xmlExportrecht.getXmlFirmenrolle() != null) {
									rechte += xmlExportrecht.getXmlFirmenrolle().getName() + " (" + this.environment.getTranslator().translate("Firmenrolle") + ")\n";
								}
								else if (xmlExportrecht.getXmlSystemrolle() != null) {
									rechte += xmlExportrecht.getXmlSystemrolle().getName() + " (" + this.environment.getTranslator().translate("Systemrolle") + ")\n";
								}
								else if (xmlExportrecht.getXmlPerson() != null) {
									rechte += xmlExportrecht.getXmlPerson().getNachname() + ", " + xmlExportrecht.getXmlPerson().getVorname() + " (" + this.environment.getTranslator().translate("Person") + ")\n";								
								}
							}
						}
					}
					else {
						// Otherwise each released module gets a heading line followed by its own
						// rights, using the same labelling order.
						rechte = this.environment.getTranslator().translate("Unterschiedliche Rechtekonfiguration für die freigegebenen Module:\n");
											
						for (XmlExportmodul xmlExportmodul : xmlExport.getAllXmlExportmodul()) {
							rechte += this.environment.translateModul(xmlExportmodul.getModulkuerzel()) + " (" + this.environment.translateModulKuerzel(xmlExportmodul.getModulkuerzel()) + "):\n";
							for (XmlExportrecht xmlExportrecht : xmlExportmodul.getAllXmlExportrecht()) {
								if (xmlExportrecht.getXmlFirmenrolle() != null) {
									rechte += xmlExportrecht.getXmlFirmenrolle().getName() + " (" + this.environment.getTranslator().translate("Firmenrolle") + ")\n";
								}
								else if (xmlExportrecht.getXmlSystemrolle() != null) {
									rechte += xmlExportrecht.getXmlSystemrolle().getName() + " (" + this.environment.getTranslator().translate("Systemrolle") + ")\n";
								}
								else if (xmlExportrecht.getXmlPerson() != null) {
									rechte += xmlExportrecht.getXmlPerson().getNachname() + ", " + xmlExportrecht.getXmlPerson().getVorname() + " (" + this.environment.getTranslator().translate("Person") + ")\n";								
								}
							}
						}
					}
					
					if (!rechte.isEmpty()) {
						rechte = rechte.substring(0, rechte.length()-1);
					}
					
					this.excelMaker.writeNewCell(rechte, exportNormalWrapStyle);
	
					// Status 1 names a single level, status 2 a range from von to bis, and any
					// other value means every level is allowed.
					if (xmlExport.getExportaufrufEbeneStatus() == 1) {
						this.excelMaker.writeNewCell(String.format(this.environment.getTranslator().translate("Der Export ist nur auf Ebene %1s zugelassen"), xmlExport.getVonExportaufrufEbene()), exportNormalStyle);
					}
					else if (xmlExport.getExportaufrufEbeneStatus() == 2) {
						this.excelMaker.writeNewCell(String.format(this.environment.getTranslator().translate("Der Export ist von Ebene %1s bis Ebene %1s zugelassen"), xmlExport.getVonExportaufrufEbene(), xmlExport.getBisExportaufrufEbene()), exportNormalStyle);
					}
					else {
						this.excelMaker.writeNewCell(this.environment.getTranslator().translate("Uneingeschränkt auf allen Ebenen zugelassen"), exportNormalStyle);
					}
					
					List<XmlExportmodul> xmlExportmodulForHyperlinkList = new ArrayList<>();
					String exportzuweisung = "";
					// Setting 0 allows the export recursively, 1 allows direct children only, and
					// any other value lists each module with its own object setting.
					if (xmlExport.getModuleinstellung() == 0) {
						exportzuweisung += this.environment.getTranslator().translate("Export in allen Modulen, auf allen Objekten rekursiv zulassen\n");
					}
					else if (xmlExport.getModuleinstellung() == 1) {
						exportzuweisung += this.environment.getTranslator().translate("Export in allen Modulen, auf allen Objekten zulassen (nur Objekte, der direkt untergeordneten Ebenen zulassen, also keine Rekursion)\n"); 
					}
					else {
						exportzuweisung += this.environment.getTranslator().translate("Unterschiedliche Exportzuweisungskonfiguration für die freigegebenen Module:\n");
						
						for (XmlExportmodul xmlExportmodul : xmlExport.getAllXmlExportmodul()) {
							exportzuweisung += this.environment.translateModul(xmlExportmodul.getModulkuerzel()) + " (" + this.environment.translateModulKuerzel(xmlExportmodul.getModulkuerzel()) + "):\n";
							if (xmlExportmodul.getObjekteinstellung() == 0) {
								exportzuweisung += this.environment.getTranslator().translate("Export auf allen Objekten rekursiv zulassen\n");
							}
							else if (xmlExportmodul.getObjekteinstellung() == 1) {
								exportzuweisung += this.environment.getTranslator().translate("Export auf allen Objekten zulassen (nur Objekte, der direkt untergeordneten Ebenen zulassen, also keine Rekursion)\n");
							}
							else {
								// Modules that use object-specific configuration are collected;
								// they become the columns of an extra sheet.
								exportzuweisung += this.environment.getTranslator().translate("Export objektspezifisch konfigurieren\n");
								xmlExportmodulForHyperlinkList.add(xmlExportmodul);
							}
						}
					}
					
					if (!exportzuweisung.isEmpty()) {
						exportzuweisung = exportzuweisung.substring(0, exportzuweisung.length()-1);
					}
					if (xmlExportmodulForHyperlinkList.isEmpty()) {
						this.excelMaker.writeNewCell(exportzuweisung, exportNormalWrapStyle);
					}
					else {
						// The cell gets the hyperlink style now; createExportzuweisungsTabs
						// attaches the actual link once the target sheet exists.
						HSSFCell newCell = this.excelMaker.writeNewCell(exportzuweisung, exportHyperlinkWrapStyle);
						hyperlinkMap.put(newCell, Arrays.asList(new Object[] {xmlExporttyp, xmlExport, xmlExportmodulForHyperlinkList}));
					}

					// One row per template under its export: the template name goes in column 2
					// and its filter names, one per line, go in the Filter column.
					for (XmlVorlage xmlVorlage : xmlExport.getAllXmlVorlage()) {
						this.excelMaker.insertRow();
						this.zeilenanzahl++;
						this.excelMaker.writeNewCell("", exporttypStyle);
						this.excelMaker.writeNewCell("", style);
						this.excelMaker.writeNewCell(xmlVorlage.getName(), exportNormalStyle);
						// Skips the language columns plus the XML file name column; with 2
						// languages that is 5 blanks, so the filter lands at column 8, which is
						// the Filter header.
						int leerZellenAnzahl = this.headerMiddle.length+1;
						for (int anzahl = 0; anzahl < leerZellenAnzahl; anzahl++) {
							this.excelMaker.writeNewCell("", style);
						}
						String filter = "";
						for (XmlExportfilter xmlExportfilter : xmlVorlage.getAllXmlExportfilter()) {
							filter += xmlExportfilter.getName() + "\n";
						}
						if (!filter.isEmpty()) {
							filter = filter.substring(0, filter.length()-1);
						}
						this.excelMaker.writeNewCell(filter, exportNormalWrapStyle);
					}
					// Groups the template rows beneath the current export row. The +2 then skips
					// the next export row, so that when the last template sits in row 4, the next
					// export is row 5 and its group starts at row 6.
					this.excelMaker.gruppiereZeilen(startRowForExportGrouping, this.excelMaker.getSelectedRow());
					startRowForExportGrouping = this.excelMaker.getSelectedRow()+2;
				}

				// Groups all export and template rows beneath the current type row; the next start
				// again skips over the following type row.
				this.excelMaker.gruppiereZeilen(startRowForExporttypGrouping, this.excelMaker.getSelectedRow());
				startRowForExporttypGrouping = this.excelMaker.getSelectedRow() + 2;				
			}
		}
		
		createExportzuweisungsTabs(hyperlinkMap);
	}
	
	/**
	 * Adds one sheet per collected hyperlink cell. Each sheet shows the ordering nodes indented by
	 * level and, for each object-configured module, an Aktiv and a Rekursiv column. The two cells
	 * then link to each other.
	 */
	private void createExportzuweisungsTabs(Map<HSSFCell, List<Object>> hyperlinkMap) {

		HSSFCellStyle style = this.styles.getNormalLeftStyle();
		HSSFCellStyle centerStyle = this.styles.getNormalCenterStyle();
		HSSFCellStyle headerStyle = this.styles.getHeaderBoldNormalCenterTopStyle();
		HSSFCellStyle headerBoldHyperlinkCenterTopStyle = this.styles.getHeaderBoldHyperlinkCenterTopStyle();
		
		// Sheets are added in the map's iteration order, which for a HashMap does not follow the
		// row order of the main sheet.
		for (Map.Entry<HSSFCell, List<Object>> entry : hyperlinkMap.entrySet()) {
			HSSFCell hyperlinkCell = entry.getKey();
			XmlExporttyp xmlExporttyp = (XmlExporttyp) entry.getValue().get(0);
			XmlExport xmlExport = (XmlExport) entry.getValue().get(1);
			@SuppressWarnings("unchecked")
			List<XmlExportmodul> xmlExportmodulList = (List<XmlExportmodul>) entry.getValue().get(2);
			
			// Records the sizes openDocument needs: node count plus three header rows, and level
			// columns plus two columns per module; for example, maxOkLevel 3 with 2 modules gives
			// 7.
			this.zeilenanzahlList.add(this.xmlObjectCreator.getXmlOrdnungsknotenList().size() + 3);
			this.spaltenanzahlList.add(this.xmlObjectCreator.getMaxOkLevel() + xmlExportmodulList.size() * 2);
			this.modulanzahlList.add(xmlExportmodulList.size());
			this.maxEbeneList.add(this.xmlObjectCreator.getMaxOkLevel());
			
			// Only cells with a non-empty module list were put into the map, so every entry
			// reaches the sheet-building code below.
			if (xmlExportmodulList.isEmpty())
				continue;
			
			// The sheet is named after the export in the login person's language, followed by the
			// type name in brackets.
			String sheetName = xmlExport.getName(this.environment.getLoginPerson().getSprache().getIso2()) + " (" + xmlExporttyp.getName() + ")"; 
			this.excelMaker.addSheet(this.environment.getTranslator().translate(sheetName), true, false);

			setHeaderOfSheet(sheetName);
			this.excelMaker.setStandardFooter(this.excelMaker.getSelectedSheet(), this.environment.getTranslator().translate("Seite %1s von %2s"));

			// Row 0 holds only the back link, merged across every column of the sheet.
			this.excelMaker.insertRow();
			HSSFCell backCell = this.excelMaker.writeNewCell(this.environment.getTranslator().translate("Zurück zum Hauptblatt"), headerBoldHyperlinkCenterTopStyle);
			this.excelMaker.addMergedRegion(0, 0, 0, this.xmlObjectCreator.getMaxOkLevel() + xmlExportmodulList.size() * 2);

			this.excelMaker.insertRow();
			this.excelMaker.writeNewCell(this.environment.getTranslator().translate("Ordnungsknoten"), headerStyle);
			this.excelMaker.insertRow();
			// The Ordnungsknoten title spans header rows 1 and 2 over all level columns.
			this.excelMaker.addMergedRegion(1, 0, 2, this.xmlObjectCreator.getMaxOkLevel());
				
			// Each module uses two columns, Aktiv and Rekursiv, below its name; startCell moves by
			// two so that the next module lines up with its own pair.
			int startCell = this.xmlObjectCreator.getMaxOkLevel();
			for (XmlExportmodul xmlExportmodul : xmlExportmodulList) {
				this.excelMaker.setSelectedRow(1);
				this.excelMaker.setSelectedCell(startCell);
				this.excelMaker.writeNewCell(this.environment.getTranslator().translate(this.environment.translateModul(xmlExportmodul.getModulkuerzel()) + " (" + this.environment.translateModulKuerzel(xmlExportmodul.getModulkuerzel()) + ")"), headerStyle);
				this.excelMaker.addMergedRegion(1, startCell+1, 1, startCell+2);

				this.excelMaker.setSelectedRow(2);
				this.excelMaker.setSelectedCell(startCell);
				this.excelMaker.writeNewCell(this.environment.getTranslator().translate("Aktiv"), headerStyle);
				this.excelMaker.writeNewCell(this.environment.getTranslator().translate("Rekursiv"), headerStyle);
				
				startCell += 2;
			}
			
			List<XmlOrdnungsknoten> xmlOrdnungsknotenList = this.xmlObjectCreator.getXmlOrdnungsknotenList();

			for (XmlOrdnungsknoten xmlOrdnungsknoten : xmlOrdnungsknotenList) {
				
				// Each node row is indented by writing one empty cell per level, so a node on
				// level 2 has its name in the third column.
				this.excelMaker.insertRow();
				if (xmlOrdnungsknoten.getEbene() > 0) {
					for (int i = 0; i<xmlOrdnungsknoten.getEbene(); i++) {
						this.excelMaker.writeNewCell("", style);
					}					
				}
				this.excelMaker.writeNewCell(xmlOrdnungsknoten.getName(), style);
				
				// Jumps back to the module columns no matter how deep the node's name was
				// indented.
				this.excelMaker.setSelectedCell(this.xmlObjectCreator.getMaxOkLevel());
				for (XmlExportmodul xmlExportmodul : xmlExportmodulList) {
					XmlExportzuweisung xmlExportzuweisung = null;
					List<XmlExportzuweisung> allXmlExportzuweisung = xmlExportmodul.getAllXmlExportzuweisung();
					// Searches the module's assignments for this node by id; if several match, the
					// last one wins, and if none matches both columns show Nein.
					for (XmlExportzuweisung zuweisung : allXmlExportzuweisung) {
						if (zuweisung.getXmlOrdnungsknoten().getId().equals(xmlOrdnungsknoten.getId())) {
							xmlExportzuweisung = zuweisung;
						}
					}
					String aktiv = "Nein";
					String rekursiv = "Nein";
					if (xmlExportzuweisung != null) {
						if (xmlExportzuweisung.isAktiv())
							aktiv = "Ja";
						if (xmlExportzuweisung.isRekursiv())
							rekursiv = "Ja";
					}
					this.excelMaker.writeNewCell(this.environment.getTranslator().translate(aktiv), centerStyle);
					this.excelMaker.writeNewCell(this.environment.getTranslator().translate(rekursiv), centerStyle);
				}
			}
			
			HSSFHyperlink hyperlink = excelMaker.createHyperlink(HyperlinkType.DOCUMENT);	
			String selectedSheetName = this.excelMaker.getSelectedSheetName();
			// Cuts the name to Excel's 31-character sheet-name limit; for shorter names substring
			// throws, the exception is ignored and the full name is kept.
			try {
				selectedSheetName = selectedSheetName.substring(0, 31);
			} catch (Exception e) {}
			// Links the main-sheet cell to cell A1 of the new sheet.
			hyperlink.setAddress("'" + selectedSheetName + "'!" + "A1");
			hyperlinkCell.setHyperlink(hyperlink);

			hyperlink = excelMaker.createHyperlink(HyperlinkType.DOCUMENT);	
			String sheetNameAt = this.excelMaker.getSheetNameAt(0);
			try {
				sheetNameAt = sheetNameAt.substring(0, 31);
			} catch (Exception e) {}
			// Builds the back link to the original cell; the row index gets +1 because Excel cell
			// addresses count rows from 1.
			String linkString = "'" + sheetNameAt + "'!" + this.excelMaker.getSpaltenName(hyperlinkCell.getColumnIndex()) + (hyperlinkCell.getRowIndex() + 1);
			hyperlink.setAddress(linkString);
			backCell.setHyperlink(hyperlink);
			
			this.excelMaker.writeNewCell("", style);
			this.sheetanzahl++;
			// Freezes the level columns and the three header rows so they stay visible while
			// scrolling.
			this.excelMaker.createFreezePane(this.xmlObjectCreator.getMaxOkLevel()+1, 3);
		}
	}
		
	/**
	 * Writes the workbook and then drives Excel through COM to finish formatting it: print titles,
	 * column widths, auto size, auto filter and borders. It does this first on the main sheet and
	 * then on each extra sheet. Finally it saves the file and shows Excel.
	 */
	public void openDocument() {
		excelMaker.setSelectedSheet(0);
		excelMaker.createFreezePane(3, 1);
		try {
			// A failed write is only logged, and the method still goes on to open the file in
			// Excel.
			excelMaker.writeDocument();
		} catch (Exception e) {
			log.error("Caught Exception", e);
		}
		
		//Open Excel Application
		ActiveXComponent excel = new ActiveXComponent("Excel.Application");
		
		//Open Workbooks
		Dispatch workbooks = excel.getProperty("Workbooks").toDispatch();

		// Open workbook
		Object[] pNewWorkbook = new Object[] {System.getProperty("user.dir") + File.separator + excelMaker.getDateiname()};
		// Opens the file from the working directory under the maker's file name, so the write step
		// above must put it there.
		Dispatch work = Dispatch.call(workbooks, "Open", pNewWorkbook).toDispatch();
		
		Dispatch sheet = Dispatch.get(work,"ActiveSheet").toDispatch();
		
		//Gibt als Wiederholungszeilen mit Spaltentitel 1 bis 1 an (Untere Zeile = Wiederholungs-Start + 1; Überschriften andere Zeile = Wiederholungs-Start)
		this.excelMaker.setPrintTitleRows(sheet, 1, 1);
		//Zellengröße und Autosize // setCellBreite(sheet, Startspalte, Endspalte, Größe)
		this.excelMaker.setCellBreite(sheet, 1, this.spaltenanzahl-1, 100);
		// Row and column ranges come from the counters collected while the cells were written, so
		// adding a column or row without counting it would leave it unformatted.
		this.excelMaker.setCellHoehe(sheet, 1, this.zeilenanzahl, 100);
		this.excelMaker.setAutoSizeForRow(sheet);
		this.excelMaker.setAutoSizeForColumn(sheet);
		//Erstellung AutoFilter; setAutoFilter(sheet, Startspalte, Endspalte)
		this.excelMaker.setAutoFilter(sheet, 0, this.spaltenanzahl);
		//Setzen Rahmen um Alles; setBorderOnZellen(sheet, SpalteVon, ZeileVon, SpalteBis, ZeileBis, style)
		this.excelMaker.setBorderOnZellen(sheet, 0, 0, this.spaltenanzahl-1, this.zeilenanzahl-1, 2);
		this.excelMaker.setBorderOnZellen(sheet, 0, 0, this.spaltenanzahl-1, 0, 3);
		this.excelMaker.setBorderOnZellenAußen(sheet, 0, 0, this.spaltenanzahl-1, this.zeilenanzahl-1, 3);
		//Setzen Rahmen um die ersten drei Spalten
		this.excelMaker.setBorderOnZellenAußen(sheet, 0, 0, 2, this.zeilenanzahl-1, 3);
		
		//########## Formatierung der Ordnungsknotensheets ##########
		for (int aktullesSheet = 2; aktullesSheet<=this.sheetanzahl; aktullesSheet++){
			// The COM Worksheets collection counts from 1, so the loop from 2 to sheetanzahl
			// covers exactly the extra sheets.
			Dispatch worksheets = Dispatch.get(work, "Worksheets").toDispatch();
			sheet = Dispatch.call(worksheets, "Item", aktullesSheet).toDispatch();
			Dispatch.call(sheet, "Activate");
			
			// Reads the sizes recorded for this sheet; index aktullesSheet-1 skips the null
			// placeholder of the main sheet.
			int zeilen = this.zeilenanzahlList.get(aktullesSheet-1);
			int spalten = this.spaltenanzahlList.get(aktullesSheet-1);
			int maxEbene = this.maxEbeneList.get(aktullesSheet-1);
			
			this.excelMaker.setPrintTitleRows(sheet, 1, 3);
			this.excelMaker.setAutoSizeForColumn(sheet);
			// Level columns are narrow to show the indentation; the maxEbene column is then
			// auto-sized, and the module columns get a fixed width.
			this.excelMaker.setCellBreite(sheet, 0, maxEbene, 2.5);
			this.excelMaker.setAutoSize(sheet, maxEbene);
			this.excelMaker.setCellBreite(sheet, maxEbene+1, spalten, 12.5);
			this.excelMaker.setBorderOnZellen(sheet, 0, 0, spalten, zeilen-1, 2);
			//Setzen Rahmen um die Kopfzeilen
			this.excelMaker.setBorderOnZellenAußen(sheet, 0, 0, spalten, 2, 3);
			//Setzen Rahmen um die alles; setBorderOnZellen(sheet, SpalteVon, ZeileVon, SpalteBis, ZeileBis, style)
			this.excelMaker.setBorderOnZellenAußen(sheet, 0, 0, spalten, zeilen-1, 3);
			this.excelMaker.setBorderOnZellenAußen(sheet, 0, 0, maxEbene, zeilen-1, 3);
		}						
		
		// Activates the main sheet again before saving, so the workbook opens on it.
		Dispatch worksheets = Dispatch.get(work, "Worksheets").toDispatch();
		sheet = Dispatch.call(worksheets, "Item", 1).toDispatch();
		Dispatch.call(sheet, "Activate");
		//Speichern
		Dispatch.call(work, "Save");
		//Sichtbar
		excel.setProperty("Visible", new Variant(true));
		// Ends the COM session after Excel has been made visible.
		this.excelMaker.releaseExcel();
	}
}
