/*
 * Turns login records from UserStatisticAuswertung into month-by-month bar chart series and wraps
 * them in two StatistikGui instances, one to embed as a panel and one to show as a standalone
 * frame. A caller gets the shared instance through getInstance and then calls
 * createStatisticDiagramm. That call resets all per-run maps, lets startDatenExport split the date
 * range into calendar months and run one collector per month, turns the filled maps into Serie
 * lists, and finally builds the GUIs. Collectors write into sorted maps keyed "yyyy MM" with a
 * zero-based two-digit month, so TreeMap order is chronological and the series builders can map
 * the month part back to a translated name. When a series builder finds no data it returns null,
 * and both GUI fields are then set to null.
 */
package de.belnevex.emps.sus.excel;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.diagramm.statistik.StatistikGui;
import de.belnevex.emps.base.ui.diagramm.statistik.model.DiagrammPeriode;
import de.belnevex.emps.base.ui.diagramm.statistik.model.DiagrammTyp;
import de.belnevex.emps.base.ui.diagramm.statistik.model.Serie;
import de.belnevex.emps.base.ui.diagramm.statistik.model.StringYPaar;
import de.belnevex.emps.base.ui.diagramm.statistik.model.WertePaar;
import de.belnevex.emps.server.base.LoginInfo;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.models.hilfsObjekte.AnzahlEingelogtePersonenImZeitraum;
import de.belnevex.emps.server.dataModel.models.hilfsObjekte.StundenbuchungenEinerPersonImZeitraum;

import java.awt.Toolkit;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import javax.swing.JFrame;

public class UserStatisticDiagramm {
	/**
	 * Selects which statistic createStatisticDiagramm builds. ALL runs the working-time pass and
	 * then the per-location login pass, so the GUIs left in the fields afterwards are those of the
	 * login pass.
	 */
	public static enum DiagrammName{
		USER_LOGINS_STANDORT, ALL, USER_ARBEITSZEIT, USER, USER_LOGIN_TIME
	}
	
	/**
	 * Person whose logins the USER and USER_LOGIN_TIME collectors filter on. It is set on every
	 * createStatisticDiagramm call and is null when the overload without a person is used.
	 */
	private Person mein;
	private DiagrammName diagramm = DiagrammName.USER_LOGINS_STANDORT;
	private DateUtil dateFrom,dateTo;
	private final LauncherInterface launcherInterface;
	private final Translator dict;
	private final MeisGraphic graphic;
	private final DataServer dataserver;
	/**
	 * Source of the login lists; each createStatisticDiagramm call that has both dates replaces it
	 * with a fresh instance.
	 */
	private UserStatisticAuswertung logausw;
	private String diagrammTitel;
	/**
	 * Translated month names indexed 0 to 11, matching the zero-based month part of every map key.
	 */
	private final String[] monatsname;
	private StatistikGui statistikGui;
	/**
	 * Per month key, the number of distinct person IDs that logged in; read by
	 * createSerieUserLogins for the first series.
	 */
	private SortedMap<String, Integer> allAnzahlUserMonat;
	/**
	 * Per month key, the highest value returned by getUserCountAVG for that month, or 0 when no
	 * person logged in.
	 */
	private SortedMap<String, Double> maxAnzahlUserMonat;
	/**
	 * Keyed "yyyy MM location", for example a March key ending in " 02 Sonstige", holding that
	 * location's login count for the month, plus one entry per month for the translated total.
	 */
	private SortedMap<String, Integer> allAnzahlLoginOrtMonat;
	/**
	 * Number of month passes made by startDatenExport; createSerieUserLogins compares each
	 * location's month count with it to decide whether gaps need zero padding.
	 */
	private int monatsanzahl;
	/**
	 * Zero-based month and year of the range start, used to rebuild the full month sequence when
	 * location series are padded.
	 */
	private int beginnMonat;
	private int beginnJahr;
	
	/**
	 * Per month, {max, mean, min, sum} for logged-in hours, active hours and usage percentage; the
	 * keys append " einlog", " aktiv" or " produktiv" to "yyyy MM".
	 */
	private SortedMap<String, Double[]> einlogMonatDaten,aktivMonatDaten,produktivMonatDaten;
	/**
	 * Per-month values for the selected person: {count, logged minutes, duty minutes} from
	 * getMonatStatisticPerson, or {min, mean, max, count} from getMonatStatisticPersonLoginTime.
	 */
	private SortedMap<String, Double[]> personMonatDaten;
	
	/**
	 * Chart returned by getStatistikFrameForFrame; statistikGui is built from the same series with
	 * its frame hidden and is returned by getStatistikFrameForPanel.
	 */
	private StatistikGui statistikFrame;
	
	/**
	 * Every location name seen in the range, with empty names stored as SONSTIGE, so that each
	 * month lists every location even when it had no logins.
	 */
	private HashSet<String> ortName;
	
	/**
	 * Logins for the whole range as fetched in createStatisticDiagramm; here they serve only to
	 * collect location names.
	 */
	private List<LoginInfo> arrayList;
	
	private final String SONSTIGE = "Sonstige";
	private final String STRING_GESAMT = "gesamt";
	private final String STRING_ANZAHL_LOGINS = "Anzahl Logins ";
	/**
	 * Single shared instance; getInstance creates it on first use and ignores its arguments on
	 * later calls.
	 */
	private static UserStatisticDiagramm userStatisticDiagramm;
	/**
	 * Formats both ends of the range for the chart subtitles as hours, minutes, day, month and
	 * year.
	 */
	final static DateFormat dateFormat = new SimpleDateFormat("HH:mm  dd/MM/yyyy");
	/**
	 * When false, every collector skips logins flagged as system users; each
	 * createStatisticDiagramm call overwrites it.
	 */
	private Boolean INCLUDE_SA = true;

	/**
	 * Takes translator, graphics and data server from the launcher and translates the twelve month
	 * names once. createStatisticDiagramm later replaces logausw and fetches the logins again.
	 */
	private UserStatisticDiagramm(LauncherInterface launcherInterface, DateUtil dFrom, DateUtil dTo){
		dateFrom = dFrom;
		dateTo= dTo;
		this.launcherInterface = launcherInterface;
		dict = launcherInterface.getTranslator();
		graphic = launcherInterface.getGraphic();
		dataserver = this.launcherInterface.getDataserver();
		logausw = new UserStatisticAuswertung(dataserver);
		logausw.getLogins(dateFrom, dateTo);
		monatsname = new String[12];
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
	}
	
