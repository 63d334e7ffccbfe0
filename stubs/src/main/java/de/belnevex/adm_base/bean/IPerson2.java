// Replacement for the maker's library type de.belnevex.adm_base.bean.IPerson2 (not available): the view of a person for the time recording, with the calculation of the credited working time of a day.
package de.belnevex.adm_base.bean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import groovy.lang.Binding;
import groovy.lang.GroovyShell;

public interface IPerson2 {

	final class PersonUtil {
		private PersonUtil() {
		}

		/** A worked span of the day in minutes since midnight, and which daily model applies. */
		private static final class Spanne {
			final long von;
			final long bis;
			final IDailymodel modell;

			Spanne(long von, long bis, IDailymodel modell) {
				this.von = von;
				this.bis = bis;
				this.modell = modell;
			}
		}

		/**
		 * The credited working time of a day as at the given current date: on that day a clock-in
		 * still open counts until the current time; a given result for that day is returned as it is.
		 */
		public static Duration angerechneteStundenBerechnen(DateUtil datum, IDailymodel dailymodel, IDailymodel dailymodelAD,
				List<? extends ITimeBooking> timeBookings, List<? extends IManuelleBuchung> manuelleBuchungen, DateUtil aktuellesDatum,
				Duration retAmAktuellenDatum, boolean isManuellerBucher, Duration pauschalePause, Boolean nurADrechnen,
				boolean manuelleBuchungenRechnen, boolean pruefeTagKorrektGebucht, List<? extends IUrlaub> urlaube, IPerson2 person) {
			boolean heute = aktuellesDatum != null && datum != null && sameDay(datum, aktuellesDatum);
			if (heute && retAmAktuellenDatum != null) {
				return retAmAktuellenDatum;
			}
			Long offenBis = heute ? minuten(aktuellesDatum) : null;
			return berechne(datum, dailymodel, dailymodelAD, timeBookings, manuelleBuchungen, isManuellerBucher, pauschalePause,
					nurADrechnen, manuelleBuchungenRechnen, pruefeTagKorrektGebucht, urlaube, person, offenBis);
		}

		/**
		 * The credited working time of a day: the clock-in/clock-out pairs (only field service ones
		 * if asked), each limited to the flexible time of its daily model (the field service model
		 * for field service pairs), or the core time for a fixed-time model; less the breaks of the
		 * model's break type and the flat break; limited to the maximum working time (not on a
		 * business trip day if the model says so); plus the manual bookings if asked. A manual
		 * booker gets the manual bookings only. A day not booked correctly gives zero when this
		 * is checked. If the daily model has a Groovy script, it gets this result as
		 * "angerechnet" (with datum, zeitbuchungen, urlaube and person) and returns the final one.
		 */
		public static Duration angerechneteStundenBerechnen(DateUtil datum, IDailymodel dailymodel, IDailymodel dailymodelAD,
				List<? extends ITimeBooking> timeBookings, List<? extends IManuelleBuchung> manuelleBuchungen, boolean isManuellerBucher,
				Duration pauschalePause, Boolean nurADrechnen, boolean manuelleBuchungenRechnen, boolean pruefeTagKorrektGebucht,
				List<? extends IUrlaub> urlaube, IPerson2 person) {
			return berechne(datum, dailymodel, dailymodelAD, timeBookings, manuelleBuchungen, isManuellerBucher, pauschalePause,
					nurADrechnen, manuelleBuchungenRechnen, pruefeTagKorrektGebucht, urlaube, person, null);
		}

		private static Duration berechne(DateUtil datum, IDailymodel dailymodel, IDailymodel dailymodelAD,
				List<? extends ITimeBooking> timeBookings, List<? extends IManuelleBuchung> manuelleBuchungen, boolean isManuellerBucher,
				Duration pauschalePause, Boolean nurADrechnen, boolean manuelleBuchungenRechnen, boolean pruefeTagKorrektGebucht,
				List<? extends IUrlaub> urlaube, IPerson2 person, Long offenBis) {
			List<? extends ITimeBooking> buchungen = timeBookings == null ? List.of() : timeBookings;
			long summe = 0;
			if (!isManuellerBucher) {
				if (pruefeTagKorrektGebucht && offenBis == null && !ITimeBooking.TimeBookingUtil.isTagKorrektGebucht(buchungen)) {
					return Duration.ZERO_DURATION;
				}
				List<Spanne> spannen = spannen(buchungen, dailymodel, dailymodelAD, Boolean.TRUE.equals(nurADrechnen), offenBis);
				summe = gearbeitet(spannen, dailymodel) + (dailymodelAD != dailymodel ? gearbeitet(spannen, dailymodelAD) : 0);
				if (pauschalePause != null) {
					summe -= pauschalePause.getMinutenAbsolut();
				}
				IDailymodel modell = dailymodel != null ? dailymodel : dailymodelAD;
				if (modell != null && modell.getMaxWorkingtimeDuration() != null
						&& !(modell.getBeiDienstreiseMaxArbeitszeitIgnorieren() && hatDienstreise(urlaube))) {
					summe = Math.min(summe, modell.getMaxWorkingtimeDuration().getMinutenAbsolut());
				}
				summe = Math.max(0, summe);
			}
			Duration angerechnet = new Duration(summe);
			if (isManuellerBucher || manuelleBuchungenRechnen) {
				Duration manuell = IManuelleBuchung.ManuelleBuchungUtil.getSummeManuelleBuchungen(manuelleBuchungen);
				if (manuell != null) {
					angerechnet = angerechnet.plus(manuell);
				}
			}
			if (dailymodel != null && dailymodel.getJavaCode() != null && !dailymodel.getJavaCode().isBlank()) {
				Binding binding = new Binding();
				binding.setVariable("datum", datum);
				binding.setVariable("angerechnet", angerechnet);
				binding.setVariable("zeitbuchungen", buchungen);
				binding.setVariable("urlaube", urlaube);
				binding.setVariable("person", person);
				Object ergebnis = new GroovyShell(binding).evaluate(dailymodel.getJavaCode());
				if (ergebnis instanceof Duration) {
					angerechnet = (Duration) ergebnis;
				}
			}
			return angerechnet;
		}

