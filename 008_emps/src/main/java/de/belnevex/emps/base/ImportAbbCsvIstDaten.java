package de.belnevex.emps.base;

import de.belnevex.emps.exceptions.ImportExportFremdsystemeException;
import de.belnevex.emps.exceptions.LogInterrupt;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;
import de.belnevex.emps.server.dataModel.projekte.KostenBuchung;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektUtils;
import de.belnevex.emps.server.dataModel.projekte.Waehrung;
import de.belnevex.emps.server.dataModel.projekte.XProjektKonto;
import de.belnevex.emps.server.dataModel.stm.StmJob;

import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *
 * Bucht Kosten als Ist-Daten aus einer CSV-Datei.
 *
 */
public abstract class ImportAbbCsvIstDaten extends ImportAbbCsv {

	private static final Logger log = LoggerFactory.getLogger(ImportAbbCsvIstDaten.class);



    // Spalten Positionen im File
    protected static final int PROJEKTNUMMER = 2;
    protected static final int GESCHAEFTSJAHR = 3;
    protected static final int PERIODE		= 4;
    protected static final int KONTONUMMER 	= 5;
    protected static final int STUNDEN 	 	= 6;
    protected static final int WERT 		= 8;
    protected static final int WAEHRUNG 	= 9;
    protected static final int OBLIGO 		= 10;

    // eigentlich eine konstante
    protected static final int IMPORTPERSON = -1;

	// sind es im CSV 9 oder 11 Spalten???
	protected static int MAXZELLEN      = 11;

	// Stammt die Datei aus dem aktuellen Monat?
	protected boolean isAktuellerMonat;
	protected HashMap<String, Long> kontoCacheMap; // Map der bereits gefundenen Konten: hält <Kontonummer><KontoId>

	private boolean isInTransaction = false;

	/**
	 * Konstruktor welcher direkt vom Server aus aufgerufen wird.
	 */
	protected ImportAbbCsvIstDaten(DataServer dataServer) throws ImportExportFremdsystemeException {

        super(dataServer);

	}




	/**
	 *
	 * Konstruktor für Batch-Import
	 *
	 * @param server
	 * @param port
	 * @param benuzername
	 * @param passwort
	 * @throws ImportExportFremdsystemeException
	 */
	protected ImportAbbCsvIstDaten(String server, int port, String benuzername, String passwort) throws ImportExportFremdsystemeException {

		super(server, port, benuzername, passwort);
	}





	/**
	 * Check ob die Datei aus dem aktuellen Monat ist
	 *
	 * @param dateiname
	 */
	protected void initIsAktuellerMonat(String dateiname) {
		SimpleDateFormat sdf = new SimpleDateFormat("MMyyyy");
		isAktuellerMonat = false;
		// The current month and year are formatted as "MMyyyy" and must appear after the first
		// character of the file name; a match at index 0 does not count. For example, in
		// "kosten_032024.csv" with the current period 03/2024, the pattern is found at index 7.
		if(dateiname.indexOf(sdf.format(new Date())) > 0) {
			isAktuellerMonat = true;
		}
	}

	/**
	 * Feststellen ob ein Kostenelement mit Obligo gebucht wurde.
	 *
	 * @param splitZeile
	 * @param pos
	 * @return true|false
	 */
	protected boolean isObligo(String[] splitZeile,int pos) {
		// Keine ObligoInfo = "false"
		if (splitZeile[pos] == null) {
			return false;
		}
		if (splitZeile[pos].length() == 0) {
			return false;
		}

		// ! Sobald das Obligo aktiv ist, muss es beim nächsten Aufruf abgeschlossen werden!
		if (splitZeile[pos].equals("X")) {
			return true;
		}
		return false;
	}

	protected boolean isLagerObligo(String[] splitZeile,int pos) {
		// Keine ObligoInfo = "false"
		if (splitZeile[pos] == null) {
			return false;
		}
		if (splitZeile[pos].length() == 0) {
			return false;
		}

		// ! Sobald das Obligo aktiv ist, muss es beim nächsten Aufruf abgeschlossen werden!
		if (splitZeile[pos].equals("L")) {
			return true;
		}
		return false;
	}



	/**
	 * Suche Person mit -1.
	 * -1 wird als Person bei Create neuer Objekte eingesetzt
	 *
	 * @param importPerson
	 * @return
	 * @throws ImportExportFremdsystemeException
	 */
	protected Person holePerson(long importPerson) throws ImportExportFremdsystemeException  {
		// IMPORTPERSON is -1. This person must exist in the master data, otherwise every booking
		// aborts.
		Person ret = aDataServer.getPerson(importPerson);
		if (ret == null) {
			throw new ImportExportFremdsystemeException("Kein Person mit der Personalnummer -1 vorhanden (Import-Person)");
		}
		return ret;
	}