	/**
	 * Splits the range into calendar months and calls the collector for diagrammName once per
	 * month, passing a start day, an end day and an end date one day past the last included day.
	 * Example: March 15 to May 10 gives three passes: March 15 to 31, April 1 to 30, and May 1 to
	 * 10 with endDatum May 11.
	 */
	private void startDatenExport(DateUtil beginnDate, DateUtil endDate,  DiagrammName diagrammName) {
		// Zero occurs only when the start's year and month lie after the end's.
		monatsanzahl = getAnzahlMonatenZwischenDaten(beginnDate, endDate);
		if (monatsanzahl > 0){
			beginnMonat = beginnDate.getMonth();
			beginnJahr = beginnDate.getYear();
			// monat runs from 1 to 12 while getMonth is compared as zero-based, hence the +1 here
			// and the monat-1 in the test and in the keys.
			int monat = beginnDate.getMonth() + 1;
			int jahr = beginnDate.getYear();
			int startday = beginnDate.getDayOfMonth(), endday;
			DateUtil endDatum = endDate;
			for (int i = 0; i < monatsanzahl; i++) {
				// This test compares the current month with endDate, so only the final month ends
				// at the chosen end day; every earlier pass runs to the last day of its month.
				if ((monat - 1 == endDate.getMonth())
						&& (jahr == endDate.getYear()) ){
					endday = endDate.getDayOfMonth();
					endDatum = endDate.addDay(1);
				}
				else {
					// Months before the last run to their final day, and endDatum becomes the day
					// after it, the first of the next month.
					endday = DateUtil.getLetzteTagImMonat(jahr, monat-1).getDayOfMonth();
					endDatum = new DateUtil(jahr, monat, endday).addDay(1);
				}
				if (diagrammName == DiagrammName.USER_ARBEITSZEIT)
					getMonatStatisticMimMaxSumme(jahr, monat, startday, endday, null, endDatum);
				else if (diagrammName == DiagrammName.USER_LOGINS_STANDORT)
					getMonatStatisticUserLogins(jahr, monat, startday, endday, null, endDatum);
				else if (diagrammName == DiagrammName.USER)
					getMonatStatisticPerson(jahr, monat, startday, endday, null, endDatum);
				else if (diagrammName == DiagrammName.USER_LOGIN_TIME)
					getMonatStatisticPersonLoginTime(jahr, monat, startday, endday, null, endDatum);
				// Only the first pass can start mid-month; after December the year advances and
				// monat wraps to 1.
				startday = 1;
				monat++;
				if(monat>12){
					monat = 1;
					jahr++;
				}
			}
		}
		else{
			// With no month counted, a collection is made only when the day difference is zero,
			// for that single day with both dates passed directly; any other difference collects
			// nothing and leaves that day count in monatsanzahl.
			monatsanzahl = DateUtil.differenzInTag(beginnDate, endDate);
			if(monatsanzahl==0){
				monatsanzahl=1;
				int monat = beginnDate.getMonth() + 1;
				int jahr = beginnDate.getYear();
				int startday = beginnDate.getDayOfMonth(), endday = startday;
				if (diagrammName == DiagrammName.USER_ARBEITSZEIT)
					getMonatStatisticMimMaxSumme(jahr, monat, startday, endday, beginnDate, endDate);
				else if (diagrammName == DiagrammName.USER_LOGINS_STANDORT)
					getMonatStatisticUserLogins(jahr, monat, startday, endday, beginnDate, endDate);
				else if (diagrammName == DiagrammName.USER)
					getMonatStatisticPerson(jahr, monat, startday, endday, beginnDate, endDate);
				else if (diagrammName == DiagrammName.USER_LOGIN_TIME)
					getMonatStatisticPersonLoginTime(jahr, monat, startday, endday, beginnDate, endDate);
			}
		}
	}
	
	/**
	 * Collects one month of working-time figures across users. Per day it sums logins, logged-in
	 * minutes and duty minutes and derives a usage percentage; it then stores the month's max,
	 * mean, min and sum in einlogMonatDaten, aktivMonatDaten and produktivMonatDaten, which
	 * createStatisticDiagramm must have created beforehand.
	 */
	private void getMonatStatisticMimMaxSumme(int jahr, int monat, int startday, int endday, DateUtil startDate, DateUtil endDatum){
		List<LoginInfo> loginsList = null;
		// With both dates given, that period is used as is. Otherwise the start is rebuilt from
		// jahr, monat and startday, and the end is endDatum or, when that is null too, endday of
		// the same month.
		if (((endDatum != null) && (startDate != null) )){
			loginsList = logausw.getLoginsOnTimePeriod(startDate, endDatum);
		}
		else {
			if ((endDatum != null) && (startDate == null))
				loginsList = logausw.getLoginsOnTimePeriod(new DateUtil(jahr, monat, startday), endDatum);
			else 
				loginsList = logausw.getLoginsOnTimePeriod(new DateUtil(jahr, monat, startday), new DateUtil(jahr, monat, endday));
		}
		SortedMap<String, SortedMap<String, Double[]>> allDatenMap = new TreeMap<String, SortedMap<String, Double[]>>();
		double einlogTime;
		// A local day-level format; it hides the static subtitle format inside this method.
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy");
		SortedMap<String, Double[]> daten;
		Map<String, Double[]> tagAnzahlLoginMap = new HashMap<String, Double[]>();

		for (LoginInfo logins : loginsList) {
			DateUtil login = DateUtil.fromDate(logins.getLogin());
			DateUtil logout = DateUtil.fromDate(logins.getLogout());
			Integer dutyMinutes = logins.getDutyMinutes();
			String lastName = logins.getLastName();
			if (lastName == null)
				lastName = "";
			String firstName = logins.getFirstName();
			if (firstName == null)
				firstName = "";
			String personName = lastName+" "+firstName;

			// Excluded system users contribute neither a day entry nor minutes.
			if (!INCLUDE_SA) {
				
				if (logins.isSystemUser()) {
					continue;
				}
			}
			einlogTime = 0.0;
			if ((logout != null) && (login != null)) {
				// Session length in minutes from the millisecond difference, rounded to two
				// decimals; 90,500 ms gives 1.50833, which rounds to 1.51.
				einlogTime = ((logout.getTime() - login.getTime())/(double)60000);
				einlogTime = Math.round(einlogTime*100)/100.0;        
			}
			// A logout before the login gives a negative length, which is replaced by the duty
			// minutes, or by 0 when there are none.
			if ((einlogTime < 0) && (dutyMinutes == 0)){
				logout = null;
				einlogTime = 0;
			}
			if ((einlogTime < 0) && (dutyMinutes != 0)){
				logout = login.addMinute(dutyMinutes);
				einlogTime = dutyMinutes;
			}
			if ((login != null)){
				// Groups by calendar day; each entry holds {logins, logged minutes, duty minutes,
				// usage %}, and the usage value is filled in further down.
				String dateLogin = dateFormat.format(login);
				if (dateLogin != null){
					if (tagAnzahlLoginMap.containsKey(dateLogin)){
						double anz = tagAnzahlLoginMap.get(dateLogin)[0] + 1.0;
						double einlog = tagAnzahlLoginMap.get(dateLogin)[1] + einlogTime;
						double aktiv = tagAnzahlLoginMap.get(dateLogin)[2] + dutyMinutes;
						tagAnzahlLoginMap.remove(dateLogin);
						tagAnzahlLoginMap.put(dateLogin, new Double[]{anz, einlog, aktiv, 0.0});
					}
					else 
						tagAnzahlLoginMap.put(dateLogin, new Double[]{(double)1, einlogTime, (double)dutyMinutes, 0.0});
				}
			}
		}
		NumberFormat numberFormat = new DecimalFormat("00");
		String keyForMap = jahr+" "+numberFormat.format(monat-1);
		// Days of the range without a login get an all-zero entry, so every day from startday to
		// endday appears in daten.
		for (int x = startday; x <= endday; x++) {
			String dateLogin = dateFormat.format(new DateUtil(jahr, monat, x));
			if (!tagAnzahlLoginMap.containsKey(dateLogin))
				tagAnzahlLoginMap.put(dateLogin, new Double[]{0.0, 0.0, 0.0, 0.0});				
		}
		List<String> list = new ArrayList<String>(tagAnzahlLoginMap.keySet());
		// Keys are dd.MM.yyyy strings, so this sort orders them by day number, which is
		// chronological within one month.
		Collections.sort(list);
		daten = new TreeMap<String, Double[]>();
		for (String key : list) {
			Double[] value = tagAnzahlLoginMap.get(key);
			if (value != null){
				Double einlog = value[1];
				Double aktiv = value[2];
				double produktiv2 = 0.0;
				if (einlog != null && aktiv != null){
					if (einlog != 0.0){
						// Daily usage is duty minutes over logged minutes as a percentage, rounded
						// to two decimals: 360 of 480 minutes gives 75.0. Days with no logged time
						// get 0.
						produktiv2 = (aktiv / einlog) * 100.0;
						produktiv2 = Math.round(produktiv2*100)/100.0;
					}
					else 
						produktiv2 = 0;
				}
				// The array held in tagAnzahlLoginMap is updated in place, and that same object is
				// put into daten.
				value[3] = produktiv2;
				daten.put(key, value);
			}
		}
		// allDatenMap only ever holds this one month, so the loops below run once and i stays 0.
		allDatenMap.put(keyForMap, daten);
		Iterator<SortedMap<String, Double[]>> iterator = allDatenMap.values().iterator();
		ArrayList<ArrayList<Double>> einlogList = new ArrayList<ArrayList<Double>>();
		ArrayList<ArrayList<Double>> aktivList = new ArrayList<ArrayList<Double>>();
		ArrayList<ArrayList<Double>> produktivList = new ArrayList<ArrayList<Double>>();
		ArrayList<Double> summeEinlogList = new ArrayList<Double>();
		ArrayList<Double> summeAktivList = new ArrayList<Double>();
		SortedMap<String, Double[]> map;
		Iterator<Double[]> iteratorValue;
		ArrayList<Double> einlogListTMP, aktivListTMP, produktivListTMP;
		Double[] value;
		Double double2, double3, double4;
		if (iterator != null){
			while (iterator.hasNext()) {
				map = iterator.next();
				iteratorValue = map.values().iterator();
				einlogListTMP = new ArrayList<Double>();
				aktivListTMP = new ArrayList<Double>();
				produktivListTMP = new ArrayList<Double>();
				if (iteratorValue != null){
					while (iteratorValue.hasNext()) {
						value = iteratorValue.next();
						if (value != null){
							double2 = value[1];
							// Zero values are left out, so the figures below cover only days with
							// activity, and a month without any activity leaves these lists empty.
							if (double2 != 0.0)
								einlogListTMP.add(double2);
							double3 = value[2];
							if (double3 != 0.0)
								aktivListTMP.add(double3);
							double4 = value[3];
							if (double4 != 0.0)
								produktivListTMP.add(double4);
						}
					}
				}
				einlogList.add(einlogListTMP);
				aktivList.add(aktivListTMP);
				produktivList.add(produktivListTMP);
			}
		}
		int i = 0;
		double summeEinlog = 0, summeAktiv = 0, max, min, summe, mittel, summeall;
		iterator = allDatenMap.values().iterator();
		if (iterator != null){
			while (iterator.hasNext()) {
				map = iterator.next();
				ArrayList<Double> arrayList = einlogList.get(i);
				summeEinlog = 0;
				double mittelEinlog = 0.0;
				if (!arrayList.isEmpty()){
					int size=arrayList.size();
					for (int j = 0; j < size; j++) 
						summeEinlog = summeEinlog + (arrayList.get(j));
					// Minutes become hours, and the mean divides by the number of active days:
					// days with 120 and 240 minutes give a sum of 6 h, mean 3 h, max 4 h and min 2
					// h.
					mittelEinlog = 	(summeEinlog/60)/size;												
					max = (Collections.max(arrayList)/60);
					mittel = mittelEinlog;
					min = (Collections.min(arrayList)/60);
					summe = summeEinlog/60;
					einlogMonatDaten.put(keyForMap+" einlog", new Double[]{max, mittel, min, summe});
				}
				else 
					einlogMonatDaten.put(keyForMap+" einlog", new Double[]{0.0, 0.0, 0.0,0.0});
				summeEinlogList.add(summeEinlog);
				arrayList = aktivList.get(i);
				summeAktiv = 0;
				double mittelAktiv = 0.0;
				if (!arrayList.isEmpty()){
					int size=arrayList.size();
					for (int j = 0; j < size; j++) 
						summeAktiv = summeAktiv + (arrayList.get(j));
					mittelAktiv = 	(summeAktiv/60)/size;												
					max = (Collections.max(arrayList)/60);
					mittel = mittelAktiv;
					min = (Collections.min(arrayList)/60);
					summe = summeAktiv/60;
					aktivMonatDaten.put(keyForMap+" aktiv", new Double[]{max, mittel, min, summe});
				}
				else 
					aktivMonatDaten.put(keyForMap+" aktiv", new Double[]{0.0, 0.0, 0.0, 0.0});
				summeAktivList.add(summeAktiv);
				arrayList = produktivList.get(i);
				if (!arrayList.isEmpty()){
					summeall = 0;
					double mittelProd = 0;
					// The month's usage is total duty over total logged time, and the mean usage
					// is mean duty over mean logged time rather than the average of the daily
					// percentages. Only max and min come from the daily percentages.
					if (summeEinlog != 0.0)
						summeall = (summeAktiv/summeEinlog * 100);
					if (mittelEinlog != 0.0)
						mittelProd= 	(mittelAktiv/mittelEinlog * 100);												
					max = Collections.max(arrayList);
					mittel = mittelProd;
					min = Collections.min(arrayList);
					summe = summeall;
					produktivMonatDaten.put(keyForMap+" produktiv", new Double[]{max, mittel, min, summe});
				}
				else 
					produktivMonatDaten.put(keyForMap+" produktiv", new Double[]{0.0, 0.0, 0.0, 0.0});
				i++;
			}	
		}
	}
	
