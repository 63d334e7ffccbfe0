/*
 * Fills an HTML template with the logged-in person's data for the calendar's current month, writes
 * it as tmp01.html in the table directory and opens that file in the system browser. The two
 * public entry points differ only in the template file and in whether project data is passed.
 * dateiKonvertieren reads the template line by line, replaces "~" placeholders directly and hands
 * "%" placeholders to platzhalterAntesten on a Drucken instance created for that one conversion.
 * That instance's sum fields grow with every daily placeholder it fills, so a "_summe" placeholder
 * shows a month total only if the daily placeholders for that value come earlier in the template.
 */
package de.belnevex.emps.adm.control;

import de.belnevex.adm_base.AdmBaseTexte;
import de.belnevex.adm_base.AdmBaseUtils;
import de.belnevex.adm_base.IXMLHolder;
import de.belnevex.adm_base.KalSchnittstelle;
import de.belnevex.adm_base.bean.IAbwesenheitsartAnTag;
import de.belnevex.adm_base.bean.ICountry;
import de.belnevex.adm_base.bean.ITaetigkeit;
import de.belnevex.adm_base.bean.IUrlaub;
import de.belnevex.adm_base.bean.IUrlaubAusnahme;
import de.belnevex.adm_base.object.AP;
import de.belnevex.adm_base.object.AdmStundenbuchung;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.DurationFormat;
import de.belnevex.emps.adm.Adm;
import de.belnevex.emps.adm.gui.Kalender;
import de.belnevex.emps.adm.object.AdmTimeBooking;
import de.belnevex.emps.adm.object.AdmXTagesMerkmalPerson;
import de.belnevex.emps.adm.object.TagErfSchnittstelle;
import de.belnevex.emps.adm.object.ZeiterfassungErfassXml;
import de.belnevex.emps.adm.xml.XmlMonat;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.dataModel.organisation.urlaub.AbwesenheitsartAnTag;

import java.awt.Desktop;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Node;

public class Drucken {
	private static final Logger log = LoggerFactory.getLogger(Drucken.class);
	/**
	 * Running month totals that platzhalterAntesten adds to while filling daily placeholders and
	 * reads back for the "_summe" variants; they start at zero because each conversion builds a
	 * new instance.
	 */
	Duration summeGebucht = Duration.ZERO_DURATION;
	Duration summeNetto = Duration.ZERO_DURATION;
	/**
	 * Kept as an int rather than a Duration, so the int overload of AdmBaseUtils.timeFormatNull
	 * formats it.
	 */
	int summeNichtGebucht = 0;
	Duration summeZeit = Duration.ZERO_DURATION;
	Duration summeBrutto = Duration.ZERO_DURATION;
	/**
	 * These three references are only used to obtain XmlMonat and the logged-in person while
	 * filling placeholders.
	 */
	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcher;
	private final IXMLHolder xmlHolder;

	/**
	 * Private constructor: only dateiKonvertieren creates an instance, one per converted template,
	 * so the sums are never shared between printouts.
	 */
	private Drucken(final ModuleInterface moduleInterface,
			final LauncherInterface launcher, final IXMLHolder xmlHolder) {
		this.moduleInterface = moduleInterface;
		this.launcher = launcher;
		this.xmlHolder = xmlHolder;
	}

	/**
	 * Passes null for every project argument, so the project block and the project-specific "~"
	 * placeholders are skipped. The result code of dateiKonvertieren is not checked, so the browse
	 * call runs after a failed conversion as well.
	 */
	public static void arbeitszeitnachweisDrucken(
			final ModuleInterface moduleInterface,
			final LauncherInterface launcher, final IXMLHolder xmlHolder) {
		String tabPath = Adm.getInstance().getTabellenPfad();

		dateiKonvertieren(moduleInterface, launcher, tabPath
				+ "arbeitsnachweis.html",
				Adm.getInstance().getTabellenPfad()
						+ "tmp01.html", null, null, null, null, xmlHolder);

		// Repaints the main window before the browser is opened.
		Adm.getInstance().getHauptfenster().repaint();
		String url = tabPath + "tmp01.html";
		File file = new File(url);

		try {
			Desktop desktop = Desktop.getDesktop();

			// Opens the generated file through its file URI in the default browser; an IOException
			// is only logged.
			desktop.browse(file.toURI());
		} catch (IOException e1) {
			log.error("Caught Exception",e1);
		}
	}

