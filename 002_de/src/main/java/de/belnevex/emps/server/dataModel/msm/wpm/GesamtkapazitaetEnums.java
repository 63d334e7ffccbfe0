/*
 * Defines the time scales for a capacity overview and, for each scale, the total spans that can be
 * chosen. SkalierungEnum moves a date to the start of its day, week, month or quarter, gives the
 * number of days one step covers and formats a step title; getValues returns the span enum that
 * belongs to the scale. Each span enum implements DauerInterface and reports how many steps it
 * shows and how many days they cover from a start date. Month and quarter spans derive both
 * numbers from real month lengths and so need a start date, while day and week spans ignore all
 * arguments.
 */
package de.belnevex.emps.server.dataModel.msm.wpm;

import de.belnevex.base.ui.EnumNameBeschreibungGetterInterface;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.StringUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class GesamtkapazitaetEnums {

	public enum SkalierungEnum implements EnumNameBeschreibungGetterInterface {
		TAGESANSICHT(StringUtils.translate("Tage"), 1),
		WOCHENANSICHT(StringUtils.translate("Wochen"), 7),
		MONATSANSICHT(StringUtils.translate("Monate"), -1),
		QUARTALSANSICHT(StringUtils.translate("Quartale"), -2);

		private final String name;
		/**
		 * Positive values are fixed step lengths in days. -1 and -2 mark month and quarter steps,
		 * whose length depends on the calendar and is resolved by getDaysteps(DateUtil, Locale).
		 */
		private final int daysteps;

		SkalierungEnum(String name, int daysteps) {
			this.name = name;
			this.daysteps = daysteps;
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public boolean isTranslateName() {
			return true;
		}

		/**
		 * Returns the raw field, so for month and quarter scales the result is the marker -1 or
		 * -2, not a day count.
		 */
		public int getDaysteps() {
			return daysteps;
		}

		/**
		 * The date is first moved to the start of its step, so the month lengths are read from the
		 * right months.
		 */
		public int getDaysteps(DateUtil date, Locale locale) {
			DateUtil firstDay = getFirstDay(date, locale);

			if (daysteps == -1) { // Monatsansicht
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(firstDay);
				// Calendar.setTime accepts the DateUtil, so it is a java.util.Date.
				// getActualMaximum gives the real month length, for example 29 for February in a
				// leap year.
				return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
			}
			else if (daysteps == -2) { // Quartalsansicht
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(firstDay);
				int daysteps = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

				// getMonth is zero-based while the DateUtil constructor takes a one-based month
				// (getFirstDay relies on the same). So +2 names the month after firstDay and +3
				// the one after that; for a quarter starting in April this sums 30 + 31 + 30 = 91.
				calendar.setTime(new DateUtil(firstDay.getYear(), firstDay.getMonth() + 2, 1)); // Monat + 2
				daysteps += calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

				calendar.setTime(new DateUtil(firstDay.getYear(), firstDay.getMonth() + 3, 1)); // Monat + 3
				daysteps += calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

				return daysteps;
			}
			else {
				// Day and week scales return their fixed 1 or 7.
				return daysteps;
			}
		}

		public String getLabelTitle(DateUtil ersterTagInKW, Locale locale) {
			// Only a fallback, since every constant has its own case.
			String text = "???";
			switch (this) {
			case TAGESANSICHT:
				// Day title: the abbreviated weekday from a format built without an explicit
				// locale, then the medium-length date in the given locale.
				text = new SimpleDateFormat("EE").format(ersterTagInKW)
						+ ". "
						+ DateFormat.getDateInstance(DateFormat.MEDIUM, locale).format(ersterTagInKW);
				break;
			case WOCHENANSICHT:
				// Week title in the form "KW <week>/<short month> <yy>". substring(2, 4) keeps the
				// last two digits of a four-digit year.
				text = "KW " + ersterTagInKW.getWeek(locale) + "/" + DateUtil.getDisplayedNameOfMonthForWeekShort(ersterTagInKW, locale)
						+ " " + ("" + ersterTagInKW.getYear()).substring(2, 4);
				break;
			case MONATSANSICHT:
				text = DateUtil.getDisplayedNameOfMonthForWeekShort(ersterTagInKW, locale) + " " + ersterTagInKW.getYear();
				break;
			case QUARTALSANSICHT:
				int quartal = (int) (((ersterTagInKW.getMonth() + 1) / 3.0)) + 1;
				text = quartal + ". Quartal " + ("" + ersterTagInKW.getYear()).substring(2, 4);
				break;
			default:
				break;
			}
			return text;
		}

		/**
		 * Day scale returns the date unchanged and week scale returns the first day of its
		 * calendar week for the locale.
		 */
		public DateUtil getFirstDay(DateUtil date, Locale locale) {
			int month = date.getMonth() + 1;

			switch (this) {
			case TAGESANSICHT:
				return date;
			case WOCHENANSICHT:
				return date.getErsterTagInKW(locale);
			case MONATSANSICHT:
				return new DateUtil(date.getYear(), month, 1);
			case QUARTALSANSICHT:
				// Example: a date in May has getMonth 4, so month becomes 5 and is decremented to
				// 4. 4 % 3 = 1 brings it to 3, and the result is the first of one-based month 4,
				// i.e. April 1.
				month--;
				month -= (month % 3);
				return new DateUtil(date.getYear(), month + 1, 1);
			default:
				return date;
			}
		}

		/**
		 * The default branch is not reached for any of the four constants.
		 */
		public Object[] getValues() {
			switch (this) {
			case TAGESANSICHT:
				return TagesSkalierungsEnum.values();
			case WOCHENANSICHT:
				return WochenSkalierungsEnum.values();
			case MONATSANSICHT:
				return MonatsSkalierungsEnum.values();
			case QUARTALSANSICHT:
				return QuartalsSkalierungsEnum.values();
			default:
				return null;
			}
		}
	}

	/**
	 * getDauerInTage gives the total number of days covered from a start date under a scale;
	 * getAnzahlWerte gives the number of steps.
	 */
	public interface DauerInterface extends EnumNameBeschreibungGetterInterface {
		public int getDauerInTage(DateUtil startdatum, SkalierungEnum skalierungEnum, Locale locale);

		public int getAnzahlWerte();
	}

	public enum TagesSkalierungsEnum implements DauerInterface {
		NR_1(StringUtils.translate("2 Wochen"), 14),
		NR_2(StringUtils.translate("4 Wochen"), 28),
		NR_3(StringUtils.translate("6 Wochen"), 42),
		NR_4(StringUtils.translate("8 Wochen"), 56),
		NR_5(StringUtils.translate("10 Wochen"), 70),
		NR_6(StringUtils.translate("15 Wochen"), 105),
		NR_7(StringUtils.translate("20 Wochen"), 140),
		NR_8(StringUtils.translate("30 Wochen"), 210)

		;

		private final String name;
		private final int dauerInTage;

		private TagesSkalierungsEnum(String name, int dauerInTage) {
			this.name = name;
			this.dauerInTage = dauerInTage;
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public boolean isTranslateName() {
			return true;
		}

		@Override
		public int getDauerInTage(DateUtil startdatum, SkalierungEnum skalierungEnum, Locale locale) {
			return dauerInTage;
		}

		@Override
		public int getAnzahlWerte() {
			// One value per day, so the count equals the day total, for example 14 for NR_1.
			return getDauerInTage(null, null, null);
		}
	}

	public enum WochenSkalierungsEnum implements DauerInterface {
		NR_1(StringUtils.translate("10 Wochen"), 70),
		NR_2(StringUtils.translate("20 Wochen"), 140),
		NR_3(StringUtils.translate("30 Wochen"), 210),
		NR_4(StringUtils.translate("40 Wochen"), 280),
		NR_5(StringUtils.translate("50 Wochen"), 350),
		NR_6(StringUtils.translate("60 Wochen"), 420)

		;

		private final String name;
		private final int dauerInTage;

		private WochenSkalierungsEnum(String name, int dauerInTage) {
			this.name = name;
			this.dauerInTage = dauerInTage;
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public boolean isTranslateName() {
			return true;
		}

		@Override
		public int getDauerInTage(DateUtil startdatum, SkalierungEnum skalierungEnum, Locale locale) {
			return dauerInTage;
		}

		@Override
		public int getAnzahlWerte() {
			// One value per week: 70 / 7 = 10 for NR_1.
			return getDauerInTage(null, null, null) / 7;
		}
	}

	public enum MonatsSkalierungsEnum implements DauerInterface {
		NR_1(StringUtils.translate("6 Monate")),
		NR_2(StringUtils.translate("12 Monate")),
		NR_3(StringUtils.translate("18 Monate")),
		NR_4(StringUtils.translate("24 Monate")),
		NR_5(StringUtils.translate("30 Monate")),
		NR_6(StringUtils.translate("36 Monate"))

		;

		private final String name;

		private MonatsSkalierungsEnum(String name) {
			this.name = name;
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public boolean isTranslateName() {
			return true;
		}

		@Override
		public int getDauerInTage(DateUtil startdatum, SkalierungEnum skalierungEnum, Locale locale) {
			// Normalizing to the first of the month makes the sum cover whole months. The
			// skalierungEnum argument is not used.
			startdatum = SkalierungEnum.MONATSANSICHT.getFirstDay(startdatum, locale);

			int anzahlWerte = getAnzahlWerte();
			int dauerInTage = 0;

			// Sums actual month lengths and advances one month per round (getMonth() + 2 with the
			// one-based constructor). Six months from January in a non-leap year: 31 + 28 + 31 +
			// 30 + 31 + 30 = 181.
			for (int i = 0; i < anzahlWerte; i++) {
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(startdatum);
				dauerInTage += calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
				startdatum = new DateUtil(startdatum.getYear(), startdatum.getMonth() + 2, 1);
			}

			return dauerInTage;
		}

		@Override
		public int getAnzahlWerte() {
			// NR_1 to NR_6 map to 6, 12, 18, 24, 30 and 36 months, in steps of six.
			int anzahlWerte = -1;

			switch (this) {
			case NR_1:
				anzahlWerte = 6;
				break;
			case NR_2:
				anzahlWerte = 12;
				break;
			case NR_3:
				anzahlWerte = 18;
				break;
			case NR_4:
				anzahlWerte = 24;
				break;
			case NR_5:
				anzahlWerte = 30;
				break;
			case NR_6:
				anzahlWerte = 36;
				break;
			default:
				break;
			}

			return anzahlWerte;
		}
	}

	public enum QuartalsSkalierungsEnum implements DauerInterface {
		NR_1(StringUtils.translate("4 Quartale")),
		NR_2(StringUtils.translate("8 Quartale")),
		NR_3(StringUtils.translate("12 Quartale")),
		NR_4(StringUtils.translate("16 Quartale"))

		;

		private final String name;

		private QuartalsSkalierungsEnum(String name) {
			this.name = name;
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public boolean isTranslateName() {
			return true;
		}

		@Override
		public int getDauerInTage(DateUtil startdatum, SkalierungEnum skalierungEnum, Locale locale) {
			// Starts at the first day of the quarter that contains startdatum.
			startdatum = SkalierungEnum.QUARTALSANSICHT.getFirstDay(startdatum, locale);

			int anzahlWerte = getAnzahlWerte();
			int dauerInTage = 0;

			// Each quarter adds three consecutive month lengths, so NR_1 from a January quarter
			// start covers 365 or 366 days.
			for (int i = 0; i < anzahlWerte; i++) {
				for (int m = 0; m < 3; m++) {
					Calendar calendar = Calendar.getInstance();
					calendar.setTime(startdatum);
					dauerInTage += calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
					startdatum = new DateUtil(startdatum.getYear(), startdatum.getMonth() + 2, 1);
				}
			}

			return dauerInTage;
		}

		@Override
		public int getAnzahlWerte() {
			// NR_1 to NR_4 map to 4, 8, 12 and 16 quarters.
			int anzahlWerte = -1;

			switch (this) {
			case NR_1:
				anzahlWerte = 4;
				break;
			case NR_2:
				anzahlWerte = 8;
				break;
			case NR_3:
				anzahlWerte = 12;
				break;
			case NR_4:
				anzahlWerte = 16;
				break;
			default:
				break;
			}

			return anzahlWerte;
		}
	}

}