	/**
	 * Collects one month of login figures across users: login counts per location, the number of
	 * distinct persons, and the peak reported by getUserCountAVG. It writes them into
	 * allAnzahlLoginOrtMonat, allAnzahlUserMonat and maxAnzahlUserMonat.
	 */
	private void getMonatStatisticUserLogins(int jahr, int monat, int startday, int endday, DateUtil startDatum, DateUtil endDatum){
		List<LoginInfo> loginsList = null;
		SortedMap<Date, Double> userStatistics = null;
		// Screen width in pixels minus 100 is passed as the third argument of getUserCountAVG.
		int anzahl = Toolkit.getDefaultToolkit().getScreenSize().width - 100;
		if (((endDatum != null) && (startDatum != null) )){
			loginsList = logausw.getLoginsOnTimePeriod(startDatum, endDatum);
			userStatistics = dataserver.getUserCountAVG(startDatum, endDatum, anzahl);
		}
		else {
			if ((endDatum != null) && (startDatum == null)){
				loginsList = logausw.getLoginsOnTimePeriod(new DateUtil(jahr, monat, startday), endDatum);
				userStatistics = dataserver.getUserCountAVG(new DateUtil(jahr, monat, startday), endDatum, anzahl);
			}
			else{ 
				loginsList = logausw.getLoginsOnTimePeriod(new DateUtil(jahr, monat, startday), new DateUtil(jahr, monat, endday));
				userStatistics = dataserver.getUserCountAVG(new DateUtil(jahr, monat, startday), new DateUtil(jahr, monat, endday), anzahl);
			}
		}
		Map<String, Integer> allStandortMap = new LinkedHashMap<String, Integer>();
		Map<Long,String> personNameMap = new HashMap<>();
		int anz, count = 0;
		for (LoginInfo logins : loginsList) {
			String personelnumber = logins.getPersonelNumber();
			if (personelnumber == null)
				personelnumber = "";
			String standort = logins.getStandort();
			if (standort == null)
				standort = "";
			String lastName = logins.getLastName();
			if (lastName == null)
				lastName = "";
			String firstName = logins.getFirstName();
			if (firstName == null)
				firstName = "";
			String personName = lastName+" "+firstName;
			Long personID=logins.getPersonID();
			
			// Skipped system-user logins are counted so that the month total can leave them out.
			if (!INCLUDE_SA) {
				
				if (logins.isSystemUser()) {
					count++;
					continue;
				}
			}
			// personNameMap serves as a set of person IDs; its size is the number of distinct
			// persons this month.
			if (!personNameMap.containsKey(personID))
				personNameMap.put(personID, "");
			if ((standort == null) || standort.equals(""))
				standort = SONSTIGE;
			// Locations found here also go into the shared ortName set, so later months list them
			// as well.
			ortName.add(standort);
			if (allStandortMap.containsKey(standort)){
				anz = allStandortMap.get(standort) + 1;
				allStandortMap.remove(standort);
				allStandortMap.put(standort, anz);
			}
			else 
				allStandortMap.put(standort, 1);
		}
		int personNameSize=personNameMap.size();
		int loginListSize = loginsList.size() - count;
		NumberFormat numberFormat;
		numberFormat = new DecimalFormat("00");
		String keyForMap = jahr+" "+numberFormat.format(monat-1);
		// Every known location and SONSTIGE get an entry, 0 when absent, so each location yields
		// one value per month.
		if (allStandortMap.size() < ortName.size()){
			for (String ort : ortName) {
				if (!allStandortMap.containsKey(ort)){
				allStandortMap.put(ort, 0);
				}
			}
		}
		if (!allStandortMap.containsKey(SONSTIGE))
			allStandortMap.put(SONSTIGE, 0);
		
		// The total is stored under the translated "gesamt" as an extra pseudo-location: 12 logins
		// of which 2 were skipped system-user logins give 10.
		allStandortMap.put(dict.translate(STRING_GESAMT), loginListSize);

		allAnzahlUserMonat.put(keyForMap, personNameSize);
		
		List<Double> doubleList = new ArrayList<Double>(userStatistics.values());
		Double maxAnz = null;
		if (doubleList != null && !doubleList.isEmpty()){
			maxAnz = Collections.max(doubleList);
		}
		else{
			maxAnz = new Double(0);
		}
		// Without any counted person, the peak is forced to 0 whatever getUserCountAVG returned.
		if (personNameSize == 0)
			maxAnz = 0.0;
		maxAnzahlUserMonat.put(keyForMap, maxAnz);
		
		Iterator<String> iterator = allStandortMap.keySet().iterator();
		while (iterator.hasNext()) {
			String key = iterator.next();
			Integer value = allStandortMap.get(key);
			// Each key gets the fixed eight-character prefix of four year digits, space, two month
			// digits and space, which createSerieUserLogins strips with substring(8).
			keyForMap = jahr+" "+numberFormat.format(monat-1)+" "+key;
			if (value != null){
				allAnzahlLoginOrtMonat.put(keyForMap, value);
			}
		}
	}
	
