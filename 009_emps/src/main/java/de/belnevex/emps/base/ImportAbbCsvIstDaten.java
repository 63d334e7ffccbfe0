/*
 * Shared base for CSV imports of actual cost data. For each parsed line it resolves a project
 * element, reads fields from fixed cell positions, and writes a cost booking through the object
 * store, first creating a missing account element or project-account link. createTransaction must
 * run before any booking method, because os stays null until then. On a JDBC store all writes
 * share one transaction, which doTransaction commits or rollbackTransaction undoes. Account ids
 * are cached per instance, and isAktuellerMonat, set from the file name, decides whether obligo
 * lines are posted; subclasses supply importData.
 */
package de.belnevex.emps.base;

import de.belnevex.emps.exceptions.ImportExportFremdsystemeException;
import de.belnevex.emps.exceptions.LogInterrupt;
import de.belnevex.emps.server.base.NetworkObjectStore;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;
import de.belnevex.emps.server.dataModel.projekte.KostenBuchung;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.Waehrung;
import de.belnevex.emps.server.dataModel.projekte.XProjektKonto;
import de.belnevex.emps.server.dataModel.stm.StmJob;
import de.belnevex.emps.server.exec.database.JDBCObjectStore;
import de.belnevex.emps.server.exec.database.Transaction;

