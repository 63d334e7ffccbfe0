/*
 * Builds a set of Swing JTables of user login statistics for a date range, keyed by sheet name,
 * and hands them out through getJTable. The constructor translates every label and runs
 * startExport, which walks the range month by month (or handles a single day). For each month it
 * calls getLoginsAllUser, getLoginsOneUser and getStundenFromUserOhneLoginMitBuchung in that order
 * on a fresh table, and all three write through the shared zeile/spalte cursor. getLoginsAllUser
 * also fills the per-month maps allDatenMap, allDatenOrtMap and monatAnzBucherMap, and
 * getLoginsOneUser sums per-person totals into allePersonenImZeitintervall. After the last month,
 * createAllDatenBlatt reads those maps to build one summary sheet for the whole range.
 */
package de.belnevex.emps.sus.excel;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.Colors;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.base.LoginInfo;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.models.hilfsObjekte.AnzahlEingelogtePersonenImZeitraum;
import de.belnevex.emps.server.dataModel.models.hilfsObjekte.StundenbuchungenEinerPersonImZeitraum;

import java.awt.Color;
import java.awt.Toolkit;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

/**
 * All intermediate results live in fields because the sheet builders pass data to each other only
 * through them; the constructor does the whole job, so an instance is finished or rejected when it
 * returns.
 */
public class UserStatisticExcelExport {
	
	/**
	 * Starts as a German key and is replaced by its translation in the constructor; the translated
	 * value then serves both as a label and as the text createAllDatenBlatt compares the per-month
	 * count keys against.
	 */
	private String ANZAHL_LOGIN = "Anzahl Login";
    private String ANZAHL_BENUTZER = "Anzahl Benutzer";
	
	private final Translator dict;
	private final MeisGraphic graphic;
	/**
	 * Row and column cursor shared by all sheet builders; both are reset to 0 for each new sheet,
	 * and each builder continues from the row where the previous one left zeile.
	 */
	private int zeile=0;
	private int spalte=0;
	private final DataServer server;
	private final DateUtil beginnDate;
	private final DateUtil endDate;
	/**
	 * Translated month names indexed 0 to 11; indexes come from DateUtil.getMonth(), from monat-1,
	 * and from the two-digit month part of the map keys.
	 */
	private final String[] monatsname;
	private UserStatisticAuswertung logAuswertung;
	
	/**
	 * Final zeile and spalte of each sheet, appended in the same order in which the sheets are put
	 * into testTable.
	 */
	private final List<Integer> sheetzeilen;
	private final List<Integer> sheetspalten;
	
	/**
	 * Per-person totals for the month being built, recreated by each getLoginsAllUser call; values
	 * are {login count, login minutes, duty minutes, name, personnel number, login ID, cost
	 * centre, team token, external flag}.
	 */
	private Map<Long, Object[]> personNameMap;

	/**
	 * Month key (year, space, zero-based two-digit month, e.g. "2024 00" for January 2024) to day
	 * string to {logins, login minutes, duty minutes, utilization %, max concurrent users}. The
	 * fixed-width key keeps TreeMap order chronological: "2023 11" sorts before "2024 00".
	 */
	private final SortedMap<String, SortedMap<String, Double[]>> allDatenMap;
	/**
	 * Filled under the same month keys as allDatenMap; each value keeps insertion order: user
	 * count, login count, then one entry per location.
	 */
	private final SortedMap<String, Map<String, Integer>> allDatenOrtMap;
	/**
	 * Same month keys again; the value is the size of that month's booking list.
	 */
	private final SortedMap<String, Integer> monatAnzBucherMap;
	/**
	 * Day key format used for tagAnzahlLoginMap and the day rows, e.g. "05.03.2024".
	 */
	private final SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy");
	private final SimpleDateFormat dateFormatLogin = new SimpleDateFormat("dd.MM.yyyy HH:mm");
	/**
	 * Sheet name to table in creation order; set to null when the range is rejected.
	 */
	private LinkedHashMap<String, JTable> testTable;
	