	/**
	 * Sums one month of logins for the person in mein as {number of logins, logged-in minutes,
	 * duty minutes} under the month key in personMonatDaten. Session length follows the same
	 * negative-length rule as getMonatStatisticMimMaxSumme, and mein must be set because its id is
	 * read for every login.
	 */
	private void getMonatStatisticPerson(int jahr, int monat, int startday, int endday, DateUtil startDatum, DateUtil endDatum){
		List<LoginInfo> loginsList = null;
		if (((endDatum != null) && (startDatum != null) )){
			loginsList = logausw.getLoginsOnTimePeriod(startDatum, endDatum);
		}
		else {
			if ((endDatum != null) && (startDatum == null))
				loginsList = logausw.getLoginsOnTimePeriod(new DateUtil(jahr, monat, startday), endDatum);
			else 
				loginsList = logausw.getLoginsOnTimePeriod(new DateUtil(jahr, monat, startday), new DateUtil(jahr, monat, endday));
		}
		Double[] daten = new Double[]{0.0,0.0,0.0};
		for (LoginInfo logins : loginsList) {
			DateUtil login = DateUtil.fromDate(logins.getLogin());
			DateUtil logout = DateUtil.fromDate(logins.getLogout());
			Integer dutyMinutes = logins.getDutyMinutes();
			Long personID=logins.getPersonID();
			double einlogTime = 0.0;
			if ((logout != null) && (login != null)) {
				einlogTime = ((logout.getTime() - login.getTime())/(double)60000);
				einlogTime = Math.round(einlogTime*100.0)/100.0;        
			}
			if ((einlogTime < 0) && (dutyMinutes == 0)){
				logout = null;
				einlogTime = 0;
			}
			if ((einlogTime < 0) && (dutyMinutes != 0)){
				logout = login.addMinute(dutyMinutes);
				einlogTime = dutyMinutes;
			}
		
			if(personID == mein.getId()){
				daten[0] = daten[0] + 1.0;
				daten[1] = daten[1] + einlogTime;
				daten[2] = daten[2] + dutyMinutes;
				
			}
				

		}
		NumberFormat numberFormat = new DecimalFormat("00");
		String keyForMap = jahr+" "+numberFormat.format(monat-1);
		personMonatDaten.put(keyForMap, daten);
	}
	
