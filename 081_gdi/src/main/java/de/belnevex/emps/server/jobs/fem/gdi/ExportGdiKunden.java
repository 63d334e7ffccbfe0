/*
 * Writes every company that is released for export and is not a quote customer as one
 * semicolon-separated line to a file. exportData opens the file and loads all companies from the
 * data server. For each company it builds the line from a block of company columns (number,
 * contact, tax, bank, payment and type codes), then a visiting-address block and a post-address
 * block produced by erstelleAdresse. Most fields come from small hole methods that turn missing
 * values into empty text and throw LogInterrupt when a value is longer than its column allows. The
 * caller logs that, leaves the field empty and still writes its separator, so every line keeps the
 * same column layout. After a line is written, the company gets the run's export date and its
 * export flag cleared, and progress is reported to the optional job.
 */
package de.belnevex.emps.server.jobs.fem.gdi;

import de.belnevex.emps.base.ExportFremdsysteme;
import de.belnevex.emps.exceptions.ImportExportFremdsystemeException;
import de.belnevex.emps.exceptions.LogInterrupt;
import de.belnevex.emps.server.dataModel.Adresse;
import de.belnevex.emps.server.dataModel.BankVerbindung;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.Country;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Plz;
import de.belnevex.emps.server.dataModel.Telefonnummer;
import de.belnevex.emps.server.dataModel.stm.StmJob;

import java.io.IOException;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Klasse zum exportieren von Kunden für das Fremdsystem Gdi
 */
public class ExportGdiKunden extends ExportFremdsysteme {

	private static final Logger log = LoggerFactory.getLogger(ExportGdiKunden.class);
	/**
	 * Field separator of the output line; holeBemerkung also replaces it inside the remark text so
	 * a remark cannot add columns.
	 */
	private static final char TZ = ';';
	/**
	 * Log pattern with two placeholders, filled with the company number and the LogInterrupt
	 * message of the field that could not be exported.
	 */
	private static final String FEHLERMELDUNG = "Fehler beim Versuch Kunde/Lieferant mit Nummer {} zu exportieren: {}";

	/**
	 * Both constructors only pass their arguments on to the base class; exportData later reads the
	 * inherited aDataServer and uses the inherited file helpers.
	 */
	public ExportGdiKunden(String server, int port, String benuzername, String passwort) throws ImportExportFremdsystemeException {
		super(server, port, benuzername, passwort);
	}

	public ExportGdiKunden(DataServer aDataServer) throws ImportExportFremdsystemeException {
		super(aDataServer);
	}

	/**
	 * Chooses whether the telephone helpers read the address's default telephone number or its
	 * default fax number.
	 */
	private enum TelFax {
		TEL, FAX
	}

	/**
	 * Turns null into empty text so a missing number is never written into the line as the word
	 * null.
	 */
	private String isNull(String tempStr) {
		if(tempStr == null) {
			tempStr = "";
		}
		return tempStr;
	}

	/**
	 * Liefert die Kunden Lieferanten Nummer. Wenn Kundennummer und
	 * Lieferantennummer nicht vorhanden Fehler
	 *
	 * @param kunde
	 * @return
	 * @throws LogInterrupt
	 */
	private String holeKundenLieferrantenNummer(final Company kunde) throws LogInterrupt {
		// The case of both numbers missing is refused first; otherwise holeAdrTyp decides which
		// number is used. Example: Kundennummer 1001 and no Lieferantennummer gives type K and the
		// text 1001. Once a Lieferantennummer is set, the type is D or M and that number is
		// returned instead, even when a Kundennummer exists too.
		String ret = null;
		if (kunde.getKundennummer() == null && kunde.getLieferantennummer() == null) {
			throw new LogInterrupt("Weder Kundennummer noch Liefernummer vorhanden");
		}
		if (holeAdrTyp(kunde).equals("K")) {
			ret = Long.toString(kunde.getKundennummer());
		} else {
			ret = Long.toString(kunde.getLieferantennummer());
		}
		return ret;
	}

	/**
	 * Liefert den Namen1 der Kundenadresse
	 *
	 * @param kundenAdresse
	 * @return
	 * @throws LogInterrupt
	 */
	private String holeName1(final Adresse kundenAdresse) throws LogInterrupt {
		// The getter result is assigned inside the condition; a null name becomes empty text, and
		// a name of 61 or more characters throws instead of being cut.
		String ret = null;

		if ((ret = kundenAdresse.getName1()) != null) {
			if (isLaengerAls(60, ret)) {
				throw new LogInterrupt("Name1 ist länger als 60 Zeichen ");
			}
		} else {
			ret = "";
		}
		return ret;
	}

	/**
	 * Liefert den 2. Namen der Kundenadresse
	 *
	 * @param kundenAdresse
	 * @return
	 * @throws LogInterrupt
	 */
	private String holeName2(final Adresse kundenAdresse) throws LogInterrupt {
		// Same rule as for the first name line: null gives empty text, and more than 60 characters
		// throws.
		String ret = null;

		if ((ret = kundenAdresse.getName2()) != null) {
			if (isLaengerAls(60, ret)) {
				throw new LogInterrupt("Name2 ist länger als 60 Zeichen ");
			}
		} else {
			ret = "";
		}
		return ret;
	}

	/**
	 * Liefert den 3. Namen der Kundenadresse
	 *
	 * @param kundenAdresse
	 * @return
	 * @throws LogInterrupt
	 */
	private String holeName3(final Adresse kundenAdresse) throws LogInterrupt {
		String ret = null;

		if ((ret = kundenAdresse.getName3()) != null) {
			if (isLaengerAls(60, ret)) {
				throw new LogInterrupt("Name3 ist länger als 60 Zeichen ");
			}
		} else {
			ret = "";
		}
		return ret;
	}