	/**
	 * Number of months covered; forced to 1 in the single-day case. createAllDatenBlatt multiplies
	 * it by the per-month column width to size the summary table.
	 */
	private int monatsanzahl;
	/**
	 * When false, logins and person entries flagged as system users are left out of the rows and
	 * counts.
	 */
	private Boolean INCLUDE_SA = true;
	
	
    final private String benutzerName;
    final private String tag;
    final private String anzLog;
    final private String einlogZeit;
    final private String aktivZeit;
    final private String maxUser;
    final private String maxString;
    final private String mittelString;
    final private String minString;
    final private String summeString;
    final private String anzBucherOhneLogin;
    final private String anzGesamt;
    final private String login;
    final private String logout;
    final private String systemNutzung;
    final private String benutzerID;
    final private String benutzerLoginID;
    final private String kostenStelle;
    final private String teamZeichen;
    final private String rechnername;
    final private String standOrt;
	
	
	/**
	 * Booking list fetched by the latest getLoginsAllUser call and read right after by
	 * getStundenFromUserOhneLoginMitBuchung; it is replaced for each month.
	 */
	private List<StundenbuchungenEinerPersonImZeitraum> buchungenList = null;
	
	
	/**
	 * Per-person totals over the whole range, summed month by month in getLoginsOneUser: {login
	 * minutes, duty minutes, login ID, cost centre, team token, external flag}.
	 * createAllDatenBlatt reads it for the person section of the summary sheet.
	 */
	private final Map<Long, Object[]> allePersonenImZeitintervall;
	
	
	/**
	 * Matches strings made only of one or more digits; an empty string does not match.
	 */
	private final String patternStr = "^\\d+$";
	private final Pattern pattern = Pattern.compile(patternStr);
	/**
	 * Single matcher reused by every builder; it is reassigned to a new input before each check.
	 */
	private Matcher matcher;
	
	
	/**
	 * All sheets are built here. The labels are translated first because startExport and every
	 * builder read them, and includeSa is stored before startExport so the system-user filter
	 * already applies. If startExport reports that nothing was built, an information dialog is
	 * shown over frame and getJTable then returns null.
	 */
	public UserStatisticExcelExport(String dateiname, LauncherInterface launcher, DateUtil start, DateUtil ende, JFrame frame, boolean includeSa) throws IOException {
		this.dict = launcher.getTranslator();
		this.graphic = launcher.getGraphic();
		this.server = launcher.getDataserver();
		this.beginnDate = start;
		this.endDate = ende;
		this.monatsname = new String[12];
		
		this.allDatenMap = new TreeMap<String, SortedMap<String,Double[]>>();
		this.allDatenOrtMap = new TreeMap<String, Map<String,Integer>>();
		this.allePersonenImZeitintervall = new HashMap<Long, Object[]>();
		this.monatAnzBucherMap = new TreeMap<String, Integer>();
		
		sheetzeilen = new LinkedList<Integer>();
		sheetspalten = new LinkedList<Integer>();

    benutzerName = dict.translate("Benutzername");
    tag = dict.translate("Tag");
    anzLog = dict.translate(ANZAHL_LOGIN);
    einlogZeit = dict.translate("Einlog Zeit (min)");
    aktivZeit = dict.translate("Aktiv Zeit (min)");
    maxUser = dict.translate("max Anz. gleichz. User");
    maxString = dict.translate("max (h)");
    mittelString = dict.translate("mittel (h)");
    minString = dict.translate("min (h)");
    summeString = dict.translate("summe (h)");
    anzBucherOhneLogin = dict.translate("Anz. Bucher ohne Login");
    anzGesamt = dict.translate("Gesamt Benutzer");
    login = dict.translate("Login");
    logout = dict.translate("Logout");
    systemNutzung = dict.translate("Systemnutzung (%)");
    benutzerID = dict.translate("Personalnummer");
    kostenStelle = dict.translate("Kostenstelle");
    teamZeichen = dict.translate("Teamkurzzeichen");
    rechnername = dict.translate("Rechnername");
    standOrt = dict.translate("Standort");
    benutzerLoginID = dict.translate("LoginID");
    ANZAHL_BENUTZER = dict.translate(ANZAHL_BENUTZER);
    ANZAHL_LOGIN = dict.translate(ANZAHL_LOGIN);
    // Must be set before startExport runs, since the builders read it while filling rows.
    INCLUDE_SA = includeSa;

		boolean startExport = startExport();
		if (!startExport) {
			String title = dict.translate("Nachricht");
			JOptionPane.showMessageDialog(frame, 
					dict.translate("Das Zeitintervall ist zu klein (mindestens 1 Tag)"),
					title, JOptionPane.INFORMATION_MESSAGE, graphic.getIconsForNavigation().getAttentionRed());
			// Callers receive null rather than an empty map when the range was rejected.
			testTable=null;
		}
	}

	
	
	
	/**
	 * Chooses between month sheets and a single-day sheet, builds them, and returns true when at
	 * least one sheet was built. The range counts as months when getAnzahlMonatenZwischenDaten
	 * returns at least 1; only when that count is zero does the day difference decide, and only a
	 * day difference of zero yields a sheet.
	 */
	private boolean startExport() {
		boolean ok = false;
		monatsname[0] = dict.translate("Januar");
		monatsname[1] = dict.translate("Februar");
		monatsname[2] = dict.translate("März");
		monatsname[3] = dict.translate("April");
		monatsname[4] = dict.translate("Mai");
		monatsname[5] = dict.translate("Juni");
		monatsname[6] = dict.translate("Juli");
		monatsname[7] = dict.translate("August");
		monatsname[8] = dict.translate("September");
		monatsname[9] = dict.translate("Oktober");
		monatsname[10] = dict.translate("November");
		monatsname[11] = dict.translate("Dezember");
		
		monatsanzahl =DateUtil.differenzInMonat(beginnDate, endDate);
		
		testTable = new LinkedHashMap<String, JTable>();
		
		getLogauswertung().getLogins(beginnDate, endDate);
		// Counts the calendar months touched by the range inclusively; for 15 Jan to 10 Mar this
		// gives 3 sheets: January from the 15th, all of February, and March up to the 10th.
		monatsanzahl = getAnzahlMonatenZwischenDaten(beginnDate, endDate);
		if (monatsanzahl > 0) {
			// Wenn wir mehr als 1 Monat haben, dann ist die Aufteilung nach Monat, sonst die nach Tagen
			
			int monat = beginnDate.getMonth()+1;
			int jahr = beginnDate.getYear();
			int startday = beginnDate.getDayOfMonth();
			
			DateUtil endDatum = endDate;
			// Each pass builds one month sheet. startday is the begin day only for the first month
			// and 1 for every later one.
			for (int i = 0; i < monatsanzahl;  i++) {
				zeile=0;
				spalte=0;
				String sheetName = monatsname[monat-1]+" "+ jahr;
				// setHeaderMonatsweise leaves zeile at 1 and spalte at 11, which is the state
				// getLoginsAllUser expects for its first login row.
				UserStatisticTable userStatisticTable = setHeaderMonatsweise(monatsname[monat-1]);
				
				int endday = 0;
				// This compares the current loop month with the end month, so the last sheet ends
				// at endDate; every earlier month runs to its final day.
				if (monat-1 == endDate.getMonth() && jahr == endDate.getYear()) {
					endday = endDate.getDayOfMonth();
					endDatum = endDate.addDay(1);
				} else {
					endday = DateUtil.getLetzteTagImMonat(jahr, monat-1).getDayOfMonth();
					endDatum = new DateUtil (jahr, monat, endday).addDay(1);
				}
				// A null start selects the branch of getLoginsAllUser that builds the start from
				// jahr, monat and startday and treats endDatum as exclusive. The three builders
				// must run in this order: each continues at the zeile where the previous one
				// stopped, and the last reads the buchungenList set by the first.
				getLoginsAllUser(userStatisticTable, jahr, monat, startday, endday, null, endDatum);
				getLoginsOneUser(userStatisticTable);
				getStundenFromUserOhneLoginMitBuchung(userStatisticTable);
				
				userStatisticTable.automaticTableColumnWidth();
				testTable.put(sheetName, userStatisticTable);
				// Months after the first start on day 1. monat is 1-based here and wraps to
				// January of the next year after December.
				startday = 1;
				monat++;
				if (monat > 12) {
					monat = 1;
					jahr++;
				}
				
				// Records where this sheet's cursor ended.
				sheetzeilen.add(zeile);
				sheetspalten.add(spalte);
								
			}
			// The summary sheet is added only when at least one month stored day data. Its name
			// spans the first to the last month, e.g. "Januar 2024-März 2024" with German month
			// names.
			if (allDatenMap.size() > 0) {
				zeile = 0;
				spalte = 0;
				String allSheet = monatsname[beginnDate.getMonth()]+" "+beginnDate.getYear()+"-"+ monatsname[endDate.getMonth()]+" "+ endDate.getYear();
				UserStatisticTable createAllDatenBlatt = createAllDatenBlatt();
				createAllDatenBlatt.automaticTableColumnWidth();
				testTable.put(allSheet, createAllDatenBlatt);
				sheetzeilen.add(zeile);
				sheetspalten.add(spalte);
			}
			
			
			ok = true;
		} else {
			// Wir haben kein ganzes Monat, wir nutzen also Tag-Aufteilung
			monatsanzahl =DateUtil.differenzInTag(beginnDate, endDate);
			
			// Only a zero day difference yields a sheet; any other value leaves ok false, and the
			// constructor then shows the dialog.
			if (monatsanzahl == 0) {
				monatsanzahl = 1;
				int monat = beginnDate.getMonth()+1;
				int jahr = beginnDate.getYear();
				int startday = beginnDate.getDayOfMonth();
				// Start and end day are the same, so the day loop in getLoginsAllUser produces
				// exactly one day row.
				int endday = startday;

				zeile=0;
				spalte=0;
				String sheetName = monatsname[monat-1]+" "+ jahr;
				UserStatisticTable userStatisticTable = setHeaderMonatsweise(monatsname[monat-1]);
				// Passing both dates selects the branch that queries logins and user counts from
				// beginnDate to the day after endDate.
				getLoginsAllUser(userStatisticTable, jahr, monat, startday, endday, beginnDate, endDate);
				getLoginsOneUser(userStatisticTable);
				getStundenFromUserOhneLoginMitBuchung(userStatisticTable);
				
				userStatisticTable.automaticTableColumnWidth();
				testTable.put(sheetName, userStatisticTable);
				
				sheetzeilen.add(zeile);
				sheetspalten.add(spalte);
				
				
				if (allDatenMap.size() > 0) {
					zeile = 0;
					spalte = 0;
					String allSheet = monatsname[beginnDate.getMonth()]+" "+beginnDate.getYear()+"-"+ monatsname[endDate.getMonth()]+" "+ endDate.getYear();
					UserStatisticTable createAllDatenBlatt = createAllDatenBlatt();
					createAllDatenBlatt.automaticTableColumnWidth();
					testTable.put(allSheet, createAllDatenBlatt);
					sheetzeilen.add(zeile);
					sheetspalten.add(spalte);
				}
							
				
				
				ok = true;
			}
		}
		return ok;
	}

	
	/**
	 * Builds the summary sheet from the per-month maps in five stacked sections: the day rows of
	 * each month side by side, max/mean/min/sum statistics per month, user/login/location counts
	 * per month, one row per person over the whole range, and booking minutes over the whole
	 * range. Each month block is six columns wide, and row positions are carried from section to
	 * section in merkeZeile, merkeZeile2 and zeile.
	 */
	private UserStatisticTable createAllDatenBlatt() {
		 
		// Nine columns are needed when there is only one month, because the person section below
		// fills columns 0 to 8; with two or more months, six columns per month already give at
		// least twelve.
		int faktor = 9;
		if (monatsanzahl > 1) {
			faktor = 6;
		}
		
		// Column names passed to the table constructor: six per month, the first holding the month
		// label.
		List<String> liste = new ArrayList<String>();
		Iterator<String> iterKeyMonat = allDatenMap.keySet().iterator();
		Iterator<SortedMap<String,Double[]>> iterMonat=allDatenMap.values().iterator();
		
		while (iterMonat.hasNext()) {
			String keyMonat = iterKeyMonat.next();
			SortedMap<String, Double[]> map = iterMonat.next();
			String[] monatTeile = keyMonat.split(" ");
			// The key's second part is the zero-based month, so "2024 02" becomes monatsname[2] +
			// " 2024".
			String monatsBezeichnung = monatsname[Integer.parseInt(monatTeile[1])]+" "+monatTeile[0];
			liste.addAll(Arrays.asList(monatsBezeichnung,anzLog,einlogZeit, aktivZeit, systemNutzung, maxUser));
		}
		
		
		UserStatisticTable table = new UserStatisticTable(monatsanzahl*faktor, liste);
		JTableHeader header1 = table.getTableHeader();
		TableColumnModel columnModel = header1.getColumnModel();
		Iterator<String> iterKey = allDatenMap.keySet().iterator();
		Iterator<SortedMap<String,Double[]>> iterator=allDatenMap.values().iterator();
		// Walks allDatenOrtMap in step with allDatenMap. getLoginsAllUser fills both under the
		// same key, so the i-th month is the same month in both.
		Iterator<Map<String,Integer>> iteratorOrt = allDatenOrtMap.values().iterator();
		
		
		
		ArrayList<ArrayList<Double>> einlogList = new ArrayList<ArrayList<Double>>();
	    ArrayList<ArrayList<Double>> aktivList = new ArrayList<ArrayList<Double>>();
	    ArrayList<ArrayList<Double>> produktivList = new ArrayList<ArrayList<Double>>();
		 
		ArrayList<Double> summeEinlogList = new ArrayList<Double>();
		ArrayList<Double> summeAktivList = new ArrayList<Double>();

		
		// merkeZeile ends as the deepest row reached by any month's day block (plus spacing) and
		// marks where the statistics start; merkeZeile2 does the same for the count section.
		int merkeZeile = 0;
		int merkeZeile2 = 0;
		int zeileNeu = zeile;
		int zeileNeuTable = zeile;
		int faktor2 = 0;
		while (iterator.hasNext()) {
			String keyMonat = iterKey.next();
			SortedMap<String, Double[]> map = iterator.next();
			String[] monatTeile = keyMonat.split(" ");
			String monatsBezeichnung = monatsname[Integer.parseInt(monatTeile[1])]+" "+monatTeile[0];
			columnModel.getColumn(0+faktor2).setHeaderValue(new HeaderText(monatsBezeichnung));
			columnModel.getColumn(1+faktor2).setHeaderValue(new HeaderText(anzLog));
			columnModel.getColumn(2+faktor2).setHeaderValue(new HeaderText(einlogZeit));
			columnModel.getColumn(3+faktor2).setHeaderValue(new HeaderText(aktivZeit));
			columnModel.getColumn(4+faktor2).setHeaderValue(new HeaderText(systemNutzung));
			columnModel.getColumn(5+faktor2).setHeaderValue(new HeaderText(maxUser));
			zeile=2;
			Iterator<String> iteratorKey = map.keySet().iterator();
			Iterator<Double[]> iteratorValue = map.values().iterator();
			// zeileNeu starts two above the table row. With 31 day rows, zeileNeu ends at 34, the
			// statistics then start at table row 35, and rows 31 to 34 stay empty.
			zeileNeu = 2;
			zeileNeuTable = 0;
			
			
		    // Non-zero daily values of this month, kept for the max/mean/min/sum block; zero days
		    // are left out so they do not pull down the minimum or the mean.
		    ArrayList<Double> einlogListTMP = new ArrayList<Double>();
		    ArrayList<Double> aktivListTMP = new ArrayList<Double>();
		    ArrayList<Double> produktivListTMP = new ArrayList<Double>();
		    
			while (iteratorValue.hasNext( )) {
				String key = iteratorKey.next( );
				Double[] value = iteratorValue.next( );
				
				
		    // Column spalte holds the day string; the next five hold logins, login minutes, duty
		    // minutes, utilization % and max concurrent users, taken from indexes 0 to 4 as filled
		    // by getLoginsAllUser.
		    table.setValueAt(new HeaderText(key), zeileNeuTable, spalte);
		    Double anzLoginWert = value[0];
		    // Zero values appear as empty cells throughout this sheet.
		    if (anzLoginWert != 0) {
		      table.setValueAt(anzLoginWert, zeileNeuTable, spalte + 1);
		    }
		    else {
		      table.setValueAt("", zeileNeuTable, spalte + 1);
		    }

		    Double einlogWert = value[1];
		    if (einlogWert != 0) {
		      einlogListTMP.add(einlogWert);
		      table.setValueAt(einlogWert, zeileNeuTable, spalte + 2);
		    }
		    else {
		      table.setValueAt("", zeileNeuTable, spalte + 2);
		    }

		    Double aktivWert = value[2];
		    if (aktivWert != 0) {
		      aktivListTMP.add(aktivWert);
		      table.setValueAt(aktivWert, zeileNeuTable, spalte + 3);
		    }
		    else {
		      table.setValueAt("", zeileNeuTable, spalte + 3);
		    }

		    Double produktivWert = value[3];
		    if (produktivWert != 0) {
		      table.setValueAt(produktivWert, zeileNeuTable, spalte + 4);
		      produktivListTMP.add(produktivWert);
		    }
		    else {
		      table.setValueAt("", zeileNeuTable, spalte + 4);
		    }

		    // Index 4 is the maximum concurrent user count; it stays blank on days without logins
		    // even when the server reported users for that day.
		    Double nutzungWert = value[4];
		    if ((nutzungWert == null) || (nutzungWert == 0) || (anzLoginWert == 0)) {
		      table.setValueAt("", zeileNeuTable, spalte + 5);
		    }
		    else {
		      // Rounds to two decimals, e.g. 3.456 becomes 3.46.
		      nutzungWert = Math.round(nutzungWert * 100.0) / 100.0;

		      table.setValueAt(nutzungWert, zeileNeuTable, spalte + 5);
		    }
		    zeileNeuTable++;
		    zeileNeu++;
			}
			
		    einlogList.add(einlogListTMP);
		    aktivList.add(aktivListTMP);
		    produktivList.add(produktivListTMP);
		    
		    zeileNeu++;
		    zeileNeuTable++;
		    
			if (merkeZeile < zeileNeu) {
				merkeZeile = zeileNeu;
			}
			// Moves to the next six-column month block.
			spalte++;
			spalte++;
			spalte++;
			spalte++;
			spalte++;
			spalte++;
			// faktor2 is the header column offset of the next month block.
			faktor2+=faktor;
		}
		// The statistics section starts again at column 0.
		spalte=0;
		double summeAktiv;
		merkeZeile++;
		int i = 0;
		// One statistics block per month, in the same order as the day blocks; i indexes the value
		// lists collected above.
		while(iteratorOrt.hasNext( )) {
			zeile = merkeZeile;
			iteratorOrt.next();
			
			
			// Four label rows: max, mean, min, sum.
			table.setValueAt(new HeaderText(maxString), zeile++, spalte + 1);
			table.setValueAt(new HeaderText(mittelString), zeile++, spalte + 1);
			table.setValueAt(new HeaderText(minString), zeile++, spalte + 1);
			table.setValueAt(new HeaderText(summeString), zeile, spalte + 1);
			zeile = merkeZeile;
		    ArrayList<Double> arrayList = einlogList.get(i);

		    double summeEinlog = 0.0;

		    double mittelEinlog = 0.0;
		    double max;
		    double min;
		    double summe;
		    // Statistics are in hours, so minutes are divided by 60. Example: daily login minutes
		    // 120 and 240 give sum 6.0, mean 360/60/2 = 3.0, max 4.0 and min 2.0. The mean counts
		    // only days with a non-zero value.
		    if (!arrayList.isEmpty()) {
		      int size = arrayList.size();

		      for (int j = 0; j < size; j++) {
		        summeEinlog += arrayList.get(j).doubleValue();
		      }

		      mittelEinlog = summeEinlog / 60.0D / size;

		      max = Collections.max(arrayList).doubleValue() / 60.0D;
		      min = Collections.min(arrayList).doubleValue() / 60.0D;

		      summe = summeEinlog / 60.0D;
		      max = Math.round(max * 100.0D) / 100.0D;
		      min = Math.round(min * 100.0D) / 100.0D;
		      mittelEinlog = Math.round(mittelEinlog * 100.0D) / 100.0D;
		      summe = Math.round(summe * 100.0D) / 100.0D;

		      table.setValueAt(max, zeile++, spalte + 2);
		      table.setValueAt(mittelEinlog, zeile++, spalte + 2);
		      table.setValueAt(min, zeile++, spalte + 2);
		      table.setValueAt(summe, zeile, spalte + 2);
		    }

		    // Added even for months without data (as 0), so that the list stays aligned with
		    // allDatenOrtMap in the count section.
		    summeEinlogList.add(Double.valueOf(summeEinlog));

		    zeile = merkeZeile;

		    arrayList = aktivList.get(i);

		    summeAktiv = 0.0;

		    double mittelAktiv=0;

		    if (!arrayList.isEmpty()) {
		      int size = arrayList.size();

		      for (int j = 0; j < size; j++) {
		        summeAktiv += arrayList.get(j).doubleValue();
		      }

		      mittelAktiv = summeAktiv / 60 / size;

		      
		      max = Collections.max(arrayList).doubleValue() / 60.0D;
		      min = Collections.min(arrayList).doubleValue() / 60.0D;

		      summe = summeAktiv / 60.0D;
		      max = Math.round(max * 100.0D) / 100.0D;
		      min = Math.round(min * 100.0D) / 100.0D;
		      mittelAktiv = Math.round(mittelAktiv * 100.0D) / 100.0D;
		      summe = Math.round(summe * 100.0D) / 100.0D;

		      table.setValueAt(max, zeile++, spalte + 3);
		      table.setValueAt(mittelAktiv, zeile++, spalte + 3);
		      table.setValueAt(min, zeile++, spalte + 3);
		      table.setValueAt(summe, zeile, spalte + 3);
		    }

		    summeAktivList.add(Double.valueOf(summeAktiv));

		    zeile = merkeZeile;

		    arrayList = produktivList.get(i);

		    // Max and min come from the daily utilization percentages. The mean row is the ratio
		    // of mean duty hours to mean login hours, both already rounded. The sum row is total
		    // duty time over total login time, e.g. 270 duty minutes over 360 login minutes gives
		    // 75.0.
		    if (!arrayList.isEmpty()) {
		      summe = 0.0D;

		      double mittelProd = 0.0D;

		      if (summeEinlog != 0.0D) {
		        summe = summeAktiv / summeEinlog * 100.0D;
		      }

		      if (mittelEinlog != 0.0D) {
		        mittelProd = mittelAktiv / mittelEinlog * 100.0D;
		      }

		      max = Collections.max(arrayList).doubleValue();
		      min = Collections.min(arrayList).doubleValue();

		      max = Math.round(max * 100.0D) / 100.0D;
		      min = Math.round(min * 100.0D) / 100.0D;
		      mittelProd = Math.round(mittelProd * 100.0D) / 100.0D;
		      summe = Math.round(summe * 100.0D) / 100.0D;

		      table.setValueAt(max, zeile++, spalte + 4);
		      table.setValueAt(mittelProd, zeile++, spalte + 4);
		      table.setValueAt(min, zeile++, spalte + 4);
		      table.setValueAt(summe, zeile, spalte + 4);
		    }

		    i++;
			spalte++;
			spalte++;
			spalte++;
			spalte++;
			spalte++;
			spalte++;
		}
		// Skips past the four statistics rows to where the count section starts, leaving two empty
		// rows.
		merkeZeile++;
		merkeZeile++;
		merkeZeile++;
		merkeZeile++;
		merkeZeile++;
		spalte = 0;
		
		merkeZeile++;
		
		// Third section: per-month counts. monatAnzBucherMap is walked in step, relying on its
		// keys matching those of allDatenOrtMap.
		iteratorOrt = allDatenOrtMap.values().iterator();
		Iterator<Integer> iteratorMonat = monatAnzBucherMap.values().iterator();
		int count=0;
		while (iteratorOrt.hasNext()) {
			Map<String, Integer> mapOrt = iteratorOrt.next();
			zeileNeu = merkeZeile;
			Iterator<String> iteratorKeyOrt = mapOrt.keySet().iterator();
			Iterator<Integer> iteratorValueOrt = mapOrt.values().iterator();
			Integer anzahlOhneLogin = iteratorMonat.next();
			// A missing or zero booking count is shown as 0.
			if (anzahlOhneLogin == null || anzahlOhneLogin == 0) {
				anzahlOhneLogin = 0;
			}
			while (iteratorValueOrt.hasNext()) {
				String key = iteratorKeyOrt.next();
				Integer value = iteratorValueOrt.next();
				table.setValueAt(new HeaderText(key), zeileNeu, spalte);
				table.setValueAt(new Double(value), zeileNeu, spalte+1);
				
				// For the user row and the login row, the month's total login and duty minutes are
				// divided by the count and shown in hours, with utilization as their ratio.
				// Example: 600 login minutes over 5 users gives 2.0 h per user.
				if (key.equals(ANZAHL_BENUTZER) || key.equals(ANZAHL_LOGIN)) {
					double einlog = summeEinlogList.get(count)/60/value;
					double aktiv = summeAktivList.get(count)/60/value;
					einlog = Math.round(einlog * 100.0d) / 100.0d;
					aktiv = Math.round(aktiv * 100.0d) / 100.0d;
					
					if (einlog != 0) {
						table.setValueAt(einlog, zeileNeu, spalte+2);
					}
					if (aktiv != 0) {
						table.setValueAt(aktiv, zeileNeu, spalte+3);
					}
					if (einlog != 0) {
						double nutzung = (aktiv / einlog) * 100;
						nutzung = Math.round(nutzung * 100.0d) / 100.0d;
						table.setValueAt(nutzung, zeileNeu, spalte+4);
					}
				}
				// Under the user count come two extra rows: the month's booking list size, then
				// that size plus the user count.
				if (key.equals(ANZAHL_BENUTZER)) {
					zeileNeu++;
					Double anzBucherOhneLoginValue = new Double(anzahlOhneLogin);
					table.setValueAt(new HeaderText(anzBucherOhneLogin), zeileNeu, spalte);
					table.setValueAt(anzBucherOhneLoginValue, zeileNeu, spalte+1);
					
					zeileNeu++;
					Double anzGesamtValue = value+anzBucherOhneLoginValue;
					table.setValueAt(new HeaderText(anzGesamt), zeileNeu, spalte);
					table.setValueAt(anzGesamtValue, zeileNeu, spalte+1);
					zeileNeu++;
				}

				zeileNeu++;

			}
			// count indexes the month in summeEinlogList and summeAktivList.
			count++;
			if (merkeZeile2 < zeileNeu) {
				merkeZeile2 = zeileNeu;
			}
			spalte++;
			spalte++;
			spalte++;
			spalte++;
			spalte++;
			spalte++;
			
		}
		spalte--;
		
		// The person section begins two rows below the deepest count block.
		zeile = merkeZeile2;
		
		int spalteNeu = 0;
		zeile++;
		zeile++;
		
		table.setValueAt(new HeaderText(benutzerName), zeile, spalteNeu++);
		
		String summeAnzahlLogin = "\u03A3 "+ANZAHL_LOGIN;
		table.setValueAt(new HeaderText(summeAnzahlLogin), zeile, spalteNeu++);
		
		String summeEinlogzeit= "\u03A3 "+einlogZeit;
		table.setValueAt(new HeaderText(summeEinlogzeit), zeile, spalteNeu++);
		
		String summeAktivzeit= "\u03A3 "+aktivZeit;
		table.setValueAt(new HeaderText(summeAktivzeit), zeile, spalteNeu++);
		
		String summeSustemnutzung= "\u03A3 "+systemNutzung;
		table.setValueAt(new HeaderText(summeSustemnutzung), zeile, spalteNeu++);
		
		table.setValueAt(new HeaderText(benutzerID), zeile, spalteNeu++);
		table.setValueAt(new HeaderText(benutzerLoginID), zeile, spalteNeu++);
		table.setValueAt(new HeaderText(kostenStelle), zeile, spalteNeu++);
		table.setValueAt(new HeaderText(teamZeichen), zeile++, spalteNeu);
		
		// zeileNeuNeu is the next free person row.
		int zeileNeuNeu = zeile;
		
		List<AnzahlEingelogtePersonenImZeitraum> list = null;
	    if ((beginnDate != null) && (endDate != null)) {
	      // Persons and their login counts are fetched again for the whole range; their minutes
	      // come from allePersonenImZeitintervall, built month by month in getLoginsOneUser.
	      list = server.getEingelogtePersonenMitAnzahlLoginsImZeitraum(beginnDate, endDate);

	      if (list != null) {
	        for (AnzahlEingelogtePersonenImZeitraum eintrag : list) {
	          spalteNeu = 0;
			  if (eintrag != null) {
				  Long personID = eintrag.getPersonID();
	
				  String firstname = eintrag.getFirstname();
				  String surname = eintrag.getSurname();
				  String name = surname+", "+firstname;
				  String personelNumber = eintrag.getPersonelNumber();
				  if (personelNumber == null) {
					  personelNumber="";
				  }
				  long anzahlLoginsImZeitraum = eintrag.getAnzahlLoginsImZeitraum();
				  
				  if ((!INCLUDE_SA) && (eintrag.isSystemUser())) {
					  continue;
				  }
				  
				  Object[] doubles = allePersonenImZeitintervall.get(personID);
				  Double einlog = 0.0d;
				  Double aktiv = 0.0d;
				  Double produktiv = 0.0d;
				  // Only persons with summed month data get a row; all others are skipped without
				  // advancing zeileNeuNeu.
				  if (doubles != null) {
				        if (doubles[0] != null) {
				          einlog = (Double)doubles[0];
				          // Login minutes are rounded to two decimals for display; duty minutes
				          // are shown as summed.
				          einlog = Math.round(einlog * 100.0D) / 100.0D;
				        }
				        if (doubles[1] != null) {
				          aktiv = (Double)doubles[1];
				        }
				        if ((einlog != null) && (einlog != 0.0D)) {
				          // Utilization in percent from the rounded login minutes, e.g. 90 duty
				          // minutes over 120 login minutes gives 75.0.
				          produktiv = Double.valueOf(aktiv / einlog * 100.0D);
				          produktiv = Math.round(produktiv * 100.0D) / 100.0D;
				        }
				        Color externePersonColor = Color.BLACK;
				        // Index 5 holds the external flag; external persons are drawn in
				        // Colors.FREMDLEISTUNG_FOREGROUND, everyone else in black.
				        if (Boolean.parseBoolean(doubles[5].toString())) {
				          externePersonColor = Colors.FREMDLEISTUNG_FOREGROUND;
				        }
				        else {
				          externePersonColor = Color.BLACK;
				        }
				        table.setValueAt(ExternPersonText.create(name, externePersonColor), zeileNeuNeu, spalteNeu++);

				        table.setValueAt(ExternPersonText.create(anzahlLoginsImZeitraum, externePersonColor), zeileNeuNeu, spalteNeu++);

				        table.setValueAt(ExternPersonText.create(einlog, externePersonColor), zeileNeuNeu, spalteNeu++);

				        table.setValueAt(ExternPersonText.create(aktiv, externePersonColor), zeileNeuNeu, spalteNeu++);

				        table.setValueAt(ExternPersonText.create(produktiv, externePersonColor), zeileNeuNeu, spalteNeu++);


				        matcher = pattern.matcher(personelNumber);
				        if (matcher.matches()) {
				          table.setValueAt(ExternPersonText.create(personelNumber, externePersonColor), zeileNeuNeu, spalteNeu++);
				        }
				        else
				        {
				          table.setValueAt(ExternPersonText.create(personelNumber, externePersonColor), zeileNeuNeu, spalteNeu++);
				        }

				        // Indexes 2 to 4 hold the login ID, cost centre and team token, as stored
				        // by getLoginsOneUser.
				        matcher = pattern.matcher(doubles[2].toString());
				        if (matcher.matches()) {
				          table.setValueAt(ExternPersonText.create(doubles[2], externePersonColor), zeileNeuNeu, spalteNeu++);
				        }
				        else {
				          table.setValueAt(ExternPersonText.create(doubles[2], externePersonColor), zeileNeuNeu, spalteNeu++);
				        }
				        if (doubles[3].toString().isEmpty()) {
				          table.setValueAt(ExternPersonText.create(doubles[3], externePersonColor), zeileNeuNeu, spalteNeu++);
				        }
				        else {
				          table.setValueAt(ExternPersonText.create(doubles[3], externePersonColor), zeileNeuNeu, spalteNeu++);
				        }

				        table.setValueAt(ExternPersonText.create(doubles[4], externePersonColor),zeileNeuNeu++, spalteNeu);
				      }
				  
			  }
	          
	        }
	      }
	    }
		
		
		// Last section: booking minutes per person over the whole range, two rows below the person
		// rows.
		zeile = zeileNeuNeu;
		zeile++;
		zeile++;
		table.setValueAt(new HeaderText(benutzerName), zeile, 0);
		table.setValueAt(new HeaderText(benutzerID), zeile, 1);
		String summeStunden= dict.translate("Σ Stunden (min)");
		table.setValueAt(new HeaderText(summeStunden), zeile, 2);
		zeile++;
		
		if ((beginnDate != null) && (endDate != null)) {
	      List<StundenbuchungenEinerPersonImZeitraum> allStundenbuchungenEinerPersonImZeitraum =
	    		  server.getAllStundenbuchungenEinerPersonImZeitraum(beginnDate, endDate, true);

	      if (allStundenbuchungenEinerPersonImZeitraum != null) {
	        for (StundenbuchungenEinerPersonImZeitraum stundenbuchungen : allStundenbuchungenEinerPersonImZeitraum) {
	          if (stundenbuchungen != null) {
	        	  // Each non-null entry takes one row; null entries use no row.
	        	  int zeileIntern = zeile++;
	        	  int spalteIntern = 0;
	        	  String firstname = stundenbuchungen.getFirstname();
	        	  // The literal text "null" is treated like a missing value.
	        	  if ((firstname == null) || (firstname.equals("null")))
	        		  firstname = "";
	        	  String surname = stundenbuchungen.getSurname();
	        	  if ((surname == null) || (surname.equals("null")))
	        		  surname = "";
	        	  String personelNumber = stundenbuchungen.getPersonnelNumber();
	        	  if ((personelNumber == null) || (personelNumber.equals("null")))
	        		  personelNumber = "";
	        	  long bookingMinutes = stundenbuchungen.getBookingMinutes();
	        	  String name = surname + ", " + firstname;

	        	  table.setValueAt(name, zeileIntern, spalteIntern++);
	        	  
	        	  matcher = pattern.matcher(personelNumber);
	        	  if (matcher.matches()) {
	        		  table.setValueAt(personelNumber, zeileIntern, spalteIntern++);
	        	  }
	        	  else {
	        		  table.setValueAt(personelNumber, zeileIntern, spalteIntern++);
	        	  }
	        	  // Zero minutes appear as an empty cell.
	        	  if (bookingMinutes != 0L) {
	        		  table.setValueAt(bookingMinutes, zeileIntern, spalteIntern++);
	        	  } else {
	        		  table.setValueAt("", zeileIntern, spalteIntern++);
	        	  }
	          }
	        }
	      }
	    }

		return table;
	}