	/**
	 * Suche KontoId
	 * 1) Verwende Map als Cache!
	 * 2) Wenn das Konto zur Kontonummer nicht gefunden wird, dann wird es angelegt.
	 * @param splitZeile
	 * @param kontonummer
	 * @return KontoElementId
	 */
	@SuppressWarnings("unchecked")
	protected Long getKontoElement(String[] splitZeile, String kontonummer) throws LogInterrupt {
		if (kontoCacheMap == null) {
			kontoCacheMap = new HashMap<String, Long>();
		}


		// The trimmed account number is the cache key, so " 4711" and "4711" share one entry. The
		// cache lives for the lifetime of this object.
		Long retLong = kontoCacheMap.get(kontonummer.trim()) ;
		if (retLong == null) {
			List<KontoElement> kontoList = aDataServer.searchKontoElementByNummer(kontonummer.trim()) ;

			// If several accounts share the number, the first one found is used. An unknown number
			// creates a new account under the user root group, marked as imported.
			if (!kontoList.isEmpty()) {
				retLong = kontoList.get(0).getId(); //KontoId1

			} else {
				// hole Root des Benutzers (User)
				KontoElement rootKontoGruppe = ProjektUtils.getKontoRootUser(getDataServer());

				KontoElement neuesKonto = rootKontoGruppe.createKonto(kontonummer.trim(), "Angelegt vom Import");

				neuesKonto.setIsImportiert(true);
				retLong = neuesKonto.getId(); //KontoId1
			}

			// merke das Konto für nächsten Zugriff in Cache Map
			kontoCacheMap.put(kontonummer.trim(), retLong);

		}




		return retLong;
	}


	/**
	 * Suche auf der Verknüpfungstabelle x_projekt_konto
	 *
	 * @param aKontoElement
	 * @param aElement
	 * @return
	 */
	@SuppressWarnings("unchecked")
	protected List<Long> getXProjektKonto(long aKontoElement, ProjektElement aElement) {
		// The IDs are concatenated directly into the where clause. Both values are numbers, so no
		// quoting is needed.
		List<Long> XProjektKontoList = getObjectStore().getAll("x_projekt_konto",
																"kontoelement_id = " + aKontoElement + " and projektelement_id=" + aElement.getId(),
																null);

		return XProjektKontoList;
	}

	/**
	 * Buche Information GDI Kosten > 0
	 *
	 * @param aElement
	 * @param splitZeile
	 * @param zeile
	 * @throws LogInterrupt 
	 */
	protected void istDatenBuchen(ProjektElement aElement, String[] splitZeile, String zeile) throws LogInterrupt, Exception {

		Waehrung waehrung = holeWaehrung(splitZeile, WAEHRUNG);
		// Wert aus Csv lesen
		double wert  = holeWert(splitZeile, WERT);
		// Stunden aus CSV lesen
		long stunden = holeStunden(splitZeile, STUNDEN);
		// KontoId aus CSV lesen
		String kontonummer = holeKontoNummer(splitZeile, KONTONUMMER);
		// Geschäftsjahr aus CSV lesen
		int jahr = holeGeschaeftsjahr(splitZeile, GESCHAEFTSJAHR);
		// Monat aus CSV lesen
		int monat =holeMonat(splitZeile, PERIODE);
		// Jahr und Monat zusammenbauen
		Date buchungsPeriode = holeBuchungsperiode(splitZeile, "" + jahr, "" + monat);

		// Obligo Info aus Csv
		boolean obligo = isObligo(splitZeile, OBLIGO);
		boolean lagerobligo = isLagerObligo(splitZeile, OBLIGO);

		// Person = -1 dann notwendig in Stammdaten initial anlegen
		Person importPerson = holePerson(IMPORTPERSON);

		// Nur buchen wenn Wert, Stunden oder Obligo vorhanden sind!
		// Obligo-Buchungen erfolgen nur für den aktuellen Monat
		if ((wert != 0 || stunden != 0 || obligo || lagerobligo) && ((! (obligo || lagerobligo)) || isAktuellerMonat)) {
			long kontoElementId = getKontoElement(splitZeile, kontonummer);

			if (kontoElementId > 0) {
				// suche auf der Verknüpfungstabelle nach der zugehörigen kontoId-ProjektId Kombi
				List<Long> xProjektKonto = getXProjektKonto(kontoElementId, aElement);

				Long thexProjektKonto = null;
				// If links already exist, the first one is reused. Otherwise exactly one new
				// project-account link is created per account and project element.
				if(xProjektKonto.size() > 0 ) {
					// nimm die erste ID
					thexProjektKonto = xProjektKonto.get(0);
				} else {
					// lege ein neues XProjektKonto an
					thexProjektKonto = createXProjektKonto(kontoElementId, aElement.getId());
				}

				createKostenBuchung(
				        thexProjektKonto,
						"16", // Buchungsart
						stunden,
						wert,
						waehrung.getId(),
						jahr,
						monat,
						buchungsPeriode,
						obligo,
						lagerobligo,
						null,
						importPerson.getId()
						);
			}
		}
	}