	/**
	 * Liefert die Strasse der Kundenadresse
	 *
	 * @param kundenAdresse
	 * @return
	 * @throws LogInterrupt
	 */
	private String holeStrasse(final Adresse kundenAdresse) throws LogInterrupt {
		// The first street line is used; the limit is 60 characters and null gives empty text.
		String ret = null;

		if ((ret = kundenAdresse.getStreet1()) != null) {
			if (isLaengerAls(60, ret)) {
				throw new LogInterrupt("Straße ist länger als 60 Zeichen ");
			}
		} else {
			ret = "";
		}
		return ret;
	}

	/**
	 * Liefert den Ort 1 der Kundenadresse
	 *
	 * @param postLZahl
	 * @return
	 * @throws LogInterrupt
	 */
	private String holeOrt1(final Plz postLZahl) throws LogInterrupt {
		// Takes the city from the postal code record, not from the address; a missing record or
		// city gives empty text, and erstelleAdresse then falls back to the address's own place
		// text. The limit is 35 characters.
		String ret = null;

		if (postLZahl != null && (ret = postLZahl.getCity()) != null) {
			if (isLaengerAls(35, ret = postLZahl.getCity())) {
				throw new LogInterrupt("Ort 1 ist länger als 35 Zeichen ");
			}
		} else {
			ret = "";
		}
		return ret;
	}

	/**
	 * Liefert den Ort 2 der Kundenadresse
	 *
	 * @param adr
	 * @return
	 * @throws LogInterrupt
	 */
	private String holeOrt2(final Adresse adr) throws LogInterrupt {

		// The district is only used when it is non-empty; its limit is also 35 characters.
		if (adr.getStadtteil() != null && adr.getStadtteil().length() != 0) {
			final String ret = adr.getStadtteil();
			if (isLaengerAls(35, ret)) {
				throw new LogInterrupt("Ort 1 ist länger als 35 Zeichen ");
			}
			return ret;
		}
		return "";
	}

	/**
	 * Liefert den die PLZ der Kundenadresse
	 *
	 * @param postLZahl
	 * @return
	 * @throws LogInterrupt
	 */
	private String holePlz(final Plz postLZahl) throws LogInterrupt {
		String ret = null;

		// Works like holeOrt1 but for the postal code itself, limited to 10 characters; for
		// example, a 12-character code throws.
		if (postLZahl != null && (ret = postLZahl.getPlz()) != null) {
			if (isLaengerAls(10, ret = postLZahl.getPlz())) {
				throw new LogInterrupt("PLZ ist länger als 10 Zeichen ");
			}
		} else {
			ret = "";
		}
		return ret;
	}

	/**
	 * Liefert den 2 stelligen Ländercode der Kundenadresse
	 *
	 * @param plzLand
	 * @return
	 * @throws LogInterrupt
	 */
	private String holeLaendercode(final Plz plzLand) throws LogInterrupt {
		String ret = null;

		// The country is reached through the postal code record and must give a code of at most
		// two characters, such as DE; a null record yields empty text.
		if (plzLand != null && (ret = plzLand.getCountry().getToken2()) != null) {
			if (isLaengerAls(2, ret)) {
				throw new LogInterrupt("Landercode ist länger als 2 Zeichen");
			}
		} else {
			ret = "";
		}
		return ret;
	}