	/**
	 * Writes one row per person who logged in during the current month, taken from personNameMap
	 * and sorted by name, and adds each person's login and duty minutes to
	 * allePersonenImZeitintervall for the summary sheet. Must run after getLoginsAllUser for the
	 * same month, because that call rebuilds personNameMap and leaves zeile below its count and
	 * day section.
	 */
	private void getLoginsOneUser(UserStatisticTable table) {
		int spalteNeu = 0;
		// Leaves one empty row before the header.
		zeile++;
		zeile++;
		table.setValueAt(new HeaderText(benutzerName), zeile, spalteNeu++);
		table.setValueAt(new HeaderText(dict.translate(ANZAHL_LOGIN)), zeile, spalteNeu++);
		table.setValueAt(new HeaderText(einlogZeit), zeile, spalteNeu++);
		table.setValueAt(new HeaderText(aktivZeit), zeile, spalteNeu++);
		table.setValueAt(new HeaderText(systemNutzung), zeile, spalteNeu++);
		
		table.setValueAt(new HeaderText(benutzerLoginID), zeile, spalteNeu++);
		table.setValueAt(new HeaderText(benutzerID), zeile, spalteNeu++);
		table.setValueAt(new HeaderText(kostenStelle), zeile, spalteNeu++);
		table.setValueAt(new HeaderText(teamZeichen), zeile++, spalteNeu);
		if (personNameMap!= null) {
			Set<Long> personIDSet = personNameMap.keySet();
			// Each row is copied into a list with the person ID in front, so every personNameMap
			// index shifts by one: 1 login count, 2 login minutes, 3 duty minutes, 4 name, 5
			// personnel number, 6 login ID, 7 cost centre, 8 team token, 9 external flag.
			List<List<Object>> list = new ArrayList<List<Object>>();
			for (Long personID : personIDSet) {
				List<Object> person = new ArrayList<Object>();
				person.add(personID);

				Object[] objects = personNameMap.get(personID);
				person.add(objects[0]);
				person.add(objects[1]);
				person.add(objects[2]);
				person.add(objects[3]);
				person.add(objects[4]);
				person.add(objects[5]);
				person.add(objects[6]);
				person.add(objects[7]);
				person.add(objects[8]);

				list.add(person);
			}
			// Sorts by the "surname, firstname" string using String.compareTo, so upper-case
			// letters sort before lower-case ones.
			Collections.sort(list, new Comparator<List<Object>>() {

				@Override
				public int compare(List<Object> o1, List<Object> o2) {
					if (o1 != null && o1.size() > 4 && o2 != null && o2.size() > 4) {
						String delta1 = (String) o1.get(4);
						String delta2 = (String) o2.get(4);
						return delta1.compareTo(delta2);
					}
					else return 0;
				}
			});

			for (List<Object> personInfo : list) {
				if (personInfo != null) {
					String benutzername = personInfo.get(4).toString();
					String personalnumber= personInfo.get(5).toString();
					
					String loginID = personInfo.get(6).toString();
					String kostenStelle = personInfo.get(7).toString();
					String teamKurzzeichen = personInfo.get(8).toString();
					boolean externePerson = Boolean.parseBoolean(personInfo.get(9).toString());

					Color externePersonColor = Color.BLACK;
					if (externePerson) {
						externePersonColor = Colors.FREMDLEISTUNG_FOREGROUND;
					}
					else {
						externePersonColor = Color.BLACK;
					}

					
					int zeileIntern = zeile++;
					int spalteIntern = 0;
					
					table.setValueAt(ExternPersonText.create(benutzername, externePersonColor), zeileIntern, spalteIntern++);

					// Index 1 is the login count, not a minute sum; zero appears as an empty cell.
					Double einlogSumme = (Double) personInfo.get(1);
					if (einlogSumme!=0) {
						table.setValueAt(ExternPersonText.create(einlogSumme, externePersonColor), zeileIntern, spalteIntern++);
					} else {
						table.setValueAt(ExternPersonText.create("", externePersonColor), zeileIntern, spalteIntern++);
					}
					Double einlog = (Double) personInfo.get(2);
					Double aktiv = (Double) personInfo.get(3);
					Long personID = (Long) personInfo.get(0);
					
					
					// Adds this month's unrounded minutes to the range totals. The first month a
					// person appears creates the entry, together with their descriptive fields.
					if (allePersonenImZeitintervall.containsKey(personID)) {
						Object[] userDaten = allePersonenImZeitintervall.get(personID);
						
						if (userDaten != null) {
							if (userDaten[0] != null) {
								userDaten[0] = (Double)userDaten[0]+einlog;
							}
							if (userDaten[1] != null) {
								userDaten[1] = (Double)userDaten[1]+aktiv;
							}
						}
						allePersonenImZeitintervall.remove(personID);
						allePersonenImZeitintervall.put(personID, userDaten);
					} else {
						// Array order here is {login minutes, duty minutes, login ID, cost centre,
						// team token, external flag}, which createAllDatenBlatt reads by index.
						allePersonenImZeitintervall.put(personID, new Object[]{einlog, aktiv, loginID, kostenStelle, teamKurzzeichen, externePerson});
					}
					
					// Rounding happens only after the totals are updated, so the range totals keep
					// full precision.
					if (einlog!=0) {
						einlog = Math.round(einlog * 100.0d) / 100.0d;
						table.setValueAt(ExternPersonText.create(einlog, externePersonColor), zeileIntern,spalteIntern++);
					} else {
						table.setValueAt(ExternPersonText.create("", externePersonColor), zeileIntern,spalteIntern++);
					}
					if (aktiv!=0) {
						table.setValueAt(ExternPersonText.create(aktiv, externePersonColor), zeileIntern, spalteIntern++);
					} else {
						table.setValueAt(ExternPersonText.create("", externePersonColor), zeileIntern, spalteIntern++);
					}
					

					// Utilization in percent, e.g. 90 duty minutes over 120 login minutes gives
					// 75.0; blank when there was no login time.
					double produktiv = 0;
					if (einlog!=0) {
						produktiv = (aktiv/einlog)*100;
						produktiv = Math.round(produktiv * 100.0d) / 100.0d;
					} else {
						produktiv = 0;
					}
					
					if (produktiv!=0) {
						table.setValueAt(ExternPersonText.create(produktiv, externePersonColor), zeileIntern, spalteIntern++);
					} else {
						table.setValueAt(ExternPersonText.create("", externePersonColor), zeileIntern, spalteIntern++);
					}
				      // The login ID comes before the personnel number here, matching this
				      // section's header row.
				      matcher = pattern.matcher(loginID);

				      if (matcher.matches()) {
				        table.setValueAt(ExternPersonText.create(loginID, externePersonColor), zeileIntern, spalteIntern++);
				      } else {
				        table.setValueAt(ExternPersonText.create(loginID, externePersonColor), zeileIntern, spalteIntern++);
				      }

				      matcher = pattern.matcher(personalnumber);

				      if (matcher.matches()) {
				        table.setValueAt(ExternPersonText.create(personalnumber, externePersonColor), zeileIntern, spalteIntern++);
				      } else {
				        table.setValueAt(ExternPersonText.create(personalnumber, externePersonColor), zeileIntern, spalteIntern++);
				      }

				      if (kostenStelle.isEmpty()) {
				        table.setValueAt(ExternPersonText.create(kostenStelle, externePersonColor), zeileIntern, spalteIntern++);
				      } else {
				        table.setValueAt(ExternPersonText.create(kostenStelle, externePersonColor), zeileIntern, spalteIntern++);
				      }
					table.setValueAt(ExternPersonText.create(teamKurzzeichen, externePersonColor), zeileIntern, spalteIntern++);
				}
			}
		}
	}
	
	
	/**
	 * Appends, two rows below the person section, a header and one row per booking entry of
	 * buchungenList (name, personnel number, booked minutes), as set by the latest
	 * getLoginsAllUser call. When the list is null, only the header is written and zeile stays on
	 * the header row.
	 */
	private void getStundenFromUserOhneLoginMitBuchung(UserStatisticTable table) {
		int spalteNeu = 0;
		zeile++;
		zeile++;
		table.setValueAt(new HeaderText(benutzerName), zeile, spalteNeu++);
		table.setValueAt(new HeaderText(benutzerID), zeile, spalteNeu++);
		String summeStunden= dict.translate("Σ Stunden (min)");
		table.setValueAt(new HeaderText(summeStunden), zeile, spalteNeu++);
		if (buchungenList != null) {
			
			zeile++;
			for (StundenbuchungenEinerPersonImZeitraum stundenbuchungen:buchungenList) {
				if (stundenbuchungen != null) {
		            // Each non-null entry takes a row; zeile ends one past the last row written.
		            int zeileIntern = zeile++;
		            int spalteIntern = 0;
		            String firstname = stundenbuchungen.getFirstname();
		            if (firstname == null || firstname.equals("null")) {
		              firstname = "";
		            }
		            String surname = stundenbuchungen.getSurname();
		            if (surname == null || surname.equals("null")) {
		              surname = "";
		            }
		            String personelNumber = stundenbuchungen.getPersonnelNumber();
		            if (personelNumber == null || personelNumber.equals("null")) {
		              personelNumber = "";
		            }
		            long bookingMinutes = stundenbuchungen.getBookingMinutes();
		            String name = surname+", "+firstname;
		            table.setValueAt(name, zeileIntern, spalteIntern++);

		            matcher = pattern.matcher(personelNumber);

		            if (matcher.matches()) {
		              table.setValueAt(personelNumber, zeileIntern, spalteIntern++);

		            } else {
		              table.setValueAt(personelNumber, zeileIntern, spalteIntern++);
		            }

		            if (bookingMinutes != 0) {
		              table.setValueAt(bookingMinutes, zeileIntern, spalteIntern++);
		            } else {
		              table.setValueAt("", zeileIntern, spalteIntern++);
		            }
		          }
			}
		}
	}





