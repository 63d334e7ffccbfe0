/*
 * Builds an Excel sheet from a skill tree: one or two class columns, one name column per language,
 * then validity dates and three module release columns, written through the Excel helper and later
 * formatted in a running Excel over COM. The constructor does all the building in a fixed order.
 * First ermittleQK writes the class headings. Then addSkill walks the tree, writing rows, opening
 * language columns and recording rows for grouping and release data. Last, addFreigaben fills the
 * trailing columns, which can only be placed once maxSpalte counts every language. The cursors
 * spalte, zeile and maxSpalte are shared and mutated across these methods, and openDocument
 * reopens the file saved by writeDatei, so it must run after it.
 */
package de.belnevex.emps.base.util.ExcelExporte;

import com.jacob.activeX.ActiveXComponent;
import com.jacob.com.Dispatch;
import com.jacob.com.Variant;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.excel.Excel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.Skills;
import de.belnevex.emps.server.dataModel.Sprachen;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Queue;

import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.VerticalAlignment;
import org.apache.poi.ss.util.CellRangeAddress;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class QualifikationsExport {

	private static final Logger log = LoggerFactory.getLogger(QualifikationsExport.class);

	private final Excel excel;

	private final HSSFCellStyle schriftnormal;
	private final HSSFCellStyle schriftfett;
	private final HSSFCellStyle schriftfettAlignOben;
	private final HSSFCellStyle schriftfettrotiert;
	private final HSSFCellStyle schriftfettcenter;

	private final DataServer server;

	/**
	 * Column cursor: counts class headings in ermittleQK, holds the class column of the current
	 * skill in addSkill, and after addFreigaben the column count openDocument uses.
	 */
	private int spalte;
	/**
	 * Last written row, 0-based; rows 0 and 1 hold headings and each addSkill call advances it by
	 * one before writing.
	 */
	private int zeile;
	/**
	 * Next free column; starts after the class columns, grows by one per newly seen language, and
	 * finally marks where the date and release columns begin.
	 */
	private int maxSpalte;
	/**
	 * Name column of each language, assigned in the order languages are first met during the
	 * traversal.
	 */
	private final HashMap<Sprachen, Integer> spaltenSprachen;
	/**
	 * Rows waiting for dates and release flags, filled only after all language columns are known.
	 */
	private final List<ZeilenFreigaben> freigaben;
	private final HSSFSheet sheet;

	/**
	 * Language of the first text met in the export; its heading omits the class label, and class
	 * names in it are not repeated in its column.
	 */
	private Sprachen ersteQuellsprache;

	private Skills root;

	/**
	 * Per class column, queued rows where groups start, plus a final end row, passed to Excel for
	 * row grouping.
	 */
	private final HashMap<Integer, Queue<Integer>> gruppenzeilen;
	/**
	 * Set when the given skill has no children; addSkill then writes single rows without
	 * recursing.
	 */
	private boolean keineKinder;

	private final LauncherInterface launcher;
	private final Translator dict;

	/**
	 * Example: for a skill without children, ermittleQK switches the root field to its parent, so
	 * addSkill(this.root) writes the parent, and addSkill(root), which names the parameter, then
	 * writes the original skill, neither descending further.
	 */
	public QualifikationsExport(LauncherInterface launcher, Skills root) {
		this.launcher = launcher;
		this.dict = launcher.getTranslator();
		this.server = launcher.getDataserver();
		this.root = root;
		this.keineKinder = false;

		excel = new Excel("Qualifikationen.xls");
		sheet = excel.createSheet(dict.translate("Qualifikationen"));

		excel.setSchrift(excel.createSchrift("Arial", (short) 10, false));
		excel.setBorderStyle(BorderStyle.THIN, BorderStyle.THIN, BorderStyle.THIN, BorderStyle.THIN);
		schriftnormal = excel.createStyle();

		excel.setSchrift(excel.createSchrift("Arial", (short) 10, true));
		excel.setBorderStyle(BorderStyle.THIN, BorderStyle.THIN, BorderStyle.THIN, BorderStyle.THIN);
		schriftfett = excel.createStyle();

		excel.setSchrift(excel.createSchrift("Arial", (short) 10, true));
		excel.setBorderStyle(BorderStyle.THIN, BorderStyle.THIN, BorderStyle.THIN, BorderStyle.THIN);
		excel.setWrap(true);
		excel.setRotation((short) 90);
		excel.setAlignment(HorizontalAlignment.CENTER);
		schriftfettrotiert = excel.createStyle();

		excel.setSchrift(excel.createSchrift("Arial", (short) 10, true));
		excel.setBorderStyle(BorderStyle.THIN, BorderStyle.THIN, BorderStyle.THIN, BorderStyle.THIN);
		excel.setAlignment(HorizontalAlignment.CENTER);
		excel.setVAlignment(VerticalAlignment.TOP);
		excel.setWrap(true);
		schriftfettAlignOben = excel.createStyle();

		excel.setSchrift(excel.createSchrift("Arial", (short) 10, true));
		excel.setBorderStyle(BorderStyle.THIN, BorderStyle.THIN, BorderStyle.THIN, BorderStyle.THIN);
		excel.setAlignment(HorizontalAlignment.CENTER);
		schriftfettcenter = excel.createStyle();

		spaltenSprachen = new HashMap<Sprachen, Integer>();
		freigaben = new LinkedList<ZeilenFreigaben>();

		gruppenzeilen = new HashMap<Integer, Queue<Integer>>();

		zeile = 1;

		// After the class headings, spalte equals their count (0, 1 or 2), which becomes the first
		// language column; spalte is then reset for the row pass.
		ermittleQK();
		this.maxSpalte = spalte;
		this.spalte = 0;

		sheet.setDefaultColumnWidth(20);

		addSkill(this.root);
		if (keineKinder) {
			addSkill(root);
		}

		// Queues the last written row as the closing mark for the class column the cursor ended
		// on.
		Queue<Integer> zeilen = gruppenzeilen.get(spalte);
		if (zeilen == null) {
			zeilen = new LinkedList<Integer>();
		}
		zeilen.add(zeile);
		gruppenzeilen.put(spalte, zeilen);

		// Runs last so maxSpalte already covers all language columns.
		addFreigaben();
	}

	/**
	 * Schreibt die Überschriften der Qualifikationsklassen-Spalten; hat root keine Kinder,
	 * wird stattdessen dessen Elternknoten verwendet.
	 */
	private void ermittleQK() {
		List<Skills> children = root.getChildren();
		// First child is a class: two class columns.
		if (children != null && !children.isEmpty() && children.get(0).isKlasse()) {
			setUeberschriften(1);
			setUeberschriften(2);
		} else if (children != null && !children.isEmpty()) {
			Skills parent = root.getParent();
			if (parent != null) {
				parent = parent.getParent();
				if (parent != null) {
					setUeberschriften(2);
				} else {
					setUeberschriften(1);
				}
			}
		} else {
			// A leaf exports from its parent instead; the recursive call then takes one of the
			// branches above.
			root = root.getParent();
			keineKinder = true;
			ermittleQK();
		}
	}


	/**
	 * An I/O failure is only logged, not rethrown, so callers cannot tell whether the file was
	 * written.
	 */
	public void writeDatei() {
		try {
			excel.writeDocument();
		} catch (IOException e) {
			log.error("Caught Exception", e);
		}
	}

	/**
	 * Bold heading "<i>. QK" in row 0 at the cursor, merged over rows 0 and 1; the cursor then
	 * moves one column right.
	 */
	private void setUeberschriften(int i) {
		excel.writeCelle(0, spalte, String.format(dict.translate("%1s. QK"), i), schriftfettAlignOben);
		excel.getSheet().addMergedRegion(new CellRangeAddress(0, 1, spalte, spalte));
		spalte++;
	}

	/**
	 * maxSpalte and maxSpalte+1 hold validity dates, maxSpalte+2 to +4 the module flags under one
	 * merged heading. Example: two class columns and languages de and en give maxSpalte 4, dates
	 * in 4 and 5, modules in 6 to 8.
	 */
	private void addFreigaben() {
		excel.writeCelle(0, maxSpalte + 2, dict.translate("Freigabe in"), schriftfettcenter);
		sheet.addMergedRegion(new CellRangeAddress(0, 0, maxSpalte + 2, maxSpalte + 4));

		excel.writeCelle(0, maxSpalte, dict.translate("gültig von"), schriftfettAlignOben);
		sheet.addMergedRegion(new CellRangeAddress(0, 1, maxSpalte, maxSpalte));

		excel.writeCelle(0, maxSpalte + 1, dict.translate("gültig bis"), schriftfettAlignOben);
		sheet.addMergedRegion(new CellRangeAddress(0, 1, maxSpalte + 1, maxSpalte + 1));

		excel.writeCelle(1, maxSpalte + 2, launcher.translateModul("MPM"), schriftfettrotiert);
		excel.writeCelle(1, maxSpalte + 3, launcher.translateModul("BWM"), schriftfettrotiert);
		excel.writeCelle(1, maxSpalte + 4, launcher.translateModul("REM"), schriftfettrotiert);

		// Class rows are recorded too, but ZeilenFreigaben gives them empty strings.
		for (ZeilenFreigaben freigabe : freigaben) {
			int zeile = freigabe.getZeile();
			excel.writeCelle(zeile, maxSpalte, freigabe.getVon(), schriftnormal);
			excel.writeCelle(zeile, maxSpalte + 1, freigabe.getBis(), schriftnormal);
			excel.writeCelle(zeile, maxSpalte + 2, freigabe.getFreigabePJM(), schriftnormal);
			excel.writeCelle(zeile, maxSpalte + 3, freigabe.getFreigabeBM(), schriftnormal);
			excel.writeCelle(zeile, maxSpalte + 4, freigabe.getFreigabeRM(), schriftnormal);
		}

		// The leftover cursor value is added on, giving the width openDocument uses for borders
		// and the filter.
		spalte = spalte + maxSpalte + 5;
	}

	/**
	 * Writes one row for skill and, unless keineKinder, recurses depth-first into children, so
	 * rows follow the tree in pre-order; each language text is handled in list order.
	 */
	private void addSkill(Skills skill) {
		String name = null;
		String lastName = null;
		boolean zeileZurueck = false;
		List<FreieTexte> frtList = (List) skill.getFreieTexte();
		List<Skills> children = skill.getChildren();

		// Example: zeile starts at 1, so the first skill lands in row 2; a named root undoes its
		// increment, and its first child then takes row 2.
		zeile++;

		for (FreieTexte frt : frtList) {
			if (spalte < 0) {
				spalte = 0;
			}
			boolean anzeigen = true;
			Sprachen sprache = frt.getSprache();

			if (ersteQuellsprache == null) {
				this.ersteQuellsprache = sprache;
			}
			name = skill.getNameOfFreiTexteObject(sprache);
			if (name != null) {
				lastName = name;
			}
			if (skill.isKlasse()) {
				// A named class other than root goes to column 1 under a class parent, else column
				// 0; the parent's name falls back to the system language, then to "".
				if (name != null && !name.equalsIgnoreCase("root")) {
					Skills parent = skill.getParent();
					String name2 = "";
					if (parent != null && parent.getNameOfFreiTexteObject(sprache) != null) {
						name2 = parent.getNameOfFreiTexteObject(sprache);
					} else if (parent != null && parent.getNameOfFreiTexteObject(server.getSystemSprache()) != null) {
						name2 = parent.getNameOfFreiTexteObject(server.getSystemSprache());
					}
					if (parent != null && parent.isKlasse() && !name2.equalsIgnoreCase("root")) {
						spalte = 1;
					} else {
						spalte = 0;
					}
					excel.writeCelle(zeile, spalte, name, schriftfett);
					Queue<Integer> zeilen = gruppenzeilen.get(spalte);
					if (zeilen == null) {
						zeilen = new LinkedList<Integer>();
					}
					// The row after the class heading starts its group in this column.
					zeilen.add(zeile + 1);
					gruppenzeilen.put(spalte, zeilen);
				} else {
					// A class named root, or one without a name in this language, writes no cell;
					// spalte is stepped back and clamped to 0 by the next iteration. A named root
					// also undoes the row increment once, so no empty row is left for it.
					spalte--;
					if (name != null && !zeileZurueck) {
						zeile--;
						zeileZurueck = true;
					}
				}
				// Class names in the first source language already stand in the class column.
				if (this.ersteQuellsprache.equals(sprache)) {
					anzeigen = false;
				}
			}

			// First sight of a language opens a new column with a heading merged over rows 0 and
			// 1.
			if (spaltenSprachen.get(sprache) == null) {
				spaltenSprachen.put(sprache, maxSpalte);
				if (this.ersteQuellsprache.equals(sprache)) {
					excel.writeCelle(0, maxSpalte, String.format(dict.translate("Qualifikation (%1$s)"), sprache.getIso2()), schriftfettAlignOben);
				} else {
					excel.writeCelle(0, maxSpalte, String.format(dict.translate("Qualifikationsklassen\nQualifikation (%1s)"), sprache.getIso2()), schriftfettAlignOben);
				}
				sheet.addMergedRegion(new CellRangeAddress(0, 1, maxSpalte, maxSpalte));
				maxSpalte++;
			}
			if (name != null) {
				if (!name.equalsIgnoreCase("root")) {
					if (anzeigen) {
						excel.writeCelle(zeile, spaltenSprachen.get(sprache), skill.getNameOfFreiTexteObject(sprache), schriftnormal);
					}
				}
			}
		}

		// lastName is the last non-null name over all languages; a skill with no name, or named
		// root, gets no date and release row.
		if (lastName != null) {
			if (!lastName.equalsIgnoreCase("root")) {
				freigaben.add(new ZeilenFreigaben(zeile, skill));
			}
		}
		// With keineKinder set, only the rows chosen in the constructor are written.
		if(!keineKinder) {
			for (Skills skills : children) {
				this.addSkill(skills);
			}
		}
	}

	/**
	 * Needs Excel reachable through COM and the file written by writeDatei, opened from the
	 * working directory.
	 */
	public void openDocument() {
		ActiveXComponent oExcel = new ActiveXComponent("Excel.Application");
		Dispatch workbooks = oExcel.getProperty("Workbooks").toDispatch();

		Dispatch work = Dispatch.call(workbooks, "Open",
				new Object[] { System.getProperty("user.dir") + File.separator + excel.getDateiname() }).toDispatch();
		Dispatch sheet = Dispatch.get(work, "ActiveSheet").toDispatch();

		// Sheet row 2 holds the rotated module names, hence the taller height.
		Dispatch range = Dispatch.call(sheet, "Range", new Object[] { "2:2" }).toDispatch();
		Dispatch.put(range, "RowHeight", new Variant(120));

		// zeile is 0-based, so zeile+1 is Excel's 1-based number of the last data row; spalte-1 is
		// the last column index.
		excel.setBorderOnZellen(sheet, spalte - 1, zeile + 1);
		range = Dispatch.call(sheet, "Range", new Object[] { "A1:" + excel.getSpaltenName(spalte - 1) + (zeile + 1) }).toDispatch();

		excel.setBorderOnZellenAussen(sheet, range, 3);

		excel.setAutoFilter(sheet, 0, spalte);

		excel.setAutoSize(sheet, maxSpalte, spalte + 1);
		excel.setAutoSize(sheet, 2, 2);

		range = Dispatch.call(sheet, "Range", new Object[] { "A:A" }).toDispatch();

		Dispatch.put(range, "ColumnWidth", new Variant(6.14));

		excel.setPrintTitleRows(sheet, 1);

		// Applies the group start and end rows collected per class column.
		excel.addGruppierungenZeilen(sheet, gruppenzeilen);

		excel.setFixierung(sheet, 3, 0);

		// Formatting is saved into the file before Excel is made visible.
		Dispatch.call(work, "Save");

		oExcel.setProperty("Visible", new Variant(true));

		excel.releaseExcel();
	}

	/**
	 * Pairs a sheet row with its skill; cell texts are computed when addFreigaben reads them.
	 */
	class ZeilenFreigaben {
		private final int zeile;
		private final Skills skill;
		/**
		 * Short German date format, one instance per row object.
		 */
		private final DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT, Locale.GERMANY);

		public ZeilenFreigaben(int zeile, Skills skill) {
			this.zeile = zeile;
			this.skill = skill;
		}

		public int getZeile() {
			return zeile;
		}

		/**
		 * All three flag getters share one rule: classes and a null skill give "", and a null flag
		 * counts as "Nein".
		 */
		public String getFreigabePJM() {
			if (skill != null && !skill.isKlasse()) {
				Boolean wert = skill.getVisibleInProjectManagement();
				if (wert != null && wert) {
					return QualifikationsExport.this.dict.translate("Ja");
				}
				return QualifikationsExport.this.dict.translate("Nein");
			}
			return "";
		}

		public String getFreigabeBM() {
			if (skill != null && !skill.isKlasse()) {
				Boolean wert = skill.getVisibleInBewerbungsManagement();
				if (wert != null && wert) {
					return QualifikationsExport.this.dict.translate("Ja");
				}
				return QualifikationsExport.this.dict.translate("Nein");
			}
			return "";
		}

		public String getFreigabeRM() {
			if (skill != null && !skill.isKlasse()) {
				Boolean wert = skill.getVisibleInResuemeeManagement();
				if (wert != null && wert) {
					return QualifikationsExport.this.dict.translate("Ja");
				}
				return QualifikationsExport.this.dict.translate("Nein");
			}
			return "";
		}

		/**
		 * Dates stay empty for classes and when unset.
		 */
		public String getVon() {
			if (skill != null && !skill.isKlasse()) {
				Date datum = skill.getValidFrom();
				if (datum != null) {
					return df.format(datum);
				}
			}
			return "";
		}

		public String getBis() {
			if (skill != null && !skill.isKlasse()) {
				Date datum = skill.getValidTo();
				if (datum != null) {
					return df.format(datum);
				}
			}
			return "";
		}

	}

}