	/**
	 * Erstellt ein oder mehrere Adressdatensaetze
	 *
	 * @param comp
	 * @param isLetzteZeile
	 * @param isPost
	 *            Post adresse?
	 * @param kundenNummer
	 * @return
	 * @throws ImportExportFremdsystemeException
	 */
	private String erstelleAdresse(final Company comp, final boolean isLetzteZeile, final boolean isPost, final String kundenNummer) throws ImportExportFremdsystemeException {
		// Builds one address block. isLetzteZeile only decides whether a trailing separator closes
		// the block, while isPost adds the post box column and takes Name1 from the address
		// instead of the company name.
		String zeile = "";
		String tempS = null;
		// Postadresse oder Besuchsadresse
		final Adresse adresse = isPost ? comp.getPostAdresse() : comp.getBesuchsAdresse();

		try {
			if (adresse != null) {
				// The postal code record is fetched once and shared by the city, code and country
				// fields; when it is null, each of them falls back to plain fields of the address.
				final Plz postLZahl = adresse.getPlz();

				try {
					// Name1
					tempS = isPost ? holeName1(adresse) : comp.getName();
					if (tempS != null) {
						zeile += tempS;
					}
				} catch (final LogInterrupt e) {
					// This leaves the text built so far unchanged, so a refused field stays empty
					// while the separator after it keeps every later column in place; the same
					// holds in each catch below.
					zeile = "" + zeile;
					log.error(FEHLERMELDUNG, kundenNummer, e.getMessage());
				}
				zeile += TZ;
				try {
					// Name2
					tempS = holeName2(adresse);
					if (tempS != null) {
						zeile += tempS;
					}
				} catch (final LogInterrupt e) {
					zeile = "" + zeile;
					log.error(FEHLERMELDUNG, kundenNummer, e.getMessage());
				}
				zeile += TZ;
				try {
					// Name3
					tempS = holeName3(adresse);
					if (tempS != null) {
						zeile += tempS;
					}
				} catch (final LogInterrupt e) {
					zeile = "" + zeile;
					log.error(FEHLERMELDUNG, kundenNummer, e.getMessage());
				}
				zeile += TZ;
				try {
					// Strasse
					tempS = holeStrasse(adresse);
					if (tempS != null) {
						zeile += tempS;
					}
				} catch (final LogInterrupt e) {
					zeile = "" + zeile;
					log.error(FEHLERMELDUNG, kundenNummer, e.getMessage());
				}
				zeile += TZ;
				try {
					// Ort1
					tempS = holeOrt1(postLZahl);
					if (postLZahl == null) {
						tempS = adresse.getOrt();
					}
					// wenn es ein postfach ist
					if (adresse.getIsPostfachAdresse()) {
						tempS = holeOrt1Plz(adresse);
					}
					if (tempS != null) {
						zeile += tempS;
					}
				} catch (final LogInterrupt e) {
					zeile = "" + zeile;
					log.error(FEHLERMELDUNG, kundenNummer, e.getMessage());
				}
				zeile += TZ;
				try {
					// Ort2
					tempS = holeOrt2(adresse);
					if (tempS != null) {
						zeile += tempS;
					}
				} catch (final LogInterrupt e) {
					zeile = "" + zeile;
					log.error(FEHLERMELDUNG, kundenNummer, e.getMessage());
				}
				zeile += TZ;
				try {
					// PLZ
					tempS = holePlz(postLZahl);
					if (postLZahl == null) {
						tempS = adresse.getPlzText();
					}
					// wenn es ein postfach ist
					if (adresse.getIsPostfachAdresse()) {
						tempS = holePostfachPlz(adresse);
					}
					if (tempS != null) {
						zeile += tempS;
					}
				} catch (final LogInterrupt e) {
					zeile = "" + zeile;
					log.error(FEHLERMELDUNG, kundenNummer, e.getMessage());
				}
				zeile += TZ;
				// Only the post block has the post box column, which makes it one field wider than
				// the visiting block.
				if (isPost) {
					try {
						// Postfach
						tempS = holePostfach(adresse);
						if (tempS != null) {
							zeile += tempS;
						}
					} catch (final LogInterrupt e) {
						zeile = "" + zeile;
						log.error(FEHLERMELDUNG, kundenNummer, e.getMessage());
					}
					zeile += TZ;
				}
				try {
					// Landercode
					tempS = holeLaendercode(postLZahl);
					// The address's own country is consulted only when there is no postal code
					// record; a post box address always takes its code from holeLaendercodePlz
					// instead.
					if (postLZahl == null && adresse.getCountry() != null) {
						tempS = adresse.getCountry().getToken2();
					}
					// Wenn es ein postfach ist
					if (adresse.getIsPostfachAdresse()) {
						tempS = holeLaendercodePlz(adresse);
					}
					if (tempS != null) {
						zeile += tempS;
					}
				} catch (final LogInterrupt e) {
					zeile = "" + zeile;
					log.error(FEHLERMELDUNG, kundenNummer, e.getMessage());
				}
				zeile += TZ;
				try {
					// Länderkennzeichen Telefon Nummer
					tempS = holeLaenderVorwahl(adresse, TelFax.TEL);
					if (tempS != null) {
						zeile += tempS;
					}
				} catch (final LogInterrupt e) {
					zeile = "" + zeile;
					log.error(FEHLERMELDUNG, kundenNummer, e.getMessage());
				}
				zeile += TZ;
				try {
					// Ortsvorwahl Telefon Nummer
					tempS = holeVorwahl(adresse, TelFax.TEL);
					if (tempS != null) {
						zeile += tempS;
					}
				} catch (final LogInterrupt e) {
					zeile = "" + zeile;
					log.error(FEHLERMELDUNG, kundenNummer, e.getMessage());
				}
				zeile += TZ;
				try {
					// Haupttelefon Nummer
					tempS = holeHauptnummer(adresse, TelFax.TEL);
					if (tempS != null) {
						zeile += tempS;
					}
				} catch (final LogInterrupt e) {
					zeile = "" + zeile;
					log.error(FEHLERMELDUNG, kundenNummer, e.getMessage());
				}
				zeile += TZ;
				try {
					// Telefon Durchwahl Nummer
					tempS = holeDurchwahl(adresse, TelFax.TEL);
					if (tempS != null) {
						zeile += tempS;
					}
				} catch (final LogInterrupt e) {
					zeile = "" + zeile;
					log.error(FEHLERMELDUNG, kundenNummer, e.getMessage());
				}
				zeile += TZ;
				try {
					// Landderkenzeichen Fax Nummer
					tempS = holeLaenderVorwahl(adresse, TelFax.FAX);
					if (tempS != null) {
						zeile += tempS;
					}
				} catch (final LogInterrupt e) {
					zeile = "" + zeile;
					log.error(FEHLERMELDUNG, kundenNummer, e.getMessage());
				}
				zeile += TZ;
				try {
					// Ortsvorwahl Fax Nummer
					tempS = holeVorwahl(adresse, TelFax.FAX);
					if (tempS != null) {
						zeile += tempS;
					}
				} catch (final LogInterrupt e) {
					zeile = "" + zeile;
					log.error(FEHLERMELDUNG, kundenNummer, e.getMessage());
				}
				zeile += TZ;
				try {
					// Haupttelefon Fax Nummer
					tempS = holeHauptnummer(adresse, TelFax.FAX);
					if (tempS != null) {
						zeile += tempS;
					}
				} catch (final LogInterrupt e) {
					zeile = "" + zeile;
					log.error(FEHLERMELDUNG, kundenNummer, e.getMessage());
				}
				zeile += TZ;
				try {
					// Durchwahl Fax Nummer
					tempS = holeDurchwahl(adresse, TelFax.FAX);
					if (tempS != null) {
						zeile += tempS;
					}
				} catch (final LogInterrupt e) {
					zeile = "" + zeile;
					log.error(FEHLERMELDUNG, kundenNummer, e.getMessage());
				}
				// exportData passes true only for the post block, so the line ends without a
				// trailing separator.
				if (!isLetzteZeile) {
					zeile += TZ;
				}
			} else {
				// With no address the block still has all its columns: 15 separators give 16 empty
				// fields, one more for the post box column of the post block, plus one trailing
				// separator unless this block ends the line.
				zeile = "" + TZ + TZ + TZ + TZ + TZ + TZ + TZ + TZ + TZ + TZ + TZ + TZ + TZ + TZ + TZ;
				if (isPost) {
					zeile += TZ;
				}
				if (!isLetzteZeile) {
					zeile += TZ;
				}
			}
		} catch (final Exception e) {
			// Any exception other than the per-field LogInterrupt aborts the whole block and
			// reaches exportData wrapped as ImportExportFremdsystemeException.
			throw new ImportExportFremdsystemeException(e);
		}
		return zeile;
	}