	//Die Daten sind in Sekunden!!!
	private void getMonatStatisticPersonLoginTime(int jahr, int monat, int startday, int endday, DateUtil startDatum, DateUtil endDatum){
		// For the person in mein, records the month's shortest, mean and longest getLoginTime
		// divided by 1000, plus the number of such logins, as {min, mean, max, count}.
		List<LoginInfo> loginsList = null;
		if (((endDatum != null) && (startDatum != null) )){
			loginsList = logausw.getLoginsOnTimePeriod(startDatum, endDatum);
		}
		else {
			if ((endDatum != null) && (startDatum == null))
				loginsList = logausw.getLoginsOnTimePeriod(new DateUtil(jahr, monat, startday), endDatum);
			else 
				loginsList = logausw.getLoginsOnTimePeriod(new DateUtil(jahr, monat, startday), new DateUtil(jahr, monat, endday));
		}
		
		// Min starts at Double.MAX_VALUE so the first value replaces it; if no login matches, it
		// is reset to 0 below.
		Double[] daten = new Double[]{Double.MAX_VALUE, 0.0, 0.0, 0.0};
		int datenCount = 0;
		for (LoginInfo logins : loginsList) {
			Long personID=logins.getPersonID();
			
		    if(personID == mein.getId() && logins.getLoginTime() != null){
		    	double loginTimeInSeconds = ((double)logins.getLoginTime().longValue() / 1000);
		        daten[0] = Math.min(daten[0], loginTimeInSeconds); 
		        daten[1] += loginTimeInSeconds;
		    	daten[2] = Math.max(daten[2], loginTimeInSeconds); 
		    	daten[3]++; 
		    	datenCount++;
		    }
		}
		
		if(Double.MAX_VALUE == daten[0]) {
			daten[0] = 0.0;
		}
		
		// With no matching login this is 0.0 / 0, which is NaN; Math.round in
		// createSeriePersonLoginTime turns it into 0.
		daten[1] = daten[1] / (double) datenCount;	
		
		NumberFormat numberFormat = new DecimalFormat("00");
		String keyForMap = jahr+" "+numberFormat.format(monat-1);
		personMonatDaten.put(keyForMap, daten);
	}

	
	/**
	 * Builds the login chart series in this order: distinct users per month, peak concurrent users
	 * per month, then one series per location. SONSTIGE series come after the other locations and
	 * the total series comes last. Returns null when every month had zero distinct users, which
	 * makes createStatisticDiagramm clear both GUIs.
	 */
	private ArrayList<Serie> createSerieUserLogins() {
		ArrayList<Serie> arrayList = new ArrayList<Serie>();
		ArrayList<Serie> arrayListTMP = new ArrayList<Serie>();
		ArrayList<Serie> arrayListTMP2 = new ArrayList<Serie>();
		int arrayCount = 0;
		String key, ortName;
		Integer valueUser, value;
		StringYPaar stringYPaar;
		Iterator<String> iterator;
		Serie serieOrt, serieOrtTmp;

				Serie serieUser = new Serie(dict.translate("Anzahl User"), "", "User", 0, 0);
		iterator = allAnzahlUserMonat.keySet().iterator();
		while (iterator.hasNext()) {
			key = iterator.next();
			valueUser = allAnzahlUserMonat.get(key);
			// The zero-based month part of the key indexes monatsname, and the label becomes the
			// translated month name followed by the year.
			String[] string = key.split(" ");
			stringYPaar = new StringYPaar(monatsname[Integer.parseInt(string[1])]
					+ " " + string[0], valueUser);
			serieUser.add(stringYPaar);
			if (valueUser == 0)
				arrayCount++;
		}
		arrayList.add(serieUser);
		Serie serieMaxUser = new Serie(dict.translate("max Anz. gleichz. User"), "", "Login", 0, 0);
		iterator = maxAnzahlUserMonat.keySet().iterator();
		while (iterator.hasNext()) {
			key = iterator.next();
			Double maxValueUser = maxAnzahlUserMonat.get(key);
			String[] string = key.split(" ");
			stringYPaar = new StringYPaar(monatsname[Integer.parseInt(string[1])]
					+ " " + string[0], maxValueUser);
			serieMaxUser.add(stringYPaar);
		}
		arrayList.add(serieMaxUser);
		iterator = allAnzahlLoginOrtMonat.keySet().iterator();
		HashSet<String> ort = new HashSet<String>();
		if (iterator != null) {
			while (iterator.hasNext()) {
				key = iterator.next();
				// Dropping the eight-character year-and-month prefix leaves the location, so this
				// set holds each location once.
				String s = key.substring(8, key.length());
				ort.add(s);
			}
		}
		Iterator<String> iter = ort.iterator();
		int count;
		if (iter != null) {
			while (iter.hasNext()) {
				ortName = iter.next();
				serieOrtTmp = new Serie(dict.translate(STRING_ANZAHL_LOGINS) + ortName
						+ "", "", "Login", 0, 1);

				serieOrt = new Serie(dict.translate(STRING_ANZAHL_LOGINS)
						+ ortName + "", "", "Login", 0, 1);
				iterator = allAnzahlLoginOrtMonat.keySet().iterator();
				count = 0;
				ArrayList<Integer> monats=new ArrayList<Integer>();
				if (iterator != null) {
					while (iterator.hasNext()) {
						key = iterator.next();
						value = allAnzahlLoginOrtMonat.get(key);

						String[] string = key.split(" ");
						String s = key.substring(8, key.length());
						if (ortName.equals(s)) {
							stringYPaar = new StringYPaar(monatsname[Integer.parseInt(string[1])]+" "+string[0], value);
							serieOrt.add(stringYPaar);
							count++;
							monats.add(Integer.parseInt(string[1]));
						}
					}
				}
				// A location with a value for every month pass is used as it is.
				if (count == monatsanzahl) {
					if ((dict.translate(STRING_ANZAHL_LOGINS) + SONSTIGE).equals(serieOrt
							.getBeschreibung()))
						arrayListTMP.add(serieOrt);
					else 
						if ((dict.translate(STRING_ANZAHL_LOGINS) + STRING_GESAMT)
						.equals(serieOrt.getBeschreibung()))
						arrayListTMP2.add(serieOrt);
					else
						arrayList.add(serieOrt);
				}

				else {
					
					
					// Otherwise every month of the range without a value gets a 0 entry. When the
					// counter reaches 12 it wraps to 0, the year advances and lim drops by 12. For
					// example, beginnMonat 10 and monatsanzahl 4 give lim 14, then months 10, 11,
					// 0 and 1, with lim 2 after the wrap.
					int jahr=beginnJahr;
					int lim=beginnMonat+monatsanzahl;
					
					for (int i = beginnMonat; i < lim; i++) {
						if(i==12){
							i=0;
							jahr++;
							lim-=12;
						}
						if(!monats.contains(i)){
							stringYPaar = new StringYPaar(
									monatsname[i] + " "
											+ jahr, (double) 0);
							serieOrt.add(stringYPaar);
						}
					}
					// Padding was appended at the end, so entries are copied into serieOrtTmp in
					// serieUser's label order, taking the first entry for each label.
					for (WertePaar serie : serieUser) {
						String str1 = ((StringYPaar) serie).getKategorieString();
						for (WertePaar serieTmp : serieOrt) {
							String str2 = ((StringYPaar) serieTmp).getKategorieString();
							if (str1.equals(str2)) {
								serieOrtTmp.add(serieTmp);
								break;
							}
						}
					}
					if ((dict.translate(STRING_ANZAHL_LOGINS) + SONSTIGE).equals(serieOrtTmp.getBeschreibung()))
						arrayListTMP.add(serieOrtTmp);
					else 
						if ((dict.translate(STRING_ANZAHL_LOGINS) + STRING_GESAMT)
					.equals(serieOrtTmp.getBeschreibung()))
					arrayListTMP2.add(serieOrtTmp);
						else 	arrayList.add(serieOrtTmp);
				}
			}
		}
		if (!arrayListTMP.isEmpty()) {
			arrayList.addAll(arrayListTMP);
		}
		if (!arrayListTMP2.isEmpty()) {
			arrayList.addAll(arrayListTMP2);
		}
		// arrayCount holds the number of months with zero distinct users.
		if (arrayCount == allAnzahlUserMonat.size())
			return null;
		return arrayList;
	}

	/**
	 * Builds three series from the monthly sums, each value the rounded element [3]: logged-in
	 * hours, active hours and usage percentage. The aktiv and produktiv keys are rebuilt from the
	 * year and month of each einlog key. Returns null when every month's logged-in sum is zero.
	 */
	private ArrayList<Serie> createSerieMimMaxSumme() {
		ArrayList<Serie> arrayList = new ArrayList<Serie>();
		String key;
		Serie einlog = new Serie(dict.translate("Einlogzeiten"), "",
				"h", 0, 0);
		einlog.setYAchsenEinheit("h");
		Serie aktiv = new Serie(dict.translate("Aktivzeiten"), "",
				"%", 0, 0);
		aktiv.setYAchsenEinheit("%");
		Serie produktiv = new Serie(dict.translate("Systemnutzung"), "", "%", 0, 1);
		int count = 0;
		Iterator<String> iterator = einlogMonatDaten.keySet().iterator();
		while (iterator.hasNext()) {
			key = iterator.next();
			Double[] value1 = einlogMonatDaten.get(key);
			StringYPaar stringYPaar;
			String[] string = key.split(" ");
			if (value1 != null) {
				stringYPaar = new StringYPaar(monatsname[Integer.parseInt(string[1])]+" " + string[0],
						Math.round(value1[3]));
				einlog.add(stringYPaar);
			}
			key = string[0] + " " + string[1] + " " + "aktiv";
			Double[] value2 = aktivMonatDaten.get(key);
			if (value2 != null) {
				stringYPaar = new StringYPaar(monatsname[Integer.parseInt(string[1])]+" " + string[0],
						Math.round(value2[3]));
				aktiv.add(stringYPaar);
			}
			key = string[0] + " " + string[1] + " " + "produktiv";
			Double[] value3 = produktivMonatDaten.get(key);
			if (value3 != null) {
				stringYPaar = new StringYPaar(monatsname[Integer.parseInt(string[1])]+" " + string[0],
						Math.round(value3[3]));
				produktiv.add(stringYPaar);
			}

			if (value1[3] == 0.0)
				count++;
		}
		arrayList.add(einlog);
		arrayList.add(aktiv);
		arrayList.add(produktiv);
		if (count == einlogMonatDaten.size())
			return null;
		return arrayList;
	}

	/**
	 * Turns the personMonatDaten of getMonatStatisticPerson into a login-count series and a usage
	 * series. Usage is duty over logged minutes in percent, since the divisions by 60 cancel, so
	 * 450 of 600 minutes gives 75. Returns null when the person had no login in any month.
	 */
	private ArrayList<Serie> createSeriePersonLogin() {
		ArrayList<Serie> arrayList = new ArrayList<Serie>();
		Serie anzahl = new Serie(dict.translate("Anzahl Login"), "",
				"Login", 0, 0);
		Serie nutzung = new Serie(dict.translate("Systemnutzung"), "",
				"%", 0, 1);

		nutzung.setYAchsenEinheit("%");
		Iterator<String> iterator = personMonatDaten.keySet().iterator();
		String key;
		int count = 0;
		while (iterator.hasNext()) {
			key = iterator.next();
			Double[] value = personMonatDaten.get(key);
			if (value != null) {
				String[] string = key.split(" ");
				String titel = monatsname[Integer.parseInt(string[1])];
				titel += " " + string[0];
				anzahl.add(new StringYPaar(titel, Math.round(value[0])));
				if (value[1] == 0.0)
					nutzung.add(new StringYPaar(titel, 0));
				else
					nutzung.add( new StringYPaar(titel,
							Math.round(((value[2] / 60) / (value[1] / 60)) * 100)));
				if (value[0] == 0.0)
					count++;
			}
		}
		arrayList.add(anzahl);
		arrayList.add(nutzung);
		if (count == personMonatDaten.size())
			return null;
		return arrayList;
	}
	