import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class ImportAbbCsvIstDaten extends ImportAbbCsv
{
	private static final Logger log = LoggerFactory.getLogger(ImportAbbCsvIstDaten.class);

	/**
	 * Zero-based cell positions in a split CSV line; positions 0, 1 and 7 are not read by this
	 * class.
	 */
	protected final static int PROJEKTNUMMER = 2;
	protected final static int GESCHAEFTSJAHR = 3;
	protected final static int PERIODE = 4;
	protected final static int KONTONUMMER = 5;
	protected final static int STUNDEN = 6;
	protected final static int WERT = 8;
	protected final static int WAEHRUNG = 9;
	protected final static int OBLIGO = 10;
	/**
	 * Person id that holePerson looks up as the creator recorded on every booking.
	 */
	protected final static int IMPORTPERSON = -1;
	/**
	 * Cell count of a line, one more than the highest position read, OBLIGO.
	 */
	protected static int MAXZELLEN = 11;

	protected ObjectStore os;
	protected Transaction transaction;
	/**
	 * True when the file name contains the current month as MMyyyy; obligo lines are booked only
	 * while this is true.
	 */
	protected boolean isAktuellerMonat;
	/**
	 * Maps a trimmed account number to its account element id. It is filled lazily by
	 * getKontoElement and kept for the life of this instance, so accounts created by the import
	 * are found again without a new search.
	 */
	protected HashMap<String, Long> kontoCacheMap;

	protected ImportAbbCsvIstDaten(DataServer dataServer) throws ImportExportFremdsystemeException
	{
		super(dataServer);
	}

	protected ImportAbbCsvIstDaten(String server, int port, String benuzername, String passwort) throws ImportExportFremdsystemeException
	{
		super(server, port, benuzername, passwort);
	}

	protected void initIsAktuellerMonat(String dateiname)
	{
		SimpleDateFormat SDF = new SimpleDateFormat("MMyyyy");
		isAktuellerMonat = false;
		// The month-year text must occur at an index after 0; a file name that starts with it
		// leaves the flag false.
		if(dateiname.indexOf(SDF.format(new Date())) > 0)
			isAktuellerMonat = true;
	}

	/**
	 * Only the exact text X marks an obligo. Null, empty or any other value gives false, and a pos
	 * beyond the array throws.
	 */
	protected boolean isObligo(String[] splitZeile, int pos)
	{
		if(splitZeile[pos] == null
				|| splitZeile[pos].length() == 0)
			return false;

		if(splitZeile[pos].equals("X"))
			return true;

		return false;
	}

	/**
	 * Same test as isObligo but for L. Both read the same OBLIGO cell, so a line is at most one of
	 * the two kinds.
	 */
	protected boolean isLagerObligo(String[] splitZeile, int pos)
	{
		if(splitZeile[pos] == null
				|| splitZeile[pos].length() == 0)
			return false;

		if(splitZeile[pos].equals("L"))
			return true;

		return false;
	}

	/**
	 * Throws instead of returning null, so every booking gets a creator.
	 */
	protected Person holePerson(long importPerson) throws ImportExportFremdsystemeException
	{
		Person ret = aDataServer.getPerson(importPerson);
		if(ret == null)
			throw new ImportExportFremdsystemeException("Kein Person mit der Personalnummer -1 vorhanden (Import-Person)");
		return ret;
	}

	/**
	 * Checks the cache first, then searchKontoElementByNummer, taking the first hit. With no hit
	 * it creates an imported account element under the first root element, meaning no parent and
	 * not default. Either result is cached. Needs os from createTransaction, and rootKonto.get(0)
	 * throws if no root element exists.
	 */
	protected Long getKontoElement(String[] splitZeile, String kontonummer) throws LogInterrupt
	{
		if(kontoCacheMap == null)
			kontoCacheMap = new HashMap<String, Long>();

		Long retLong = kontoCacheMap.get(kontonummer.trim());

		if(retLong == null)
		{
			List<KontoElement> kontoList = aDataServer.searchKontoElementByNummer(kontonummer.trim());
			if(!kontoList.isEmpty())
			{
				retLong = kontoList.get(0).getId();
			}
			else
			{
				HashMap<String, Object> kontoAttrib = new HashMap<String, Object>();
				List<Long> rootKonto = os.getAll("kontoelement", "kontoelement_id is NULL and isdefault = false", null);
				kontoAttrib.put("kontoelement_id", rootKonto.get(0));
				kontoAttrib.put("name", kontonummer.trim());
				kontoAttrib.put("beschreibung", "Angelegt vom Import");
				kontoAttrib.put("iskonto", true);
				kontoAttrib.put("isdefault", false);
				kontoAttrib.put("is_importiert", true);
				retLong = os.createObject("kontoelement",kontoAttrib,this);
			}
			kontoCacheMap.put(kontonummer.trim(), retLong);
		}

		return retLong;
	}

	protected List<Long> getXProjektKonto(long aKontoElement, ProjektElement aElement)
	{
		// The ids are concatenated into the where clause; an empty list means the project has no
		// link to this account yet.
		List<Long> XProjektKontoList = os.getAll("x_projekt_konto", "kontoelement_id = "+aKontoElement+" and projektelement_id="+aElement.getId(), null);
		return  XProjektKontoList;
	}

	/**
	 * Every field is parsed before the skip checks, so a malformed cell aborts the line with
	 * LogInterrupt even when the line would be skipped. Lines with no value, no hours and no
	 * obligo flag are ignored. Obligo lines are ignored unless the file is for the current month.
	 * Otherwise the account and its project link are found or created and one booking is written.
	 */
	protected void istDatenBuchen(ProjektElement aElement,  String[] splitZeile, String zeile) throws LogInterrupt, Exception{

		Waehrung waehrung = holeWaehrung(splitZeile,WAEHRUNG);
		double wert = holeWert(splitZeile, WERT);
		long stunden = holeStunden(splitZeile, STUNDEN);
		String kontonummer = holeKontoNummer(splitZeile, KONTONUMMER);
		int jahr = holeGeschaeftsjahr(splitZeile, GESCHAEFTSJAHR);
		int monat = holeMonat(splitZeile, PERIODE);
		Date buchungsPeriode = holeBuchungsperiode(splitZeile, jahr+"", monat+"");
		boolean obligo = isObligo(splitZeile, OBLIGO);
		boolean lagerobligo = isLagerObligo(splitZeile, OBLIGO);
		Person importPerson = holePerson(IMPORTPERSON);
		// Example: wert 0 and stunden 0 with an OBLIGO cell of X goes on to the next check, while
		// the same line with an empty OBLIGO cell returns here.
		if(wert == 0 && stunden == 0 && (obligo || lagerobligo) == false)
		{
			return;
		}

		if((obligo || lagerobligo) && !isAktuellerMonat)
		{
			return;
		}

		long kontoElementId = getKontoElement(splitZeile, kontonummer);

		if(kontoElementId > 0)
		{
			List<Long> xProjektKonto = getXProjektKonto(kontoElementId, aElement);
			Long thexProjektKonto = null;

			// When several links exist for the same account and project, the first id returned is
			// used.
			if(xProjektKonto.size() > 0)
			{
				thexProjektKonto = xProjektKonto.get(0);
			}
			else
			{
				thexProjektKonto = createXProjektKonto(kontoElementId, aElement.getId());
			}

			createKostenBuchung(thexProjektKonto, "16", stunden, wert, waehrung.getId(), jahr, monat, buchungsPeriode, obligo, lagerobligo,null, importPerson.getId());
		}
	}

	/**
	 * Obligo and stock-obligo bookings put the amount in betrag_obligo, set betrag_rechnung to 0,
	 * and get no hours, period or year. All other bookings are final invoices carrying amount,
	 * hours, period and year. isObligo and isLagerobligo are unboxed, so they must not be null.
	 */
	protected void createKostenBuchung(long xProjektKontoId,
			String aNummer,
			long stunden,
			Double aBetrag_Rechnung,
			long aWaehrungId,
			int aJahr,
			int monat,
			Date rechDatum,
			Boolean isObligo,
			Boolean isLagerobligo,
			String beschr,
			long aPersonid)
	{
		HashMap<String, Object> attributes = new HashMap<String, Object>();

		if (isObligo || isLagerobligo)
		{
			attributes.put("isabgeschlossen", false);
			attributes.put("betrag_obligo", aBetrag_Rechnung);
			attributes.put("betrag_rechnung", 0.0);
		}
		else
		{
			attributes.put("isendrechnung", true);
			attributes.put("betrag_rechnung", aBetrag_Rechnung);
			attributes.put("betrag_stunden", stunden);
		}

		attributes.put("x_projekt_konto_id", xProjektKontoId);
		attributes.put("person_id_angelegt", aPersonid);


		attributes.put("nummer", aNummer);
		if (isObligo == false && isLagerobligo == false)
		{
			attributes.put("buchungs_periode", monat);
			attributes.put("buchungs_jahr", aJahr);
		}
		attributes.put("isobligo", isObligo);

		attributes.put("is_lager_obligo", isLagerobligo);
		attributes.put("datumdokument", rechDatum);
		attributes.put("beschreibung", beschr);
		attributes.put("a_waehrung_id", aWaehrungId);
		// Stamps the creation time as the last ERP contact.
		attributes.put("letzte_erp_kommunikation", new Date(System.currentTimeMillis()));
		os.createObject(aDataServer.getTableForType(KostenBuchung.class), attributes, this);
	}

	protected long createXProjektKonto(long aKontoElementId, long aElementId)
	{
		HashMap<String, Object> attrib = new HashMap<String, Object>();
		attrib.put("kontoelement_id", aKontoElementId);
		attrib.put("projektelement_id", aElementId);
		long theXProjektId = os.createObject(aDataServer.getTableForType(XProjektKonto.class), attrib, this);

		return theXProjektId;
	}

	protected ProjektElement holeProjektElement(String[] splitZeile) throws LogInterrupt
	{
		String projektNr =  holeProjektNummer(splitZeile, PROJEKTNUMMER);

		// The raw project number cell is used directly as the element path.
		ProjektElement elem = aDataServer.getPM().getProjektElementByPath(projektNr);

		if(elem == null){
			throw new LogInterrupt("Kein Zugehöriges Projektelement gefunden = "+projektNr);
		}
		return elem;
	}

	protected String holeProjektNummer(String[] splitZeile, int pos){
		return splitZeile[pos];
	}

	protected int holeMonat(String[] splitZeile, int pos) throws LogInterrupt{
		int ret=0;
		try{
			ret = Integer.parseInt(splitZeile[pos]);
			// Accepts 1 to 16, so periods past 12 pass here; holeBuchungsperiode later puts them
			// on the last day of the year. Out-of-range values reuse the parse-failure message.
			if((ret > 16 || ret < 1)){
				throw new NumberFormatException();
			}
		} catch( NumberFormatException e ){
			throw new LogInterrupt("Monat ist keine gültige Zahl");
		}
		return ret;
	}

	protected int holeGeschaeftsjahr(String[] splitZeile, int pos) throws LogInterrupt
	{
		int ret=0;
		try{
			ret = Integer.parseInt(splitZeile[pos]);
			// Rejects 0 and values above 9999; negative years pass this check.
			if((ret > 9999) ){
				throw new NumberFormatException();
			}
			if((ret == 0) ){
				throw new NumberFormatException();
			}
		} catch( NumberFormatException e ){
			throw new LogInterrupt("Geschaeftsjahr ist keine gültige Zahl");
		}
		return ret;
	}

	/**
	 * Builds yyyyMMdd text from the parts: month 3 becomes jahr followed by 0301, and month 14
	 * becomes jahr followed by 1231.
	 */
	protected Date holeBuchungsperiode(String[] splitZeile, String jahr, String monat) throws LogInterrupt{
		Date ret = null;
		SimpleDateFormat simpleDateForm = new SimpleDateFormat("yyyyMMdd");

		if(monat!=null)
		{
			if(monat.length() == 1)
				monat = "0"+monat;
			try
			{
				// Perioden nach Dezember werden auf den 31.12. gelegt
				if(Integer.parseInt(monat) > 12 )
				{
					ret = simpleDateForm.parse(jahr+"12"+"31");
				}
				else
				{
					ret = simpleDateForm.parse(jahr+monat+"01");
				}
			} catch (ParseException e) {
				throw new LogInterrupt("Buchungsperiode konnte nicht ermittelt werden");
			} catch (NumberFormatException e) {
				throw new LogInterrupt("Buchungsperiode konnte nicht ermittelt werden (Monat hat das falsche Format)");
			}

			if(ret == null)
				throw new LogInterrupt("Buchungsperiode konnte nicht ermittelt werden");
		}
		else {
			throw new LogInterrupt("Buchungsperiode konnte nicht ermittelt werden");
		}
		return ret;
	}


	@Override
	public abstract boolean importData(String dateiname, String zeichensatz, StmJob job) throws ImportExportFremdsystemeException;

	/**
	 * Commits the open JDBC transaction and clears os, so the next createTransaction opens a fresh
	 * one. A failed commit is logged and rethrown as IllegalStateException; without a JDBC
	 * transaction nothing happens.
	 */
	protected void doTransaction()
	{
		if(transaction != null)
		{
			try {
				transaction.commit();

				os = null;
			} catch (SQLException e) {
				log.error("Caught Exception", e);
				throw new IllegalStateException("Buchungen konnten nicht gespeichert werden", e);
			}
		}
	}

	@Override
	protected ObjectStore createTransaction()
	{
		// Reuses the current store until doTransaction clears it. For a JDBC store, writes go
		// through the transaction's own store; a network store is switched to synchronous mode;
		// any other store is used as is.
		if(os == null)
		{
			os = aDataServer.getObjectStore();
			if(aDataServer.getObjectStore() instanceof JDBCObjectStore) {
				transaction = ((JDBCObjectStore)(aDataServer.getObjectStore())).createTransaction();
				os = transaction.getObjectStore();
			}
			else if(os instanceof NetworkObjectStore) {
				((NetworkObjectStore)os).setSyncMode(true);
			}
		}

		return os;
	}

	@Override
	protected void rollbackTransaction()
	{
		// A failed rollback is only logged, not rethrown.
		if(transaction != null)
		{
			try {
				transaction.rollback();
			} catch (SQLException e1) {
				log.error("Caught Exception", e1);
			}
		}
	}
}