	/**
	 * Liefert den 2 stelligen Laendercode des Postfaches
	 *
	 * @param kundenAdresse
	 * @return
	 * @throws LogInterrupt
	 */
	private String holeLaendercodePlz(final Adresse kundenAdresse) throws LogInterrupt {
		// Used only for post box addresses; a missing country gives empty text, and no length
		// check is made here.
		final Country ret = kundenAdresse.getCountry();
		if (ret == null) {
			return "";
		}
		return ret.getToken2();

	}

	/**
	 * Liefert Ort
	 *
	 * @param kundenAdresse
	 * @return
	 * @throws LogInterrupt
	 */
	private String holeOrt1Plz(final Adresse kundenAdresse) throws LogInterrupt {
		// Returns the post box city, used in place of the postal code record's city. Null or empty
		// gives empty text, and more than 35 characters throws.
		if (kundenAdresse.getPostfachOrt() != null && kundenAdresse.getPostfachOrt().length() != 0) {
			final String ret = kundenAdresse.getPostfachOrt();
			if (isLaengerAls(35, ret)) {
				throw new LogInterrupt("Ort1Plz ist zu Lang ");
			}
			return ret;
		}
		return "";
	}

	/**
	 * Liefert die PLZ des Postfaches
	 *
	 * @param kundenAdresse
	 * @return
	 * @throws LogInterrupt
	 */
	private String holePostfachPlz(final Adresse kundenAdresse) throws LogInterrupt {
		// Returns the post box postal code, with the same 10-character limit as holePlz.
		if (kundenAdresse.getPostfachPlz() != null && kundenAdresse.getPostfachPlz().length() != 0) {

			final String ret = kundenAdresse.getPostfachPlz();
			if (isLaengerAls(10, ret)) {
				throw new LogInterrupt("PostfachPlz ist zu Lang ");
			}
			return ret;
		}
		return "";
	}

	/**
	 * Liefert Postfach
	 *
	 * @param kundenAdresse
	 * @return
	 * @throws LogInterrupt
	 */
	private String holePostfach(final Adresse kundenAdresse) throws LogInterrupt {
		String ret = null;

		// Only the post block calls this; null gives empty text and more than 10 characters
		// throws.
		ret = kundenAdresse.getPostfach();
		if (ret == null) {
			return "";
		}
		if (isLaengerAls(10, ret)) {
			throw new LogInterrupt("Postfach ist zu Lang ");
		}
		return ret;
	}

	/**
	 * Liefert die Landervorwahl
	 *
	 * @param kundenAdresse
	 * @param telfax
	 * @return
	 * @throws LogInterrupt
	 */
	private String holeLaenderVorwahl(final Adresse kundenAdresse, final TelFax telfax) throws LogInterrupt {

		// ret stays null when the chosen default number is missing; the length check ignores null,
		// and null is then returned as empty text. Country codes may have at most 5 characters.
		String ret = null;
		Telefonnummer tempTel = null;
		if (telfax == TelFax.FAX) {
			if ((tempTel = kundenAdresse.getDefaultFaxNummer()) != null) {
				ret = tempTel.getLaenderVorwahl();
			} else {
				ret = null;
			}
		}
		if (telfax == TelFax.TEL) {
			if ((tempTel = kundenAdresse.getDefaultTelefonNummer()) != null) {
				ret = tempTel.getLaenderVorwahl();
			} else {
				ret = null;
			}
		}
		if (isLaengerAls(5, ret)) {
			throw new LogInterrupt("Ländervorwahl ist zu Lang ");
		}
		if (ret == null) {
			return "";
		}
		return ret;
	}

	/**
	 * Liefert die Vorwahl der Telefonnummer
	 *
	 * @param kundenAdresse
	 * @param telfax
	 * @return
	 * @throws LogInterrupt
	 */
	private String holeVorwahl(final Adresse kundenAdresse, final TelFax telfax) throws LogInterrupt {

		// The area code is checked against 10 characters before one leading zero is removed, so
		// 089 is written as 89 and a lone 0 becomes empty text.
		String ret = null;
		Telefonnummer tempTel = null;
		if (telfax == TelFax.FAX) {
			if ((tempTel = kundenAdresse.getDefaultFaxNummer()) != null) {
				ret = tempTel.getOrtsVorwahl();
			} else {
				ret = null;
			}
		}
		if (telfax == TelFax.TEL) {
			if ((tempTel = kundenAdresse.getDefaultTelefonNummer()) != null) {
				ret = tempTel.getOrtsVorwahl();
			} else {
				ret = null;
			}
		}

		if (isLaengerAls(10, ret)) {
			throw new LogInterrupt("Vorwahl ist zu Langes ");
		}
		if (ret == null) {
			return "";
		}
		// Only the first character is dropped, and only when it is a zero: 0049 becomes 049.
		if (ret != null && ret.length() != 0) {
			if (ret.charAt(0) == '0') {
				final StringBuffer buffer = new StringBuffer(ret);
				buffer.deleteCharAt(0);
				ret = buffer.toString();
			}
		}
		return ret;
	}