	/**
	 * ap is the project display string from which dateiKonvertieren derives the project ID and the
	 * order number; admCountry, ort and anlage fill the country, site and plant placeholders, with
	 * null giving empty text.
	 */
	public static void stundenzettelDrucken(
			final ModuleInterface moduleInterface,
			final LauncherInterface launcher, final String ap,
			final ICountry admCountry, final String ort, final String anlage,
			final IXMLHolder xmlHolder) {
		String tabPath = Adm.getInstance().getTabellenPfad();

		dateiKonvertieren(moduleInterface, launcher, tabPath
				+ "Stundennachweis.htm",
				Adm.getInstance().getTabellenPfad()
						+ "tmp01.html", ap, admCountry, ort, anlage, xmlHolder);
		Adm.getInstance().getHauptfenster().repaint();
		String url = tabPath + "tmp01.html";
		File file = new File(url);

		try {
			Desktop desktop = Desktop.getDesktop();

			desktop.browse(file.toURI());
		} catch (IOException e1) {
			log.error("Caught Exception",e1);
		}
	}

	/**
	 * Returns 0 on success and -1 after an error has been logged and shown to the user. Only the
	 * first occurrence of each "%" placeholder per line is handled, while "~" placeholders are
	 * replaced everywhere with replaceAll, so their values are read as regex replacements; only
	 * the day comments are inserted literally.
	 */
	private static int dateiKonvertieren(
			final ModuleInterface moduleInterface,
			final LauncherInterface launcher, final String quell,
			final String ziel, final String projekt,
			ICountry einsatzland, final String ort, final String anlage, final IXMLHolder xmlHolder) {
		// The calendar's selected date decides which month is printed.
		Kalender kalender = Adm.getInstance().getKalender();
		int merkAnzTage = 31;
		String personalnr = launcher.getLoginPerson().getPersonelnumber(), mitarbeiterNachname = launcher
				.getLoginPerson().getSurname(), mitarbeiterVorname = launcher
				.getLoginPerson().getFirstname();
		DateUtil datum = kalender.getDatum();
		// getMonth is offset by one for display, so an internal value of 2 prints as "3".
		String monat = "" + (datum.getMonth() + 1);
		String jahr = Integer.toString(datum.getYear());
		// Number of days in the month, used for ~Endedatum~.
		int daysOfMonth = datum.getTageAusMonat();
		Duration theSummeStunden = Duration.ZERO_DURATION;
		String kundenName =null,kundenbestellnummer= null, projektName = null;
		Drucken drucken = new Drucken(moduleInterface, launcher, xmlHolder);

		// Maps each booked day to a two-element list: index 0 holds the day's summed Duration and
		// index 1 the joined comment text.
		Map<DateUtil, List> theBuchungArray = new HashMap<DateUtil, List>();
		
		//Gesamtstunden in den Datums hinterlegen
		if(projekt !=null && !projekt.isEmpty()){
			String thePsId = "";
	
			if (projekt != null && projekt.length() > 0) {
				// The project ID is the text before the first "<b>", with "<html>" removed; for
				// "<html>4711 Foo<b>x" this yields "4711 Foo".
				String[] thePsIdField = projekt.split("<b>");
				thePsId = thePsIdField[0].replaceAll("<html>", "");
				HashMap<DateUtil, List<AdmStundenbuchung>> theBuchungen = XmlMonat
						.getInstance(moduleInterface, launcher, xmlHolder).getProjektBuchungen(
								thePsId);
				
				// Days whose booking list is empty get no map entry, so their hour and comment
				// fields stay empty later.
				for (Map.Entry<DateUtil, List<AdmStundenbuchung>> entry : theBuchungen
						.entrySet()) {
					DateUtil date = entry.getKey();
					List<AdmStundenbuchung> list = entry.getValue();
					if (list.isEmpty()) {
						continue;
					}
					Duration summeTag = Duration.ZERO_DURATION;
					String kommentar = "";
					for (AdmStundenbuchung stundenbuchung : list) {
						summeTag = summeTag.plus(stundenbuchung.getArbeitszeit());
						// Comments are joined with "; ", and their newlines become <br> so they
						// stay visible in HTML.
						if (stundenbuchung.getKommentar() != null)
							kommentar += stundenbuchung.getKommentar().replace(
									"\n", "<br>")
									+ "; ";
	
					}
					// Drops the trailing "; ", turning "a; b; " into "a; b".
					if (!kommentar.isEmpty()){
						kommentar = kommentar.substring(0,
								kommentar.length() - 2);
					}
					// Month total across all project bookings, printed through ~SG~.
					theSummeStunden = theSummeStunden.plus(summeTag);
					ArrayList theBuchungsEntry = new ArrayList();
					theBuchungsEntry.add(summeTag);
					theBuchungsEntry.add(kommentar);
					theBuchungArray.put(date, theBuchungsEntry);
				}
	
			}
			// These lookups run before the try block, so an exception here leaves the method
			// directly instead of producing the -1 result.
			Node ProjektNode = XmlMonat.getInstance(moduleInterface, launcher, xmlHolder)
					.getProjektNode(thePsId);
			kundenName = ProjektNode
					.getAttributes().getNamedItem("kunde").getNodeValue();
			kundenbestellnummer = ProjektNode.getAttributes()
					.getNamedItem("kundenbestellnummer").getNodeValue();
			Node UnterProjektNode = XmlMonat.getInstance(moduleInterface,
					launcher, xmlHolder).getNodeName(ProjektNode,
							"PS-Projekt", 0);
			// The project name is the text content of the node that XmlMonat.getNodeName returns
			// for "PS-Projekt" with index 0.
			projektName = UnterProjektNode.getTextContent();
		}
		
		// The order number is the raw project string up to its first space, or the whole string
		// when there is none; the "<html>" prefix is not removed here.
		String auftragsnr = projekt;
		if (projekt != null) {
			int p = projekt.indexOf(" ");
			if (p != -1)
				auftragsnr = projekt.substring(0, p);
		}
		try {
			BufferedReader aReader = new BufferedReader(new InputStreamReader(
					new FileInputStream(quell)));
			BufferedWriter aWriter = new BufferedWriter(new FileWriter(ziel));
			// Each pass reads one template line, and each output line is written in the same
			// order.
			while (aReader.ready()) {
				String zeile = aReader.readLine();
				
				// Ersetzt Platzhalter 
				zeile = zeile.replaceAll("~Startdatum~", "1. " + monat + " "
						+ jahr);
				zeile = zeile.replaceAll("~Monat~", monat + " " + jahr);
				zeile = zeile.replaceAll("~Endedatum~", daysOfMonth + ". "
						+ monat + " " + jahr);
				zeile = zeile.replaceAll("~Name~", mitarbeiterNachname);
				zeile = zeile.replaceAll("~Vorname~", mitarbeiterVorname);
				
				// Without a project the project placeholders stay in the line, and the later "~"
				// scan replaces them with &nbsp;.
				if(projekt != null && !projekt.isEmpty()){
					
					zeile = zeile.replaceAll("~personalnr~", personalnr);
					zeile = zeile.replaceAll("~ProjektnummerIntern~", auftragsnr);
					zeile = zeile.replaceAll("~Projektname~", projektName);
					zeile = zeile.replaceAll("~Kunde~", kundenName);
					zeile = zeile.replaceAll("~Kundenbestellnummer~",
							kundenbestellnummer);
					zeile = zeile.replaceAll(
							"~Einsatzland~",
							einsatzland != null ? einsatzland.getName()
									: "");
					if (ort != null) {
						zeile = zeile.replaceAll("~Einsatzort~", ort);
					} else {
						zeile = zeile.replaceAll("~Einsatzort~", "");
					}
					if (anlage != null) {
						zeile = zeile.replaceAll("~Anlagenname~", anlage);
					} else {
						zeile = zeile.replaceAll("~Anlagenname~", "");
					}
					
					// Any dot in the Duration text becomes a comma for the decimal format of the
					// printout.
					String theSummeStundenEntry = String.valueOf(theSummeStunden);
					theSummeStundenEntry = theSummeStundenEntry.replace(".", ",");
		
					zeile = zeile.replaceAll("~SG~", theSummeStundenEntry);
					
					// Walks every day from the first to the last of the month inclusive, filling
					// that day's hour (~nG~) and remark (~nB~) placeholders.
					for (DateUtil currentDate = datum.getErsteTagImMonat(); !currentDate
							.after(datum.getLetzterTagImMonat()); currentDate = currentDate
							.addDay(1)) {
						String stringBemerkungProjekt = null;
						boolean existUrlaub = false;
						boolean existKrank = false;
						boolean existAbwesend = false;
						// für die Felder Urlaub, Krank, Abwesend
						if (launcher.getLoginPerson().getUrlaubAusnahme(
								currentDate) == null) {
							List<? extends IUrlaub> urlaube = launcher
									.getLoginPerson().getUrlaube(currentDate);
							for (IUrlaub urlaub : urlaube) {
								if ((urlaub.getStornoZustandEnum() == IUrlaub.StornoZustand.KEIN
										|| urlaub.getStornoZustandEnum() == IUrlaub.StornoZustand.ABGELEHNT)
										&& urlaub.getZustandEnum() != IUrlaub.Zustand.ABGELEHNT) {
									IAbwesenheitsartAnTag abwesenheitsartAnTag = urlaub
											.getAbwesenheitsartAnTag();
									existUrlaub = abwesenheitsartAnTag
											.isUrlaub();
									existKrank = abwesenheitsartAnTag
											.getJavaConstant() != null
											&& (abwesenheitsartAnTag
													.getJavaConstant() == AbwesenheitsartAnTag.KRANK || abwesenheitsartAnTag
													.getJavaConstant() == AbwesenheitsartAnTag.KRANK_OHNE_AU);
									existAbwesend = !existKrank && !existUrlaub;
								}
							}
						}
						
						// Days without project bookings print an empty hour field but can still
						// show absence markers.
						List theEntry = theBuchungArray.get(currentDate);
						String stundenString;
						if (theEntry != null && !theEntry.isEmpty()) {
							Duration theValueEntryStunden = (Duration) theEntry.get(0);
							stundenString = DurationFormat.getInstance(2).format(theValueEntryStunden);
							String theValueEntryKommentar = (String) theEntry.get(1);
							stringBemerkungProjekt = theValueEntryKommentar;
						} else {
							stundenString = "";
						}
		
						// Builds the hour key, for example "~5G~" on the 5th.
						String theDayEntryStunden = "~"
								+ currentDate.getDayOfMonth() + "G~";
						zeile = zeile.replaceAll(theDayEntryStunden, stundenString);
						String stringBemerkung = "";
		
						// Absence markers are collected as blue K, U or A joined by ", ", and the
						// trailing separator is removed. The project comment then follows after ";
						// ", so sick leave plus the comment "x" gives "K; x" with the font tags.
						if (existKrank) {
							stringBemerkung += "<font color=\"blue\">K</font>, ";
						}
		
						if (existUrlaub) {
							stringBemerkung += "<font color=\"blue\">U</font>, ";
						}
		
						if (existAbwesend) {
							stringBemerkung += "<font color=\"blue\">A</font>, ";
						}
		
						if (!stringBemerkung.isEmpty()) {
							stringBemerkung = stringBemerkung.substring(0,
									stringBemerkung.length()
											- ", ".length());
						}
						
						if (stringBemerkungProjekt != null
								&& !stringBemerkungProjekt.trim()
									.isEmpty()) {
							if (!stringBemerkung.isEmpty()) {
								stringBemerkung += "; ";
							}
							stringBemerkung += stringBemerkungProjekt;
						}
						// Remark key for the day, for example "~5B~".
						String theDayEntryKommentar = "~"
								+ currentDate.getDayOfMonth() + "B~";
		
		
						zeile = zeile.replace(theDayEntryKommentar, stringBemerkung);
		
						
		
					}
					
				}

				// Second pass over the "~" placeholders still left in the line. The scan reads
				// zeile while replacements go into theNewLine, so scan positions do not shift when
				// text is replaced.
				String theNewLine = zeile;

				String theValueHolder = "";
				Integer anzahlMonatstage = kalender.getAnzahlMonatstage();
				boolean theCharIsFound = false;
				for (int i = 0; i < zeile.length(); i++) {

					char theChar = zeile.charAt(i);
					// An opening "~" starts collecting and a closing "~" completes the token, for
					// example "~12D~", which is then resolved and reset.
					if (theChar == "~".charAt(0)) {
						if (theCharIsFound) {
							theCharIsFound = false;

							theValueHolder += theChar;
							// Only tokens with "D~" after the first character are weekday fields;
							// any other token left in the line becomes &nbsp;.
							if (theValueHolder.indexOf("D~") > 0) {
								
								String theValueHolderNew = theValueHolder.replace("D", "");
								theValueHolderNew = theValueHolderNew.replace("~", "");
								
								// Day numbers beyond the month's day count, such as ~31D~ in a
								// 30-day month, become &nbsp;. A token that is not a number throws
								// here, and the generic catch turns that into -1.
								if(Integer.valueOf(theValueHolderNew) > anzahlMonatstage){
									theNewLine = theNewLine.replaceAll(theValueHolder, "&nbsp;");
								} else {
									String theWochentag = kalender
											.getWochentag(Integer.parseInt(theValueHolderNew));
									if (theWochentag == "Sa") {
										theWochentag = "<span style=\""
												+ "  font-weight: bold; "
												+ "\">" + theWochentag
												+ "</span>";
									}
									if (theWochentag == "So") {
										theWochentag = "<span style=\""
												+ "  font-weight: bold; "
												+ "\">" + theWochentag
												+ "</span>";
									}
		
									// The token is replaced with the day number and weekday text,
									// giving for example "12 Mo".
									theNewLine = theNewLine.replaceAll(theValueHolder,
											theValueHolderNew + " " + theWochentag);
								}
							} else {
								theNewLine = theNewLine.replaceAll(theValueHolder,
										"&nbsp;");
							}

							theValueHolder = "";
						} else {
							theCharIsFound = true;
						}
					}
					if (theCharIsFound) {
						theValueHolder += theChar;
					}
				}
				zeile = theNewLine;
				// Each call replaces only the first occurrence of its tag, so a template line
				// should hold at most one of each tag. Since the sum fields grow with each call,
				// daily rows must come before the "_summe" row.
				zeile = drucken.platzhalterAntesten("%tg", zeile);
				zeile = drucken.platzhalterAntesten("%wt", zeile);
				zeile = drucken.platzhalterAntesten("%anf", zeile);
				zeile = drucken.platzhalterAntesten("%ed", zeile);
				zeile = drucken.platzhalterAntesten("%tk", zeile);
				zeile = drucken.platzhalterAntesten("%ZeitjournalBemerkung", zeile);
				zeile = drucken.platzhalterAntesten("%pa", zeile);
				zeile = drucken.platzhalterAntesten("%nt", zeile); // netto
				zeile = drucken.platzhalterAntesten("%br", zeile); // brutto
				zeile = drucken.platzhalterAntesten("%nverb", zeile);
				zeile = drucken.platzhalterAntesten("%verb", zeile);
				zeile = drucken.platzhalterAntesten("%pse", zeile);
				zeile = drucken.platzhalterAntesten("%apn", zeile);
				zeile = drucken.platzhalterAntesten("%BuchungsnachweisZeit", zeile);
				zeile = drucken.platzhalterAntesten("%bem", zeile);
				// Writes the finished line and a line break, so the output keeps the template's
				// line structure.
				aWriter.write(zeile, 0, zeile.length());
				aWriter.newLine();
			}
			aReader.close();
			aWriter.close();
		} catch (FileNotFoundException ex) {
			log.error("Caught Exception",ex);
			Adm.getInstance().Fehlermeldung(
					AdmBaseTexte.Datei + " " + quell + " "
							+ AdmBaseTexte.nicht_gefunden + "\n"
							+ ex.getMessage());
			return -1;
		} catch (IOException ex) {
			log.error("Caught Exception",ex);
			Adm.getInstance().Fehlermeldung(
					AdmBaseTexte.Fehler_beim_Oeffnen_der_Datei + " " + quell
							+ "\n" + ex.getMessage());
			return -1;
		} catch (Exception ex) {
			log.error("Caught Exception",ex);
			Adm.getInstance().Fehlermeldung(
					AdmBaseTexte.Fehler_beim_htmlDatei_aufbauen
							+ ex.getMessage());
			return -1;
		}
		return 0;
	}

