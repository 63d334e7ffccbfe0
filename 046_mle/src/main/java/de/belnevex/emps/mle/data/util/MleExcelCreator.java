/*
 * Builds an .xls sheet from one category's attributes and objects, saves it, and opens it in Excel
 * through COM automation. The constructor does all the work in a fixed order. It sizes the sheet,
 * writes the page header and the single header row, and appends one row per object. It then adds
 * the footer and hands off to openDocument, which writes the file and formats the sheet in a
 * running Excel instance. Every data row must produce exactly as many cells as the header row, so
 * free-text and standard-data attributes each widen into one or two columns per released language
 * in both places.
 */
package de.belnevex.emps.mle.data.util;

import com.jacob.activeX.ActiveXComponent;
import com.jacob.com.Dispatch;
import com.jacob.com.Variant;

import de.belnevex.base.ui.Colors;
import de.belnevex.base.util.StringUtils;
import de.belnevex.base.util.excel.excelExporter.DefaultExcelStyles;
import de.belnevex.base.util.excel.excelExporter.XmlExportToExcelMaker;
import de.belnevex.emps.base.ui.meldungsmanagement.meldungstextpanel.neu.PlatzhalterMerger;
import de.belnevex.emps.mle.data.AbstractCategory;
import de.belnevex.emps.mle.data.MleExportInterface;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.meldungen.strategie.StandardDatenMse;

import java.io.File;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFHeader;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Erzeugt einen Excel Export der Daten einer Kategorie im Arbeitsverzeichnis und oeffnet ihn in Excel.
 */

public class MleExcelCreator<T extends PersistentEMPSObject> {
	private static final Logger log = LoggerFactory.getLogger(MleExcelCreator.class);

	private final AbstractCategory<T> category;
	private final XmlExportToExcelMaker excelMaker;
	private final DefaultExcelStyles excelStyles;
	/**
	 * Languages released by the data server, read once in the constructor and used for both header
	 * and data columns so their order matches.
	 */
	private final List<Sprachen> sprachenFreigegeben;
	/**
	 * Total number of columns: one per attribute, plus the extra per-language columns counted in
	 * the constructor.
	 */
	private final int spaltenanzahl;
	/**
	 * Number of object rows plus the single header row.
	 */
	private final int zeilenanzahl;
	/**
	 * Cell styles keyed by the colour string, so every cell with the same colour reuses one style
	 * instead of creating a new one each time.
	 */
	private final Map<String, HSSFCellStyle> farbStyles = new HashMap<String, HSSFCellStyle>();

	
	/**
	 * Runs the whole export, so constructing the object is enough to produce and open the file.
	 * Failures while opening are only logged, so construction still completes when the Excel step
	 * fails.
	 */
	public MleExcelCreator(AbstractCategory<T> category) {
		this.category = category;
		
		// Each per-language text attribute already has one column in the attribute list, so it
		// adds languages minus one. The subject/message attribute adds languages minus one plus
		// languages, because it writes two cells per language. Example: with 3 languages,
		// freie_texte_name and standarddaten_betreff_text among 5 attributes give 2 + 2 + 3 = 7
		// extra columns, so 12 in total.
		int freieTexteSpalten = 0;
		sprachenFreigegeben = getCategory().getLauncherInterface().getDataserver().getSprachenFreigegeben();
		if (getCategory().getAttributeList().contains("freie_texte_name")) {
			freieTexteSpalten += sprachenFreigegeben.size() - 1;
		}
		if (getCategory().getAttributeList().contains("freie_texte_kuerzel")) {
			freieTexteSpalten += sprachenFreigegeben.size() - 1;
		}
		if (getCategory().getAttributeList().contains("freie_texte_beschreibung")) {
			freieTexteSpalten += sprachenFreigegeben.size() - 1;
		}
		if (getCategory().getAttributeList().contains("standarddaten_betreff_text")) {
			freieTexteSpalten += sprachenFreigegeben.size() - 1;
			freieTexteSpalten += sprachenFreigegeben.size();
		}
		log.info("{}", freieTexteSpalten);
		
		this.spaltenanzahl = getCategory().getAttributeList().size() + freieTexteSpalten;
		this.zeilenanzahl = getCategory().getAllData().size() + 1; //+1 wegen Tabellenkopfbereich
		// The counts must be computed before this point because the maker is created with the
		// final column and row counts.
		this.excelStyles = new DefaultExcelStyles(null);
		this.excelMaker = new XmlExportToExcelMaker("MLE_XML_Export_" + getCategory().getName()
		      + ".xls", getCategory().getName(), getSpaltenanzahl(), getZeilenanzahl(), getExcelStyles(), true);

		// Order matters: insertRow appends rows one after another, so the header row must be
		// written before fillDocument adds the data rows.
		setHeaderOfSheet();
		setHeaderOfTable();
		fillDocument();
		getExcelMaker().setStandardFooter(0, getCategory().getTranslator().translate("Seite %1s von %2s"));

		try {
			openDocument();
		}
		catch (Exception e) {
			log.error("Caught Exception", e);
		}
	}