	/**
	 * Maps the {min, mean, max, count} arrays from getMonatStatisticPersonLoginTime onto four
	 * series, each value rounded to a whole number.
	 */
	private ArrayList<Serie> createSeriePersonLoginTime() {
		ArrayList<Serie> arrayList = new ArrayList<Serie>();
		Serie min = new Serie(dict.translate("Min"), "","s", "", dict.translate("Sekunden"), 0, 0);
		Serie avg = new Serie(dict.translate("Durchschnitt"), "","n", "", dict.translate("Logins"), 0, 0);
		Serie max = new Serie(dict.translate("Maximum"), "","s", "", dict.translate("Sekunden"), 0, 0);
		Serie anz = new Serie(dict.translate("Anzahl Logins"), "","n", "", dict.translate("Logins"), 0, 1);
		
		Iterator<String> iterator = personMonatDaten.keySet().iterator();
		String key;
		int count = 0;
		while (iterator.hasNext()) {
			key = iterator.next();
			Double[] value = personMonatDaten.get(key);
			if (value != null) {
				String[] string = key.split(" ");
				String titel = monatsname[Integer.parseInt(string[1])];
				titel += " " + string[0];
				min.add(new StringYPaar(titel, Math.round(value[0])));
				avg.add(new StringYPaar(titel, Math.round(value[1])));
				max.add(new StringYPaar(titel, Math.round(value[2])));
				anz.add(new StringYPaar(titel, Math.round(value[3])));
			}
		}

		arrayList.add(min);
		arrayList.add(avg);
		arrayList.add(max);
		arrayList.add(anz);
		if (count == personMonatDaten.size())
			return null;
		return arrayList;
	}

	/**
	 * Builds the same login-count and usage series from personMonatDaten as
	 * createSeriePersonLogin, with the same null rule.
	 */
	private ArrayList<Serie> createSeriePersonZeiten() {
		ArrayList<Serie> arrayList = new ArrayList<Serie>();
		Serie anzahl = new Serie(dict.translate("Anzahl Login"), "",
				"Login", 0, 0);
		Serie nutzung = new Serie(dict.translate("Systemnutzung"), "",
				"%", 0, 1);

		nutzung.setYAchsenEinheit("%");
		Iterator<String> iterator = personMonatDaten.keySet().iterator();
		String key;
		int count = 0;
		while (iterator.hasNext()) {
			key = iterator.next();
			Double[] value = personMonatDaten.get(key);
			if (value != null) {
				String[] string = key.split(" ");
				String titel = monatsname[Integer.parseInt(string[1])];
				titel += " " + string[0];
				anzahl.add(new StringYPaar(titel, Math.round(value[0])));
				if (value[1] == 0.0)
					nutzung.add(new StringYPaar(titel, 0));
				else
					nutzung.add(new StringYPaar(titel,
							Math.round(((value[2] / 60) / (value[1] / 60)) * 100)));
				if (value[0] == 0.0)
					count++;
			}
		}
		arrayList.add(anzahl);
		arrayList.add(nutzung);
		if (count == personMonatDaten.size())
			return null;
		return arrayList;
	}
	
	/**
	 * Creates the panel and frame charts for the login series. The subtitle gives the date range
	 * and user counts: persons who logged in, minus system users when they are excluded, and the
	 * entries returned by getAllStundenbuchungenEinerPersonImZeitraum with false.
	 */
	private void createDiagrammUserLogins(ArrayList<Serie> arrayList) {
		List<AnzahlEingelogtePersonenImZeitraum> list = null;
		int anzBenutzer = 0;
		if(dateFrom!=null && dateTo!=null) {
			list = this.launcherInterface.getDataserver()
					.getEingelogtePersonenMitAnzahlLoginsImZeitraum(dateFrom, dateTo);
			if (list != null) {
				anzBenutzer = list.size();
				if (!INCLUDE_SA) {
					for (AnzahlEingelogtePersonenImZeitraum eintrag : list) {
						if ((eintrag != null) && (eintrag.isSystemUser()))
							anzBenutzer--;
					}
				}
			}
		}

		int anzBucherOhneLogin = 0;
		if(dateFrom != null && dateTo != null) {
			List<StundenbuchungenEinerPersonImZeitraum> allStundenbuchungenEinerPersonImZeitraum = this.launcherInterface.getDataserver()
					.getAllStundenbuchungenEinerPersonImZeitraum(dateFrom, dateTo, false);
			if(allStundenbuchungenEinerPersonImZeitraum != null) {
				anzBucherOhneLogin = allStundenbuchungenEinerPersonImZeitraum.size();
			}
		}

		// statistikGui is the panel variant and is kept hidden; statistikFrame below gets the same
		// series and settings for standalone display.
		statistikGui = new StatistikGui(launcherInterface, dict
				.translate(diagrammTitel), "userstatistikdiagrammlogins",
				DiagrammTyp.SAEULE2D, false, false, true, arrayList,
				false, DiagrammPeriode.TAG);
		String anzahlBenutzergesamt = " (" + launcherInterface.getTranslator().translate("Anzahl User gesamt:") + " ";
		if(dateFrom!=null && dateTo != null) {
			String string = dateFormat.format(dateFrom) + " - "
					+ dateFormat.format(dateTo);
			if (list != null) {
				// With 40 logged-in persons and 5 booking entries, the subtitle ends with the
				// translated label followed by "45 = 40 / 5 )". With no booking entries, only the
				// first count appears.
				if (anzBucherOhneLogin > 0) {
					int gesamt = anzBenutzer + anzBucherOhneLogin;
					string += anzahlBenutzergesamt + gesamt + " = " + anzBenutzer + " / " + anzBucherOhneLogin + " )";
				} else {
					string += anzahlBenutzergesamt + anzBenutzer + " )";
				}
			}
			else{
				string += " )";
			}
			statistikGui.setDateSubTitle(string);
		}
		statistikGui.setFrameVisible(false);
		statistikGui.setIconImage(graphic.getIconsForNavigation()
				.getStatistics().getImage());
		statistikGui.setInnereAbstandSpiderWeb(0.2);
		statistikGui.setSetSubtitleOhneTitle(true);
		statistikGui.setRectangleEdge(StatistikGui.Ausrichtung.BOTTOM);
		statistikGui.setAchsenFormat(1.0, "0", 1);
		// Bubble, pie, interpolated line, spider web and stacked column types are disabled in the
		// chart's type menu.
		statistikGui.setMenuItemDiagrammTypDisabled(new DiagrammTyp[] {
				DiagrammTyp.BLASE, DiagrammTyp.KREIS2D, DiagrammTyp.KREIS3D,
				DiagrammTyp.LINIE_INTERPOLIERT, DiagrammTyp.SPIDERWEB,
				DiagrammTyp.SAEULE_STAPEL2D, DiagrammTyp.SAEULE_STAPEL3D });

		statistikFrame = new StatistikGui(launcherInterface, dict
				.translate(diagrammTitel), "userstatistikdiagrammlogins",
				DiagrammTyp.SAEULE2D, false, false, true, arrayList,
				false, DiagrammPeriode.TAG);
		if(dateFrom!=null && dateTo != null) {
			String string = dateFormat.format(dateFrom) + " - "
					+ dateFormat.format(dateTo);
			if (list != null) {
				if (anzBucherOhneLogin > 0) {
					int gesamt = anzBenutzer + anzBucherOhneLogin;
					string += anzahlBenutzergesamt + gesamt + " = " + anzBenutzer + " / " + anzBucherOhneLogin + " )";
				} else {
					string += anzahlBenutzergesamt + anzBenutzer + " )";
				}
			}
			else{
				string += " )";
			}
			statistikFrame.setDateSubTitle(string);
		}
		statistikFrame.setIconImage(graphic.getIconsForNavigation()
				.getStatistics().getImage());
		statistikFrame.setInnereAbstandSpiderWeb(0.2);
		statistikFrame.setSetSubtitleOhneTitle(true);
		statistikFrame.setRectangleEdge(StatistikGui.Ausrichtung.BOTTOM);
		statistikFrame.setAchsenFormat(1.0, "0", 1);
		statistikFrame.setMenuItemDiagrammTypDisabled(new DiagrammTyp[] {
				DiagrammTyp.BLASE, DiagrammTyp.KREIS2D, DiagrammTyp.KREIS3D,
				DiagrammTyp.LINIE_INTERPOLIERT, DiagrammTyp.SPIDERWEB,
				DiagrammTyp.SAEULE_STAPEL2D, DiagrammTyp.SAEULE_STAPEL3D });
	}