	/**
	 * Liefert die Hauptnummer der Telefonnummer
	 *
	 * @param kundenAdresse
	 * @param telfax
	 * @return
	 * @throws LogInterrupt
	 */
	private String holeHauptnummer(final Adresse kundenAdresse, final TelFax telfax) throws LogInterrupt {

		// Without a default number the field is empty text. With one, the stored main number is
		// returned as it is, which may be null; the caller then appends nothing. The limit is 15
		// characters.
		String ret = null;
		Telefonnummer tempTel = null;
		if (telfax == TelFax.FAX) {
			if ((tempTel = kundenAdresse.getDefaultFaxNummer()) != null) {
				ret = tempTel.getNummer();
			} else {
				ret = "";
			}
		}
		if (telfax == TelFax.TEL) {
			if ((tempTel = kundenAdresse.getDefaultTelefonNummer()) != null) {
				ret = tempTel.getNummer();
			} else {
				ret = "";
			}
		}
		if (isLaengerAls(15, ret)) {
			throw new LogInterrupt("Tel. Nr. ist zu Lang ");
		}
		return ret;
	}

	/**
	 * Liefert die Durchwahl
	 *
	 * @param kundenAdresse
	 * @param telfax
	 * @return
	 * @throws LogInterrupt
	 */
	private String holeDurchwahl(final Adresse kundenAdresse, final TelFax telfax) throws LogInterrupt {

		// Returns the extension of the chosen default number, limited to 10 characters, with the
		// same empty and null handling as holeHauptnummer.
		String ret = null;
		Telefonnummer tempTel = null;
		if (telfax == TelFax.FAX) {
			if ((tempTel = kundenAdresse.getDefaultFaxNummer()) != null) {
				ret = tempTel.getDurchwahl();
			} else {
				ret = "";
			}
		}
		if (telfax == TelFax.TEL) {
			if ((tempTel = kundenAdresse.getDefaultTelefonNummer()) != null) {
				ret = tempTel.getDurchwahl();
			} else {
				ret = "";
			}
		}
		if (isLaengerAls(10, ret)) {
			throw new LogInterrupt("Durchwahl ist zu Lang ");
		}
		return ret;
	}