		/** The clock-in/clock-out pairs in minutes; automatic bookings open or close as needed. */
		private static List<Spanne> spannen(List<? extends ITimeBooking> buchungen, IDailymodel dailymodel, IDailymodel dailymodelAD,
				boolean nurAD, Long offenBis) {
			List<Spanne> spannen = new ArrayList<>();
			ITimeBooking kommen = null;
			for (ITimeBooking buchung : buchungen) {
				Integer art = buchung.getABuchungsartConstante();
				boolean istKommen = ITimeBooking.TimeBookingUtil.isBuchungsart(art, ITimeBooking.TimeBookingUtil.KOMMEN)
						|| (kommen == null && ITimeBooking.TimeBookingUtil.isBuchungsart(art, ITimeBooking.TimeBookingUtil.AUTO));
				boolean istGehen = ITimeBooking.TimeBookingUtil.isBuchungsart(art, ITimeBooking.TimeBookingUtil.GEHEN)
						|| (kommen != null && ITimeBooking.TimeBookingUtil.isBuchungsart(art, ITimeBooking.TimeBookingUtil.AUTO));
				if (istKommen) {
					kommen = buchung;
				} else if (istGehen && kommen != null) {
					add(spannen, minuten(kommen), minuten(buchung), kommen.getAussendiensttool() || buchung.getAussendiensttool(), dailymodel,
							dailymodelAD, nurAD);
					kommen = null;
				}
			}
			if (kommen != null && offenBis != null) {
				add(spannen, minuten(kommen), offenBis, kommen.getAussendiensttool(), dailymodel, dailymodelAD, nurAD);
			}
			return spannen;
		}

		private static void add(List<Spanne> spannen, Long von, Long bis, boolean aussendienst, IDailymodel dailymodel, IDailymodel dailymodelAD,
				boolean nurAD) {
			if (von == null || bis == null || (nurAD && !aussendienst)) {
				return;
			}
			IDailymodel modell = aussendienst && dailymodelAD != null ? dailymodelAD : dailymodel;
			long start = von;
			long ende = bis;
			if (modell != null && modell.getFlexstart() != null) {
				start = Math.max(start, modell.getFlexstart().getMinutenAbsolut());
			}
			if (modell != null && modell.getFlexend() != null) {
				ende = Math.min(ende, modell.getFlexend().getMinutenAbsolut());
			}
			if (ende > start) {
				spannen.add(new Spanne(start, ende, modell));
			}
		}

		/** The worked minutes of the spans of one daily model, less its breaks. */
		private static long gearbeitet(List<Spanne> alle, IDailymodel modell) {
			List<Spanne> spannen = new ArrayList<>();
			for (Spanne spanne : alle) {
				if (spanne.modell == modell) {
					spannen.add(spanne);
				}
			}
			if (spannen.isEmpty()) {
				return 0;
			}
			if (modell != null && modell.getFixtime() && modell.getCorestart() != null && modell.getCoreend() != null) {
				long kern = modell.getCoreend().getMinutenAbsolut() - modell.getCorestart().getMinutenAbsolut();
				return Math.max(0, kern - feste(spannen(modell.getCorestart().getMinutenAbsolut(), modell.getCoreend().getMinutenAbsolut()), modell));
			}
			long summe = 0;
			for (Spanne spanne : spannen) {
				summe += spanne.bis - spanne.von;
			}
			if (modell == null) {
				return summe;
			}
			IDailymodel.PausenTyp typ = modell.getPausenTypEnum();
			if (typ == null || typ == IDailymodel.PausenTyp.FestePause) {
				return summe - feste(spannen, modell);
			}
			if (typ == IDailymodel.PausenTyp.PauseInnerhalbZeitraum) {
				return summe - imZeitraum(spannen, modell);
			}
			long unterbrechungen = typ == IDailymodel.PausenTyp.PauseNachArbeitszeit ? unterbrechungen(spannen) : 0;
			return summe - nachArbeitszeit(summe, unterbrechungen, modell);
		}

