/*
 * Wraps one fixed-width record line of a time import and reads its columns by character position.
 * The constructor fixes the row's date once, and each getter cuts its own range from the stored
 * text when called. Minute columns go through ImportFremdsysteme.parseMinutesFromString, while
 * clock times are read as decimal hours with a comma and turned into seconds. A day field of 99
 * marks a whole-month row, which is dated to the month's last day and yields no arrive or leave
 * times. The booking-type code, absence key and field-service comment are read only when the line
 * is long enough.
 */
package de.belnevex.emps.server.jobs.fim.sap.hr.zeiten;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.TimeUtil;
import de.belnevex.emps.base.ImportFremdsysteme;
import de.belnevex.emps.server.dataModel.organisation.urlaub.AbwesenheitsartAnTag;
import de.belnevex.emps.server.jobs.fim.sap.hr.zeiten.ImportSapHrZeiten.SapBuchungsart;

class Zeile {

	final boolean isMonthRow;
	final DateUtil theDate;
	final String inhalt;
	final ImportSapHrZeiten importSapHrZeiten;

	public Zeile(ImportSapHrZeiten importSapHrZeiten, final String inhalt) {
		this.importSapHrZeiten = importSapHrZeiten;
		this.inhalt = inhalt;
		// Characters 8-12 hold the year, 12-14 the month and 14-16 the day; a day field of 99
		// marks a month row instead of a single day.
		isMonthRow = inhalt.substring(14, 16).equalsIgnoreCase("99");
		int year = Integer.parseInt(inhalt.substring(8, 12).trim());
		int month = Integer.parseInt(inhalt.substring(12, 14).trim());
		if (isMonthRow) {
			// The month is passed minus one here, while the DateUtil constructor below gets it
			// unchanged.
			theDate = DateUtil.getLetzteTagImMonat(year, month - 1);
		} else {
			int day = Integer.parseInt(inhalt.substring(14, 16).trim());
			theDate = new DateUtil(year, month, day);
		}
	}

	String getPersonalnummer() {
		if (inhalt != null) {
			// Parsing through Integer drops leading zeros, so "00012345" becomes "12345";
			// non-digit characters throw NumberFormatException.
			return String.valueOf(Integer.parseInt(inhalt.substring(0, 8)));
		} else {
			return null;
		}
	}

	String getZeilenkennzeichen() {
		if (inhalt != null) {
			// A blank indicator gives "", which makes getKommt, getGeht and isGehtGroesser24 treat
			// the row as having no times.
			return (inhalt.substring(16, 18).trim());
		} else {
			return null;
		}
	}

	Integer getSaldo() {
		if (inhalt != null) {
			return ImportFremdsysteme.parseMinutesFromString(inhalt, 18, 28);
		} else {
			return null;
		}
	}

	Integer getSollzeit() {
		if (inhalt != null) {
			return ImportFremdsysteme.parseMinutesFromString(inhalt, 28, 39);
		} else {
			return null;
		}
	}

	Integer getErfasst() {
		if (inhalt != null) {
			return ImportFremdsysteme.parseMinutesFromString(inhalt, 39, 50);
		} else {
			return null;
		}
	}

	Integer getAngerechnet() {
		if (inhalt != null) {
			return ImportFremdsysteme.parseMinutesFromString(inhalt, 50, 61);
		} else {
			return null;
		}
	}

	Integer getMehrzeit() {
		if (inhalt != null) {
			// The overtime column follows the arrive (61-72) and leave (72-83) time columns.
			return ImportFremdsysteme.parseMinutesFromString(inhalt, 83, 94);
		} else {
			return null;
		}
	}

	SapBuchungsart getSapBuchungsart() {
		if (inhalt != null && inhalt.length() >= 108) {
			SapBuchungsart sapBuchungsart = null;
			// The character at index 107 is the booking-type code; any code not listed below, such
			// as a blank, leaves the result null.
			char c = inhalt.substring(107, 108).charAt(0);
			switch(c) {
				case '0': sapBuchungsart = SapBuchungsart.PAUSE; break;
				case '1': sapBuchungsart = SapBuchungsart.ANWESEND; break;
				case '3': sapBuchungsart = SapBuchungsart.DIENSTGANG; break;
				case '4': sapBuchungsart = SapBuchungsart.ABWESEND_VOR_KOMMEN_OHNE_ZWISCHENBUCHUNG; break;
				case '5': sapBuchungsart = SapBuchungsart.ABWESEND_NACH_GEHEN_OHNE_ZWISCHENBUCHUNG; break;
				case '6': sapBuchungsart = SapBuchungsart.ABWESEND_VOR_KOMMEN_MIT_ZWISCHENBUCHUNG; break;
				case '7': sapBuchungsart = SapBuchungsart.ABWESEND_NACH_GEHEN_MIT_ZWISCHENBUCHUNG; break;
				case 'U': sapBuchungsart = SapBuchungsart.UMBUCHUNG; break;
			}
			return sapBuchungsart;
		} else {
			return null;
		}
	}

	boolean isManuelleUmbuchungInSapVorhanden() {
		if(getSapBuchungsart() != null) {
			return getSapBuchungsart() == SapBuchungsart.UMBUCHUNG;
		}
		return false;
	}

	boolean isDienstgang() {
		if(getSapBuchungsart() != null) {
			return getSapBuchungsart() == SapBuchungsart.DIENSTGANG;
		}
		return false;
	}