	/**
	 * Creates the 25-column month sheet, with headers on the login columns 0 to 10 and no header
	 * on the rest. Advancing spalte once per named column leaves it at 11 when the caller reset it
	 * to 0. zeile moves to 1 so that getLoginsAllUser writes its first login row at zeile-1 = 0.
	 */
	private UserStatisticTable setHeaderMonatsweise(String monat) {
		UserStatisticTable table = new UserStatisticTable(25, Arrays.asList(login,logout,einlogZeit, aktivZeit, systemNutzung, benutzerName, benutzerID, kostenStelle, teamZeichen, rechnername, standOrt, "","","","","","","","","","","","","",""));
		JTableHeader header1 = table.getTableHeader();
		TableColumnModel columnModel = header1.getColumnModel();
		columnModel.getColumn(0).setHeaderValue(new HeaderText(login));
		spalte++;
		columnModel.getColumn(1).setHeaderValue(new HeaderText(logout));
		spalte++;
		columnModel.getColumn(2).setHeaderValue(new HeaderText(einlogZeit));
		spalte++;
		columnModel.getColumn(3).setHeaderValue(new HeaderText(aktivZeit));
		spalte++;
		columnModel.getColumn(4).setHeaderValue(new HeaderText(systemNutzung));
		spalte++;
		columnModel.getColumn(5).setHeaderValue(new HeaderText(benutzerName));
		spalte++;
		columnModel.getColumn(6).setHeaderValue(new HeaderText(benutzerID));
		spalte++;
		columnModel.getColumn(7).setHeaderValue(new HeaderText(kostenStelle));
		spalte++;
		columnModel.getColumn(8).setHeaderValue(new HeaderText(teamZeichen));
		spalte++;
		columnModel.getColumn(9).setHeaderValue(new HeaderText(rechnername));
		spalte++;
		columnModel.getColumn(10).setHeaderValue(new HeaderText(standOrt));
		spalte++;

		for (int i=11; i<columnModel.getColumnCount();i++) {
			columnModel.getColumn(i).setHeaderValue(null);
		}

		zeile++;
		return table;
	}