	/**
	 *
	 * je nach Anforderung mit und ohne isobligo und is_lager_obligo
	 *
	 * @param aNummer
	 * @param aBetrag_Rechnung
	 * @param aWaehrungId
	 * @param aJahr
	 * @param rechDatum
	 * @param isObligo
	 * @param isLagerobligo
	 * @param beschr
	 * @param aPersonid
	 */
	protected void createKostenBuchung(long xProjektKontoId, String aNummer,
			long stunden,  Double aBetrag_Rechnung, long aWaehrungId,
			int aJahr, int monat, Date rechDatum, Boolean isObligo, Boolean isLagerobligo,
			String beschr, long aPersonid) {
		HashMap<String, Object> attributes = new HashMap<String, Object>();
		// An obligo or stock obligo sets the amount as betrag_obligo with betrag_rechnung 0 and
		// leaves the booking open. Only a plain posting is marked as a final invoice and carries
		// the hours.
		if(! isObligo && ! isLagerobligo) {
			attributes.put("isendrechnung", true);
			attributes.put("betrag_rechnung", aBetrag_Rechnung);
			attributes.put("betrag_stunden", stunden);

		} else {
			attributes.put("isabgeschlossen", false);
			attributes.put("betrag_obligo", aBetrag_Rechnung);
			attributes.put("betrag_rechnung", 0d);
		}

		attributes.put("x_projekt_konto_id", xProjektKontoId);

		attributes.put("person_id_angelegt", aPersonid);
		attributes.put("nummer", aNummer);

		// The booking period and year are stored only for non-obligo postings. For obligos, the
		// period is carried only by datumdokument.
		if(! isObligo && ! isLagerobligo) {
			attributes.put("buchungs_periode", monat);
			attributes.put("buchungs_jahr", aJahr);
		}

		attributes.put("isobligo", isObligo);
		attributes.put("is_lager_obligo", isLagerobligo);
		attributes.put("datumdokument", rechDatum);
		attributes.put("beschreibung", beschr);
		attributes.put("a_waehrung_id", aWaehrungId);
		attributes.put("letzte_erp_kommunikation", new Date());

		getObjectStore().createObject(aDataServer.getTableForType(KostenBuchung.class), attributes, this);

	}

	/**
	 * Anlegen der neuen Verknüpfungs ID
	 *
	 * @param aKontoElementId
	 * @param aElementId
	 * @return
	 */
	protected long createXProjektKonto(long aKontoElementId, long aElementId) {
		HashMap<String, Object> attrib = new HashMap<String, Object>();
		attrib.put("kontoelement_id", aKontoElementId);
		attrib.put("projektelement_id", aElementId);
		long theXProjektId = getObjectStore().createObject(aDataServer.getTableForType(XProjektKonto.class), attrib, this);

		return theXProjektId;

	}

    /**
    *
    * Hole das Projektelement auf Basis der Nummer aus dem CSV
     * @throws LogInterrupt
    *
    */
   protected ProjektElement holeProjektElement(String[] splitZeile) throws LogInterrupt {
       String projektNr = holeProjektNummer(splitZeile, PROJEKTNUMMER);
       ProjektElement elem = aDataServer.getPM().getProjektElementByProjektNummerFull(projektNr, false);
       if(elem == null) {
    	   throw new LogInterrupt("Kein Zugehöriges Projektelement gefunden = " + projektNr);
       }
       return elem;
   }

	/**
	 * Projektnummer
	 * @param splitZeile
	 * @param pos
	 * @return
	 */
	protected String holeProjektNummer(String[] splitZeile, int pos) {
		return splitZeile[pos];
	}