	AbwesenheitsartAnTag getAbwesenheitsartAnTag() {
		if (inhalt != null && inhalt.length() >= 114) {
			// Characters 109-114 hold the absence key, which is trimmed and looked up in the
			// owning import's mapping; an unknown key gives null.
			String abwKey = inhalt.substring(109, 114);	//109 - 114
			if(abwKey != null) {
				return (AbwesenheitsartAnTag) importSapHrZeiten.getFremdSystemMapping().get(abwKey.trim());
			}
			return null;
		} else {
			return null;
		}
	}

	String getAussendienstKommentar() {
		if (inhalt != null && inhalt.length() >= 114) {
			// The comment runs from 114 to 139, or to the end of a shorter line; an all-blank
			// field gives null.
			if (inhalt.substring(114, Math.min(inhalt.length(), 139)).trim().isEmpty()) {
				return null;
			}
			return inhalt.substring(114, Math.min(inhalt.length(), 139)).trim();
		} else {
			return null;
		}
	}

	TimeUtil getKommt() {
		if (inhalt != null && !isMonthRow && theDate != null && getZeilenkennzeichen().length() > 0) {
			return parseTimeUtilFromString(inhalt, 61, 72);
		} else {
			return null;
		}
	}

	TimeUtil getGeht() {
		if (inhalt != null && !isMonthRow && theDate != null && getZeilenkennzeichen().length() > 0) {
			return parseTimeUtilFromString(inhalt, 72, 83);
		} else {
			return null;
		}
	}

	boolean isGehtGroesser24() {
		if (inhalt != null && !isMonthRow && theDate != null && getZeilenkennzeichen().length() > 0) {
			return isTimeUtilFromStringGroesser24(inhalt, 72, 83);
		} else {
			return false;
		}
	}

	Integer getUeberstunden() {
		if (inhalt != null) {
			// Das Ende der Spalte hängt von der Zeilenlänge ab

			if (inhalt.length() >= 105) {
				return ImportFremdsysteme.parseMinutesFromString(inhalt, 94, 105);
			} else if (inhalt.length() >= 104) {
				return ImportFremdsysteme.parseMinutesFromString(inhalt, 94, 104);
			}
		}
		return null;
	}

	String getBemerkung(boolean sapFehler) {
		if (inhalt != null) {
			String theBemerkung = null;
			if (inhalt.length() > 108) {
				//gehe davon aus, dass die Sap-Buchungsart-Spalte nichts enthält sondern wirklich nur den Text!
				String bemerkungAusDatei = inhalt.substring(108, inhalt.length());
				if (sapFehler) {
					theBemerkung = bemerkungAusDatei + " " + "Grund unbekannt";
				} else {
					theBemerkung = bemerkungAusDatei;
				}
			} else if (sapFehler) {
				theBemerkung = "Grund unbekannt";
			}
			return theBemerkung;
		} else {
			return null;
		}
	}

	private TimeUtil parseTimeUtilFromString(final String aString, int aBeginPosition, int aEndPosition) {

		String theString = aString.substring(aBeginPosition, aEndPosition).trim();
		theString = theString.replace(".", "");

		if (theString == null) {
			return null;
		}
		if (theString.equals("")) {
			return null;
		}
		// Hours and hundredths are split at the comma, e.g. "8,50" gives 480 + round(50 * 6 / 10)
		// = 510 minutes = 30600 seconds; a value without a comma throws
		// ArrayIndexOutOfBoundsException.
		String[] theValue = theString.split(",");
		int stunden = Integer.parseInt(theValue[0]);
		int stundenInMinuten = stunden * 60;
		int minuten = Integer.parseInt(String.valueOf(Math.round(Double.parseDouble(theValue[1]) * 6 / 10)));
		int uhrzeitInMinuten = stundenInMinuten + minuten;
		int uhrzeitInSekunden = uhrzeitInMinuten * 60;
		/*
		 ** Wenn die in der Importdatei angegebene Uhrzeit gleich 1440 Minuten ist, wird eine Sekunde abgezogen.
		 */
		if (uhrzeitInMinuten == 1440) {
			--uhrzeitInSekunden;
		}

		return new TimeUtil(uhrzeitInSekunden, 1000L);
	}

	private boolean isTimeUtilFromStringGroesser24(final String aString, int aBeginPosition, int aEndPosition) {

		String theString = aString.substring(aBeginPosition, aEndPosition).trim();
		theString = theString.replace(".", "");

		if (theString == null) {
			return false;
		}
		if (theString.equals("")) {
			return false;
		}
		String[] theValue = theString.split(",");
		int stunden = Integer.parseInt(theValue[0]);
		int stundenInMinuten = stunden * 60;
		int minuten = Integer.parseInt(String.valueOf(Math.round(Double.parseDouble(theValue[1]) * 6 / 10)));
		int uhrzeitInMinuten = stundenInMinuten + minuten;
		int uhrzeitInSekunden = uhrzeitInMinuten * 60;
		if (uhrzeitInMinuten == 1440) {
			--uhrzeitInSekunden;
		}
		Duration duration = new Duration(uhrzeitInSekunden, 1000L);

		// With the 1440-minute trim, "24,00" itself does not count as past 24 hours, while a value
		// such as "25,50" does.
		return duration.greaterThan(new Duration(24L, 3600000L));
	}

	public boolean zeitenAusZeileIgnorieren() {
		TimeUtil kommtTime = getKommt();
		TimeUtil gehtTime = getGeht();

		// A row's times are skipped when either time is missing or both report zero absolute
		// minutes, e.g. blank time columns or "0,00" to "0,00".
		return kommtTime == null || gehtTime == null || (kommtTime.getMinutenAbsolut() == 0 && gehtTime.getMinutenAbsolut() == 0);
	}

}