	/**
	 * Null counts as not too long, so callers can run the check before handling null. Example:
	 * with maxLaenge 2, the text DE passes and DEU does not.
	 */
	private boolean isLaengerAls(final int maxLaenge, final String tempStr) {
		if (tempStr != null) {
			if (tempStr.length() > maxLaenge) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Exportiert alle Kunden Daten in eine temp. Dateim
	 *
	 * @return
	 * @throws ImportExportFremdsystemeException
	 */
	@Override
	public boolean exportData(final String loggDateiPfad, final String dateiPfad, final String dateiName, final StmJob stmJob) throws ImportExportFremdsystemeException {
		// The inherited log and line counters are reset so a reused instance starts again from
		// zero; dateNow is taken once so every company exported in this run gets the same export
		// date.
		log.info("JOB --==-- {} start", this.getClass().getCanonicalName());
		String zeile = null;
		boolean ret = true;
		String kundenNummer = null;
		setAnzLoggs(0);
		setZeilenNummer(0);
		final Date dateNow = new Date();
		int anzKunden = 0;
		int fertigstellungsgradAlt = 0;

		try {
			// The file is opened before any data is read; if it cannot be opened, nothing is
			// loaded and no export flag is touched.
			oeffneDatei(dateiPfad, dateiName);
		} catch (final IOException e) {
			log.error("Fehler: konnte Datei '{}' nicht oeffnen", (dateiPfad + dateiName));
			throw new ImportExportFremdsystemeException(e);
		}

		try {
			// All companies are loaded at once; getAnzKunden counts with the same filter as the
			// loop below, so the progress base equals the number of companies picked for export.
			final List<Company> kundenListe = aDataServer.getAllCompanies(null);
			if(stmJob != null) {
				stmJob.setFortschrittText(dateiName);
			}
			anzKunden = getAnzKunden(kundenListe);
			zeile = "";
			for (final Company kunde : kundenListe) {
				// Quote customers and companies not released for export are skipped without
				// touching the line counter.
				if (kunde.getIsExportErlaubt() && !kunde.getIsAngebotsKunde()) {
					// The export flag is cleared as soon as a company is picked, before any field
					// is read, so it is also cleared for a company later skipped for lacking a
					// number.
					kunde.setIsExportErlaubt(false);
					incrementZeilenNummer();

					try {

						// kundenNummer is only used in the log messages of the later fields; zeile
						// is assigned afresh here, which drops any text from a previous company.
						kundenNummer = holeKundenLieferrantenNummer(kunde);
						zeile = isNull(holeKundenLieferrantenNummer(kunde));
						zeile += TZ;
					} catch (final LogInterrupt e) {
						/* weder kundennummer noch lieferantennummer */
						zeile += TZ;
						// The company gets no line in the file; the text left in zeile is replaced
						// when the next company's number is assigned.
						continue;
					}

					// From here each field follows one pattern: the value and a separator on
					// success, or a bare separator and a log entry when the value is refused, so
					// every line keeps the same column order.
					try {
						// Eamil der Firma
						zeile += holeEmail(kunde);
						zeile += TZ;
					} catch (final LogInterrupt e) {
						zeile += TZ;
						log.error(FEHLERMELDUNG, kundenNummer, e.getMessage());
					}
					try {
						// URL der Firma
						zeile += holeUrl(kunde);
						zeile += TZ;
					} catch (final LogInterrupt e) {
						zeile += TZ;
						log.error(FEHLERMELDUNG, kundenNummer, e.getMessage());
					}
					try {
						// Umsatzsteuernummer der Firma
						zeile += holeUstNr(kunde);
						zeile += TZ;
					} catch (final LogInterrupt e) {
						zeile += TZ;
						log.error(FEHLERMELDUNG, kundenNummer, e.getMessage());
					}
					try {
						// Steuernummer der Firma
						zeile += holeStNr(kunde);
						zeile += TZ;
					} catch (final LogInterrupt e) {
						zeile += TZ;
						log.error(FEHLERMELDUNG, kundenNummer, e.getMessage());
					}
					try {
						// Bankname der Firma
						zeile += holeBank(kunde);
						zeile += TZ;
					} catch (final LogInterrupt e) {
						zeile += TZ;
						log.error(FEHLERMELDUNG, kundenNummer, e.getMessage());
					}
					try {
						// Bankleitzahl der Firma
						zeile += holeBlz(kunde);
						zeile += TZ;
					} catch (final LogInterrupt e) {
						zeile += TZ;
						log.error(FEHLERMELDUNG, kundenNummer, e.getMessage());
					}
					try {
						// Kontonummer der Firma
						zeile += holeKontonummer(kunde);
						zeile += TZ;
					} catch (final LogInterrupt e) {
						zeile += TZ;
						log.error(FEHLERMELDUNG, kundenNummer, e.getMessage());
					}
					try {
						// SWIFT der Firma
						zeile += holeSwift(kunde);
						zeile += TZ;
					} catch (final LogInterrupt e) {
						zeile += TZ;
						log.error(FEHLERMELDUNG, kundenNummer, e.getMessage());
					}
					try {
						// IBAN der Firma
						zeile += holeIban(kunde);
						zeile += TZ;
					} catch (final LogInterrupt e) {
						zeile += TZ;
						log.error(FEHLERMELDUNG, kundenNummer, e.getMessage());
					}
					try {
						// Zahlungsziel der Firma
						zeile += holeZahlungziel(kunde);
						zeile += TZ;
					} catch (final LogInterrupt e) {
						zeile += TZ;
						log.error(FEHLERMELDUNG, kundenNummer, e.getMessage());
					}
					try {
						// Zahlungsart der Firma
						zeile += holeZahlungsart(kunde);
						zeile += TZ;
					} catch (final LogInterrupt e) {
						zeile += TZ;
						log.error(FEHLERMELDUNG, kundenNummer, e.getMessage());
					}
					try {
						// Besteuerung der Firma
						zeile += holeBesteuerung(kunde);
						zeile += TZ;
					} catch (final LogInterrupt e) {
						zeile += TZ;
						log.error(FEHLERMELDUNG, kundenNummer, e.getMessage());
					}
					try {
						// Steuerart der Firma
						zeile += holeSteuerart(kunde);
						zeile += TZ;
					} catch (final LogInterrupt e) {
						zeile += TZ;
						log.error(FEHLERMELDUNG, kundenNummer, e.getMessage());
					}
					try {
						// Bemerkung der Firma
						zeile += holeBemerkung(kunde);
						zeile += TZ;
					} catch (final LogInterrupt e) {
						zeile += TZ;
						log.error(FEHLERMELDUNG, kundenNummer, e.getMessage());
					}
					try {
						// Adressart der Firma
						zeile += holeKzAdrArt(kunde);
						zeile += TZ;
					} catch (final LogInterrupt e) {
						zeile += TZ;
						log.error(FEHLERMELDUNG, kundenNummer, e.getMessage());
					}
					try {
						// Adress Typ der Firma
						zeile += holeAdrTyp(kunde);
					} catch (final LogInterrupt e) {
						zeile = "" + zeile;
						log.error(FEHLERMELDUNG, kundenNummer, e.getMessage());
					}
					zeile += TZ;

					// ------------------- Firmenadresse ereugen
					zeile += erstelleAdresse(kunde, false, false, kundenNummer);

					// ---------------------Postadresse erzeugen
					zeile += erstelleAdresse(kunde, true, true, kundenNummer);

					// ----------- Export Datum sezten und Flag löschen
					kunde.setLetzterExport(dateNow);
					kunde.setIsExportErlaubt(false);

					// Each line goes to the file as soon as it is complete. Progress is then
					// recomputed from the running line number and the company count, and the value
					// returned by setFertigstellungsgrad is passed back in on the next call.
					dateiSchreiben(zeile);
					fertigstellungsgradAlt = setFertigstellungsgrad(getFertigstellungsgrad(getZeilenNummer(), anzKunden), fertigstellungsgradAlt, stmJob);
				}
			}
			// After the loop the job status is reset to 0 and the file is closed after the last
			// line.
			log.info("fertigstellungsgradAlt = {}", fertigstellungsgradAlt);
			if(stmJob != null) {
				stmJob.setFortschrittStatus(0);
			}
			schliesseDatei();

		} catch (final Exception e) {
			// Any failure, including one wrapped by erstelleAdresse, is logged and rethrown, so
			// the method only ever returns true.
			ret = false;
			log.error("Fehler aufgetreten: {}", e.getMessage());
			throw new ImportExportFremdsystemeException(e);
		}
		log.info("JOB --==-- {} end", this.getClass().getCanonicalName());
		return ret;
	}

	/**
	 * Counts the companies that exportData will pick, including ones later skipped for lacking a
	 * number.
	 */
	private int getAnzKunden(final List<Company> kundenListe) {
		int ret = 0;
		for (final Company company : kundenListe) {
			if(!company.getIsAngebotsKunde() && company.getIsExportErlaubt()) ret++;
		}
		return ret;
	}

	/**
	 * Liefert die Bank einer Firma
	 *
	 * @param kunde
	 * @return
	 * @throws LogInterrupt
	 */
	private String holeBank(final Company kunde) throws LogInterrupt {
		String ret = null;
		// When several bank connections are marked as default, the last one in the list wins; with
		// none, the field is empty. The limit is 30 characters.
		final List<BankVerbindung> bankList = kunde.getBankVerbindungen();
		for (final BankVerbindung verbindung : bankList) {
			if (verbindung.getIsdefault()) {
				ret = verbindung.getBankname();
			}
		}
		if (ret == null) {
			return "";
		}
		if (isLaengerAls(30, ret)) {
			throw new LogInterrupt("Bankvrbindung ist länger als 30 Zeichen ");
		}
		return ret;
	}

	/**
	 * Liefert Adress Typ
	 *
	 * @param kunde
	 * @return
	 * @throws LogInterrupt
	 */
	private String holeAdrTyp(final Company kunde) throws LogInterrupt {
		// A supplier number takes precedence over a customer number. With a supplier number the
		// code is D when getShowInFlm is true and M otherwise; only a company with just a customer
		// number gets K, and one with neither gets empty text.
		if (kunde.getLieferantennummer() != null) {
			if (kunde.getShowInFlm()) {
				return "D";
			}
			return "M";
		} else if (kunde.getKundennummer() != null) {
			return "K";
		}

		return "";
	}

	/**
	 * Liefert Adressart
	 *
	 * @param kunde
	 * @return
	 * @throws LogInterrupt
	 */
	private String holeKzAdrArt(final Company kunde) throws LogInterrupt {
		// TODO was wird dort benötigt?
		return "1";
	}

	/**
	 * Liefert die Bemerkung der Firma
	 *
	 * @param kunde
	 * @return
	 * @throws LogInterrupt
	 */
	private String holeBemerkung(final Company kunde) throws LogInterrupt {
		String ret = null;
		if (kunde.getBeschreibung() != null) {
			// Separator, carriage return and line feed are replaced by spaces so a remark cannot
			// split the line or shift columns. The 255-character limit is checked after this
			// replacement, which does not change the length.
			ret = kunde.getBeschreibung().replace(TZ, ' ').replace('\r', ' ').replace('\n', ' ');
		} else {
			ret = "";
		}
		if (isLaengerAls(255, ret)) {
			throw new LogInterrupt("Bemerkung ist länger als 255 Zeichen ");
		}
		return ret;
	}

	/**
	 * Liefert die Steuerart der Firma
	 *
	 * @param kunde
	 * @return
	 * @throws LogInterrupt
	 */
	private String holeSteuerart(final Company kunde) throws LogInterrupt {
		String ret = null;
		if (kunde.getSteuerart() != null) {
			// The reference number is mapped to a letter code; for example, 2 gives B. A number
			// without a mapping gives the long fallback text, which exceeds 4 characters, so the
			// field is logged and left empty.
			final long ref = kunde.getSteuerart().getReferenzNummer();
			ret = "" + referenzNummerToString(ref);
		} else {
			ret = "";
		}
		if (isLaengerAls(4, ret)) {
			throw new LogInterrupt("Steuerart ist länger als 4 Zeichen ");
		}
		return ret;
	}

	/**
	 * Liefert die Besteuerung der Firma
	 *
	 * @param kunde
	 * @return
	 * @throws LogInterrupt
	 */
	private String holeBesteuerung(final Company kunde) throws LogInterrupt {
		String ret = null;
		// Reference number 1 is written as empty text; any other number is written as its decimal
		// text, for example 2 as 2, and more than four digits throws.
		if (kunde.getBesteuerung() != null && kunde.getBesteuerung().getReferenzNummer() != 1) {
			ret = "" + kunde.getBesteuerung().getReferenzNummer();
		} else {
			ret = "";
		}
		if (isLaengerAls(4, ret)) {
			throw new LogInterrupt("Besteuerung ist länger als 4 Zeichen ");
		}
		return ret;
	}

	/**
	 * Liefert Zahlungsart der Firma
	 *
	 * @param kunde
	 * @return
	 * @throws LogInterrupt
	 */
	private String holeZahlungsart(final Company kunde) throws LogInterrupt {
		String ret = null;
		// The reference number is written as decimal text; five or more digits, such as 12345,
		// exceed the 4-character check and throw.
		if (kunde.getZahlungsart() != null) {
			ret = "" + kunde.getZahlungsart().getReferenzNummer();
		} else {
			ret = "";
		}
		if (isLaengerAls(4, ret)) {
			throw new LogInterrupt("Zahlungsart ist länger als 10 Zeichen ");
		}
		return ret;
	}

	/**
	 * Liefert Zahlungsziel der Firma
	 *
	 * @param kunde
	 * @return
	 * @throws LogInterrupt
	 */
	private String holeZahlungziel(final Company kunde) throws LogInterrupt {
		String ret = null;
		// Same handling as the payment method: decimal text of the reference number, empty when
		// none is set, and at most 4 characters.
		if (kunde.getZahlungsziel() != null) {
			ret = "" + kunde.getZahlungsziel().getReferenzNummer();
		} else {
			ret = "";
		}
		if (isLaengerAls(4, ret)) {
			throw new LogInterrupt("Zahlungziel ist länger als 10 Zeichen ");
		}
		return ret;
	}

	/**
	 * Liefert IBAN der Firma
	 *
	 * @param kunde
	 * @return
	 * @throws LogInterrupt
	 */
	private String holeIban(final Company kunde) throws LogInterrupt {
		String ret = null;
		final List<BankVerbindung> bankList = kunde.getBankVerbindungen();
		// The length check runs inside the loop for each default connection, so an over-long IBAN
		// on any default connection throws even if a later one would pass. The limit is 35
		// characters.
		for (final BankVerbindung verbindung : bankList) {
			if (verbindung.getIsdefault()) {
				ret = verbindung.getIban();
				if (isLaengerAls(35, verbindung.getIban())) {
					throw new LogInterrupt("IBAN ist länger als 33 Zeichen ");
				}
			}
		}
		if (ret != null) {
			return ret;
		}
		return "";
	}

	/**
	 * Liefert SWIFT der Firma
	 *
	 * @param kunde
	 * @return
	 * @throws LogInterrupt
	 */
	private String holeSwift(final Company kunde) throws LogInterrupt {
		// ret starts empty but becomes null when the chosen connection has no SWIFT code; the
		// final check turns that back into empty text. The limit is 20 characters.
		String ret = "";
		final List<BankVerbindung> bankList = kunde.getBankVerbindungen();
		for (final BankVerbindung verbindung : bankList) {
			if (verbindung.getIsdefault()) {
				if (isLaengerAls(20, verbindung.getSwift())) {
					throw new LogInterrupt("SWIFT ist länger als 20 Zeichen ");
				}
				ret = verbindung.getSwift();
			}
		}
		if (ret != null) {
			return ret;
		}
		return "";
	}

	/**
	 * Liefert Kontonummer der Firma
	 *
	 * @param kunde
	 * @return
	 * @throws LogInterrupt
	 */
	private String holeKontonummer(final Company kunde) throws LogInterrupt {
		String ret = null;
		// The last default connection wins; the 35-character limit is checked once after the loop.
		final List<BankVerbindung> bankList = kunde.getBankVerbindungen();
		for (final BankVerbindung verbindung : bankList) {
			if (verbindung.getIsdefault()) {
				ret = verbindung.getKontonummer();
			}
		}
		if (ret == null) {
			return "";
		}
		if (isLaengerAls(35, ret)) {
			throw new LogInterrupt("Kontonummer ist länger als 35 Zeichen ");
		}
		return ret;
	}

	/**
	 * Liefert Bankleitzahl der Firma
	 *
	 * @param kunde
	 * @return
	 * @throws LogInterrupt
	 */
	private String holeBlz(final Company kunde) throws LogInterrupt {
		// The bank code is checked for each default connection, like the SWIFT code, with a limit
		// of 20 characters; null ends as empty text.
		String ret = "";
		final List<BankVerbindung> bankList = kunde.getBankVerbindungen();
		for (final BankVerbindung verbindung : bankList) {
			if (verbindung.getIsdefault()) {
				if (isLaengerAls(20, verbindung.getBankleitzahl())) {
					throw new LogInterrupt("BLZ ist länger als 20 Zeichen ");
				}
				ret = verbindung.getBankleitzahl();
			}
		}
		if (ret != null) {
			return ret;
		}
		return "";
	}

	/**
	 * Liefert Steuernummer der Firma
	 *
	 * @param kunde
	 * @return
	 * @throws LogInterrupt
	 */
	private String holeStNr(final Company kunde) throws LogInterrupt {
		String ret = null;

		// Null becomes empty text; more than 20 characters throws.
		if (kunde.getSteuernummer() != null) {
			ret = kunde.getSteuernummer();
		} else {
			ret = "";
		}
		if (isLaengerAls(20, ret)) {
			throw new LogInterrupt("StNr ist länger als 20 Zeichen ");
		}
		return ret;
	}

	/**
	 * Liefert Umsatzsteur Nummer der Firma
	 *
	 * @param kunde
	 * @return
	 * @throws LogInterrupt
	 */
	private String holeUstNr(final Company kunde) throws LogInterrupt {
		String ret = null;
		// Null becomes empty text; more than 20 characters throws.
		if (kunde.getUmsatzsteuernummer() != null) {
			ret = kunde.getUmsatzsteuernummer();
		} else {
			ret = "";
		}
		if (isLaengerAls(20, ret)) {
			throw new LogInterrupt("UStNr ist länger als 20 Zeichen ");
		}
		return ret;
	}

	/**
	 * Liefert URL der Firma
	 *
	 * @param kunde
	 * @return
	 * @throws LogInterrupt
	 */
	private String holeUrl(final Company kunde) throws LogInterrupt {
		String ret = null;
		// Null becomes empty text; more than 40 characters throws.
		if (kunde.getUrl() != null) {
			ret = kunde.getUrl();
		} else {
			ret = "";
		}
		if (isLaengerAls(40, ret)) {
			throw new LogInterrupt("URL ist länger als 40 Zeichen");
		}
		return ret;
	}

	/**
	 * Liefert Email der Firma
	 *
	 * @param kunde
	 * @return
	 * @throws LogInterrupt
	 */
	private String holeEmail(final Company kunde) throws LogInterrupt {
		String ret = null;
		// Null becomes empty text; more than 45 characters throws.
		if (kunde.getEmail() != null) {
			ret = kunde.getEmail();
		} else {
			ret = "";
		}
		if (isLaengerAls(45, ret)) {
			throw new LogInterrupt("Email ist ist länger als 45 Zeichen ");
		}
		return ret;
	}

	/**
	 * Wandelt die Steuerartzahl um
	 *
	 * @param aref
	 * @return
	 */
	private String referenzNummerToString(final long aref) {
		String ref = null;
		// The long is narrowed to int before the switch; 1, 2 and 3 map to N, B and K, and
		// anything else maps to a text longer than the column that uses it.
		final int cast = (int) aref;
		switch (cast) {
		case 1:
			ref = "N";
			break;
		case 2:
			ref = "B";
			break;
		case 3:
			ref = "K";
			break;
		default:
			ref = "Keine Referenznummer vorhanden!";
		}
		return ref;
	}

	/**
	 * Runs one export with fixed connection values and a fixed target file; passing null for the
	 * job skips all progress reporting.
	 */
	public static void main(final String[] args) {
		ExportGdiKunden start;
		try {
			start = new ExportGdiKunden("server.example", 1804, "sa", "PASSWORD");
			start.exportData("C:/test/", "C:/test/", "kunden_lieferanten_np.csv", null);

			System.out.println("Kundenexport beendet");
		} catch (final ImportExportFremdsystemeException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
		}

	}

}
