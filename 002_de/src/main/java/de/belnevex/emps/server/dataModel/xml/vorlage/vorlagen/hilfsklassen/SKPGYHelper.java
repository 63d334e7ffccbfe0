/*
 * Writes one person's days as XML into a template, one day after another. insertTimeAndAbsence is
 * the entry point for each day. It reports target hours, credited hours and absence hours by type,
 * then optionally adds the day summary with clock-in pairs and the hour bookings. Hour bookings
 * are split into two groups: those on real work packages, grouped by project element, and those on
 * virtual work packages, grouped by package. All output goes through the template's tag pointer,
 * so each opened tag must be matched by a setTagZeigerAufParent call in the right order. The
 * absence types and business areas are looked up once in the constructor and then compared in
 * every method.
 */
package de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen.hilfsklassen;

import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.adm_base.bean.IUrlaub;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.StringUtils;
import de.belnevex.commons.util.IntUtils;
import de.belnevex.emps.base.util.comparatoren.ComparatorStundenbuchungDatumProjektnummerFull;
import de.belnevex.emps.server.dataModel.Buchungsart;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.ManuelleBuchung;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.TimeBooking;
import de.belnevex.emps.server.dataModel.VirtuellesArbeitspaket;
import de.belnevex.emps.server.dataModel.organisation.urlaub.AbwesenheitsartAnTag;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaub;
import de.belnevex.emps.server.dataModel.projekte.Geschaeftsbereich;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbareAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Stundenbuchung;
import de.belnevex.emps.server.dataModel.tzb.Tageszeitbuchung;
import de.belnevex.emps.server.dataModel.xml.vorlage.interfaces.XmlVorlageAttributeValueConstants;
import de.belnevex.emps.server.dataModel.xml.vorlage.interfaces.XmlVorlageTagAttributeNameConstants;
import de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen.AbstractXmlVorlage;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SKPGYHelper implements XmlVorlageTagAttributeNameConstants, XmlVorlageAttributeValueConstants {

	/**
	 * Absence types and business areas resolved by name in the constructor; the per-day loop
	 * recognises them with equals().
	 */
	private final AbwesenheitsartAnTag abwKrankheit;
	private final AbwesenheitsartAnTag abwKrankheitHalberTag;
	private final AbwesenheitsartAnTag abwUrlaubHalberTag;
	private final AbwesenheitsartAnTag abwFeiertagEinsatzort;
	private final Geschaeftsbereich gbSkpgy;
	private final Geschaeftsbereich gbCzpsp;
	/**
	 * Formats the share in getUrlaubsStringKurz with two decimals and digit grouping, using the
	 * symbols of the default locale.
	 */
	private static final DecimalFormat decForm = new DecimalFormat("###,##0.00");

	/**
	 * Looks up four absence types and two business areas by their fixed names on the template's
	 * server, so these lookups happen once per helper rather than once per day.
	 */
	public SKPGYHelper(AbstractXmlVorlage xmlVorlage) {
		DataServer server = xmlVorlage.getServer();
		abwKrankheit = server.getAbwesenheitsartAnTag("Krankheit");
		abwKrankheitHalberTag = server.getAbwesenheitsartAnTag("Krankheit halber Tag");
		abwUrlaubHalberTag = server.getAbwesenheitsartAnTag("Urlaub halber Tag");
		abwFeiertagEinsatzort = server.getAbwesenheitsartAnTag("Feiertag Einsatzort");
		gbSkpgy = xmlVorlage.getServer().getGeschaeftsbereichByName("SKPGY");
		gbCzpsp = xmlVorlage.getServer().getGeschaeftsbereichByName("CZPSP");
	}

	/**
	 * Walks from fromUtil up to but excluding toUtil, one day at a time, writing one
	 * pre_and_absences tag per day. The tag is closed here only when tagVerlassen is true;
	 * otherwise the caller must move the tag pointer up after each day.
	 */
	public void insertTimeAndAbsence(AbstractXmlVorlage xmlVorlage, Person person, DateUtil fromUtil, DateUtil toUtil, boolean tagVerlassen, boolean insertTimeBookings, boolean insertManuelleBuchungen, boolean insertStundenbuchung) {
		for(; fromUtil.before(toUtil); fromUtil = fromUtil.addDay(1)) {
			Tageszeitbuchung tageszeitbuchung = person.getTageszeitbuchung(fromUtil);
			Duration urlaubTime,gleitzeitTime,krankheitTime,krankheitHalberTagTime,urlaubHalberTagTime,feiertagEinsatzortTime,sollZeit,angerechneteZeit = null;
			// All durations start as null and are replaced below, so later steps never see null:
			// missing day data becomes zero.
			sollZeit = angerechneteZeit = urlaubTime = gleitzeitTime = krankheitTime = krankheitHalberTagTime = urlaubHalberTagTime = feiertagEinsatzortTime = null;
			if (tageszeitbuchung != null) {
				sollZeit = tageszeitbuchung.getSollZeitBrutto();
				angerechneteZeit = tageszeitbuchung.getAngerechneteZeit();
			}
			if (angerechneteZeit == null) {
				angerechneteZeit = Duration.ZERO_DURATION;
			}
			if (sollZeit==null) {
				sollZeit = Duration.ZERO_DURATION;
			}
			urlaubTime = Duration.ZERO_DURATION;
			gleitzeitTime = Duration.ZERO_DURATION;
			krankheitTime = Duration.ZERO_DURATION;
			krankheitHalberTagTime = Duration.ZERO_DURATION;
			urlaubHalberTagTime = Duration.ZERO_DURATION;
			feiertagEinsatzortTime = Duration.ZERO_DURATION;
			String urlaubBeschreibung, gleitzeitBeschreibung, krankheitBeschreibung, krankheitHalberTagBeschreibung, urlaubHalberTagBeschreibung, feiertagEinsatzortBeschreibung, sonstigeAbwesenheitsBeschreibung;
			urlaubBeschreibung = gleitzeitBeschreibung = krankheitBeschreibung = krankheitHalberTagBeschreibung = urlaubHalberTagBeschreibung = feiertagEinsatzortBeschreibung = sonstigeAbwesenheitsBeschreibung = "";
			// Sum of the day fractions of the counted absences; it decides below whether worked
			// hours are reported.
			Double anteiligGesamt = 0.0;
			List<Urlaub> urlaubList = person.getUrlaube(fromUtil);
			for(Urlaub u:urlaubList) {
				// Rejected requests are ignored entirely; every other state, including open
				// requests, counts.
				if(u.getZustandEnum() != IUrlaub.Zustand.ABGELEHNT) {
					if (u != null) {
						// Fraction of this day covered by the absence, used to scale the day's
						// target time.
						Double anteilig = u.getUrlaubInTage(fromUtil, false);
						String bemerkung = u.getBemerkung();
						if (bemerkung==null) {
							bemerkung="";
						}
						// Each branch assigns its time rather than adding to it, so with two
						// entries of one type on the same day the last one sets the hours while
						// both remarks are joined with spaces.
						if (u.getAbwesenheitsartAnTag().isUrlaub()) {
							urlaubTime = sollZeit.mult(anteilig);
							urlaubBeschreibung += StringUtils.entferneHTML(bemerkung)+" ";
						} else if (u.getAbwesenheitsartAnTag().isGleitzeit()) {
							gleitzeitTime = sollZeit.mult(anteilig);
							gleitzeitBeschreibung += StringUtils.entferneHTML(bemerkung)+" ";
						} else if (u.getAbwesenheitsartAnTag().equals(abwKrankheit)) {
							krankheitTime = sollZeit.mult(anteilig);
							krankheitBeschreibung += StringUtils.entferneHTML(bemerkung)+" ";
						}
						// This check stands apart from the chain above, so an entry of this type
						// can also fill one of the earlier fields if it is also marked as vacation
						// or flextime.
						if(u.getAbwesenheitsartAnTag().equals(abwFeiertagEinsatzort)) {
							feiertagEinsatzortTime = sollZeit.mult(anteilig);
							feiertagEinsatzortBeschreibung += StringUtils.entferneHTML(bemerkung)+" ";
						}
						if(u.getAbwesenheitsartAnTag().equals(abwKrankheitHalberTag)) {
							// Half-day types always count half the target time, whatever fraction
							// the entry carries; with 8 h target this gives 4 h.
							krankheitHalberTagTime = sollZeit.mult(0.5d);
							krankheitHalberTagBeschreibung += StringUtils.entferneHTML(bemerkung)+" ";
						}
						if(u.getAbwesenheitsartAnTag().equals(abwUrlaubHalberTag)) {
							urlaubHalberTagTime = sollZeit.mult(0.5d);
							urlaubHalberTagBeschreibung += StringUtils.entferneHTML(bemerkung)+" ";
						}
						// Any type outside vacation, flextime, sickness and the two half-day kinds
						// adds nothing to anteiligGesamt and only contributes its remark to the
						// other-absences text. The on-site holiday type is not in this list, so
						// its remark also lands there and its fraction is zeroed.
						if(!u.getAbwesenheitsartAnTag().isUrlaub()
								&& !u.getAbwesenheitsartAnTag().isGleitzeit()
								&& !u.getAbwesenheitsartAnTag().equals(abwKrankheit)
								&& !u.getAbwesenheitsartAnTag().equals(abwKrankheitHalberTag)
								&& !u.getAbwesenheitsartAnTag().equals(abwUrlaubHalberTag)) {
							anteilig = 0.0;
							sonstigeAbwesenheitsBeschreibung += StringUtils.entferneHTML(bemerkung)+" ";
						}
						
						anteiligGesamt += anteilig;
					}
				}
			}
			Duration angerechneteZeitOhneUrlaub = Duration.ZERO_DURATION;
			// Worked hours are reported only while absences cover less than a full day. With a 0.5
			// vacation fraction the credited time is shown; with 1.0 or more the hours_of_work
			// value is 0.
			if(anteiligGesamt < 1) {
				angerechneteZeitOhneUrlaub = angerechneteZeit;
			}
			Calendar actuellCalendar = Calendar.getInstance();
			actuellCalendar.setTime(fromUtil);

			// Day type defaults to working_day. With a location, it becomes the location's first
			// weekend day, its second weekend day or a bank holiday, checked in that order.
			// Without a location the day always stays working_day.
			String wasFuerEinTag = "working_day";
			Location locationAtDate = person.getLocationAtDate(fromUtil);
			if(locationAtDate != null) {
				if(actuellCalendar.get(Calendar.DAY_OF_WEEK) == locationAtDate.getWochenendTag1(null)) {
					wasFuerEinTag = "saturday";
				} else if(actuellCalendar.get(Calendar.DAY_OF_WEEK) == locationAtDate.getWochenendTag2(null)) {
					wasFuerEinTag = "sunday";
				} else if(locationAtDate.getBankHoliday(fromUtil) != null) {
					wasFuerEinTag = "public_holiday";
				}
			}
			// Opens the day tag; every value below is written as a child of it until the pointer
			// moves back up.
			xmlVorlage.insertTag("pre_and_absences", true);
			xmlVorlage.addAttribute("type", xmlVorlage.changeToString(wasFuerEinTag));
				xmlVorlage.insertTag("date", xmlVorlage.changeToMilliseconds(fromUtil), true);
				xmlVorlage.addAttribute("unit", "milliseconds", true);
				xmlVorlage.insertTag("TAG_SOLL_ZEIT", xmlVorlage.roundToTwoPosAfterDecimalPoint(sollZeit.getStundenDezimal()), true);
				xmlVorlage.addAttribute("unit", "milliseconds", true);
				xmlVorlage.insertTag("hours_of_work", xmlVorlage.roundToTwoPosAfterDecimalPoint(angerechneteZeitOhneUrlaub.getStundenDezimal()), true);
				xmlVorlage.addAttribute("unit", "decimal_hour", true);
				xmlVorlage.insertTag("holiday", xmlVorlage.roundToTwoPosAfterDecimalPoint(urlaubTime.getStundenDezimal()), true);
				xmlVorlage.addAttribute("TAG_BESCHREIBUNG", xmlVorlage.changeToString(urlaubBeschreibung).trim());
				xmlVorlage.addAttribute("unit", "decimal_hour", true);
				xmlVorlage.insertTag("flextime", xmlVorlage.roundToTwoPosAfterDecimalPoint(gleitzeitTime.getStundenDezimal()), true);
				xmlVorlage.addAttribute("TAG_BESCHREIBUNG", xmlVorlage.changeToString(gleitzeitBeschreibung).trim());
				xmlVorlage.addAttribute("unit", "decimal_hour", true);
				xmlVorlage.insertTag("ill", xmlVorlage.roundToTwoPosAfterDecimalPoint(krankheitTime.getStundenDezimal()), true);
				xmlVorlage.addAttribute("TAG_BESCHREIBUNG", xmlVorlage.changeToString(krankheitBeschreibung).trim());
				xmlVorlage.addAttribute("unit", "decimal_hour", true);
				xmlVorlage.insertTag("half_day_ill", xmlVorlage.roundToTwoPosAfterDecimalPoint(krankheitHalberTagTime.getStundenDezimal()), true);
				xmlVorlage.addAttribute("TAG_BESCHREIBUNG", xmlVorlage.changeToString(krankheitHalberTagBeschreibung).trim());
				xmlVorlage.addAttribute("unit", "decimal_hour", true);
				xmlVorlage.insertTag("half_day_holiday", xmlVorlage.roundToTwoPosAfterDecimalPoint(urlaubHalberTagTime.getStundenDezimal()), true);
				xmlVorlage.addAttribute("TAG_BESCHREIBUNG", xmlVorlage.changeToString(urlaubHalberTagBeschreibung).trim());
				xmlVorlage.addAttribute("unit", "decimal_hour", true);
				xmlVorlage.insertTag("TAG_FEIERTAG_EINSATZORT", xmlVorlage.roundToTwoPosAfterDecimalPoint(feiertagEinsatzortTime.getStundenDezimal()), true);
				xmlVorlage.addAttribute("TAG_BESCHREIBUNG", xmlVorlage.changeToString(feiertagEinsatzortBeschreibung).trim());
				xmlVorlage.addAttribute("unit", "decimal_hour", true);
				xmlVorlage.insertTag("TAG_SONSTIGES", "", true);
				xmlVorlage.addAttribute("TAG_BESCHREIBUNG", xmlVorlage.changeToString(sonstigeAbwesenheitsBeschreibung).trim(), true);
			// The day summary wrapper is written only when at least one of the two parts is
			// requested, and it is closed right after them.
			if(insertManuelleBuchungen || insertTimeBookings) {
				xmlVorlage.insertTag("TAG_TAGESZEIBUCHUNG", true);
				if(insertManuelleBuchungen) {
					insertManuelleBuchungen(xmlVorlage, person, fromUtil);
				}
				if(insertTimeBookings) {
					insertTimeBookings(xmlVorlage, person, fromUtil);
				}
				xmlVorlage.setTagZeigerAufParent();
			}
			if(insertStundenbuchung) {
				// Hour bookings for this single day, sorted by date and project number before
				// grouping, so bookings keep that order inside each group.
				List<Stundenbuchung> stundenbuchungList = person.getStundenbuchungen(fromUtil, fromUtil, true, true);
				Collections.sort(stundenbuchungList, new ComparatorStundenbuchungDatumProjektnummerFull());
				insertStundenbuchungen(xmlVorlage, stundenbuchungList);
			}
			if (tagVerlassen) {
				xmlVorlage.setTagZeigerAufParent();
			}
		}
	}

	/**
	 * Without a day record for the date, the day is treated as having no arrivals.
	 */
	private void insertTimeBookings(AbstractXmlVorlage xmlVorlage, Person person, DateUtil fromUtil) {
		// Arrivals and departures are paired by index: the i-th arrival is written with the i-th
		// departure.
		Tageszeitbuchung tageszeitbuchung = person.getTageszeitbuchung(fromUtil);
		List<TimeBooking> allTimeBookingKommen = tageszeitbuchung == null ? null : tageszeitbuchung.getAllTimeBookingKommen();
		List<TimeBooking> allTimeBookingGehen = tageszeitbuchung == null ? null : tageszeitbuchung.getAllTimeBookingGehen();
		if(allTimeBookingKommen != null && !allTimeBookingKommen.isEmpty()) {
			// Adds one null departure so that a final arrival without a departure still gets a
			// row, shown as "-:-".
			if (allTimeBookingGehen.size()<allTimeBookingKommen.size()) {
				allTimeBookingGehen.add(null);
			}
			for(int i=0;i<allTimeBookingKommen.size();i++) {
				xmlVorlage.insertTag("TAG_ZEITBUCHUNG", true);
				TimeBooking timeBookingKommen = allTimeBookingKommen.get(i);
				if(timeBookingKommen != null) {
					if(timeBookingKommen.getManuell()) {
						// A trailing asterisk marks a manually entered time; a missing time gives
						// an empty string.
						xmlVorlage.insertTag("TAG_KOMMEND_BUCHUNG", (timeBookingKommen.getUhrzeit() == null ? "": timeBookingKommen.getUhrzeit().toString()+"*"));
					} else {
						xmlVorlage.insertTag("TAG_KOMMEND_BUCHUNG", (timeBookingKommen.getUhrzeit() == null ? "": timeBookingKommen.getUhrzeit().toString()));
					}
					xmlVorlage.insertTag("TAG_TAETIGKEIT", xmlVorlage.changeToString(timeBookingKommen.getTaetigkeit())); 
					xmlVorlage.insertTag("TAG_IS_AUSSENDIENST", xmlVorlage.changeToString(timeBookingKommen.getAussendiensttool()));
				} else {
					xmlVorlage.insertTag("TAG_KOMMEND_BUCHUNG", "-:-");
					xmlVorlage.insertTag("TAG_TAETIGKEIT", ""); 
					xmlVorlage.insertTag("TAG_IS_AUSSENDIENST", "false");
				}
				TimeBooking timeBookingGehen = allTimeBookingGehen.get(i);
				if(timeBookingGehen != null) {
					if(timeBookingGehen.getManuell()) {
						xmlVorlage.insertTag("TAG_GEHEND_BUCHUNG", (timeBookingGehen.getUhrzeit() == null ? "": timeBookingGehen.getUhrzeit().toString()+"*"));
					} else {
						xmlVorlage.insertTag("TAG_GEHEND_BUCHUNG", (timeBookingGehen.getUhrzeit() == null ? "": timeBookingGehen.getUhrzeit().toString()));
					}
				} else {
					xmlVorlage.insertTag("TAG_GEHEND_BUCHUNG", "-:-");
				}
				xmlVorlage.setTagZeigerAufParent();
			}
		} else {
			// With no day record or no arrivals, one row of empty values is written so the output
			// still has a booking entry.
			xmlVorlage.insertTag("TAG_ZEITBUCHUNG", true);
			xmlVorlage.insertTag("TAG_KOMMEND_BUCHUNG", "");
			xmlVorlage.insertTag("TAG_TAETIGKEIT", ""); 
			xmlVorlage.insertTag("TAG_IS_AUSSENDIENST", ""); 
			xmlVorlage.insertTag("TAG_GEHEND_BUCHUNG", "");
			xmlVorlage.setTagZeigerAufParent();
		}
	}
	
	/**
	 * Appends the request state in parentheses, for example " (approved)" if that is the state's
	 * text.
	 */
	private static String getZustand(Urlaub urlaub) {
        return " (" + urlaub.getZustandAsString() + ")";
    }
	
	/**
	 * Uses the language of the logged-on user on the data server of the person's object store, so
	 * absence names follow the viewer's language.
	 */
	private static ISprachen getSprache(Tageszeitbuchung tzb) {
        DataServer ds = DataServer.getInstance(tzb.getPerson_2().getObjectStore());
        return ds.getLoggedOnUser().getSprache();
    }
	
	/**
	 * Builds a short absence text: the type's name, its state if the type needs approval and
	 * zustandAnzeigen is set, and a share when factor times rating / 100 is below 1. With factor
	 * 0.5 and rating 100 that is 0.5, so ", Anteilig: 0.50" is added (in an English locale).
	 */
	private static String getUrlaubsStringKurz(Tageszeitbuchung tzb, Urlaub urlaub, boolean zustandAnzeigen) {
        if (urlaub == null) {
			return null;
		}
        String result = urlaub.getAbwesenheitsartAnTag().getNameOfFreiTexteObject(getSprache(tzb));
        if (urlaub.getAbwesenheitsartAnTag().getBeantragungspflichtig() && zustandAnzeigen) {
			result += getZustand(urlaub);
		}
        if (urlaub.getFaktor() * urlaub.getAbwesenheitsartAnTag().getRating() / 100.0 < 1.0) {
			result += ", Anteilig: " + decForm.format(urlaub.getFaktor());
		}
        return result;
    }
	
	/**
	 * Joins the day's notes in a fixed order: holiday name, short absence text, manual booking
	 * remarks, time booking descriptions, today's booking types, then the balance-day description.
	 * Returns null instead of an empty string when nothing applies.
	 */
	public static String getBemerkung(Tageszeitbuchung tzb) {
		String result = "";
		if (tzb.getFeiertag() != null) {
			result += tzb.getFeiertag().getBankHoliday().getName();
		}
		Urlaub urlaub = null;
		// When the day has an absence exception, the absence text is left out.
		if (tzb.getUrlaubAusnahme() == null) {
			urlaub = tzb.getUrlaub();
		}
		String urlaubsStringKurz = getUrlaubsStringKurz(tzb, urlaub, false);
		// The absence text is only used when credited time is present; it gets a ", " separator
		// only if a holiday name came first.
		if (result.length() == 0 && urlaubsStringKurz != null && tzb.getAngerechneteZeit() != null) {
			result += urlaubsStringKurz;
		} else if (urlaubsStringKurz != null && tzb.getAngerechneteZeit() != null) {
			result += ", " + urlaubsStringKurz;
		}
		if (tzb.getManuelleBuchungen().size() > 0) {
		    for (ManuelleBuchung buchung : tzb.getManuelleBuchungen()) {
		        if (buchung.getBemerkung() != null) {
					// Each manual remark gets a bullet and an HTML line break, so this text is
					// meant for HTML output.
					result += "● " + buchung.getBemerkung() + "<br>";
				}
			}
		}
		for (TimeBooking timeBooking : tzb.getAllTimeBookings()) {
		    if (timeBooking.getBeschreibung() != null) {
				result += timeBooking.getBeschreibung();
			}
		}
		/*
		Die Buchungsarten der Buchungen (Java-Konstante 1 oder 4) werden nur angehaengt,
		wenn der Tag der Tageszeitbuchung das heutige Serverdatum ist.
		 */
		DateUtil du = new DateUtil(tzb.getPerson_2().getServerDate());
		// Both dates are cut to midnight before comparing, so time of day does not matter; only
		// the calendar day is checked against the server date.
		du.makeOnlyDate();
		long heute = du.getTime();
		DateUtil date = new DateUtil(tzb.getDate());
		date.makeOnlyDate();
		long time = date.getTime();
		if (time == heute) {
			String buchungen = "";
			// Booking types with Java constant 1 or 4 are collected as ", A, B"; replaceFirst then
			// removes the leading separator, giving "A, B". Nothing separates this text from the
			// text before it.
			for (TimeBooking tb : tzb.getAllTimeBookings()) {
				if (isBuchungsart(tb.getBuchungsart(), 1)
						|| isBuchungsart(tb.getBuchungsart(), 4)) {
					buchungen += ", " + tb.getBuchungsart().getName();
				}
			}
			result += buchungen.replaceFirst(", ", "");
		}

		if (tzb.getBalanceDay() != null) {
			if (tzb.getBalanceDay().getBeschreibung() != null) {
				result += ", " + tzb.getBalanceDay().getBeschreibung();
			}
		}
		if (result.isEmpty()) {
			return null;
		}
		return result;
	}
	
	/**
	 * Compares the booking type's Java constant with the given int through IntUtils.
	 */
	private static boolean isBuchungsart(Buchungsart art, int javaConstant) {
		return IntUtils.equals(art.getJavaConstant(), Integer.valueOf(javaConstant));
	}
	
	/**
	 * Writes the day totals. If there is no day record it writes nothing, so the wrapper tag
	 * opened by the caller may stay empty.
	 */
	private void insertManuelleBuchungen(AbstractXmlVorlage xmlVorlage, Person person, DateUtil fromUtil) {
		Tageszeitbuchung tageszeitbuchung = person.getTageszeitbuchung(fromUtil);
		if (tageszeitbuchung == null) {
			return;
		}
		// Total of the manual bookings that require booking and have a working time; 1.5 h plus 2
		// h gives 3.50.
		Duration manuelleBuchungDuration = new Duration(Duration.ZERO_DURATION);
		List<ManuelleBuchung> allManuelleBuchung = tageszeitbuchung.getManuelleBuchungen();
		for(ManuelleBuchung manuelleBuchung:allManuelleBuchung) {
			if(manuelleBuchung == null) {
				continue;
			}
			if(manuelleBuchung.getBuchungspflicht() && manuelleBuchung.getArbeitszeit() != null) {
				manuelleBuchungDuration = manuelleBuchungDuration.plus(manuelleBuchung.getArbeitszeit());
			}
		}
		xmlVorlage.insertTag("TAG_MANUELLE_BUCHUNG", xmlVorlage.roundToTwoPosAfterDecimalPoint(manuelleBuchungDuration.getStundenDezimal()));
		// Recorded time is shown only when the day is marked as correctly booked; otherwise the
		// tag is empty. Any other missing duration is also written as an empty string.
		if(tageszeitbuchung.isTagKorrektGebucht()) {
			xmlVorlage.insertTag("TAG_ERFASSTE_ZEIT", (tageszeitbuchung.getErfassteZeit() == null ? "": xmlVorlage.roundToTwoPosAfterDecimalPoint(tageszeitbuchung.getErfassteZeit().getStundenDezimal())));
		} else {
			xmlVorlage.insertTag("TAG_ERFASSTE_ZEIT", "");
		}
		xmlVorlage.insertTag("TAG_ANGERECHNETE_ZEIT", (tageszeitbuchung.getAngerechneteZeit() == null ? "": xmlVorlage.roundToTwoPosAfterDecimalPoint(tageszeitbuchung.getAngerechneteZeit().getStundenDezimal())));
		xmlVorlage.insertTag("TAG_SOLL_ZEIT", (tageszeitbuchung.getSollZeit() == null ? "": xmlVorlage.roundToTwoPosAfterDecimalPoint(tageszeitbuchung.getSollZeit().getStundenDezimal())));
		xmlVorlage.insertTag("TAG_SALDO", (tageszeitbuchung.getSaldo() == null ? "": xmlVorlage.roundToTwoPosAfterDecimalPoint(tageszeitbuchung.getSaldo().getStundenDezimal())));
		// The same manual total is written again under the correction tag.
		xmlVorlage.insertTag("TAG_KORREKTUR_BUCHUNG", xmlVorlage.roundToTwoPosAfterDecimalPoint(manuelleBuchungDuration.getStundenDezimal()));
		xmlVorlage.insertTag("TAG_FEHLZEIT", (tageszeitbuchung.getFehlzeit() == null ? "": xmlVorlage.roundToTwoPosAfterDecimalPoint(tageszeitbuchung.getFehlzeit().getStundenDezimal())));
		xmlVorlage.insertTag("TAG_BEMERKUNG", xmlVorlage.changeToString(getBemerkung(tageszeitbuchung)));
	}
	
	/**
	 * Splits bookings by whether they have a virtual work package. Bookings on real packages are
	 * written first, then virtual ones, each keeping the input order within its group.
	 */
	public void insertStundenbuchungen(AbstractXmlVorlage xmlVorlage, List<Stundenbuchung> stundenbuchungList) {
		List<Stundenbuchung> apStundenbuchungList = new ArrayList<>();
		List<Stundenbuchung> vapStundenbuchungList = new ArrayList<>();
		VirtuellesArbeitspaket vap;
		for(Stundenbuchung stundenbuchung:stundenbuchungList) {
			vap = stundenbuchung.getVirtuellesArbeitspaket();
			if(vap != null) {
				vapStundenbuchungList.add(stundenbuchung);
			}else {
				apStundenbuchungList.add(stundenbuchung);
			}
		}
		insertStundenbuchungenOhneVAP(xmlVorlage, apStundenbuchungList);
		insertVapStundenbuchungen(xmlVorlage, vapStundenbuchungList);
	}
	
	/**
	 * Writes one root_project block per project element, but only for elements whose real project
	 * sub-type name matches criterion 8 of the template, ignoring case. Elements without a
	 * sub-type, and all elements when the criterion is null, are skipped. Blocks come out in
	 * HashMap order, not in the order of the bookings.
	 */
	public void insertStundenbuchungenOhneVAP(AbstractXmlVorlage xmlVorlage, List<Stundenbuchung> stundenbuchungList) {
		HelperObjectToXmlMaker helperObjectToXmlMaker = HelperObjectToXmlMaker.getInstance();
		Map<ProjektElement, List<Stundenbuchung>> megaMapList = getMegaMapList(stundenbuchungList); 
		List<ProjektElement> list;
		for(Map.Entry<ProjektElement, List<Stundenbuchung>> entryPe : megaMapList.entrySet()) {
			ProjektElement projektElement = entryPe.getKey();
			String parameter = (String) xmlVorlage.getKriteriumOfMap(8);
			if(projektElement.getRealProjektUnterTyp() == null
					|| projektElement.getRealProjektUnterTyp().getName() == null
					|| parameter == null
					|| !projektElement.getRealProjektUnterTyp().getName().equalsIgnoreCase(parameter)) {
				continue;
			}
			xmlVorlage.insertTag("root_project", true);
			list = new ArrayList<>();
			// Walks up getParent, adding each element at the front, so the list runs from the top
			// element down to the booked one.
			while(projektElement != null) {
				list.add(0, projektElement);
				projektElement = projektElement.getParent();
			}
			xmlVorlage.insertTag("parent_project_elements", true);
			for(ProjektElement element:list) {
				// addProjektElementBasics leaves the pointer on the element's tag; the sub-type is
				// written inside it before the pointer moves back up.
				helperObjectToXmlMaker.addProjektElementBasics(xmlVorlage, false, element);
				Geschaeftsbereich geschaeftsbereich = element .getGeschaeftsbereich();
				// Only elements in either of the two looked-up business areas report their own
				// sub-type name; all others report "DE".
				if(geschaeftsbereich != null && (geschaeftsbereich.equals(gbSkpgy) || geschaeftsbereich.equals(gbCzpsp))) {
					xmlVorlage.insertTag("project_sub_type", xmlVorlage.changeToString(element.getRealProjektUnterTyp().getName()));
				} else {
					xmlVorlage.insertTag("project_sub_type", xmlVorlage.changeToString("DE"));
				}
				xmlVorlage.setTagZeigerAufParent();
			}
			// Leaves parent_project_elements, so the booking periods become siblings of it inside
			// root_project.
			xmlVorlage.setTagZeigerAufParent();
			for(Stundenbuchung sb:entryPe.getValue()) {
				xmlVorlage.insertTag("booking_period", true);
				xmlVorlage.insertTag("date", xmlVorlage.changeToMilliseconds(sb.getBuchungszeit()), true);
				xmlVorlage.addAttribute("unit", "milliseconds", true);
				xmlVorlage.insertTag("minutes_booked", xmlVorlage.changeToString(sb.getMinuten()));
				xmlVorlage.setTagZeigerAufParent();
			}
			// Closes root_project.
			xmlVorlage.setTagZeigerAufParent();
		}
	}

	/**
	 * Groups bookings by the project element of their work package, keeping input order in each
	 * list. Bookings without an assignment or without a work package are dropped, so they never
	 * reach the output.
	 */
	private Map<ProjektElement, List<Stundenbuchung>> getMegaMapList(List<Stundenbuchung> stundenbuchungList) {
		Map<ProjektElement,List<Stundenbuchung>> map = new HashMap<>();
		for(Stundenbuchung stundenbuchung:stundenbuchungList) {
			IAbstractBuchbareAPZuordnung zuordnung = stundenbuchung.getZuordnung();
			if(zuordnung == null) {
				continue;
			}
			Arbeitspaket arbeitspaket = zuordnung.getArbeitspaket();
			if(arbeitspaket == null) {
				continue;
			}
			List<Stundenbuchung> sb = map.get(arbeitspaket.getProjektElement());
			if(sb == null) {
				sb  = new ArrayList<>();
				map.put(arbeitspaket.getProjektElement(), sb);
			}
			sb.add(stundenbuchung);
		}
		return map;
	}
	
	/**
	 * Writes one work_package block per virtual work package. Numbers are empty, and the group
	 * name stands in as the parent project's name. The indentation below mirrors the tag nesting
	 * that each setTagZeigerAufParent closes.
	 */
	private void insertVapStundenbuchungen(AbstractXmlVorlage xmlVorlage, List<Stundenbuchung> vapStundenbuchungList) {
		Map<VirtuellesArbeitspaket, List<Stundenbuchung>> megaMapList = getMegaVapMapList(vapStundenbuchungList); 
		for(Map.Entry<VirtuellesArbeitspaket, List<Stundenbuchung>> entryVap : megaMapList.entrySet()) {
			VirtuellesArbeitspaket entryVapKey = entryVap.getKey();
			xmlVorlage.insertTag("work_package", true);
			xmlVorlage.addAttribute("type","virtual_work_package_ressource");
				xmlVorlage.insertTag("name", xmlVorlage.changeToString(entryVapKey.getName()));
				xmlVorlage.insertTag("number", "");
				xmlVorlage.insertTag("work_package_number", "");
				xmlVorlage.insertTag("parent_project_elements", true);
					xmlVorlage.insertTag("project", true);
						xmlVorlage.insertTag("name", xmlVorlage.changeToString(entryVapKey.getVirtuellesArbeitspaketGruppe().getName()));
						xmlVorlage.insertTag("number", "Virtuelles Arbeitspaket");
						xmlVorlage.insertTag("project_number", "");
					xmlVorlage.setTagZeigerAufParent();
				xmlVorlage.setTagZeigerAufParent();
				for(Stundenbuchung sb:entryVap.getValue()) {
					xmlVorlage.insertTag("booking_period", true);
					xmlVorlage.insertTag("date", xmlVorlage.changeToMilliseconds(sb.getBuchungszeit()), true);
					xmlVorlage.addAttribute("unit", "milliseconds", true);
					xmlVorlage.insertTag("minutes_booked", xmlVorlage.changeToString(sb.getMinuten()));
					xmlVorlage.setTagZeigerAufParent();
				}
			xmlVorlage.setTagZeigerAufParent();
		}
	}
	
	/**
	 * Groups bookings by virtual work package in a HashMap, keeping input order in each list;
	 * bookings without one are skipped. Output order across packages is therefore not fixed.
	 */
	public Map<VirtuellesArbeitspaket, List<Stundenbuchung>> getMegaVapMapList(List<Stundenbuchung> stundenbuchungList) {
		Map<VirtuellesArbeitspaket,List<Stundenbuchung>> map = new HashMap<>();
		VirtuellesArbeitspaket vap;
		for(Stundenbuchung stundenbuchung:stundenbuchungList) {
			vap = stundenbuchung.getVirtuellesArbeitspaket();
			if(vap == null) {
				continue;
			}
			List<Stundenbuchung> sb = map.get(vap);
			if(sb == null) {
				sb  = new ArrayList<>();
				map.put(vap, sb);
			}
			sb.add(stundenbuchung);
		}
		return map;
	}
}
