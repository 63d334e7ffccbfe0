/*
 * Exports a tree of Skills to one spreadsheet, with one row per skill, bold class names in the
 * leading class columns, each skill's name in one column per language, and validity dates plus
 * three Ja/Nein release columns at the end. The constructor builds everything: ermittleQK writes
 * the class headers and sets how many class columns there are, addSkill walks the tree depth
 * first, filling rows, language columns, release records and row groups, and addFreigaben then
 * places the trailing columns after the last language column. The fields spalte, zeile and
 * maxSpalte carry the position between these steps. Afterwards writeDatei saves the workbook, and
 * openDocument reopens it in Excel over COM to add borders, filter, widths, grouping and freezing
 * before showing it.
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
import org.apache.poi.hssf.util.Region;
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

	private int spalte;
	private int zeile;

	private int maxSpalte;							//maximale Spalte, bis zu der sich was getan hat
	/**
	 * Column of each language, assigned in the order addSkill first meets the languages, starting
	 * right after the class columns.
	 */
	private final HashMap<Sprachen, Integer> spaltenSprachen;
	/**
	 * Rows that get dates and release flags, recorded by addSkill and written by addFreigaben.
	 */
	private final List<ZeilenFreigaben> freigaben;

	private final HSSFSheet sheet;
	/**
	 * First language seen in the whole walk; in its column class rows stay empty because the class
	 * name already stands in a class column.
	 */
	private Sprachen ersteQuellsprache;
	private Skills root;
	/**
	 * Per class column, the row numbers handed to addGruppierungenZeilen: the row after each class
	 * heading, plus the final row added in the constructor.
	 */
	private final HashMap<Integer, Queue<Integer>> gruppenzeilen;
	/**
	 * Set by ermittleQK when the start skill has no children; addSkill then writes no children,
	 * and the constructor adds the start skill itself after its parent.
	 */
	private boolean keineKinder;
	private final LauncherInterface launcher;

	private final Translator dict;

	public QualifikationsExport(LauncherInterface launcher, Skills root) {
		this.launcher = launcher;
		this.dict = launcher.getTranslator();
		server = launcher.getDataserver();

		this.root = root;
		keineKinder = false;
		excel = new Excel("Qualifikationen.xls");
		sheet = excel.createSheet(dict.translate("Qualifikationen"));

		//Schriftstyles
		excel.setSchrift(excel.createSchrift("Arial", (short) 10, false));
		excel.setBorderStyle((short) 1, (short) 1, (short) 1, (short) 1);
		// createStyle builds the style from the settings made just above it, so each group of set
		// calls must come before its own createStyle.
		schriftnormal = excel.createStyle();

		excel.setSchrift(excel.createSchrift("Arial", (short) 10, true));
		excel.setBorderStyle((short) 1, (short) 1, (short) 1, (short) 1);
		schriftfett = excel.createStyle();

		excel.setSchrift(excel.createSchrift("Arial", (short) 10, true));
		excel.setBorderStyle((short) 1, (short) 1, (short) 1, (short) 1);
		excel.setWrap(true);
		excel.setRotation((short) 90);
		excel.setAlignment((short) 2);
		schriftfettrotiert = excel.createStyle();

		excel.setSchrift(excel.createSchrift("Arial", (short) 10, true));
		excel.setBorderStyle((short) 1, (short) 1, (short) 1, (short) 1);
		excel.setAlignment((short) 2);
		excel.setVAlignment((short) 0);
		excel.setWrap(true);
		schriftfettAlignOben = excel.createStyle();


		excel.setSchrift(excel.createSchrift("Arial", (short) 10, true));
		excel.setBorderStyle((short) 1, (short) 1, (short) 1, (short) 1);
		excel.setAlignment((short) 2);
		schriftfettcenter = excel.createStyle();
		spaltenSprachen = new HashMap<Sprachen, Integer>();
		freigaben = new LinkedList<ZeilenFreigaben>();
		gruppenzeilen = new HashMap<Integer, Queue<Integer>>();

		// Headers span rows 0 and 1, merged vertically; addSkill increments zeile before writing,
		// so the first skill lands in row 2.
		zeile = 1; //Start bei 1, da 0 für die Ueberschriften reserviert ist

		ermittleQK();	//Anzahl der Qualikationsklassen ermittlen. (siehe auch setUeberschriften)
		maxSpalte = spalte;//gemeint ist die Spalte, auf der man nach den Qks steht und mit der die MaximalSpalte fuer etwaige Sprachen ermittelt wird
		// The walk starts from column 0 again; language columns are placed from maxSpalte instead.
		spalte = 0;

		sheet.setDefaultColumnWidth((short) 20);

		// ermittleQK may have replaced this.root by its parent, while the parameter root still
		// holds the skill passed in, so with keineKinder the parent row comes first and the
		// childless skill gets the next row.
		addSkill(this.root);
		if (keineKinder) {
			addSkill(root);
		}
		// Closes the groups with the row after the last skill, filed under the column addSkill set
		// last.
		Queue<Integer> zeilen = gruppenzeilen.get(spalte);
		if (zeilen == null) {
			zeilen = new LinkedList<Integer>();
		}
		zeilen.add(zeile);
		gruppenzeilen.put(spalte, zeilen);
		addFreigaben();
	}

	/**
	 * Writes one or two class header columns, advancing spalte. There are two when root's first
	 * child is a class; otherwise there is one, labelled 2. QK if root has a grandparent and 1. QK
	 * if it has only a parent, and none if it has no parent. With no children at all, root moves
	 * up to its parent, keineKinder is set and the decision is made again from there.
	 */
	private void ermittleQK() {
		List<Skills> children = root.getChildren();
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
		} else { //wenn das Root keine Kinder hat
			root = root.getParent();
			keineKinder = true;
			ermittleQK();
		}
	}

	/**
	 * An IOException is logged and not rethrown.
	 */
	public void writeDatei() {
		try {
			excel.writeDocument();
		} catch (IOException e) {
			log.error("Caught Exception", e); //$NON-NLS-1$
		}
	}

	/**
	 * Writes the header for class level i at column spalte, merged over rows 0 and 1, and moves
	 * spalte one column right.
	 */
	private void setUeberschriften(int i) {

		excel.writeCelle(0, spalte, String.format(dict.translate("%1s. QK"), i), schriftfettAlignOben);
		Region mergedRegion = new Region(0, (short) spalte, 1, (short) spalte);
		excel.getSheet().addMergedRegion(mergedRegion);

		spalte++;

	}

	/**
	 * Runs after the tree walk, when maxSpalte is the first free column behind the languages.
	 * Example: two class columns and two languages give maxSpalte 4, so von and bis go to columns
	 * 4 and 5 and the three release flags to 6, 7 and 8.
	 */
	private void addFreigaben() {

		excel.writeCelle(0, maxSpalte + 2, dict.translate("Freigabe in"), schriftfettcenter);
                sheet.addMergedRegion(new Region(0, (short) (maxSpalte + 2), 0, (short) (maxSpalte + 4)));

		excel.writeCelle(0, maxSpalte, dict.translate("gültig von"), schriftfettAlignOben);
                Region mergedRegion = new Region(0, (short) maxSpalte, 1, (short) maxSpalte);
		sheet.addMergedRegion(mergedRegion);

		excel.writeCelle(0, maxSpalte + 1, dict.translate("gültig bis"), schriftfettAlignOben);
                mergedRegion = new Region(0, (short) (maxSpalte + 1), 1, (short) (maxSpalte + 1));
		sheet.addMergedRegion(mergedRegion);

		excel.writeCelle(1, maxSpalte + 2, launcher.translateModul("MPM"), schriftfettrotiert);
		excel.writeCelle(1, maxSpalte + 3, launcher.translateModul("BWM"), schriftfettrotiert);
		excel.writeCelle(1, maxSpalte + 4, launcher.translateModul("REM"), schriftfettrotiert);


		for (ZeilenFreigaben freigabe : freigaben) {
			int zeile = freigabe.getZeile();
			excel.writeCelle(zeile, maxSpalte, freigabe.getVon(), schriftnormal);
			excel.writeCelle(zeile, maxSpalte + 1, freigabe.getBis(), schriftnormal);
			excel.writeCelle(zeile, maxSpalte + 2, freigabe.getFreigabePJM(), schriftnormal);
			excel.writeCelle(zeile, maxSpalte + 3, freigabe.getFreigabeBM(), schriftnormal);
			excel.writeCelle(zeile, maxSpalte + 4, freigabe.getFreigabeRM(), schriftnormal);
		}

		// openDocument treats spalte as the column count; with spalte 0 after the walk and
		// maxSpalte 4 this gives 9.
		spalte += maxSpalte + 5;
	}

	/**Dieser Methode wird der Skill uebergeben.
	 * Dieser wird dann in alle vorhandenen Sprachen und natuerlich in die gewuenschte
	 * Spalte geschrieben. Alles uebrige (Alle Kinder bzw. Klassen, die der Skill hat)
	 * werden rekursiv immer wieder untergeschrieben
	 * @param skill
	 */
	private void addSkill(Skills skill) {
		String name = null;
		String lastName = null;
		boolean zeileZurueck = false;
		List<FreieTexte> frtList = skill.getFreieTexte();
                
		List<Skills> children = skill.getChildren();

		// One row per skill; a class named root gives its row back below.
		zeile++;

		for (FreieTexte frt : frtList) {
			// The spalte-- in the class branch can leave it negative, so it is clamped before
			// reuse.
			if (spalte < 0) {
				spalte = 0;
			}
			boolean anzeigen = true;
			Sprachen sprache = frt.getSprache();
			if (ersteQuellsprache == null) {
				ersteQuellsprache = sprache;
			}
			name = skill.getNameOfFreiTexteObject(sprache);
			if (name != null) {
				lastName = name;
			}

			// Class names go into a class column: column 1 when the parent is itself a non-root
			// class, else column 0; the parent's name falls back to the system language.
			if (skill.isKlasse()) {
				if (name != null && !name.equalsIgnoreCase("root")) {
					Skills parent = skill.getParent();
					String name2 = "";
					if (parent.getNameOfFreiTexteObject(sprache) != null) {
						name2 = parent.getNameOfFreiTexteObject(sprache);
					} else if (parent.getNameOfFreiTexteObject(server.getSystemSprache()) != null) {
						name2 = parent.getNameOfFreiTexteObject(server.getSystemSprache());
					}
					if (parent != null && parent.isKlasse() && !name2.equalsIgnoreCase("root")) {
						spalte = 1;// der Parent ist auch eine Klasse
					} else {
						spalte = 0;// der Parent ist root
					}
					excel.writeCelle(zeile, spalte, name, schriftfett);
					Queue<Integer> zeilen = gruppenzeilen.get(spalte);
					if (zeilen == null) {
						zeilen = new LinkedList<Integer>();
					}
					// Groups start at the row after the class heading, where its members follow.
					zeilen.add(zeile + 1);
					gruppenzeilen.put(spalte, zeilen);
				} else {
					// A class with no name in this language, or named root, steps spalte back; for
					// root the row is also taken back, once however many languages it has, so the
					// root class uses no row.
					spalte--;
					if (name != null && !zeileZurueck) {
						zeile--;
						zeileZurueck = true;
					}
				}

				// In the first language's column the class name is not repeated, since it already
				// stands in the class column.
				if (ersteQuellsprache.equals(sprache)) {
					anzeigen = false;
				}

			}

			// Language columns are assigned in first-seen order; the first language's header reads
			// only Qualifikation, the others also name Qualifikationsklassen.
			if (spaltenSprachen.get(sprache) == null) {
				spaltenSprachen.put(sprache, maxSpalte);
				if (ersteQuellsprache.equals(sprache)) {
					excel.writeCelle(0, maxSpalte, String.format(dict.translate("Qualifikation (%1$s)"), sprache.getIso2()), schriftfettAlignOben);
				} else {
					excel.writeCelle(0, maxSpalte, String.format(dict.translate("Qualifikationsklassen\nQualifikation (%1s)"), sprache.getIso2()), schriftfettAlignOben);
				}
				sheet.addMergedRegion(new Region(0, (short) maxSpalte, 1, (short) maxSpalte));
				maxSpalte++;
			}
			if (name != null && !name.equalsIgnoreCase("root") && anzeigen) {
				excel.writeCelle(zeile, spaltenSprachen.get(sprache), skill.getNameOfFreiTexteObject(sprache), schriftnormal);
			}
		}

		// Only named, non-root skills get trailing columns; lastName holds the name from the last
		// language that had one.
		if (lastName != null && !lastName.equalsIgnoreCase("root")) {
			freigaben.add(new ZeilenFreigaben(zeile, skill));
		}

		// With keineKinder the walk stops at the given skill, so the parent added first by the
		// constructor does not list its other children.
		if (!keineKinder) {
			for (Skills skills : children) {
				addSkill(skills);
			}
		}
	}

	/**
	 * Pairs a row number with its skill; the getters give the trailing column texts, all empty for
	 * classes.
	 */
	class ZeilenFreigaben {

		private final int zeile;
		private final Skills skill;
		/**
		 * German short date style for the validity dates.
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
		 * Ja only when the flag is true; false or null both give Nein.
		 */
		public String getFreigabePJM() {
			if (skill != null && !skill.isKlasse()) {
				Boolean wert = skill.getVisibleInProjectManagement();
				if (wert != null && wert) {
					return dict.translate("Ja");

				} else {
					return dict.translate("Nein");
				}
			} else {
				return "";
			}
		}

		public String getFreigabeBM() {
			if (skill != null && !skill.isKlasse()) {
				Boolean wert = skill.getVisibleInBewerbungsManagement();
				if (wert != null && wert) {
					return dict.translate("Ja");

				} else {
					return dict.translate("Nein");
				}
			} else {
				return "";
			}
		}

		public String getFreigabeRM() {
			if (skill != null && !skill.isKlasse()) {
				Boolean wert = skill.getVisibleInResuemeeManagement();
				if (wert != null && wert) {
					return dict.translate("Ja");

				} else {
					return dict.translate("Nein");
				}
			} else {
				return "";
			}
		}

		/**
		 * Empty when no start date is set.
		 */
		public String getVon() {
			if (skill != null && !skill.isKlasse()) {
				Date datum = skill.getValidFrom();
				if (datum != null) {

					return df.format(datum);
				}
				return "";
			} else {
				return "";
			}
		}

		public String getBis() {
			if (skill != null && !skill.isKlasse()) {
				Date datum = skill.getValidTo();
				if (datum != null) {

					return df.format(datum);
				}
				return "";
			} else {
				return "";
			}
		}
	}

	/**
	 * Must run after writeDatei: it opens the saved file from the working directory in Excel via
	 * COM, formats it and saves it again before showing Excel.
	 */
	public void openDocument() {
		ActiveXComponent oExcel = new ActiveXComponent("Excel.Application");
		Dispatch workbooks = oExcel.getProperty("Workbooks").toDispatch();
		Dispatch work = Dispatch.call(workbooks, "Open", new Object[]{System.getProperty("user.dir") + File.separator + excel.getDateiname()}).toDispatch();
		Dispatch sheet = Dispatch.get(work, "ActiveSheet").toDispatch();
		// Excel rows are 1-based, so 2:2 is sheet row 1 with the rotated module names, made tall
		// enough for them.
		Dispatch range = Dispatch.call(sheet, "Range", new Object[]{"2:2"}).toDispatch();
		Dispatch.put(range, "RowHeight", new Variant(120));
		excel.setBorderOnZellen(sheet, spalte - 1, zeile + 1);
		// zeile is the last 0-based row, so zeile + 1 is its Excel row number; spalte - 1 is the
		// last column.
		range = Dispatch.call(sheet, "Range", new Object[]{"A1:" + excel.getSpaltenName(spalte - 1) + (zeile + 1)}).toDispatch();
		excel.setBorderOnZellenAussen(sheet, range, 3);
		excel.setAutoFilter(sheet, 0, spalte);
		excel.setAutoSize(sheet, maxSpalte, spalte + 1);


		excel.setAutoSize(sheet, 2, 2);
		//Spalte A Breite ändern
		range = Dispatch.call(sheet, "Range", new Object[]{"A:A"}).toDispatch();
		// Column A holds the first class column.
		Dispatch.put(range, "ColumnWidth", new Variant(6.14));
		excel.setPrintTitleRows(sheet, 1);
		excel.addGruppierungenZeilen(sheet, gruppenzeilen);
		excel.setFixierung(sheet, 3, 0);
		// Saves in place before making Excel visible and releasing it.
		Dispatch.call(work, "Save");

		oExcel.setProperty("Visible", new Variant(true));
		excel.releaseExcel();
	}
}
