/*
 * Supplies the fixed terminal texts in German or English, chosen by one static language code that
 * all methods read. The code starts as "en-US" and can be switched through initialize from within
 * this package. Each method compares the stored code against "de-DE" and "en-US" and returns the
 * matching text, so any other code yields an empty string.
 */
package de.belnevex.emps.zei;

import de.belnevex.emps.zei.enums.Fehler;

public class I18N {

	private static final String LANGUAGE_DE = "de-DE";
	private static final String LANGUAGE_EN = "en-US";
	/**
	 * Defaults to English so that texts are non-empty even if initialize is never called.
	 */
	private static String language = LANGUAGE_EN;
	private static I18N instance;

	/**
	 * The code is stored as given and compared with equals, so it must match "de-DE" or "en-US"
	 * exactly, including case; for example "de-de" makes every lookup return "".
	 */
	static void initialize(String language) {
		I18N.language = language;
	}

	public static String gleitzeit() {
		if (LANGUAGE_DE.equals(language)) {
			return "Gleitzeitkonto";
		} else if (LANGUAGE_EN.equals(language)) {
			return "Flextime";
		}
		// Reached only for a language code other than the two known ones, the same fallback used
		// by every method here.
		return "";
	}

	public static String saldo() {
		if (LANGUAGE_DE.equals(language)) {
			return "Saldo";
		} else if (LANGUAGE_EN.equals(language)) {
			return "Balance";
		}
		return "";
	}

	public static String kommen() {
		if (LANGUAGE_DE.equals(language)) {
			return "Kommen";
		} else if (LANGUAGE_EN.equals(language)) {
			return "Come";
		}
		return "";
	}

	public static String gehen() {
		if (LANGUAGE_DE.equals(language)) {
			return "Gehen";
		} else if (LANGUAGE_EN.equals(language)) {
			return "Leave";
		}
		return "";
	}

	public static String pause() {
		if (LANGUAGE_DE.equals(language)) {
			return "Pause";
		} else if (LANGUAGE_EN.equals(language)) {
			return "Break";
		}
		return "";
	}

	public static String error() {
		if (LANGUAGE_DE.equals(language)) {
			return "Fehler";
		} else if (LANGUAGE_EN.equals(language)) {
			return "Error";
		}
		return "";
	}

	/**
	 * Chooses the language first and then maps the error to a sentence; an error without its own
	 * case gives "UNSPECIFIED", while an unknown language gives "". Switching on a null fehler
	 * throws a NullPointerException once a known language is set.
	 */
	public static String fehler(Fehler fehler) {
		if (LANGUAGE_DE.equals(language)) {
			switch (fehler) {
				case KONNEKTOR_OFFLINE:
					return "Der Konnektor ist offline.";
				case TRANSPONDER_NOT_REGISTERED:
					return "Der Transponder ist nicht registriert.";
				case FINGERPRINT_NOT_REGISTERED:
					return "Der Finger ist nicht registriert.";
				case TRANSPONDER_NOT_ASSIGNED:
					return "Der Transponder ist nicht zugeteilt.";
				case DOUBLE_BOOKING:
					return "Doppelte Buchung.";
				case ZUTRITT_VERWEIGERT:
					return "Der Zutritt wurde verweigert.";
				case PERSON_LOGIN_GESPERRT:
					return "Der Login ist gesperrt.";
				case PERSON_NO_WORKCONTRACT:
					return "Sie haben keinen aktiven Personenstatus.";
				default:
					return "UNSPECIFIED";
			}
		} else if (LANGUAGE_EN.equals(language)) {
			switch (fehler) {
				case KONNEKTOR_OFFLINE:
					return "The connector is offline.";
				case TRANSPONDER_NOT_REGISTERED:
					return "This transponder is not registered.";
				case FINGERPRINT_NOT_REGISTERED:
					return "This finger is not registered.";
				case TRANSPONDER_NOT_ASSIGNED:
					return "This transponder ist not assigned.";
				case DOUBLE_BOOKING:
					return "double booking.";
				case ZUTRITT_VERWEIGERT:
					return "access denied.";
				case PERSON_LOGIN_GESPERRT:
					return "login blocked.";
				case PERSON_NO_WORKCONTRACT:
					return "you have no active workcontract.";
				default:
					return "UNSPECIFIED";
			}
		}
		return "";
	}
	
	public static String accessGranted () {
		if (LANGUAGE_DE.equals(language)) {
			return "Sie haben Zutritt!";
		} else if (LANGUAGE_EN.equals(language)) {
			return "access granted!";
		}
		return "";
	}

	public static String accessDenied () {
		if (LANGUAGE_DE.equals(language)) {
			return "Sie haben keinen Zutritt!";
		} else if (LANGUAGE_EN.equals(language)) {
			return "access denied!";
		}
		return "";
	}
}
