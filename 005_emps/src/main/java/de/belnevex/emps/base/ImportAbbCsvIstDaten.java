/*
 * Books rows of an already split CSV line as actual costs. istDatenBuchen reads value, hours,
 * currency, account number, year, period and the commitment flag from fixed columns. It finds or
 * creates the account, with a per-instance id cache, and the link between that account and the
 * project element, then writes one cost booking through the shared store os. createTransaction
 * must have set os before any booking or link query, and initIsAktuellerMonat should run first
 * because it decides whether commitment rows are booked. doTransaction commits and clears os.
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
import de.belnevex.emps.server.dataModel.projekte.ProjektUtils;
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

public abstract class ImportAbbCsvIstDaten extends ImportAbbCsv {

	private static final Logger log = LoggerFactory.getLogger(ImportAbbCsvIstDaten.class);

	/**
	 * Zero-based column indexes into the split row; STUNDEN, WERT and WAEHRUNG are read by helpers
	 * inherited from the parent class.
	 */
	protected static final int PROJEKTNUMMER = 2;
	protected static final int GESCHAEFTSJAHR = 3;
	protected static final int PERIODE = 4;
	protected static final int KONTONUMMER = 5;
	protected static final int STUNDEN = 6;
	protected static final int WERT = 8;
	protected static final int WAEHRUNG = 9;
	protected static final int OBLIGO = 10;

	/**
	 * Personal number of the person recorded as creator of every booking; holePerson fails when
	 * the server has no such person.
	 */
	protected static final int IMPORTPERSON = -1;

	protected static int MAXZELLEN = 11;


	protected ObjectStore os;
	protected Transaction transaction;
	protected boolean isAktuellerMonat;
	/**
	 * Maps account numbers to account ids, created on first use; entries are stored under the
	 * trimmed number.
	 */
	protected HashMap<String, Long> kontoCacheMap;

	protected ImportAbbCsvIstDaten(DataServer dataServer)
			throws ImportExportFremdsystemeException {
		super(dataServer);
	}

	protected ImportAbbCsvIstDaten(String server, int port, String benuzername,
                                   String passwort) throws ImportExportFremdsystemeException {
		super(server, port, benuzername, passwort);
	}

	/**
	 * Sets the flag only when the current month and year, formatted as MMyyyy, occur in the file
	 * name at an index above zero, so a name that starts with that text yields false.
	 */
	protected void initIsAktuellerMonat(String dateiname) {
		SimpleDateFormat sdf = new SimpleDateFormat("MMyyyy");
		isAktuellerMonat = false;
		if (dateiname.indexOf(sdf.format(new Date())) > 0) {
			isAktuellerMonat = true;
		}
	}


	/**
	 * Only an exact "X" counts; isLagerObligo reads the same column and accepts only "L", so at
	 * most one of the two is true for a row.
	 */
	protected boolean isObligo(String[] splitZeile, int pos) {
		if ((splitZeile[pos] == null) || (splitZeile[pos].length() == 0)) {
			return false;
		}

		if (splitZeile[pos].equals("X")) {
			return true;
		}

		return false;
	}

	protected boolean isLagerObligo(String[] splitZeile, int pos) {
		if ((splitZeile[pos] == null) || (splitZeile[pos].length() == 0)) {
			return false;
		}

		if (splitZeile[pos].equals("L")) {
			return true;
		}

		return false;
	}

	protected Person holePerson(long importPerson)
			throws ImportExportFremdsystemeException {
		Person ret;

		ret = aDataServer.getPerson(importPerson);

		if (ret == null) {
			throw new ImportExportFremdsystemeException(
					"Kein Person mit der Personalnummer -1 vorhanden (Import-Person)");
		}
		return ret;
	}

	/**
	 * Cache miss: the first account found by trimmed number wins; if none exists, a new account
	 * flagged as imported is created under the root account group, so this never returns a lookup
	 * miss.
	 */
	protected Long getKontoElement(String[] splitZeile, String kontonummer)
			throws LogInterrupt {
		List<KontoElement> kontoList;

		if (kontoCacheMap == null) {
			kontoCacheMap = new HashMap<String, Long>();
		}

		Long retLong = kontoCacheMap.get(kontonummer);

		if (retLong == null) {

			kontoList = aDataServer.searchKontoElementByNummer(kontonummer.trim());

			if (!kontoList.isEmpty()) {
				retLong = kontoList.get(0).getId();
			} else {
				KontoElement rootKontoGruppe = ProjektUtils.getKontoRootUser(getDataServer());

				KontoElement neuesKonto = rootKontoGruppe.createKonto(kontonummer.trim(), "Angelegt vom Import");
				neuesKonto.setIsImportiert(true);

				retLong = neuesKonto.getId();
			}
			kontoCacheMap.put(kontonummer.trim(), (retLong));
		}

		return retLong;
	}

	/**
	 * Ids of every link row joining this account to this element; the caller uses only the first.
	 */
	protected List<Long> getXProjektKonto(long aKontoElement,
			ProjektElement aElement) {
		return os.getAll("x_projekt_konto",
				"kontoelement_id = " + aKontoElement + " and projektelement_id="
						+ aElement.getId(), null);

	}

	@Override
	public abstract boolean importData(String pfad, String dateiname, StmJob stmJob)
			throws ImportExportFremdsystemeException;

	/**
	 * Throws LogInterrupt for unparsable year, period or period date before any row is skipped, so
	 * a bad row aborts even when it would book nothing.
	 */
	protected void istDatenBuchen(ProjektElement aElement, String[] splitZeile,
			String zeile) throws LogInterrupt, Exception {
		/** Elemente holen ** */

		// Hole Waehrung
		Waehrung waehrung = holeWaehrung(splitZeile, WAEHRUNG);
		double wert = holeWert(splitZeile, WERT);

		// Stunden holen
		long stunden = holeStunden(splitZeile, STUNDEN);

		String kontonummer = holeKontoNummer(splitZeile, KONTONUMMER);

		int jahr = holeGeschaeftsjahr(splitZeile, GESCHAEFTSJAHR);

		int monat = holeMonat(splitZeile, PERIODE);

		Date buchungsPeriode = holeBuchungsperiode(splitZeile, jahr + "", monat
				+ "");

		boolean obligo = isObligo(splitZeile, OBLIGO);
		boolean lagerobligo = isLagerObligo(splitZeile, OBLIGO);

		// Fetched before the skip checks, so a missing import person fails every row, including
		// ones that would be skipped.
		Person importPerson = holePerson(IMPORTPERSON);

		// Rows with zero value and zero hours are dropped unless they carry a commitment flag.
		if ((wert == 0) && (stunden == 0) && !obligo && !lagerobligo) {
			return;
		}

		// Commitment rows are booked only from a current-month file; other files book only settled
		// costs.
		if ((obligo || lagerobligo) && !isAktuellerMonat) {
			return;
		}

		final long kontoElementId = getKontoElement(splitZeile, kontonummer);

		if (kontoElementId > 0) {

			List<Long> xProjektKonto = getXProjektKonto(kontoElementId,
					aElement);

			Long thexProjektKonto = null;
			if (xProjektKonto.size() > 0) {
				thexProjektKonto = xProjektKonto.get(0);
			} else {
				// No link exists yet, so one is created and its new id used for the booking.
				thexProjektKonto = createXProjektKonto(kontoElementId, aElement
						.getId());
			}

			// Every booking gets the fixed number "16" and no description.
			createKostenBuchung(thexProjektKonto.longValue(), "16", stunden, wert,
					waehrung.getId(), jahr, monat, buchungsPeriode,
					obligo, lagerobligo, null, importPerson.getId());
		}

	}

	/**
	 * The two Boolean flags are unboxed, so neither may be null. A commitment puts the amount into
	 * betrag_obligo, zero into betrag_rechnung and leaves period and year unset. Otherwise the
	 * amount, hours, final-invoice flag, period and year are stored.
	 */
	protected void createKostenBuchung(long xProjektKontoId, String aNummer,
			long stunden, Double aBetrag_Rechnung, long aWaehrungId,
			int aJahr, int monat, Date rechDatum, Boolean isObligo,
			Boolean isLagerobligo, String beschr, long aPersonid) {
		HashMap<String, Object> attributes = new HashMap<String, Object>();

		if (isObligo || isLagerobligo) {
			attributes.put("isabgeschlossen", false);
			attributes.put("betrag_obligo", aBetrag_Rechnung);
			attributes.put("betrag_rechnung", 0.0);

		} else {
			attributes.put("isendrechnung", true);
			attributes.put("betrag_rechnung", aBetrag_Rechnung);
			attributes.put("betrag_stunden", stunden);

		}

		attributes.put("x_projekt_konto_id", xProjektKontoId);

		attributes.put("person_id_angelegt", aPersonid);

		attributes.put("nummer", aNummer);
		if (!isObligo && !isLagerobligo) {
			attributes.put("buchungs_periode", monat);
			attributes.put("buchungs_jahr", aJahr);
		}
		attributes.put("isobligo", isObligo);
		attributes.put("is_lager_obligo", isLagerobligo);

		attributes.put("datumdokument", rechDatum);
		attributes.put("beschreibung", beschr);
		attributes.put("a_waehrung_id", aWaehrungId);

		// Time stamp of this import run, taken when the booking is built.
		attributes.put("letzte_erp_kommunikation", new Date());

		os.createObject(aDataServer.getTableForType(KostenBuchung.class),
				attributes, this);

	}

	/**
	 * Returns the id that os.createObject assigns to the new link row.
	 */
	protected long createXProjektKonto(long aKontoElementId, long aElementId) {
		HashMap<String, Object> attrib = new HashMap<String, Object>();

		attrib.put("kontoelement_id", aKontoElementId);
		attrib.put("projektelement_id", aElementId);

		return os.createObject(aDataServer
				.getTableForType(XProjektKonto.class), attrib, this);
	}

	/**
	 * Throws LogInterrupt with the project number when no element matches, which aborts the row.
	 */
	protected ProjektElement holeProjektElement(String[] splitZeile)
			throws LogInterrupt {
		String projektNr = holeProjektNummer(splitZeile, PROJEKTNUMMER);

		ProjektElement elem = aDataServer.getPM()
				.getProjektElementByProjektNummerFull(projektNr, false);
		if (elem == null) {
			throw new LogInterrupt(
					"Kein Zugehöriges Projektelement gefunden = " + projektNr);
		}

		return elem;
	}

	protected String holeProjektNummer(String[] splitZeile, int pos) {
		return splitZeile[pos];
	}

	/**
	 * Accepts 1 to 16, so periods above 12 pass here; holeBuchungsperiode maps them to the year
	 * end.
	 */
	protected int holeMonat(String[] splitZeile, int pos) throws LogInterrupt {
		int ret = 0;

		try {
			ret = Integer.parseInt(splitZeile[pos]);
			if ((ret > 16) || (ret < 1)) {
				throw new NumberFormatException();
			}

			return ret;
		} catch (NumberFormatException e) {
			throw new LogInterrupt("Monat ist keine gültige Zahl");
		}

	}

	/**
	 * Rejects zero and values above 9999, but a negative year still passes.
	 */
	protected int holeGeschaeftsjahr(String[] splitZeile, int pos)
			throws LogInterrupt {
		int ret = 0;

		try {
			ret = Integer.parseInt(splitZeile[pos]);
			if (ret > 9999) {
				throw new NumberFormatException();
			}
			if (ret == 0) {
				throw new NumberFormatException();
			}

			return ret;
		} catch (NumberFormatException e) {
			throw new LogInterrupt("Geschaeftsjahr ist keine gültige Zahl");
		}

	}

	protected Date holeBuchungsperiode(String[] splitZeile, String jahr,
			String monat) throws LogInterrupt {
		Date ret = null;
		SimpleDateFormat simpleDateForm = new SimpleDateFormat("yyyyMMdd");

		if (monat == null) {
			throw new LogInterrupt("Buchungsperiode konnte nicht ermittelt werden");
		}

		// A one-digit month is padded, so "3" becomes "03" and the date parses as yyyy0301; a
		// period such as 14 skips that and parses as yyyy1231.
		if (monat.length() == 1) {
			monat = "0" + monat;
		}
		try {
			if (Integer.parseInt(monat) > 12) {
				ret = simpleDateForm.parse(jahr + "1231");
			} else {
				ret = simpleDateForm.parse(jahr + monat + "01");
			}

		} catch (ParseException e) {
			throw new LogInterrupt("Buchungsperiode konnte nicht ermittelt werden");
		} catch (NumberFormatException e) {
			throw new LogInterrupt(
					"Buchungsperiode konnte nicht ermittelt werden (Monat hat das falsche Format)");
		}

		if (ret == null) {
			throw new LogInterrupt("Buchungsperiode konnte nicht ermittelt werden");
		}

		return ret;
	}

	/**
	 * Commits and drops os so the next createTransaction starts a new one. The transaction field
	 * is kept, and a failed commit is logged and rethrown unchecked with os left in place.
	 */
	protected void doTransaction() {
		if (transaction != null) {
			try {
				transaction.commit();
				os = null;
			} catch (final SQLException e) {
				log.error("Caught Exception", e);
				throw new IllegalStateException("Transaktion konnte nicht abgeschlossen werden", e);
			}
		}
	}

	@Override
	protected ObjectStore createTransaction() {
		if (os == null) {
			os = aDataServer.getObjectStore();
			if (aDataServer.getObjectStore() instanceof JDBCObjectStore) {
				transaction = ((JDBCObjectStore) aDataServer.getObjectStore()).createTransaction();
				os = transaction.getObjectStore();
			} else if (os instanceof NetworkObjectStore){
				((NetworkObjectStore)os).setSyncMode(true);
			}
		}
		return os;
	}

	@Override
	protected void rollbackTransaction() {
		// A failed rollback is only logged, and os stays set, so the next createTransaction
		// returns the same store.
		if (transaction != null) {
			try {
				transaction.rollback();
			} catch (final SQLException e1) {
				log.error("Caught Exception", e1);
			}
		}
	}

}
