/*
 * Writes one semicolon-separated line per company that has its export flag set, is not an
 * Angebotskunde and has a customer or supplier number, using the file, counter and progress
 * helpers inherited from ExportFremdsysteme. exportData loads all companies from the DataServer
 * and builds each line in a fixed order: master, bank and tax fields, then a visit-address block
 * and a postal-address block produced by erstelleAdresse. Each field comes from a hole* method
 * that turns null into an empty string and throws LogInterrupt when a length limit is exceeded.
 * The caller logs that error and leaves the field empty but still writes its separator, so every
 * line keeps the same column count. The file is opened before the loop and closed after it, and
 * each written company gets its export flag cleared and the run's timestamp set.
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
 * Uses the inherited aDataServer field and the inherited file, row-counter and progress methods;
 * both constructors only hand their arguments to the superclass.
 */
public class ExportGdiKunden extends ExportFremdsysteme {

	/**
	 * Slf4j Logger
	 */
	private final static Logger log = LoggerFactory.getLogger(ExportGdiKunden.class);

	/**
	 * Field separator between all columns of a line; holeBemerkung also replaces it by a space
	 * inside the free text so the text cannot add columns.
	 */
	private final static char TZ = ';';
	/**
	 * Log pattern with two placeholders: the customer or supplier number of the current company,
	 * then the message of the LogInterrupt from the field that failed.
	 */
	private final static String FEHLERMELDUNG = "Fehler beim Versuch Kunde/Lieferant mit Nummer {} "
			+ "zu exportieren: {}";

	/**
	 * @param server {@link String}
	 * @param port int
	 * @param benutzername {@link String}
	 * @param passwort {@link String}
	 * @throws ImportExportFremdsystemeException
	 */
	public ExportGdiKunden(String server, int port, String benutzername, String passwort)
			throws ImportExportFremdsystemeException {
		super(server, port, benutzername, passwort);
	}

	/**
	 * @param aDataServer
	 * @throws ImportExportFremdsystemeException
	 */
	public ExportGdiKunden(DataServer aDataServer) throws ImportExportFremdsystemeException {
		super(aDataServer);
	}

	/**
	 * Selects whether the phone helpers read the address's default telephone number or its default
	 * fax number.
	 */
	private enum TelFax { TEL, FAX };

    /**
     * Ersetzt ein null Objekt.
     *
     * @param tempStr zu prüfender String.
     * @return tempStr oder "", falls tempStr null ist.
     */
    private String isNull(String tempStr) {
    	// Used on the number field so a null result still appends as an empty string rather than
    	// the text "null".
    	if (tempStr == null) {
    		tempStr = "";
    	}
        return tempStr;
    }

    /**
     * Liefert die Kundennummer/Lieferantennummer
     *
     * @param kunde {@link Company}
     * @return String
     * @throws LogInterrupt
     */
    private String holeKundenLieferrantenNummer(Company kunde) throws LogInterrupt {
        String ret = null;

        // A company with neither number is the only case that throws here; exportData then skips
        // that company completely.
        if (kunde.getKundennummer() == null && kunde.getLieferantennummer() == null) {
            throw new LogInterrupt("Weder Kundennummer noch Liefernummer vorhanden");
        }

        // holeAdrTyp checks the supplier number first, so it takes precedence. With Kundennummer
        // 100 and Lieferantennummer 200 the type is D or M and 200 is exported. Type K, and with
        // it the customer number, is chosen only when the supplier number is null.
        if (holeAdrTyp(kunde).equals("K")) {
            ret = Long.toString(kunde.getKundennummer());
        } else {
            ret = Long.toString(kunde.getLieferantennummer());
        }

        return ret;
    }