	private AbstractCategory<T> getCategory() {
		return category;
	}

	private DefaultExcelStyles getExcelStyles() {
		return excelStyles;
	}

	private XmlExportToExcelMaker getExcelMaker() {
		return excelMaker;
	}

	public int getSpaltenanzahl() {
		return spaltenanzahl;
	}

	public int getZeilenanzahl() {
		return zeilenanzahl;
	}

	/**
	 * Puts the current date in the locale's short format on the right and the category name in the
	 * centre, both in Arial bold 12.
	 */
	private void setHeaderOfSheet() {
		final DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT);
		HSSFHeader header = getExcelMaker().getHeader();
		header.setRight(HSSFHeader.font("Arial", "Bold") + HSSFHeader.fontSize((short) 12)
		      + String.format(getCategory().getTranslator().translate("Stand: %1s"), df.format(new Date())));
		header.setCenter(HSSFHeader.font("Arial", "Bold") + HSSFHeader.fontSize((short) 12)
		      + getCategory().getName());
	}

	/**
	 * Writes the header row cell by cell in attribute-list order. The per-language branches must
	 * emit the same number and order of cells as fillDocument. Labels take the form "name\n(xx)"
	 * with the language's two-letter code.
	 */
	private void setHeaderOfTable() {
		final List<String> attributeList = getCategory().getAttributeList();
		getExcelMaker().insertRow();
		for (String attribute : attributeList) {
			if (attribute.equals("freie_texte_name")) {
				for (Sprachen sprache : sprachenFreigegeben) {
					getExcelMaker().writeNewCell(
					      getCategory().getAttributeName(attribute) + "\n(" + sprache.getIso2() + ")",
					      getExcelStyles().getHeaderBoldNormalCenterTopStyle());
				}
			} else if (attribute.equals("freie_texte_kuerzel")) {
				for (Sprachen sprache : sprachenFreigegeben) {
					getExcelMaker().writeNewCell(
					      getCategory().getAttributeName(attribute) + "\n(" + sprache.getIso2() + ")",
					      getExcelStyles().getHeaderBoldNormalCenterTopStyle());
				}
			} else if (attribute.equals("freie_texte_beschreibung")) {
				for (Sprachen sprache : sprachenFreigegeben) {
					getExcelMaker().writeNewCell(
					      getCategory().getAttributeName(attribute) + "\n(" + sprache.getIso2() + ")",
					      getExcelStyles().getHeaderBoldNormalCenterTopStyle());
				}
			} else if (attribute.equals("standarddaten_betreff_text")) {
				// This attribute becomes a pair of columns per language, subject then message
				// text, matching the two cells written per language for StandardDatenMse values.
				for (Sprachen sprache : sprachenFreigegeben) {
					getExcelMaker().writeNewCell(
					      getCategory().getTranslator().translate("Betreff") + "\n(" + sprache.getIso2() + ")",
					      getExcelStyles().getHeaderBoldNormalCenterTopStyle());
					getExcelMaker().writeNewCell(
					      getCategory().getTranslator().translate("Meldetext") + "\n(" + sprache.getIso2() + ")",
					      getExcelStyles().getHeaderBoldNormalCenterTopStyle());
				}
			} else {
				getExcelMaker().writeNewCell(getCategory().getAttributeName(attribute),
				      getExcelStyles().getHeaderBoldNormalCenterTopStyle());
			}
		}
	}

	@SuppressWarnings("deprecation")
	private void fillDocument() {
		final List<String> attributeList = getCategory().getAttributeList();
		for (PersistentEMPSObject object : getCategory().getAllData()) {
			getExcelMaker().insertRow();
			for (String attribute : attributeList) {
				String specialText = ((MleExportInterface) getCategory()).getAttributeSpecialExcelView(
				      attribute, object);
				if (specialText != null) {
					if (specialText.isEmpty()) {
						getExcelMaker().writeNewCell("-", getExcelStyles().getNormalCenterStyle());
					} else {
						getExcelMaker().writeNewCell(korrigiereTextlaenge(specialText),
						      getExcelStyles().getNormalLeftStyle());
					}
				} else {
					// The free-text attributes require the object to be a PersistentAdmileoObject.
					// A missing text for a language, or an empty one, prints "-" so the column
					// count per row stays fixed.
					if (attribute.equals("freie_texte_name")) {
						for (Sprachen sprache : sprachenFreigegeben) {
							FreieTexte freierTexte = ((PersistentAdmileoObject) object).getFreierTexte(sprache);
							String text = null;
							if (freierTexte != null) {
								text = freierTexte.getName();
							}
							if (text != null && text.isEmpty() == false) {
								getExcelMaker().writeNewCell(korrigiereTextlaenge(text),
								      getExcelStyles().getNormalLeftStyle());
							} else {
								getExcelMaker().writeNewCell("-", getExcelStyles().getNormalCenterStyle());
							}
						}
						continue;
					} else if (attribute.equals("freie_texte_kuerzel")) {
						for (Sprachen sprache : sprachenFreigegeben) {
							FreieTexte freierTexte = ((PersistentAdmileoObject) object).getFreierTexte(sprache);
							String text = null;
							if (freierTexte != null) {
								text = freierTexte.getKuerzel();
							}
							// Short names and descriptions are stripped of HTML and use wrapping
							// styles. Plain names are written as they are.
							text = StringUtils.entferneHTML(text);
							if (text != null && text.isEmpty() == false) {
								getExcelMaker().writeNewCell(korrigiereTextlaenge(text),
								      getExcelStyles().getNormalLeftWrapStyle());
							} else {
								getExcelMaker().writeNewCell("-", getExcelStyles().getNormalCenterStyle());
							}
						}
						continue;
					} else if (attribute.equals("freie_texte_beschreibung")) {
						for (Sprachen sprache : sprachenFreigegeben) {
							FreieTexte freierTexte = ((PersistentAdmileoObject) object).getFreierTexte(sprache);
							String text = null;
							if (freierTexte != null) {
								text = freierTexte.getBeschreibung();
							}
							text = StringUtils.entferneHTML(text);
							if (text != null && text.isEmpty() == false) {
								getExcelMaker().writeNewCell(korrigiereTextlaenge(text),
								      getExcelStyles().getNormalLeftWrapStyle());
							} else {
								getExcelMaker().writeNewCell("-", getExcelStyles().getNormalCenterStyle());
							}
						}
						continue;
					} else {
						// Dispatches on the value's runtime type. A null value prints "-".
						// Component type 8 is checked before the type tests, so a colour attribute
						// is always rendered as a colour cell or "-".
						Object valueOfObject = getCategory().getAttributeValueOfObject(attribute, object);
						if (valueOfObject == null) {
							getExcelMaker().writeNewCell("-", getExcelStyles().getNormalCenterStyle());
						} else if (getCategory().getAttributeComponentType(attribute) == 8) {
							// Farbattribut: Zelle mit der gespeicherten Farbe hinterlegen
							if (valueOfObject instanceof String) {
								HSSFCellStyle cellStyle = farbStyles.get((String) valueOfObject);
								// The first time a colour string is seen, a centred style with an
								// 8-point font and a solid fill in that colour is created, then
								// cached for later cells.
								if (cellStyle == null) {
									HSSFFont normalFont = getExcelStyles().createNormalFont(8);
									cellStyle = getExcelStyles().createCellStyle();
									cellStyle.setFont(normalFont);
									cellStyle.setAlignment(HorizontalAlignment.CENTER);
									cellStyle.setFillForegroundColor(getExcelMaker().createAndGetNewColor(
									      Colors.makeColorFromString((String) valueOfObject)).getIndex());
									cellStyle.setFillPattern(FillPatternType.SOLID_FOREGROUND);
									farbStyles.put((String) valueOfObject, cellStyle);
								}
								getExcelMaker().writeNewCell(
								      korrigiereTextlaenge((String) valueOfObject), cellStyle);
							} else {
								getExcelMaker().writeNewCell("-", getExcelStyles().getNormalCenterStyle());
							}
						} else if (valueOfObject instanceof Boolean) {
							boolean value = (Boolean) valueOfObject;
							if (value) {
								getExcelMaker().writeNewCell(
								      getCategory().getTranslator().translate("ja"),
								      getExcelStyles().getNormalCenterStyle());
							} else {
								getExcelMaker().writeNewCell(
								      getCategory().getTranslator().translate("nein"),
								      getExcelStyles().getNormalCenterStyle());
							}
						} else if (valueOfObject instanceof Calendar) {
							getExcelMaker().writeNewCell((Calendar) valueOfObject,
							      getExcelStyles().getDatumNormalRightStyle());
						} else if (valueOfObject instanceof Date) {
							getExcelMaker().writeNewCell((Date) valueOfObject,
							      getExcelStyles().getDatumNormalRightStyle());
						} else if (valueOfObject instanceof Double) {
							getExcelMaker().writeNewCell((Double) valueOfObject,
							      getExcelStyles().getDoubleNormalRightStyle());
						} else if (valueOfObject instanceof Float) {
							// Float is widened to Double so it shares the double cell style.
							getExcelMaker().writeNewCell(Double.valueOf(((Float) valueOfObject).doubleValue()),
							      getExcelStyles().getDoubleNormalRightStyle());
						} else if (valueOfObject instanceof Integer) {
							getExcelMaker().writeNewCell((Integer) valueOfObject,
							      getExcelStyles().getIntegerNormalRightStyle());
						} else if (valueOfObject instanceof Long) {
							getExcelMaker().writeNewCell((Long) valueOfObject,
							      getExcelStyles().getIntegerNormalRightStyle());
						} else if (valueOfObject instanceof String) {
							String text = (String) valueOfObject;
							// Strings from component types 1 and 5 have HTML removed and are
							// written with wrapping. Other strings keep their markup and do not
							// wrap.
							if (getCategory().getAttributeComponentType(attribute) == 1
							      || getCategory().getAttributeComponentType(attribute) == 5) {
								text = StringUtils.entferneHTML(text);
								getExcelMaker().writeNewCell(korrigiereTextlaenge(text),
								      getExcelStyles().getNormalLeftWrapStyle());
							} else {
								getExcelMaker().writeNewCell(korrigiereTextlaenge(text),
								      getExcelStyles().getNormalLeftStyle());
							}
						} else if (valueOfObject instanceof StandardDatenMse) {
							StandardDatenMse standardDatenMse = (StandardDatenMse) valueOfObject;
							// Writes two cells per language, subject then message. In each,
							// shortcuts are replaced by their texts before HTML is removed. The
							// loop count must equal the two columns per language reserved in the
							// header.
							for (Sprachen sprache : getCategory().getLauncherInterface().getDataserver()
							      .getSprachenFreigegeben()) {
								String text = standardDatenMse.getTexteBetreff().getText(sprache);
								text = PlatzhalterMerger
								      .getInstance(getCategory().getLauncherInterface())
								      .replaceAllKuerzelDurchTexte(text, true);
								text = StringUtils.entferneHTML(text);
								getExcelMaker().writeNewCell(text,
								      getExcelStyles().getNormalLeftWrapStyle());

								text = standardDatenMse.getTexteMeldetext().getText(sprache);
								text = PlatzhalterMerger
								      .getInstance(getCategory().getLauncherInterface())
								      .replaceAllKuerzelDurchTexte(text, true);
								text = StringUtils.entferneHTML(text);
								getExcelMaker().writeNewCell(text,
								      getExcelStyles().getNormalLeftWrapStyle());
							}
						} else if (valueOfObject instanceof PersistentEMPSObject) {
							// Referenced persistent objects are shown by their name only.
							getExcelMaker().writeNewCell(
							      ((PersistentEMPSObject) valueOfObject).getName(),
							      getExcelStyles().getNormalLeftStyle());
						} else if (valueOfObject instanceof Enum<?>) {
							// Uses the translated toString, or name() if toString returns null.
							Enum<?> enumeration = (Enum<?>) valueOfObject;
							String string = enumeration.toString();
							if (string != null) {
								string = getCategory().getTranslator().translate(string);
							} else {
								string = enumeration.name();
							}
							getExcelMaker().writeNewCell(getCategory().getTranslator().translate(string),
							      getExcelStyles().getNormalLeftStyle());
						} else {
							// Any other type falls back to its String.valueOf form.
							getExcelMaker().writeNewCell(String.valueOf(valueOfObject),
							      getExcelStyles().getNormalLeftStyle());
						}
					}
				}
			}
		}
	}

	/**
	 * Cuts text longer than 1000 characters to its first 1000 and appends " ... (" plus a
	 * translated note with the limit plus ")". The result can therefore exceed 1000 characters.
	 * Example: a 1500-character text keeps characters 0 to 999 and gets the note appended. Text
	 * must not be null, since its length is read first.
	 */
	public String korrigiereTextlaenge(String text) {
		int maxTextLength = 1000;
		if (text.length() > maxTextLength) {
			text = text.substring(0, maxTextLength);
			text += " ... (" + String.format(getCategory().getTranslator().translate(
			      "Der Text hat zu viele Zeichen und wurde daher auf %1s Zeichen gekürzt"),
			      maxTextLength) + ")";
		}
		return text;
	}

	private void openDocument() throws Exception {
		// The freeze pane must be set before writeDocument so it is included in the saved file.
		// Row 1 keeps the header row visible while scrolling.
		getExcelMaker().createFreezePane(0, 1);
		getExcelMaker().writeDocument();

		// Starts Excel and opens the just-written file by its name under the JVM's working
		// directory. The remaining formatting is applied through COM on that workbook's active
		// sheet.
		ActiveXComponent excel = new ActiveXComponent("Excel.Application");
		Dispatch workbooks = excel.getProperty("Workbooks").toDispatch();
		Dispatch work = Dispatch.call(
		      workbooks,
		      "Open",
		      new Object[] { System.getProperty("user.dir") + File.separator
		            + getExcelMaker().getDateiname() }).toDispatch();
		Dispatch sheet = Dispatch.get(work, "ActiveSheet").toDispatch();

		// Repeats the first row as the print title on every printed page.
		getExcelMaker().setPrintTitleRows(sheet, 1);
		// Every column gets a width of 100 before autosizing.
		for (int i = 0; i < getSpaltenanzahl(); i++) {
			getExcelMaker().setCellBreite(sheet, i, 100);
		}
		getExcelMaker().setAutoSizeForColumn(sheet);

		if (getSpaltenanzahl() % 2 == 0) {
			getExcelMaker().setAutoFilter(sheet, 0, getSpaltenanzahl());
		} else {
			getExcelMaker().setAutoFilter(sheet, 0, getSpaltenanzahl() - 1);
		}
		getExcelMaker().setCellHoehe(sheet, 1, 1, 27);
		// Draws borders over the whole table in one style, then over the header row alone in
		// another. The zero-based ranges derive from the column and row counts.
		getExcelMaker().setBorderOnZellen(sheet, 0, 0, getSpaltenanzahl() - 1, getZeilenanzahl() - 1, 2);
		getExcelMaker().setBorderOnZellen(sheet, 0, 0, getSpaltenanzahl() - 1, 0, 3);

		// Saves the formatting done through COM into the same file, shows the Excel window to the
		// user, and releases the COM connection.
		Dispatch.call(work, "Save");
		excel.setProperty("Visible", new Variant(true));
		getExcelMaker().releaseExcel();
	}
}