	/**
	 * Fills the top of a month or single-day sheet: one row per login, a totals row, user and
	 * login counts with per-location counts, booking counts, and one row per day. It also fetches
	 * buchungenList and stores the month's results in personNameMap, allDatenMap, allDatenOrtMap
	 * and monatAnzBucherMap. Login rows are written at zeile-1, so the caller must leave zeile one
	 * past the first free row.
	 */
	private void getLoginsAllUser(UserStatisticTable table, int jahr, int monat, int startday, int endday, DateUtil startDatum, DateUtil endDatum) {
		List<LoginInfo> loginsList = null;
		SortedMap<Date, Double> userStatistics = null;
		// Toolkit.getScreenSize throws HeadlessException in a headless environment, so building
		// these sheets needs a display.
		int anzahl=Toolkit.getDefaultToolkit().getScreenSize().width-100;
		// With both dates (the single-day case) the end is inclusive: the login and user-count
		// queries run to the day after it, while the bookings query gets endDatum itself.
		if (endDatum != null && startDatum != null) {
			loginsList = getLogauswertung().getLoginsOnTimePeriod(startDatum, endDatum.addDay(1));
			userStatistics = server.getUserCountAVG(startDatum, endDatum.addDay(1), anzahl);
			buchungenList = server.getAllStundenbuchungenEinerPersonImZeitraum(startDatum, endDatum, true);
		} else if (endDatum != null && startDatum == null) {
			// With only an end date, it is already exclusive (the day after the last day), so it is
			// used as is; the bookings call includes its end day, so it gets the last day itself.
			loginsList = getLogauswertung().getLoginsOnTimePeriod((new DateUtil(jahr, monat, startday)),endDatum);
			userStatistics = server.getUserCountAVG(new DateUtil(jahr, monat, startday), endDatum, anzahl);
			buchungenList = server.getAllStundenbuchungenEinerPersonImZeitraum(new DateUtil(jahr, monat, startday), endDatum.addDay(-1), true);
		} else {
			// Without an end date, both bounds are built from jahr, monat and the two day numbers.
			loginsList = getLogauswertung().getLoginsOnTimePeriod((new DateUtil(jahr, monat, startday)),
					(new DateUtil(jahr, monat, endday)));
			
			userStatistics = server.getUserCountAVG(new DateUtil(jahr, monat, startday),new DateUtil(jahr, monat, endday), anzahl);
			buchungenList = server.getAllStundenbuchungenEinerPersonImZeitraum(new DateUtil(jahr, monat, startday), new DateUtil(jahr, monat, endday), true);
		}
		
		// Recreated on every call so that each month's person totals start empty.
		personNameMap = new HashMap<Long, Object[]>();
		SortedMap<String, Integer> allStandortMap = new TreeMap<String, Integer>();
		Map<String, Double[]> tagAnzahlLoginMap = new HashMap<String, Double[]>();
		Map<String, Double> userMaxAnzahl = new HashMap<String, Double>();
		
		int count = 0;
		double summeEinlogZeit = 0;
		double summeAktivZeit = 0;
		double summeSystemnutzung = 0;
		for (LoginInfo logins : loginsList) {
			DateUtil login = DateUtil.fromDate(logins.getLogin());
			DateUtil logout = DateUtil.fromDate(logins.getLogout());
			Integer dutyMinutes = logins.getDutyMinutes();
			Long personID = logins.getPersonID();
			String personelnumber = logins.getPersonelNumber();
			if (personelnumber == null) {
				personelnumber = "";
			}
			String lastName = logins.getLastName();
			if (lastName == null) {
				lastName = "";
			}
			String firstName = logins.getFirstName();
			if (firstName == null) {
				firstName = "";
			}
			String personName = lastName+", "+firstName;
			String standort = logins.getStandort();
			if (standort == null) {
				standort = "";
			}
			String host = logins.getHost();
			if (host == null) {
				host = "";
			}
	        String kostenstelle = logins.getKostenstelle() != null ? logins.getKostenstelle() : "";
	        String teamToken = logins.getTeamToken() != null ? logins.getTeamToken() : "";
	        boolean externePerson = logins.getExternePerson();
	        Color externePersonColor = Color.BLACK;
			if (externePerson) {
				externePersonColor = Colors.FREMDLEISTUNG_FOREGROUND;   
			} else {
				externePersonColor = Color.BLACK;
			}
			// Excluded system-user logins are only counted, so that the login total below can
			// subtract them.
			if ((!INCLUDE_SA) && logins.isSystemUser()) {
				count++;
			} else {
			
			double einlogTime = 0.0;
			double produktiv = 0;
			if (logout != null && login != null) {
				// Login minutes from the two timestamps, rounded to two decimals, e.g. 08:00 to
				// 10:00 gives 120.0.
				einlogTime = ((logout.getTime() - login.getTime()) / 60000.0 );
				einlogTime = Math.round(einlogTime * 100.0d) / 100.0d;
			}
			
			// A logout before the login is treated as unknown when there are no duty minutes;
			// otherwise the logout is rebuilt as login plus duty minutes and the login time equals
			// the duty time. einlogTime can only be negative when both timestamps were present, so
			// login is non-null here.
			if ((einlogTime < 0) && (dutyMinutes == 0)) {
				logout = null;
				einlogTime = 0;
			}
			if ((einlogTime < 0) && (dutyMinutes != 0)) {
			     logout = login.addMinute(dutyMinutes);
				einlogTime = dutyMinutes;
			}
			
			if (einlogTime != 0) {
				// Utilization in percent, e.g. 90 duty minutes in a 120-minute login gives 75.0.
				produktiv = (double)dutyMinutes/einlogTime*100;
				produktiv = Math.round(produktiv * 100.0d) / 100.0d;
			}
			
			
			if (login == null) {
				// The row cursor stands one past the row being written, so all eleven columns of
				// the login row use zeile-1.
				table.setValueAt(ExternPersonText.create("", externePersonColor), zeile-1, 0);
			} else {
				table.setValueAt(ExternPersonText.create(dateFormatLogin.format(login), externePersonColor), zeile-1, 0);
			}
			
			if (logout == null) {
				table.setValueAt(ExternPersonText.create("", externePersonColor), zeile-1, 1);
			} else {
				table.setValueAt(ExternPersonText.create(dateFormatLogin.format(logout), externePersonColor), zeile-1, 1);
			}
			
			if (einlogTime != 0) {
				// Only non-zero values enter the sums, which feed the totals row after the loop.
				summeEinlogZeit+=einlogTime;
				table.setValueAt(ExternPersonText.create(einlogTime, externePersonColor), zeile-1, 2);
			} else {
				table.setValueAt(ExternPersonText.create("", externePersonColor), zeile-1, 2);
			}
			
			if (dutyMinutes != 0) {
				summeAktivZeit+=dutyMinutes;
				table.setValueAt(ExternPersonText.create(new Double(dutyMinutes), externePersonColor), zeile-1, 3);
			} else {
				table.setValueAt(ExternPersonText.create("", externePersonColor), zeile-1, 3);
			}
			
			if (produktiv != 0) {
				summeSystemnutzung+=produktiv;
				table.setValueAt(ExternPersonText.create(produktiv, externePersonColor), zeile-1, 4);
			} else {
				table.setValueAt(ExternPersonText.create("", externePersonColor), zeile-1, 4);
			}
			table.setValueAt(ExternPersonText.create(personName, externePersonColor), zeile-1, 5);
			if(personelnumber==null) {
				personelnumber = "";
			}
			
			matcher = pattern.matcher(personelnumber);
			if (matcher.matches()) {
				table.setValueAt(ExternPersonText.create(personelnumber, externePersonColor), zeile-1, 6);
			} else {
				table.setValueAt(ExternPersonText.create(personelnumber, externePersonColor), zeile-1, 6);
			}
			if (kostenstelle == null) {
				kostenstelle = "";
			}
			if (kostenstelle.isEmpty()) {
				table.setValueAt(ExternPersonText.create(kostenstelle, externePersonColor), zeile-1, 7);
			} else {
				table.setValueAt(ExternPersonText.create(kostenstelle, externePersonColor), zeile-1, 7);
			}
			
			
			if (teamToken == null) {
				teamToken = "";
			}
			table.setValueAt(ExternPersonText.create(teamToken, externePersonColor), zeile-1, 8);
			
			if (host == null) {
				host = "";
			}
			table.setValueAt(ExternPersonText.create(host, externePersonColor), zeile-1, 9);
			
			
			if (standort == null) {
				standort = "";
			}
			table.setValueAt(ExternPersonText.create(standort, externePersonColor), zeile-1, 10);
			
			zeile++;
			
			
			
			// Per person, the login count grows by 1, the minutes are added, and the descriptive
			// fields are overwritten with this login's values, so the last login's data wins.
			if (personNameMap.containsKey(personID)) {
			  Object[] daten = personNameMap.get(personID);

			  if (daten != null) {
			    daten[0] = (Double)daten[0] + 1.0D;
			    daten[1] = (Double)daten[1] + einlogTime;
			    daten[2] = (Double)daten[2] + dutyMinutes;
			    daten[3] = personName;
			    daten[4] = personelnumber;
			    daten[5] = (logins.getLoginID() != null ? logins.getLoginID() : "");
			    daten[6] = kostenstelle;
			    daten[7] = teamToken;
			    daten[8] = externePerson;

			    personNameMap.remove(personID);
			    personNameMap.put(personID, daten);
			  }
			}
			else {
				Object[] daten = { 
						Double.valueOf(1.0D), 
						Double.valueOf(einlogTime), 
						Double.valueOf(dutyMinutes), 
						personName, 
						personelnumber, 
						(logins.getLoginID() != null ? logins.getLoginID() : ""), 
						kostenstelle, 
						teamToken, 
						externePerson };

			  personNameMap.put(personID, daten);
			}
			
			// Logins without a location are counted under the translated label "Sonstige".
			if (standort == null || standort.equals("")) {
				standort = dict.translate("Sonstige");
			}
			
			
			if (allStandortMap.containsKey(standort)) {
				int anz = allStandortMap.get(standort);
				anz++;
				allStandortMap.remove(standort);
				allStandortMap.put(standort, anz);
			} else {
				allStandortMap.put(standort, 1);
			}
			
			// Per-day totals keyed by dd.MM.yyyy: {login count, login minutes, duty minutes, 0 as
			// a utilization slot}. Logins without a login time are not counted per day.
			if (login != null) {
				String dateLogin = dateFormat.format(login);
				if (tagAnzahlLoginMap.containsKey(dateLogin)) {
					double anz = tagAnzahlLoginMap.get(dateLogin)[0];
					anz++;
					double einlog = tagAnzahlLoginMap.get(dateLogin)[1]+einlogTime;
					double aktiv = tagAnzahlLoginMap.get(dateLogin)[2]+dutyMinutes;
					tagAnzahlLoginMap.remove(dateLogin);
					tagAnzahlLoginMap.put(dateLogin, new Double[]{anz,einlog,aktiv,0d});
				} else {
					tagAnzahlLoginMap.put(dateLogin, new Double[]{1.0d,einlogTime,(double)dutyMinutes,0d});
				}
			}
			}
		}
		// Totals row directly below the last login row. Utilization is duty minutes over login
		// minutes as a percentage with two decimals: 90/120 gives round(7500.0)/100 = 75.0.
		table.setValueAt(summeEinlogZeit, zeile-1, 2);
		table.setValueAt(summeAktivZeit, zeile-1, 3);
		table.setValueAt(Math.round(summeAktivZeit/summeEinlogZeit*10000.0d)/100.0d, zeile-1, 4);
		zeile++;
		
		zeile++;
		zeile++;
		String anzBenutzer = dict.translate(ANZAHL_BENUTZER);
		String anzLogin = dict.translate(ANZAHL_LOGIN);
		table.setValueAt(new HeaderText(anzBenutzer), zeile, 0);
		table.setValueAt(new HeaderText(anzLogin), zeile, 1);
		// Users are distinct person IDs; the login count excludes the system-user logins skipped
		// above.
		int personNameSize = personNameMap.size();
		int loginListSize = loginsList.size()-count;
		if (personNameSize != 0) {
			table.setValueAt(new Double(personNameSize), zeile+1, 0);
		} else {
			table.setValueAt("", zeile+1, 0);
		}
		if (loginListSize != 0) {
			table.setValueAt(new Double(loginListSize), zeile+1, 1);
		} else {
			table.setValueAt("", zeile+1, 1);
		}
		// Insertion order here becomes the row order of the count section in the summary sheet:
		// users, logins, then locations in the alphabetical order of the TreeMap.
		Map<String, Integer> datenOrt = new LinkedHashMap<String, Integer>();
		datenOrt.put(anzBenutzer, personNameSize);
		datenOrt.put(anzLogin, loginListSize);
		int spalteOrt = 2;
		for (String key : allStandortMap.keySet()) {
			// Each location header is the translation of the location name followed by " Login".
			String location = dict.translate(key+ " Login");
			Integer anzLocationLogin = allStandortMap.get(key);
			table.setValueAt(new HeaderText(location), zeile, spalteOrt);
			table.setValueAt(new Double(anzLocationLogin), zeile+1, spalteOrt++);
			datenOrt.put(location, anzLocationLogin);
		}
		
		// spalte keeps the widest column used so far on this sheet.
		if (spalte<spalteOrt) {
			spalte=spalteOrt;
		}
		
		// Month key is the year, a space, and the zero-based month with two digits: March 2024
		// gives "2024 02".
		NumberFormat numberFormat = new DecimalFormat("00");
		String keyForMap = jahr+" "+numberFormat.format((monat-1));
		allDatenOrtMap.put(keyForMap, datenOrt);
		
		int anz=0;
		if (buchungenList!=null)
		anz = buchungenList.size();
		monatAnzBucherMap.put(keyForMap, anz);
		
		
		zeile++;
		zeile++;
		
		// The booking list size goes in the row two below the count values, and that size plus the
		// user count goes in the row after it.
		double anzBucherOhneLogin = 0;
		if (buchungenList!=null) {
			anzBucherOhneLogin = buchungenList.size();
		}
		
		if (anzBucherOhneLogin != 0) {
			table.setValueAt(anzBucherOhneLogin, zeile, 0);
		} else {
			table.setValueAt("", zeile, 0);
		}
		zeile++;
		
		// Shown as text in a header cell, and only when there is at least one booking entry.
		Double anzGesamt = anzBucherOhneLogin + personNameSize;
		if (anzBucherOhneLogin != 0) {
			table.setValueAt(new HeaderText(anzGesamt.toString()), zeile, 0);
		} else {
			table.setValueAt("", zeile, 0);
		}
		zeile++;
		zeile++;
		zeile++;
		table.setValueAt(new HeaderText(tag), zeile, 0);
		table.setValueAt(new HeaderText(anzLogin), zeile, 1);
		table.setValueAt(new HeaderText(einlogZeit), zeile, 2);
		table.setValueAt(new HeaderText(aktivZeit), zeile, 3);
		table.setValueAt(new HeaderText(systemNutzung), zeile, 4);
		table.setValueAt(new HeaderText(maxUser), zeile, 5);
		
		zeile++;
		// Every day of the range gets a row, even without logins, because a zero array is inserted
		// for it. A day's maximum concurrent users is the largest server value in [day, next day).
		for (int x = startday; x <= endday; x++) {
			DateUtil dateUtil = new DateUtil(jahr, monat, x);
			DateUtil naechsterTag = dateUtil.addDay(1);
			String dateLogin = dateFormat.format(dateUtil);
			
			if (!tagAnzahlLoginMap.containsKey(dateLogin))
				tagAnzahlLoginMap.put(dateLogin, new Double[]{0d,0d,0d,0d});
			List<Double> doubleList = new ArrayList<Double>(userStatistics.subMap(dateUtil, naechsterTag).values());
		
			Double maxAnz = null;
			if (doubleList!=null && !doubleList.isEmpty()) {
				maxAnz = Collections.max(doubleList);
			} else {
				maxAnz = new Double(0d);
			}
			
			
			// Rounded to two decimals before it is stored.
			maxAnz = Math.round((maxAnz)*100.0d)/100.0d;
			userMaxAnzahl.put(dateLogin, maxAnz);
		}
		
		// Sorting dd.MM.yyyy strings orders them by day first, which is chronological only while
		// all keys share the same month and year.
		List<String> list = new ArrayList<String>(tagAnzahlLoginMap.keySet());
		Collections.sort(list);
		
		SortedMap<String,Double[]> daten = new TreeMap<String, Double[]>();
		for (String key : list) {
			table.setValueAt(key, zeile, 0);
			Double[] value = tagAnzahlLoginMap.get(key);
			Double userMax = userMaxAnzahl.get(key);
			
			Double einlog = value[1];
			Double aktiv = value[2];
			double produktiv = 0;
			if (einlog != 0) {
				produktiv = (aktiv/einlog)*100;
				produktiv = Math.round(produktiv * 100.0d) / 100.0d;
			} else {
				produktiv = 0;
			}
			Double double1 = value[0];
			if (double1 != 0) {
				table.setValueAt(double1, zeile, 1);
			} else {
				table.setValueAt("", zeile, 1);
			}
			if (einlog != 0) {
				table.setValueAt(einlog, zeile, 2);
			} else {
				table.setValueAt("", zeile, 2);
			}
			
			if (aktiv != 0 ) {
				table.setValueAt(aktiv, zeile, 3);
			} else {
				table.setValueAt("", zeile, 3);
			}
			if (produktiv != 0) {
				table.setValueAt(produktiv, zeile, 4);
			} else {
				table.setValueAt("", zeile, 4);
			}
			// No user maximum is shown on days without logins.
			if (userMax == null || userMax == 0 || double1 == 0) {
				table.setValueAt("", zeile, 5);
			} else {
				table.setValueAt(userMax, zeile, 5);
			}
			
			// Stores the day's utilization in slot 3, then copies the array one longer so that
			// slot 4 carries the max users for createAllDatenBlatt.
			value[3] = produktiv;
			
			zeile++;
			
			Double[] neuValue = Arrays.copyOf(value, value.length+1);
			neuValue[4] = userMax;
			daten.put(key, neuValue);
		}
		
		
		// Stored per month; createAllDatenBlatt reads these after all months are built.
		allDatenMap.put(keyForMap, daten);
	}
	
	
	/**
	 * Created on first use and reused for every month.
	 */
	private UserStatisticAuswertung getLogauswertung() {
		if (logAuswertung == null) {
			logAuswertung = new UserStatisticAuswertung(server);
		}
		return logAuswertung;
	}

	/**
	 * Returns sheet name to table in build order, month sheets first and the summary sheet last if
	 * one was built; null when the range was rejected.
	 */
	public Map<String, JTable> getJTable() {
		return testTable;
	}
	
	public Boolean getINCLUDE_SA() {
		return INCLUDE_SA;
	}
	/**
	 * Only affects builders called later; the constructor has already built every sheet with the
	 * value passed to it.
	 */
	public void setINCLUDE_SA(Boolean include_sa) {
		this.INCLUDE_SA = include_sa;
	}

	/**
	 * Counts calendar months from start's month to ende's month inclusive by stepping start one
	 * month at a time. Months are compared only within the same year, and an earlier year keeps
	 * the loop going. The same month gives 1; a later start month in the same year gives 0.
	 * Example: November 2023 to February 2024 gives 4.
	 */
	private int getAnzahlMonatenZwischenDaten(DateUtil start, DateUtil ende) {
		int anzahl = 0;
		while (start.getYear()<ende.getYear() || (start.getMonth() <= ende.getMonth() && start.getYear() == ende.getYear())) {
			start = new DateUtil(start.addMonth(1));
			anzahl ++;
		}
		return anzahl;
	}
}