	/**
	 * Creates the panel and frame charts for the working-time series, with the date range as
	 * subtitle and the same settings as the login charts.
	 */
	private void createDiagrammUserMinMax(ArrayList<Serie> arrayList) {
		statistikGui = new StatistikGui(launcherInterface, dict
				.translate(diagrammTitel),
				"userstatistikdiagrammminmax",
				DiagrammTyp.SAEULE2D, false, false, true, arrayList, false,
				DiagrammPeriode.TAG);
		if(dateFrom!=null && dateTo != null)
			statistikGui.setDateSubTitle(dateFormat.format(dateFrom) + " - "
					+ dateFormat.format(dateTo));
		statistikGui.setFrameVisible(false);
		statistikGui.setIconImage(graphic.getIconsForNavigation()
				.getStatistics().getImage());
		statistikGui.setInnereAbstandSpiderWeb(0.2);
		statistikGui.setSetSubtitleOhneTitle(true);
		statistikGui.setRectangleEdge(StatistikGui.Ausrichtung.BOTTOM);
		statistikGui.setAchsenFormat(1.0, "0", 1);
		statistikGui.setMenuItemDiagrammTypDisabled(new DiagrammTyp[] {
				DiagrammTyp.BLASE, DiagrammTyp.KREIS2D, DiagrammTyp.KREIS3D,
				DiagrammTyp.LINIE_INTERPOLIERT, DiagrammTyp.SPIDERWEB,
				DiagrammTyp.SAEULE_STAPEL2D, DiagrammTyp.SAEULE_STAPEL3D });

		statistikFrame = new StatistikGui(launcherInterface, dict
				.translate(diagrammTitel),
				"userstatistikdiagrammminmax",
				DiagrammTyp.SAEULE2D, false, false, true, arrayList, false,
				DiagrammPeriode.TAG);
		if(dateFrom!=null && dateTo != null)
			statistikFrame.setDateSubTitle(dateFormat.format(dateFrom) + " - "
					+ dateFormat.format(dateTo));
		statistikFrame.setIconImage(graphic.getIconsForNavigation()
				.getStatistics().getImage());
		statistikFrame.setInnereAbstandSpiderWeb(0.2);
		statistikFrame.setSetSubtitleOhneTitle(true);
		statistikFrame.setRectangleEdge(StatistikGui.Ausrichtung.BOTTOM);
		statistikFrame.setAchsenFormat(1.0, "0", 1);
		statistikFrame.setMenuItemDiagrammTypDisabled(new DiagrammTyp[] {
				DiagrammTyp.BLASE, DiagrammTyp.KREIS2D, DiagrammTyp.KREIS3D,
				DiagrammTyp.LINIE_INTERPOLIERT, DiagrammTyp.SPIDERWEB,
				DiagrammTyp.SAEULE_STAPEL2D, DiagrammTyp.SAEULE_STAPEL3D });

	}
	
	
	/**
	 * Same setup for the login-time series, except that the frame variant starts as stacked 2D
	 * columns while the panel uses plain 2D columns.
	 */
	private void createDiagrammUserLoginTimes(ArrayList<Serie> arrayList) {
		statistikGui = new StatistikGui(launcherInterface, dict.translate(diagrammTitel), "userstatistikdiagrammlogintimes", DiagrammTyp.SAEULE2D, false, false, true, arrayList, false, DiagrammPeriode.TAG);
		if(dateFrom!=null && dateTo != null)
			statistikGui.setDateSubTitle(dateFormat.format(dateFrom)+" - "+dateFormat.format(dateTo));
		statistikGui.setFrameVisible(false);
		statistikGui.setIconImage(graphic.getIconsForNavigation().getStatistics().getImage());
		statistikGui.setInnereAbstandSpiderWeb(0.2);
		statistikGui.setSetSubtitleOhneTitle(true);
		statistikGui.setRectangleEdge(StatistikGui.Ausrichtung.BOTTOM);
		statistikGui.setAchsenFormat(1.0, "0", 1);
		statistikGui.setMenuItemDiagrammTypDisabled(new DiagrammTyp[] {DiagrammTyp.BLASE, DiagrammTyp.KREIS2D, DiagrammTyp.KREIS3D, DiagrammTyp.LINIE_INTERPOLIERT, DiagrammTyp.SPIDERWEB,DiagrammTyp.SAEULE_STAPEL2D, DiagrammTyp.SAEULE_STAPEL3D });
		
		statistikFrame = new StatistikGui(launcherInterface, dict.translate(diagrammTitel), "userstatistikdiagrammlogintimes", DiagrammTyp.SAEULE_STAPEL2D, false, false, true, arrayList, false, DiagrammPeriode.TAG);
		if(dateFrom!=null && dateTo != null)
			statistikFrame.setDateSubTitle(dateFormat.format(dateFrom)+" - "+dateFormat.format(dateTo));
		statistikFrame.setIconImage(graphic.getIconsForNavigation().getStatistics().getImage());
		statistikFrame.setInnereAbstandSpiderWeb(0.2);
		statistikFrame.setSetSubtitleOhneTitle(true);
		statistikFrame.setRectangleEdge(StatistikGui.Ausrichtung.BOTTOM);
		statistikFrame.setAchsenFormat(1.0, "0", 1);
		statistikFrame.setMenuItemDiagrammTypDisabled(new DiagrammTyp[] {DiagrammTyp.BLASE, DiagrammTyp.KREIS2D, DiagrammTyp.KREIS3D, DiagrammTyp.LINIE_INTERPOLIERT, DiagrammTyp.SPIDERWEB,DiagrammTyp.SAEULE_STAPEL2D, DiagrammTyp.SAEULE_STAPEL3D });
	}