	/*
	 * Ersetzt einen Platzhalter mittels Buchungsz&auml;hlindex durch eine bestimmte Anzeige
	 * @param tag - Das Tag welches nach der Ersetzung suchen soll
	 * @param zeile - Der String in welchem gesucht werden soll 
	 * @return Den String mit ersetzten Werten 
	 */
	private String platzhalterAntesten(final String tag, String zeile) {
		// Expected layout: the tag, a two-digit day index, then one more character that is removed
		// with them, as in "%nt05" plus that character. The month-sum form is the tag plus
		// "_summe" plus one character.
		Kalender kalender = Adm.getInstance().getKalender();
		int p = zeile.indexOf(tag);
		if (p != -1) {
			DateUtil ersteTagImMonat = kalender.getDatum().getErsteTagImMonat();
			String stri = "";
			int l = tag.length();
			// Monatssummen
			if (zeile.substring(p + l, p + l + 6).equals("_summe")) {
				// Only %nt, %nverb, %verb, %BuchungsnachweisZeit and %br have totals; any other
				// tag with "_summe" is replaced by empty text.
				if (tag.equals("%nt"))
					stri = AdmBaseUtils.timeFormatNull(summeNetto);
				else if (tag.equals("%nverb"))
					stri = AdmBaseUtils.timeFormatNull(summeNichtGebucht);
				else if (tag.equals("%verb"))
					stri = AdmBaseUtils.timeFormatNull(summeGebucht);
				else if (tag.equals("%BuchungsnachweisZeit"))
					stri = AdmBaseUtils.timeFormatNull(summeZeit);
				else if (tag.equals("%br"))
					stri = AdmBaseUtils.timeFormatNull(summeBrutto);

				// Removes the tag, "_summe" and the one extra character.
				zeile = zeile.substring(0, p) + stri
						+ zeile.substring(p + l + 7);
				return zeile;
			}
			// zweistelliger Tagesindex hinter dem Platzhalter
			String indexStri = zeile.substring(p + l, p + l + 2);
			// For "%wt07", i is 7, the date is the first of the month plus 6 days, and the
			// calendar node index is 6.
			int i = Integer.parseInt(indexStri);
			// Buchungen
			
			XmlMonat xml = XmlMonat.getInstance(moduleInterface, launcher, xmlHolder);
			DateUtil currentDate = ersteTagImMonat.addDay(i - 1);
			// The map holds the recorded ("erfasst"), pause and credited ("angerechnet")
			// durations; it may be null, and then the duration tags add only their line breaks.
			HashMap<String, Duration> theErfPauAngMap = xml.getErfPauAng(currentDate);
			
			KalSchnittstelle kalSchnitts = Adm.getInstance().getKalSchnittstelle();
			Node node = kalSchnitts.getNode(i - 1);
			// Without a calendar node for the day, stri stays empty and the placeholder is simply
			// removed.
			if (node != null) {
				TagErfSchnittstelle schnittstelle = xml
						.readTagErfSchnittstelle(currentDate, node);
				
				if (tag.equals("%tg"))
					stri = Integer.toString(i);
				else if (tag.equals("%wt"))
					stri = kalender.getWochentag(i);
				else if (tag.equals("%anf")) {
					// One line per non-deleted booking pair, with an empty nobr when the start
					// time is missing, so the rows stay aligned with the other per-pair columns.
					for (Integer id : schnittstelle
							.getBuchungspaerchen().keySet()) {
						ZeiterfassungErfassXml erfassxml = schnittstelle
								.getBuchungspaerchen().get(id);
						if (erfassxml.isGeloescht()) {
							continue;
						}
						AdmTimeBooking kommt = erfassxml.getKommt();
						if (kommt != null) {
							stri += "<nobr>" + kommt.getUhrzeit()
									+ "</nobr><br>";
						} else {
							stri += "<nobr></nobr><br>";
						}
					}
				} else if (tag.equals("%ed")) {
					for (Integer id : schnittstelle
							.getBuchungspaerchen().keySet()) {
						ZeiterfassungErfassXml erfassxml = schnittstelle
								.getBuchungspaerchen().get(id);
						if (erfassxml.isGeloescht()) {
							continue;
						}
						AdmTimeBooking geht = erfassxml.getGeht();
						if (geht != null) {
							stri += "<nobr>" + geht.getUhrzeit()
									+ "</nobr><br>";
						} else {
							stri += "<nobr></nobr><br>";
						}
					}

				} else if (tag.equals("%tk")) {
					// Lists each pair's activity, or the default time-recording text, followed by
					// the names of the day's non-deleted day features.
					for (Integer id : schnittstelle
							.getBuchungspaerchen().keySet()) {
						ZeiterfassungErfassXml erfassxml = schnittstelle
								.getBuchungspaerchen().get(id);
						if (erfassxml.isGeloescht()) {
							continue;
						}
						ITaetigkeit taetigkeit = erfassxml.getTaetigkeit();
						String stri1;
						if (taetigkeit == null) {
							stri1 = AdmBaseTexte.Zeiterfassung;
						} else {
							stri1 = taetigkeit.getName();
						}

						stri += "<nobr>" + stri1 + "</nobr><br>";
					}

					for (AdmXTagesMerkmalPerson admXTagesMerkmalPerson : schnittstelle
							.getXTagesMerkmalePerson()) {
						if (admXTagesMerkmalPerson.isGeloescht()) {
							continue;
						}
						stri += "<nobr>"
								+ admXTagesMerkmalPerson.getTagesMerkmal()
										.getName() + "</nobr><br>";
					}
				} else if (tag.equals("%ZeitjournalBemerkung")) {
					// Unlike the absence flags in dateiKonvertieren, this lists every vacation of
					// the day without filtering by status, unless a vacation exception exists.
					IUrlaubAusnahme urlaubAusnahme = launcher.getLoginPerson()
							.getUrlaubAusnahme(currentDate);
					if (urlaubAusnahme == null) {
						List<? extends IUrlaub> urlaube = launcher
								.getLoginPerson().getUrlaube(currentDate);
						for (IUrlaub urlaub : urlaube) {
							stri += urlaub.getAbwesenheitsartAnTag().getName()
									+ ", ";
						}
						if (stri.endsWith(", ")) {
							stri = stri.substring(0, stri.length() - ", ".length());
						}
					}

				} else if (tag.equals("%pa")) {
					// makeReturn first adds line breaks so that the value lines up with the last
					// booking pair row.
					stri = makeReturn(stri, schnittstelle);
					if (theErfPauAngMap != null) {
						stri += AdmBaseUtils.timeFormatNull(theErfPauAngMap.get("pause"));
					}
				} else if (tag.equals("%nt")) { // netto
					stri = makeReturn(stri, schnittstelle);
					if (theErfPauAngMap != null) {
						summeNetto = summeNetto.plus(theErfPauAngMap.get("angerechnet"));
						stri += AdmBaseUtils.timeFormatNull(theErfPauAngMap.get("angerechnet"));
					}
				} else if (tag.equals("%br")) { // brutto
					stri = makeReturn(stri, schnittstelle);
					if (theErfPauAngMap != null) {
						summeBrutto = summeBrutto.plus(theErfPauAngMap.get("erfasst"));
						stri += AdmBaseUtils.timeFormatNull(theErfPauAngMap.get("erfasst"));
						// An asterisk marks days on which the person has manual bookings.
						if (!launcher.getLoginPerson().getManuelleBuchungen(schnittstelle.getDatum()).isEmpty()) {
							stri += "*";
						}
					}
				} else if (tag.equals("%nverb")) {
					stri = makeReturn(stri, schnittstelle);
					// Days without a booking obligation show "-/-" and add nothing to the total.
					if (kalender.getBuchungspflicht(i)) {
						int nichtgebucht = kalender.getNichtgebucht(i);
						summeNichtGebucht += nichtgebucht;
						stri += AdmBaseUtils.timeFormatNull(nichtgebucht);
					} else
						stri += "-/-";
				} else if (tag.equals("%verb")) {
					stri = makeReturn(stri, schnittstelle);
					if (theErfPauAngMap != null) {
						Duration nichtGebucht = new Duration(kalender.getNichtgebucht(i));
						Duration angerechnet = theErfPauAngMap.get("angerechnet");
						if(angerechnet == null){
							angerechnet = Duration.ZERO_DURATION;
						}
						// Booked time is the credited time minus the unbooked time; with 8:00
						// credited and 1:00 unbooked, 7:00 is shown and added to summeGebucht.
						Duration gebucht = angerechnet.minus(nichtGebucht);
						summeGebucht = summeGebucht.plus(gebucht);
						stri += AdmBaseUtils.timeFormatNull(gebucht);
					}
				} else if (tag.equals("%pse")) {
					List<AP> arbeitspakte = XmlMonat.getInstance(moduleInterface, launcher, xmlHolder)
							.getAzvNeu(currentDate);
					for(AP ap : arbeitspakte){
						Duration wert = ap.getMinutenDuration();
						// Work packages with no time or zero time are left out of the ID, name and
						// comment columns so that these columns line up.
						if (wert == null || Duration.equals(wert, Duration.ZERO_DURATION)) {
							continue;
						}
						
						stri += "<nobr>" + ap.getAPID() + "</nobr><br>";
					}
				} else if (tag.equals("%apn")) {
					List<AP> arbeitspakte = XmlMonat.getInstance(moduleInterface, launcher, xmlHolder)
							.getAzvNeu(currentDate);
					for(AP ap : arbeitspakte){
						Duration wert = ap.getMinutenDuration();
						if (wert == null || Duration.equals(wert, Duration.ZERO_DURATION)) {
							continue;
						}
						
						stri += "<nobr>" + ap.getPspName() + "</nobr><br>";
					}
				} else if (tag.equals("%BuchungsnachweisZeit")) {
					List<AP> arbeitspakte = XmlMonat.getInstance(moduleInterface, launcher, xmlHolder)
					.getAzvNeu(currentDate);
					for(AP ap : arbeitspakte){
						Duration wert = ap.getMinutenDuration();
						// The value is added to summeZeit before the zero check, so the total also
						// covers the work packages that are skipped in the listing.
						summeZeit = summeZeit.plus(wert);
						if (wert == null || Duration.equals(wert, Duration.ZERO_DURATION)) {
							continue;
						}
						
						stri += "<nobr>" + AdmBaseUtils.timeFormatNull(wert) + "</nobr><br>";
					}
				} else if (tag.equals("%bem")) {
					List<AP> arbeitspakte = XmlMonat.getInstance(moduleInterface, launcher, xmlHolder)
					.getAzvNeu(currentDate);
					for(AP ap : arbeitspakte){
						Duration wert = ap.getMinutenDuration();
						if (wert == null || Duration.equals(wert, Duration.ZERO_DURATION)) {
							continue;
						}
						
						stri += ap.getKomentar().replace("\n", "<br>");
					}
				}
			}
			// Removes the tag together with the two-digit index and the one extra character.
			zeile = zeile.substring(0, p) + stri + zeile.substring(p + l + 3);
		}
		return zeile;
	}

	/**
	 * Appends one <br> for each non-deleted pair that is not the last key in the iteration order;
	 * with three active pairs it adds two, placing the value on the third row.
	 */
	private static String makeReturn(String stri,
			TagErfSchnittstelle erfschnittstelle) {
		for (Iterator<Integer> e = erfschnittstelle
				.getBuchungspaerchen().keySet().iterator(); e.hasNext();) {
			Integer id = e.next();
			ZeiterfassungErfassXml erfassxml = erfschnittstelle
					.getBuchungspaerchen().get(id);
			if (!erfassxml.isGeloescht() && e.hasNext()) {
				stri += "<br>";
			}
		}
		return stri;
	}

}