    /**
     * Liefert den Namen1
     *
     * @param kundenAdresse {@link Adresse}
     * @return String
     * @throws LogInterrupt
     */
    private String holeName1(Adresse kundenAdresse) throws LogInterrupt {
        String ret = null;

        // Null becomes an empty field. A name over 60 characters is not cut but throws, so
        // erstelleAdresse logs it and writes an empty column instead.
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
     * Liefert den Namen2
     *
     * @param kundenAdresse {@link Adresse}
     * @return String
     * @throws LogInterrupt
     */
    private String holeName2(Adresse kundenAdresse) throws LogInterrupt {
        String ret = null;

        // Same null handling and 60-character rule as Name1.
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
     * Liefert den Namen3
     *
     * @param kundenAdresse {@link Adresse}
     * @return String
     * @throws LogInterrupt
     */
    private String holeName3(Adresse kundenAdresse) throws LogInterrupt {
        String ret = null;

        // Same null handling and 60-character rule as Name1.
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
     * Liefert die Strasse
     *
     * @param kundenAdresse {@link Adresse}
     * @return String
     * @throws LogInterrupt
     */
    private String holeStrasse(Adresse kundenAdresse) throws LogInterrupt {
        String ret = null;

        // Street uses only Street1, with the same 60-character rule as the names.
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
     * Liefert den Ort
     *
     * @param postLZahl {@link Plz}
     * @return String
     * @throws LogInterrupt
     */
    private String holeOrt1(Plz postLZahl) throws LogInterrupt {
        String ret = null;

        // City comes from the Plz record. A missing Plz or city gives an empty string here;
        // erstelleAdresse substitutes Adresse.getOrt() only when the Plz itself is missing. The
        // limit is 35 characters.
        if (postLZahl != null && (ret = postLZahl.getCity()) != null) {
            ret = postLZahl.getCity();

            if (isLaengerAls(35, ret)) {
                throw new LogInterrupt("Ort 1 ist länger als 35 Zeichen ");
            }
        } else {
            ret = "";
        }

        return ret;
    }

    /**
     * Liefert den Ort2 oder ""
     *
     * @param adr {@link Adresse}
     * @return String
     * @throws LogInterrupt
     */
    private String holeOrt2(Adresse adr) throws LogInterrupt {
        // Null and empty Stadtteil both give an empty column; otherwise the 35-character limit
        // applies.
        if (adr.getStadtteil() == null || adr.getStadtteil().length() == 0) {
            return "";
        }

        String ret = adr.getStadtteil();

        if (isLaengerAls(35, ret)) {
            throw new LogInterrupt("Ort 1 ist länger als 35 Zeichen ");
        }

        return ret;
    }

    /**
     * Liefert die PLZ.
     *
     * @param postLZahl {@link Plz}
     * @return String
     * @throws LogInterrupt
     */
    private String holePlz(Plz postLZahl) throws LogInterrupt {
        String ret = null;

        // Postal code from the Plz record, at most 10 characters: "12345" passes, an 11-character
        // code throws.
        if (postLZahl != null && (ret = postLZahl.getPlz()) != null) {
            ret = postLZahl.getPlz();

            if (isLaengerAls(10, ret)) {
                throw new LogInterrupt("PLZ ist länger als 10 Zeichen ");
            }
        } else {
            ret = "";
        }

        return ret;
    }

    /**
     * Liefert den Landercode.
     *
     * @param plzLand {@link Plz}
     * @return
     * @throws LogInterrupt
     */
    private String holeLaendercode(Plz plzLand) throws LogInterrupt {
        String ret = null;

        // Two-character country token of the Plz record's country: "DE" passes, a three-letter
        // token throws.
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
     * Die Adresse wird in eine Zeile zusammgefasst
     *
     * @param comp {@link Company}
     * @param isLetzteZeile boolean
     * @param isPost boolean
     * @param kundenNummer String
     * @return String
     * @throws ImportExportFremdsystemeException
     */
    private String erstelleAdresse(Company comp,
    								boolean isLetzteZeile,
    								boolean isPost,
    								String kundenNummer) throws ImportExportFremdsystemeException {
        String zeile = "";
        String tempS = null;
        Adresse adresse;
        Plz postLZahl;

        // isPost picks the postal address, otherwise the visit address. Both blocks share the
        // field order below, but only the postal block has the Postfach column.
        adresse = (isPost) ? comp.getPostAdresse() : comp.getBesuchsAdresse();

        try {
            if (adresse != null) {
                postLZahl = adresse.getPlz();

                try {
                    // In the postal block the first name column is the address's Name1 with its
                    // 60-character check. In the visit block it is the company name, taken without
                    // a length check.
                    tempS = (isPost) ? holeName1(adresse) : comp.getName();
                    if (tempS != null) {
                        zeile += tempS;
                    }
                } catch (LogInterrupt e) {
                    // A failing field is logged with the customer number and left empty. The
                    // separator after it is still appended, so the later columns stay in place.
                    zeile += "";
                    log.error(FEHLERMELDUNG, kundenNummer, e.getMessage());
                }

                zeile += TZ;

                try {
                    tempS = holeName2(adresse);
                    if (tempS != null) {
                        zeile += tempS;
                    }
                } catch (LogInterrupt e) {
                    zeile += "";
                    log.error(FEHLERMELDUNG, kundenNummer, e.getMessage());
                }

                zeile += TZ;

                try {
                    tempS = holeName3(adresse);
                    if (tempS != null) {
                        zeile += tempS;
                    }
                } catch (LogInterrupt e) {
                    zeile += "";
                    log.error(FEHLERMELDUNG, kundenNummer, e.getMessage());
                }

                zeile += TZ;

                try {
                    tempS = holeStrasse(adresse);
                    if (tempS != null) {
                        zeile += tempS;
                    }
                } catch (LogInterrupt e) {
                    zeile += "";
                    log.error(FEHLERMELDUNG, kundenNummer, e.getMessage());
                }

                zeile += TZ;

                try {
                    // City is resolved in three steps, each later one overriding: Plz city, then
                    // Adresse.getOrt() when there is no Plz, then the Postfach city for a Postfach
                    // address. If holeOrt1 throws, the overrides never run and the column stays
                    // empty.
                    tempS = holeOrt1(postLZahl);

                    if (postLZahl == null) {
                        tempS = adresse.getOrt();
                    }

                    if (adresse.getIsPostfachAdresse()) {
                        tempS = holeOrt1Plz(adresse);
                    }

                    if (tempS != null) {
                        zeile += tempS;
                    }
                } catch (LogInterrupt e) {
                    zeile += "";
                    log.error(FEHLERMELDUNG, kundenNummer, e.getMessage());
                }

                zeile += TZ;

                try {
                    tempS = holeOrt2(adresse);
                    if (tempS != null) {
                        zeile += tempS;
                    }
                } catch (LogInterrupt e) {
                    zeile += "";
                    log.error(FEHLERMELDUNG, kundenNummer, e.getMessage());
                }

                zeile += TZ;

                try {
                    // Postal code follows the same three steps: Plz record, then the free PlzText
                    // when there is no Plz, then the Postfach PLZ for a Postfach address.
                    tempS = holePlz(postLZahl);

                    if (postLZahl == null) {
                        tempS = adresse.getPlzText();
                    }

                    if (adresse.getIsPostfachAdresse()) {
                        tempS = holePostfachPlz(adresse);
                    }

                    if (tempS != null) {
                        zeile += tempS;
                    }
                } catch (LogInterrupt e) {
                    zeile += "";
                    log.error(FEHLERMELDUNG, kundenNummer, e.getMessage());
                }

                zeile += TZ;

                // Only the postal block writes the Postfach column, which makes it 17 fields
                // against 16 for the visit block.
                if (isPost) {
                    try {
                        tempS = holePostfach(adresse);
                        if (tempS != null) {
                            zeile += tempS;
                        }
                    } catch (LogInterrupt e) {
                        zeile += "";
                        log.error(FEHLERMELDUNG, kundenNummer, e.getMessage());
                    }

                    zeile += TZ;
                }

                try {
                    // Country token follows the same order: Plz record country, then the address's
                    // own country when there is no Plz, then holeLaendercodePlz for a Postfach
                    // address.
                    tempS = holeLaendercode(postLZahl);

                    if (postLZahl == null && adresse.getCountry() != null) {
                    	tempS = adresse.getCountry().getToken2();
                    }

                    if (adresse.getIsPostfachAdresse()) {
                        tempS = holeLaendercodePlz(adresse);
                    }

                    if (tempS != null) {
                        zeile += tempS;
                    }
                } catch (LogInterrupt e) {
                    zeile += "";
                    log.error(FEHLERMELDUNG, kundenNummer, e.getMessage());
                }

                zeile += TZ;

                try {
                    // The next eight columns are country prefix, area code, number and extension,
                    // first of the default telephone number and then of the default fax number.
                    tempS = holeLaenderVorwahl(adresse, TelFax.TEL);
                    if (tempS != null) {
                        zeile += tempS;
                    }
                } catch (LogInterrupt e) {
                    zeile += "";
                    log.error(FEHLERMELDUNG, kundenNummer, e.getMessage());
                }

                zeile += TZ;

                try {
                    tempS = holeVorwahl(adresse, TelFax.TEL);
                    if (tempS != null) {
                        zeile += tempS;
                    }
                } catch (LogInterrupt e) {
                    zeile += "";
                    log.error(FEHLERMELDUNG, kundenNummer, e.getMessage());
                }

                zeile += TZ;

                try {
                    tempS = holeHauptnummer(adresse, TelFax.TEL);
                    if (tempS != null) {
                        zeile += tempS;
                    }
                } catch (LogInterrupt e) {
                    zeile += "";
                    log.error(FEHLERMELDUNG, kundenNummer, e.getMessage());
                }

                zeile += TZ;

                try {
                    tempS = holeDurchwahl(adresse, TelFax.TEL);
                    if (tempS != null) {
                        zeile += tempS;
                    }
                } catch (LogInterrupt e) {
                    zeile += "";
                    log.error(FEHLERMELDUNG, kundenNummer, e.getMessage());
                }

                zeile += TZ;

                try {
                    tempS = holeLaenderVorwahl(adresse, TelFax.FAX);
                    if (tempS != null) {
                        zeile += tempS;
                    }
                } catch (LogInterrupt e) {
                    zeile += "";
                    log.error(FEHLERMELDUNG, kundenNummer, e.getMessage());
                }

                zeile += TZ;

                try {
                    tempS = holeVorwahl(adresse, TelFax.FAX);
                    if (tempS != null) {
                        zeile += tempS;
                    }
                } catch (LogInterrupt e) {
                    zeile += "";
                    log.error(FEHLERMELDUNG, kundenNummer, e.getMessage());
                }

                zeile += TZ;

                try {
                    tempS = holeHauptnummer(adresse, TelFax.FAX);
                    if (tempS != null) {
                        zeile += tempS;
                    }
                } catch (LogInterrupt e) {
                    zeile += "";
                    log.error(FEHLERMELDUNG, kundenNummer, e.getMessage());
                }

                zeile += TZ;

                try {
                    tempS = holeDurchwahl(adresse, TelFax.FAX);
                    if (tempS != null) {
                        zeile += tempS;
                    }
                } catch (LogInterrupt e) {
                    zeile += "";
                    log.error(FEHLERMELDUNG, kundenNummer, e.getMessage());
                }

                // The separator after the last phone column is what joins this block to the next.
                // It is left off for the line's final block, so the line does not end with an
                // empty column.
                if (!isLetzteZeile) {
                    zeile += TZ;
                }
            } else {
                // An absent address still yields its full column width: sixteen separators stand
                // for the seventeen fields of the postal address, so later columns keep their
                // position. The visit block has one field fewer (no Postfach), so one separator
                // is dropped for it.
                zeile = ";;;;;;;;;;;;;;;;";
                if (!isPost) {
                    zeile = zeile.substring(1);
                }
                // As in the filled case, the joining separator is added unless this is the line's
                // last block.
                if (!isLetzteZeile) {
                    zeile += TZ;
                }
            }

            return zeile;
        } catch (Exception e) {
			throw new ImportExportFremdsystemeException(e);
		}
    }

    /**
     * Liefert die Landcode der Postfachadresse.
     *
     * @param kundenAdresse {@link Adresse}
     * @return String
     * @throws LogInterrupt
     */
    private String holeLaendercodePlz(Adresse kundenAdresse) throws LogInterrupt {
    	// Country token for a Postfach address, taken from the address's own country without a
    	// length check; no country gives an empty column.
    	Country ret = kundenAdresse.getCountry();

        if (ret == null) {
            return "";
        }

        return ret.getToken2();
    }

    /**
     * Liefert den Ort der Postfachadresse.
     *
     * @param kundenAdresse {@link Adresse}
     * @return String
     * @throws LogInterrupt
     */
    private String holeOrt1Plz(Adresse kundenAdresse) throws LogInterrupt {
        // Null and empty Postfach city both give an empty column; otherwise the limit is 35
        // characters.
        if (kundenAdresse.getPostfachOrt() == null || kundenAdresse.getPostfachOrt().length() == 0) {
            return "";
        }

        String ret;
        ret = kundenAdresse.getPostfachOrt();

        if (isLaengerAls(35, ret)) {
            throw new LogInterrupt("Ort1Plz ist zu Lang ");
        }

        return ret;
    }

    /**
     * Liefert die PLZ der Postfachadresse.
     *
     * @param kundenAdresse {@link Adresse}
     * @return String
     * @throws LogInterrupt
     */
    private String holePostfachPlz(Adresse kundenAdresse) throws LogInterrupt {
        // Null and empty Postfach PLZ both give an empty column; otherwise the limit is 10
        // characters.
        if (kundenAdresse.getPostfachPlz() == null || kundenAdresse.getPostfachPlz().length() == 0) {
            return "";
        }

        String ret = null;
        ret = kundenAdresse.getPostfachPlz();

        if (isLaengerAls(10, ret)) {
            throw new LogInterrupt("PostfachPlz ist zu Lang ");
        }

        return ret;
    }

    /**
     * Liefert die Postfachnummer.
     *
     * @param kundenAdresse {@link Adresse}
     * @return String
     * @throws LogInterrupt
     */
    private String holePostfach(Adresse kundenAdresse) throws LogInterrupt {
        String ret = null;

        // Postfach number: null gives an empty column, more than 10 characters throws.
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
     * Liefert die Landesvorwahl.
     *
     * @param kundenAdresse {@link Adresse}
     * @param telfax
     * @return String
     * @throws LogInterrupt
     */
    private String holeLaenderVorwahl(Adresse kundenAdresse, TelFax telfax) throws LogInterrupt {
        String ret = null;
        Telefonnummer tempTel = null;

        // The length check runs before null is turned into an empty string; this is possible
        // because isLaengerAls treats null as not too long. A missing default number and a missing
        // prefix both end as an empty column. Limit 5: "00049" passes, "000049" throws.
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
     * Liefert die Ortsvorwahl
     *
     * @param kundenAdresse {@link Adresse}
     * @param telfax
     * @return String
     * @throws LogInterrupt
     */
    private String holeVorwahl(Adresse kundenAdresse, TelFax telfax) throws LogInterrupt {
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

        // Area code is limited to 10 characters, checked before the leading zero is stripped.
        if (isLaengerAls(10, ret)) {
            throw new LogInterrupt("Vorwahl ist zu Langes ");
        }

        if (ret == null) {
            return "";
        }

        // Exactly one leading zero is removed: "030" becomes "30" and "0030" becomes "030". An
        // empty area code stays empty.
        if (ret != null && ret.length() != 0) {
            if (ret.charAt(0) == '0') {
                StringBuffer buffer = new StringBuffer(ret);
                buffer.deleteCharAt(0);
                ret = buffer.toString();
            }
        }

        return ret;
    }

    /**
     * Liefert die Telefonnummer/Faxnummer.
     *
     * @param kundenAdresse {@link Adresse}
     * @param telfax
     * @return
     * @throws LogInterrupt
     */
    private String holeHauptnummer(Adresse kundenAdresse, TelFax telfax) throws LogInterrupt {
        String ret = null;
        Telefonnummer tempTel = null;

        // With no default entry the number is an empty string. An existing entry whose number is
        // null returns null, which erstelleAdresse skips. The limit is 15 characters.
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
     * Liefert die Durchwahl.
     *
     * @param kundenAdresse {@link Adresse}
     * @param telfax
     * @return String
     * @throws LogInterrupt
     */
    private String holeDurchwahl(Adresse kundenAdresse, TelFax telfax) throws LogInterrupt {
        String ret = null;
        Telefonnummer tempTel = null;

        // Extension follows the same rules as the main number, with a limit of 10 characters.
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
     * Prüft, ob der String die maximale Länge der Datenbank überschritten hat.
     *
     * @param maxLaenge Zeichenanzahl laut Datenbank
     * @param tempStr String, der geprüft werden soll
     * @return true , wenn String länger als die DB-Zeichenanzahl ist.
     */
    private boolean isLaengerAls(int maxLaenge, String tempStr) {
        // Null counts as not too long, and the limit itself is allowed: a 60-character name passes
        // the check with 60, while 61 characters fail it.
        if (tempStr != null && tempStr.length() > maxLaenge) {
            return true;
        }
        return false;
    }

    /**
     * Erzeugt eine Datei, welche für die Exportdateien für GDI verwendet wird.
     *
     * @see de.belnevex.emps.base.ExportFremdsysteme#exportData(java.lang.String, java.lang.String, java.lang.String, de.belnevex.emps.server.dataModel.stm.StmJob)
     */
    @Override
    public boolean exportData(String loggDateiPfad, String dateiPfad, String dateiName, StmJob stmJob)
    												throws ImportExportFremdsystemeException {
    	log.info("JOB --==-- {} start", this.getClass().getCanonicalName());

        String zeile = null;
        boolean ret = true;

        String kundenNummer = null;
        // Both inherited counters start at zero for this run; the row counter later feeds the
        // progress value.
        setAnzLoggs(0L);
        setZeilenNummer(0L);

        // One timestamp is taken for the whole run, so every company exported in it gets the same
        // LetzterExport value.
        Date dateNow = new Date();
    	int anzKunden = 0;
    	int fertigstellungsgradAlt = 0;

        try {
			// The file must be open before any line is written. A failure to open is logged with
			// the joined path and ends the run with the wrapped IOException.
			this.oeffneDatei(dateiPfad, dateiName);
		} catch (IOException e) {
			log.error("Fehler: konnte Datei '{}' nicht oeffnen", dateiPfad + dateiName);
			throw new ImportExportFremdsystemeException(e);
		}

        try {
        	// All companies are loaded at once; the two conditions in the loop decide which ones
        	// are written.
        	List<Company> kundenListe = aDataServer.getAllCompanies(null);

        	if (stmJob != null) {
    			stmJob.setFortschrittText(dateiName);
    		}
        	// Counts with the same two conditions as the loop, so the total matches the number of
        	// companies that reach the row counter.
        	anzKunden = getAnzKunden(kundenListe);

        	zeile = "";

			for (Company kunde : kundenListe) {
				//Auf ExportErlaubt kontrollieren
				if (kunde.getIsExportErlaubt()) {
					if (!kunde.getIsAngebotsKunde()) {
						// The flag is cleared as soon as the company is picked up, before its
						// number is checked.
						kunde.setIsExportErlaubt(false);

						// The row counter is incremented before the number check, so a company
						// skipped below still counts toward progress.
						incrementZeilenNummer();

						try {
							// Without any number, holeKundenLieferrantenNummer throws and continue
							// skips the company. Nothing is written for it, but its counter step
							// and cleared flag remain.
							kundenNummer = holeKundenLieferrantenNummer(kunde);
							zeile = isNull(holeKundenLieferrantenNummer(kunde));
							zeile += TZ;
						} catch (LogInterrupt e) {
							zeile += ";";
							continue;
						}

						try {
							// The next fifteen fields use the same pattern. Each value is followed
							// by a separator; on a LogInterrupt the error is logged and a lone
							// separator is appended, keeping the column count.
							zeile += holeEmail(kunde);
							zeile += TZ;
						} catch (LogInterrupt e) {
							zeile += ";";
							log.error(FEHLERMELDUNG, kundenNummer, e.getMessage());
						}

						try {
							zeile += holeUrl(kunde);
							zeile += TZ;
						} catch (LogInterrupt e) {
							zeile += ";";
							log.error(FEHLERMELDUNG, kundenNummer, e.getMessage());
						}

						try {
							zeile += holeUstNr(kunde);
							zeile += TZ;
						} catch (LogInterrupt e) {
							zeile += ";";
							log.error(FEHLERMELDUNG, kundenNummer, e.getMessage());
						}

						try {
							zeile += holeStNr(kunde);
							zeile += TZ;
						} catch (LogInterrupt e) {
							zeile += ";";
							log.error(FEHLERMELDUNG, kundenNummer, e.getMessage());
						}

						try {
							zeile += holeBank(kunde);
							zeile += TZ;
						} catch (LogInterrupt e) {
							zeile += ";";
							log.error(FEHLERMELDUNG, kundenNummer, e.getMessage());
						}

						try {
							zeile += holeBlz(kunde);
							zeile += TZ;
						} catch (LogInterrupt e) {
							zeile += ";";
							log.error(FEHLERMELDUNG, kundenNummer, e.getMessage());
						}

						try {
							zeile += holeKontonummer(kunde);
							zeile += TZ;
						} catch (LogInterrupt e) {
							zeile += ";";
							log.error(FEHLERMELDUNG, kundenNummer, e.getMessage());
						}

						try {
							zeile += holeSwift(kunde);
							zeile += TZ;
						} catch (LogInterrupt e) {
							zeile += ";";
							log.error(FEHLERMELDUNG, kundenNummer, e.getMessage());
						}

						try {
							zeile += holeIban(kunde);
							zeile += TZ;
						} catch (LogInterrupt e) {
							zeile += ";";
							log.error(FEHLERMELDUNG, kundenNummer, e.getMessage());
						}

						try {
							zeile += holeZahlungziel(kunde);
							zeile += TZ;
						} catch (LogInterrupt e) {
							zeile += ";";
							log.error(FEHLERMELDUNG, kundenNummer, e.getMessage());
						}

						try {
							zeile += holeZahlungsart(kunde);
							zeile += TZ;
						} catch (LogInterrupt e) {
							zeile += ";";
							log.error(FEHLERMELDUNG, kundenNummer, e.getMessage());
						}

						try {
							zeile += holeBesteuerung(kunde);
							zeile += TZ;
						} catch (LogInterrupt e) {
							zeile += ";";
							log.error(FEHLERMELDUNG, kundenNummer, e.getMessage());
						}

						try {
							zeile += holeSteuerart(kunde);
							zeile += TZ;
						} catch (LogInterrupt e) {
							zeile += ";";
							log.error(FEHLERMELDUNG, kundenNummer, e.getMessage());
						}

						try {
							zeile += holeBemerkung(kunde);
							zeile += TZ;
						} catch (LogInterrupt e) {
							zeile += ";";
							log.error(FEHLERMELDUNG, kundenNummer, e.getMessage());
						}

						try {
							zeile += holeKzAdrArt(kunde);
							zeile += TZ;
						} catch (LogInterrupt e) {
							zeile += ";";
							log.error(FEHLERMELDUNG, kundenNummer, e.getMessage());
						}

						try {
							// Adressentyp is the last master field. Its separator is appended
							// outside the try, so it is written whether or not the lookup fails.
							zeile += holeAdrTyp(kunde);
						} catch (LogInterrupt e) {
							zeile += "";
							log.error(FEHLERMELDUNG, kundenNummer, e.getMessage());
						}

						zeile += TZ;
						// The visit block comes first and keeps its trailing separator. The postal
						// block ends the line and omits it.
						zeile += erstelleAdresse(kunde, false, false, kundenNummer);
						zeile += erstelleAdresse(kunde, true, true, kundenNummer);

						// The run timestamp and the cleared flag are set on the company only after
						// its whole line has been built.
						kunde.setLetzterExport(dateNow);
						kunde.setIsExportErlaubt(false);
						// One complete line per company is handed to the inherited writer.
						this.dateiSchreiben(zeile);

						// The progress value comes from the row counter and anzKunden. The
						// returned value is kept as the previous value for the next call.
						fertigstellungsgradAlt = setFertigstellungsgrad(getFertigstellungsgrad(getZeilenNummer(), anzKunden),
								fertigstellungsgradAlt, stmJob);
					}
				}
			}

			log.info("fertigstellungsgradAlt = {}", Integer.valueOf(fertigstellungsgradAlt));
			if (stmJob != null) {
				// Progress status is reset on the job once every company has been processed.
				stmJob.setFortschrittStatus(0);
			}

			// The file is closed only after the loop has finished.
			this.schliesseDatei();
        } catch (Exception e) {
        	ret = false;
            log.error("Fehler aufgetreten: {}", e.getMessage());
            throw new ImportExportFremdsystemeException(e);
        }
        
        log.info("JOB --==-- {} end", this.getClass().getCanonicalName());

        return ret;
    }

    /**
     * Liefert die Anzal der Kunden in der Export-Datei
     * 
     * @param kundenListe
     * @return
     */
    private int getAnzKunden(final List<Company> kundenListe) {
		// For example, a list with three export-flagged companies, one of them an Angebotskunde,
		// gives 2.
		int ret = 0;

		for (Company company : kundenListe) {
			if (!company.getIsAngebotsKunde() && company.getIsExportErlaubt()) {
				ret++;
			}
		}


		return ret;
	}

	/**
     * Liefert die Bankverbindung
     *
     * @param kunde {@link Company}
     * @return String
     * @throws LogInterrupt
     */
    private String holeBank(Company kunde) throws LogInterrupt {
        String ret = null;
        List<BankVerbindung> bankList = kunde.getBankVerbindungen();

        // Every bank connection is scanned, and with several default entries the last one wins.
        // Without a default entry the column is empty; the limit is 30 characters.
        for (BankVerbindung verbindung : bankList) {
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
     * Liefert den Adressentyp, welches Feld Lieferantennummer oder Kundennummer hat.
     *
     * @param kunde {@link Company}
     * @return String
     * @throws LogInterrupt
     */
    private String holeAdrTyp(Company kunde) throws LogInterrupt {
        // A supplier number gives D when the company is shown in FLM and M otherwise. Only a
        // customer number gives K, and neither gives an empty string. exportData never reaches the
        // empty case, because it has already skipped such companies.
        if (kunde.getLieferantennummer() != null) {
            if (kunde.getShowInFlm()) {
            	return "D";
            } else {
            	return "M";
            }
        } else if (kunde.getKundennummer() != null) {
        	return "K";
        } else {
        	return "";
        }
    }
    
    /**
     * Liefert das Feld Kz-AdrArt.
     * 
     * @param kunde
     * @return
     * @throws LogInterrupt
     */
    private String holeKzAdrArt(Company kunde) throws LogInterrupt {
    	// Constant value written for every company.
    	return "1";
    }

    /**
     * Liefert die Bemerkung.
     *
     * @param kunde {@link Company}
     * @return String
     * @throws LogInterrupt
     */
    private String holeBemerkung(Company kunde) throws LogInterrupt {
        String ret = null;

        if (kunde.getBeschreibung() != null) {
            ret = kunde.getBeschreibung().replace(TZ, ' ').replace('\r', ' ').replace('\n', ' ');
        } else {
            ret = "";
        }

        // Separators and line breaks in Beschreibung are replaced by spaces, so the field
        // cannot shift columns or split the line.
        if (isLaengerAls(255, ret)) {
            // The replacements keep the length unchanged, so the 255-character limit applies to
            // the original text length.
            throw new LogInterrupt("Bemerkung ist länger als 255 Zeichen ");
        }

        return ret;
    }

    /**
     * Liefert den Steuertyp.
     * 
     * @param kunde {@link Company}
     * @return String
     * @throws LogInterrupt
     */
    private String holeSteuerart(Company kunde) throws LogInterrupt {
        String ret = null;

        if (kunde.getSteuerart() != null) {
            // The reference is mapped to a letter. An unknown reference, for example 7, maps to
            // the long message text, which exceeds 4 characters, so this throws and the column
            // stays empty.
            long ref = kunde.getSteuerart().getReferenzNummer();
            ret = referenzNummerToString(ref) + "";
        } else {
            ret = "";
        }

        if (isLaengerAls(4, ret)) {
            throw new LogInterrupt("Steuerart ist länger als 4 Zeichen ");
        }

        return ret;
    }

    /**
     * Liefert die Besteuerung.
     *
     * @param kunde {@link Company}
     * @return String
     * @throws LogInterrupt
     */
    private String holeBesteuerung(Company kunde) throws LogInterrupt {
        String ret = null;

        // Null or reference 1 gives an empty column; any other reference is written as its decimal
        // number, e.g. 2 becomes "2", while 12345 exceeds 4 characters and throws.
        if (kunde.getBesteuerung() == null || kunde.getBesteuerung().getReferenzNummer() == 1) {
            ret = "";
        } else {
            ret = kunde.getBesteuerung().getReferenzNummer() + "";
        }

        if (isLaengerAls(4, ret)) {
            throw new LogInterrupt("Besteuerung ist länger als 4 Zeichen ");
        }
        return ret;
    }

    /**
     * Liefert die Zahlungsart.
     *
     * @param kunde {@link Company}
     * @return String
     * @throws LogInterrupt
     */
    private String holeZahlungsart(Company kunde) throws LogInterrupt {
        String ret = null;

        if (kunde.getZahlungsart() != null) {
            // The reference number is written as decimal text, so 9999 passes and 10000 exceeds
            // the 4-character check.
            ret = kunde.getZahlungsart().getReferenzNummer() + "";
        } else {
            ret = "";
        }

        if (isLaengerAls(4, ret)) {
            throw new LogInterrupt("Zahlungsart ist länger als 10 Zeichen ");
        }

        return ret;
    }

    /**
     * Liefert das Zahlungsziel.
     *
     * @param kunde {@link Company}
     * @return String
     * @throws LogInterrupt
     */
    private String holeZahlungziel(Company kunde) throws LogInterrupt {
        String ret = null;

        if (kunde.getZahlungsziel() != null) {
            // Same 4-character decimal rule as Zahlungsart.
            ret = kunde.getZahlungsziel().getReferenzNummer() + "";
        } else {
            ret = "";
        }

        if (isLaengerAls(4, ret)) {
            throw new LogInterrupt("Zahlungziel ist länger als 10 Zeichen ");
        }

        return ret;
    }

    /**
     * Liefert die IBAN.
     *
     * @param kunde {@link Company}
     * @return String
     * @throws LogInterrupt
     */
    private String holeIban(Company kunde) throws LogInterrupt {
        String ret = null;
        List<BankVerbindung> bankList = kunde.getBankVerbindungen();

        // Each default entry's IBAN is checked against 35 characters, and the last default entry
        // supplies the value; no default gives an empty column.
        for (BankVerbindung verbindung : bankList) {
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
     * Liefert die BIC.
     *
     * @param kunde {@link Company}
     * @return String
     * @throws LogInterrupt
     */
    private String holeSwift(Company kunde) throws LogInterrupt {
        String ret = "";
        List<BankVerbindung> bankList = kunde.getBankVerbindungen();

        // ret starts empty. A default entry with a null SWIFT makes it null again, and the final
        // check turns that back into an empty column. The limit is 20 characters.
        for (BankVerbindung verbindung : bankList) {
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
     * Liefert die Kontonummer.
     *
     * @param kunde {@link Company}
     * @return String
     * @throws LogInterrupt
     */
    private String holeKontonummer(Company kunde) throws LogInterrupt {
        String ret = null;
        List<BankVerbindung> bankList = kunde.getBankVerbindungen();

        // Last default entry wins; no default or a null account number gives an empty column. The
        // limit is 35 characters.
        for (BankVerbindung verbindung : bankList) {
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
     * Liefert die BLZ.
     *
     * @param kunde {@link Company}
     * @return String
     * @throws LogInterrupt
     */
    private String holeBlz(Company kunde) throws LogInterrupt {
        String ret = "";
        List<BankVerbindung> bankList = kunde.getBankVerbindungen();

        // Same pattern as SWIFT: each default entry's code is checked against 20 characters, and a
        // null result ends as an empty column.
        for (BankVerbindung verbindung : bankList) {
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
     * Liefert die Steuernummer.
     *
     * @param kunde {@link Company}
     * @return String
     * @throws LogInterrupt
     */
    private String holeStNr(Company kunde) throws LogInterrupt {
        String ret = null;

        // Null gives an empty column; the limit is 20 characters.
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
     * Liefert die Umsatzsteuernummer.
     *
     * @param kunde {@link Company}
     * @return String
     * @throws LogInterrupt
     */
    private String holeUstNr(Company kunde) throws LogInterrupt {
        String ret = null;

        // Null gives an empty column; the limit is 20 characters.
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
     * Liefert die URL.
     *
     * @param kunde {@link Company}
     * @return String
     * @throws LogInterrupt
     */
    private String holeUrl(Company kunde) throws LogInterrupt {
        String ret = null;

        // Null gives an empty column; the limit is 40 characters.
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
     * Liefert die Email-Adresse.
     *
     * @param kunde {@link Company}
     * @return String
     * @throws LogInterrupt
     */
    private String holeEmail(Company kunde) throws LogInterrupt {
        String ret = null;

        // Null gives an empty column; the limit is 45 characters.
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
     * Liefert die Steuerart, welches der EMPS vergibt und in der Defaulttabelle ist.
     *
     * @param aref long
     * @return String
     */
    private String referenzNummerToString(long aref) {
        String ref = null;
        // The long is narrowed to int for the switch. References 1, 2 and 3 map to N, B and K;
        // every other value maps to a message text longer than the four characters holeSteuerart
        // allows.
        switch ((int) aref) {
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
            break;
        }

        return ref;
    }

    /**
     * Test Methode
     * 
     * @param args
     */
    public static void main(String[] args) {
        // Runs one export against a fixed server into a local test file. The null job makes
        // exportData skip its own progress-text and status calls.
        try {
            ExportGdiKunden start = new ExportGdiKunden("dbserver.example", 1804, "sa", "<PASSWORD>");
            start.exportData("C:/test/", "C:/test/", "kunden_lieferanten_np.csv", null);
            
            System.out.println("Kundenexport beendet");
        } catch (ImportExportFremdsystemeException e) {
            System.out.println(e.getMessage());
            e.printStackTrace();
        }
    }

}