	/**
	 * The title adds the person's surname and first name unless diagrammTitel is empty, in which
	 * case the chart title is empty; mein must not be null here.
	 */
	private void createDiagrammPerson(ArrayList<Serie> arrayList) {
		String titel = "";
		if (!diagrammTitel.equals(""))
			titel = dict.translate(diagrammTitel) + " (" + mein.getSurname()
					+ "," + mein.getFirstname() + ")";

		statistikGui = new StatistikGui(launcherInterface, titel,
				"userstatistikdiagrammperson",
				DiagrammTyp.SAEULE2D, false, false, true, arrayList, false,
				DiagrammPeriode.TAG);
		if(dateFrom!=null && dateTo != null)
			statistikGui.setDateSubTitle(dateFormat.format(dateFrom) + " - "
					+ dateFormat.format(dateTo));
		statistikGui.setFrameVisible(false);
		statistikGui.setIconImage(graphic.getIconsForNavigation()
				.getStatistics().getImage());
		statistikGui.setInnereAbstandSpiderWeb(0.2);
		statistikGui.setSetSubtitleOhneTitle(true);
		statistikGui.setRectangleEdge(StatistikGui.Ausrichtung.BOTTOM);
		statistikGui.setAchsenFormat(1.0, "0", 1);
		statistikGui.setMenuItemDiagrammTypDisabled(new DiagrammTyp[] {
				DiagrammTyp.BLASE, DiagrammTyp.KREIS2D, DiagrammTyp.KREIS3D,
				DiagrammTyp.LINIE_INTERPOLIERT, DiagrammTyp.SPIDERWEB,
				DiagrammTyp.SAEULE_STAPEL2D, DiagrammTyp.SAEULE_STAPEL3D });

		statistikFrame = new StatistikGui(launcherInterface, titel,
				"userstatistikdiagrammperson",
				DiagrammTyp.SAEULE2D, false, false, true, arrayList, false,
				DiagrammPeriode.TAG);
		if(dateFrom!=null && dateTo != null)
			statistikFrame.setDateSubTitle(dateFormat.format(dateFrom) + " - "
					+ dateFormat.format(dateTo));
		statistikFrame.setIconImage(graphic.getIconsForNavigation()
				.getStatistics().getImage());
		statistikFrame.setInnereAbstandSpiderWeb(0.2);
		statistikFrame.setSetSubtitleOhneTitle(true);
		statistikFrame.setRectangleEdge(StatistikGui.Ausrichtung.BOTTOM);
		statistikFrame.setAchsenFormat(1.0, "0", 1);
		statistikFrame.setMenuItemDiagrammTypDisabled(new DiagrammTyp[] {
				DiagrammTyp.BLASE, DiagrammTyp.KREIS2D, DiagrammTyp.KREIS3D,
				DiagrammTyp.LINIE_INTERPOLIERT, DiagrammTyp.SPIDERWEB,
				DiagrammTyp.SAEULE_STAPEL2D, DiagrammTyp.SAEULE_STAPEL3D });
	}
	

	/**
	 * Returns the standalone chart from the last createStatisticDiagramm call, or null if that
	 * call found no data.
	 */
	public JFrame getStatistikFrameForFrame() {
		return statistikFrame;
	}

	/**
	 * Returns the hidden panel chart from the last createStatisticDiagramm call, or null if that
	 * call found no data.
	 */
	public StatistikGui getStatistikFrameForPanel() {
		return statistikGui;
	}

	/**
	 * Lazily creates the one shared instance. The launcher and dates passed after the first call
	 * have no effect, so callers give their range again to createStatisticDiagramm.
	 */
	public static UserStatisticDiagramm getInstance(
			LauncherInterface launcherInterface, DateUtil dateFrom, DateUtil dateTo) {
		if (userStatisticDiagramm == null)
			userStatisticDiagramm = new UserStatisticDiagramm(launcherInterface, dateFrom, dateTo);
		return userStatisticDiagramm;

	}

	/**
	 * Variant without a person, for ALL, USER_ARBEITSZEIT and USER_LOGINS_STANDORT; the
	 * person-based diagrams read mein and need the other overload.
	 */
	public void createStatisticDiagramm(String titel, DateUtil dateFrom,
			DateUtil dateTo, DiagrammName diagramm, boolean includeSA) {
		createStatisticDiagramm(titel, null, dateFrom, dateTo, diagramm, includeSA);
	}
	
	/**
	 * Runs one full build. It collects locations, stores the parameters and resets every per-run
	 * map and counter. It then calls startDatenExport, the matching series builder and the
	 * matching diagram builder for the chosen DiagrammName, in that order.
	 */
	public void createStatisticDiagramm(String titel, Person person, DateUtil dateFrom,
			DateUtil dateTo, DiagrammName diagramm, boolean includeSA) {
		// ortName is rebuilt from the whole range before the monthly passes so that
		// getMonatStatisticUserLogins can give every month an entry for every location.
		ortName = new HashSet<String>();
		INCLUDE_SA = includeSA;
		if ((dateFrom != null) && (dateTo != null)) {
			logausw = new UserStatisticAuswertung(launcherInterface
					.getDataserver());
			arrayList = logausw.getLogins(dateFrom, dateTo);
			for (LoginInfo loginInfo : arrayList) {
				String standort = loginInfo.getStandort();
				if (standort == null)
					standort = "";
				String lastName = loginInfo.getLastName();
				if (lastName == null)
					lastName = "";
				String firstName = loginInfo.getFirstName();
				if (firstName == null)
					firstName = "";
				String personName = lastName+" "+firstName;

				if ((standort == null) || standort.equals(""))
					standort = SONSTIGE;
				if (!INCLUDE_SA) {
					if (loginInfo.isSystemUser())
						continue;
				}
				ortName.add(standort);
			}
		}
		this.dateFrom = dateFrom;
		this.dateTo = dateTo;
		diagrammTitel = titel;
		this.diagramm = diagramm;
		this.mein = person;
		// Maps and counters are recreated here because the collectors only add to them; without
		// this, a second call would mix in months from earlier runs.
		monatsanzahl = 0;
		beginnMonat = 0;
		einlogMonatDaten = new TreeMap<String, Double[]>();
		aktivMonatDaten = new TreeMap<String, Double[]>();
		produktivMonatDaten = new TreeMap<String, Double[]>();
		personMonatDaten = new TreeMap<String, Double[]>();
		
		allAnzahlLoginOrtMonat = new TreeMap<String, Integer>();
		allAnzahlUserMonat = new TreeMap<String, Integer>();
		maxAnzahlUserMonat =new TreeMap<String, Double>();
		
		if ((this.diagramm == DiagrammName.USER_ARBEITSZEIT || this.diagramm == DiagrammName.ALL )
				){
			startDatenExport(dateFrom, dateTo, DiagrammName.USER_ARBEITSZEIT);
			ArrayList<Serie> arrayList = createSerieMimMaxSumme();
			
			// A null or empty result clears both GUI fields, so callers must check the getters for
			// null.
			if (arrayList != null && arrayList.size() > 0)
				createDiagrammUserMinMax(arrayList);
			else{
				statistikGui = null;
				statistikFrame = null;
			}
		}
		if (this.diagramm == DiagrammName.USER_LOGINS_STANDORT
				|| this.diagramm == DiagrammName.ALL){
			startDatenExport(dateFrom, dateTo, DiagrammName.USER_LOGINS_STANDORT);
			ArrayList<Serie> arrayList = createSerieUserLogins();
			if (arrayList != null && arrayList.size() > 0)
				createDiagrammUserLogins(arrayList);
			else {
				statistikGui = null;
				statistikFrame = null;
			}
		}
		if (this.diagramm == DiagrammName.USER){
			startDatenExport(dateFrom, dateTo, DiagrammName.USER);
			ArrayList<Serie> arrayList = createSeriePersonLogin();
			if (arrayList != null && arrayList.size() > 0)
				createDiagrammPerson(arrayList);
			else {
				
				statistikGui = null;
				statistikFrame = null;
			}
		}
		if (this.diagramm == DiagrammName.USER_LOGIN_TIME){
			startDatenExport(dateFrom, dateTo, DiagrammName.USER_LOGIN_TIME);
			ArrayList<Serie> arrayList = createSeriePersonLoginTime();
			if (arrayList != null && arrayList.size() > 0)
				createDiagrammUserLoginTimes(arrayList);
			else {
				
				statistikGui = null;
				statistikFrame = null;
			}
		}
	
	}

	/**
	 * Counts the calendar months from start's month to ende's month inclusive by stepping start
	 * forward one month at a time, ignoring the days: March 15 to May 10 counts 3. Returns 0 when
	 * start's year and month lie after ende's.
	 */
	private int getAnzahlMonatenZwischenDaten(DateUtil start, DateUtil ende) {
		int anzahl = 0;

		while ((start.getYear() < ende.getYear())
				|| ((start.getMonth() <= ende.getMonth()) && (start.getYear() == ende
						.getYear()))) {
			start = new DateUtil(start.addMonth(1));
			anzahl++;
		}
		return anzahl;
	}
}