	/**
	 * Monat
	 *
	 * @param splitZeile
	 * @param pos
	 * @return
	 * @throws LogInterrupt
	 */
	protected int holeMonat(String[] splitZeile, int pos) throws LogInterrupt  {
		int ret = 0;
		try {
			ret = (Integer.parseInt((splitZeile[pos])));
			// Es müssen ja nicht unbedingt 12 sein wegen den Sonderbuchungen.
			if(ret > 16 || ret <1) {
				throw new NumberFormatException();
			}
		} catch (NumberFormatException e) {
			throw new LogInterrupt("Monat ist keine gültige Zahl");
		}
		return ret;
	}

	/**
	 * Geschäftsjahr
	 *
	 * @param splitZeile
	 * @param pos
	 * @return
	 * @throws LogInterrupt
	 */
	protected int holeGeschaeftsjahr(String[] splitZeile, int pos) throws LogInterrupt  {
		int ret = 0;
		try {
			ret = (Integer.parseInt(splitZeile[pos]));
			// Es wird ja nicht unbedingt 9999 erreicht...
			if(ret > 9999) {
				throw new NumberFormatException();
			}
			// aber auch nicht 0000
			if (ret == 0) {
				throw new NumberFormatException();
			}
		} catch (NumberFormatException e) {
			throw new LogInterrupt("Geschaeftsjahr ist keine gültige Zahl");
		}

		return ret;
	}

	/**
	 * Setzte Buchungsperiode (jahr + monat) in ein Datum (Feld im Objekt)
	 *
	 * @param splitZeile
	 * @param jahr
	 * @param monat
	 * @return
	 * @throws LogInterrupt
	 */
	protected Date holeBuchungsperiode(String[] splitZeile, String jahr, String monat) throws LogInterrupt {

		Date ret = null;
		SimpleDateFormat simpleDateForm = new SimpleDateFormat("yyyyMMdd");

		// Immer Erster des Monats nehmen. so ist es in der db egal was genau im Monat gebucht wurde, es ist immer der gleiche Stichtag
		// Sonderperioden (Monat > 12) werden auf den 31.12. gelegt
		if(monat != null) {
			// Monat hat immer 1 oder 2 Stellen
			if(monat.length() == 1) {
				monat = "0" + monat;
			}
			try {
				// Special periods (more than 12) fall on December 31 of the fiscal year. For
				// example, year 2024 with period 14 gives 20241231. All other periods fall on the
				// first of the month.
				if (Integer.parseInt(monat) > 12) {
					ret = simpleDateForm.parse(jahr + "1231");
				} else {
					ret = simpleDateForm.parse(jahr + monat + "01");

				}

			} catch (ParseException e) {
				throw new LogInterrupt("Buchungsperiode konnte nicht ermittelt werden");
			} catch (NumberFormatException e ) {
				throw new LogInterrupt("Buchungsperiode konnte nicht ermittelt werden (Monat hat das falsche Format)");
			}
			if(ret  == null) {
				throw new LogInterrupt("Buchungsperiode konnte nicht ermittelt werden");
			}
		} else {
			throw new LogInterrupt("Buchungsperiode konnte nicht ermittelt werden");
		}

		return ret;
	}



	/**
	 * Commit der laufenden Transaktion
	 */
	protected void doTransaction(){
		log.info("commit");
		// Commits only if createTransaction started a transaction. A failed commit is logged,
		// rolled back and reported as an exception; the flag is reset either way.
		if(isInTransaction) {
    		try {
				aDataServer.getObjectStore().commitTransaction();
			} catch (SQLException e) {
				log.error("Caught Exception", e);
				rollbackTransaction();
				throw new IllegalStateException("Commit der Transaktion fehlgeschlagen", e);
			}
		}
		isInTransaction = false;
	}


	@Override
	protected void createTransaction() throws SQLException {
		// A transaction already running is not started a second time, so repeated calls nest
		// nothing.
		if(!isInTransaction ) {
			aDataServer.getObjectStore().startTransaction();
		}
		isInTransaction = true;
	}


	@Override
	protected void rollbackTransaction() {
		log.info("rollback");
		// Like doTransaction, rollback runs only when a transaction is open, and the flag is
		// always reset afterwards.
		if (isInTransaction) {
			try {
				aDataServer.getObjectStore().rollbackTransaction();
			} catch (SQLException e) {
				log.error("Caught Exception", e);
			}
		}
		isInTransaction = false;
	}


	@Override
	public abstract boolean importData(String pfad, String dateiname, StmJob stmJob) throws ImportExportFremdsystemeException, SQLException;






}