		private static List<Spanne> spannen(long von, long bis) {
			List<Spanne> spannen = new ArrayList<>();
			spannen.add(new Spanne(von, bis, null));
			return spannen;
		}

		private static List<IBreaks> pausen(IDailymodel modell) {
			List<IBreaks> pausen = new ArrayList<>();
			for (IBreaks pause : new IBreaks[] { modell.getAbstractBreak1(), modell.getAbstractBreak2(), modell.getAbstractBreak3() }) {
				if (pause != null) {
					pausen.add(pause);
				}
			}
			return pausen;
		}

		/** Fixed breaks: the parts of the break times that lie in worked spans. */
		private static long feste(List<Spanne> spannen, IDailymodel modell) {
			long abzug = 0;
			for (IBreaks pause : pausen(modell)) {
				for (Spanne spanne : spannen) {
					abzug += IBreaks.BreaksUtil.angerechnetePausenDauer(pause, new de.belnevex.base.util.TimeUtil(spanne.von),
							new de.belnevex.base.util.TimeUtil(spanne.bis)).getMinutenAbsolut();
				}
			}
			return abzug;
		}

		/** Breaks within a time window: the break duration less the interruptions taken in the window, at most the time worked there. */
		private static long imZeitraum(List<Spanne> spannen, IDailymodel modell) {
			long abzug = 0;
			for (IBreaks pause : pausen(modell)) {
				if (pause.getStart() == null || pause.getEnde() == null || pause.getDurationAsDuration() == null) {
					continue;
				}
				long fensterVon = pause.getStart().getMinutenAbsolut();
				long fensterBis = pause.getEnde().getMinutenAbsolut();
				long gearbeitet = 0;
				for (Spanne spanne : spannen) {
					gearbeitet += Math.max(0, Math.min(spanne.bis, fensterBis) - Math.max(spanne.von, fensterVon));
				}
				if (gearbeitet == 0) {
					continue;
				}
				long genommen = (fensterBis - fensterVon) - gearbeitet;
				abzug += Math.min(gearbeitet, Math.max(0, pause.getDurationAsDuration().getMinutenAbsolut() - genommen));
			}
			return abzug;
		}

		/** Breaks after a working time: the longest break whose threshold is passed, less the interruptions counted, never below the threshold. */
		private static long nachArbeitszeit(long gearbeitet, long unterbrechungen, IDailymodel modell) {
			long abzug = 0;
			for (IBreaks pause : pausen(modell)) {
				if (pause.getAbzugAbAsDuration() == null || pause.getDurationAsDuration() == null) {
					continue;
				}
				long ab = pause.getAbzugAbAsDuration().getMinutenAbsolut();
				if (gearbeitet > ab) {
					long fehlend = Math.max(0, pause.getDurationAsDuration().getMinutenAbsolut() - unterbrechungen);
					abzug = Math.max(abzug, Math.min(fehlend, gearbeitet - ab));
				}
			}
			return abzug;
		}

		private static long unterbrechungen(List<Spanne> spannen) {
			long summe = 0;
			for (int i = 1; i < spannen.size(); i++) {
				summe += Math.max(0, spannen.get(i).von - spannen.get(i - 1).bis);
			}
			return summe;
		}

		private static boolean hatDienstreise(List<? extends IUrlaub> urlaube) {
			if (urlaube == null) {
				return false;
			}
			for (IUrlaub urlaub : urlaube) {
				if (urlaub.getAbwesenheitsartAnTag() != null && urlaub.getAbwesenheitsartAnTag().isDienstreise()) {
					return true;
				}
			}
			return false;
		}

		private static Long minuten(ITimeBooking buchung) {
			if (buchung.getUhrzeit() != null) {
				return buchung.getUhrzeit().getMinutenAbsolut();
			}
			return buchung.getStempelzeit() == null ? null : minuten(buchung.getStempelzeit());
		}

		private static long minuten(java.util.Date zeit) {
			Calendar c = Calendar.getInstance();
			c.setTime(zeit);
			return c.get(Calendar.HOUR_OF_DAY) * 60L + c.get(Calendar.MINUTE);
		}

		private static boolean sameDay(java.util.Date a, java.util.Date b) {
			Calendar ca = Calendar.getInstance();
			ca.setTime(a);
			Calendar cb = Calendar.getInstance();
			cb.setTime(b);
			return ca.get(Calendar.YEAR) == cb.get(Calendar.YEAR) && ca.get(Calendar.DAY_OF_YEAR) == cb.get(Calendar.DAY_OF_YEAR);
		}
	}
}
