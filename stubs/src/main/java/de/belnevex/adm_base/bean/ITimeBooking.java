// Replacement for the maker's library type de.belnevex.adm_base.bean.ITimeBooking (not available): the view of a clock-in or clock-out booking, with the helpers that pair and check the bookings of a day.
package de.belnevex.adm_base.bean;

import java.text.DateFormat;
import java.text.Format;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.TimeUtil;

public interface ITimeBooking {

	/** The formats of the date and the time of a booking's name. */
	DateFormat fdate = DateFormat.getDateInstance(DateFormat.MEDIUM);
	DateFormat ftime = DateFormat.getTimeInstance(DateFormat.SHORT);

	/** Bookings by stamp time, bookings without time last. */
	Comparator<ITimeBooking> comparatorTimebooking = Comparator.comparing(ITimeBooking::getStempelzeit,
			Comparator.nullsLast(Comparator.naturalOrder()));

	long getId();

	String getName();

	/** The java constant of the kind of booking: 1 automatic, 2 clock-in, 3 clock-out, others neither. */
	Integer getABuchungsartConstante();

	boolean getAussendiensttool();

	TimeUtil getUhrzeit();

	DateUtil getStempelzeit();

	void setStempelzeit(DateUtil stempelzeit);

	ITaetigkeit getTaetigkeit();

	void setTaetigkeit(ITaetigkeit taetigkeit);

	final class TimeBookingUtil {
		public static final int AUTO = 1;
		public static final int KOMMEN = 2;
		public static final int GEHEN = 3;

		private TimeBookingUtil() {
		}

		/** Whether the java constant of a kind of booking is the given kind. */
		public static boolean isBuchungsart(Integer javaConstant, int buchungsart) {
			return javaConstant != null && javaConstant == buchungsart;
		}

		/**
		 * Whether the bookings of a day (in time order) alternate clock-in and clock-out, starting
		 * with a clock-in and ending with a clock-out; automatic bookings take the expected kind,
		 * bookings of other kinds are not counted.
		 */
		public static boolean isTagKorrektGebucht(List<? extends ITimeBooking> timeBookings) {
			boolean drin = false;
			for (ITimeBooking booking : timeBookings) {
				Integer art = booking.getABuchungsartConstante();
				if (isBuchungsart(art, AUTO)) {
					drin = !drin;
				} else if (isBuchungsart(art, KOMMEN)) {
					if (drin) {
						return false;
					}
					drin = true;
				} else if (isBuchungsart(art, GEHEN)) {
					if (!drin) {
						return false;
					}
					drin = false;
				}
			}
			return !drin;
		}

		/**
		 * Orders bookings of the same minute within a time-ordered list so that clock-in and
		 * clock-out alternate as far as possible.
		 */
		public static void sortMehreKommtGehtMitGleicherUhrzeit(List<? extends ITimeBooking> timeBookings) {
			List<ITimeBooking> result = new ArrayList<>(timeBookings.size());
			boolean drin = false;
			int i = 0;
			while (i < timeBookings.size()) {
				int j = i;
				while (j < timeBookings.size() && Objects.equals(minute(timeBookings.get(i)), minute(timeBookings.get(j)))) {
					j++;
				}
				List<ITimeBooking> gruppe = new ArrayList<>(timeBookings.subList(i, j));
				while (!gruppe.isEmpty()) {
					int wanted = drin ? GEHEN : KOMMEN;
					ITimeBooking next = gruppe.stream().filter(b -> isBuchungsart(b.getABuchungsartConstante(), wanted)).findFirst()
							.orElse(gruppe.get(0));
					gruppe.remove(next);
					result.add(next);
					Integer art = next.getABuchungsartConstante();
					if (isBuchungsart(art, KOMMEN) || isBuchungsart(art, GEHEN) || isBuchungsart(art, AUTO)) {
						drin = isBuchungsart(art, AUTO) ? !drin : isBuchungsart(art, KOMMEN);
					}
				}
				i = j;
			}
			@SuppressWarnings("unchecked")
			List<ITimeBooking> target = (List<ITimeBooking>) timeBookings;
			for (int k = 0; k < result.size(); k++) {
				target.set(k, result.get(k));
			}
		}

		private static Long minute(ITimeBooking booking) {
			return booking.getStempelzeit() == null ? null : booking.getStempelzeit().getTime() / 60000L;
		}

		/** A duration in the given format; empty for none. */
		public static String formatiere(Duration duration, Format format) {
			return duration == null ? "" : format.format(duration);
		}

		/**
		 * The activities of the i-th pair of clock-in and clock-out: "⇔ a" if both have the same,
		 * "⇒ a ⇐ b" if they differ, one arrow if only one has one, null if none; without arrows
		 * the names alone.
		 */
		public static String getStringTaetigkeitVonBuchungspaar(List<? extends ITimeBooking> kommen, List<? extends ITimeBooking> gehen,
				int i, boolean ohnePfeile) {
			String a = taetigkeit(kommen, i);
			String b = taetigkeit(gehen, i);
			if (a == null && b == null) {
				return null;
			}
			if (a != null && b != null) {
				if (a.equals(b)) {
					return ohnePfeile ? a : "\u21d4 " + a;
				}
				return ohnePfeile ? a + " " + b : "\u21d2 " + a + " \u21d0 " + b;
			}
			if (a != null) {
				return ohnePfeile ? a : "\u21d2 " + a;
			}
			return ohnePfeile ? b : "\u21d0 " + b;
		}

		private static String taetigkeit(List<? extends ITimeBooking> bookings, int i) {
			if (i >= bookings.size() || bookings.get(i) == null || bookings.get(i).getTaetigkeit() == null) {
				return null;
			}
			return bookings.get(i).getTaetigkeit().getName();
		}

		/** Whether the i-th pair of clock-in and clock-out was booked in field service, or the given value already says so. */
		public static Boolean isAussendienst(List<? extends ITimeBooking> kommen, List<? extends ITimeBooking> gehen, int i,
				Boolean aussendienst) {
			boolean ad = Boolean.TRUE.equals(aussendienst);
			if (i < kommen.size() && kommen.get(i) != null && kommen.get(i).getAussendiensttool()) {
				ad = true;
			}
			if (i < gehen.size() && gehen.get(i) != null && gehen.get(i).getAussendiensttool()) {
				ad = true;
			}
			return ad;
		}
	}
}
