/*
 * Imports invoice rows, each with invoice number, posting date, position, order reference, project
 * element, quantity, amount and debit/credit flag, and turns them into head, position and
 * account-assignment entities. processRow checks the column count, then finds or builds the
 * invoice head and the invoice position, each once per key per run, through synchronized caches
 * that execute empties before the base run. It then builds one account-assignment entity per row.
 * Each entity is built against its stored counterpart and returned only when it reports create or
 * edit. The private readers parse one column each and throw German messages on bad input, which
 * processRow logs.
 */
package de.belnevex.emps.server.jobs.fim.sap.r3.projekt.extern.bestellung.imports;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.importBase.base.AbstractImport;
import de.belnevex.emps.importBase.base.AbstractImportEntity;
import de.belnevex.emps.importBase.base.ImportKonfiguration;
import de.belnevex.emps.importBase.base.ImportUtils;
import de.belnevex.emps.importBase.exception.ParseException;
import de.belnevex.emps.server.dataModel.bestellung.BestellungPosition;
import de.belnevex.emps.server.dataModel.bestellung.BestellungPositionKontierung;
import de.belnevex.emps.server.dataModel.bestellung.RechnungKopf;
import de.belnevex.emps.server.dataModel.bestellung.RechnungPosition;
import de.belnevex.emps.server.dataModel.bestellung.RechnungPositionKontierung;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.jobs.fim.sap.r3.projekt.extern.bestellung.entities.EntRechnungKopf;
import de.belnevex.emps.server.jobs.fim.sap.r3.projekt.extern.bestellung.entities.EntRechnungPosition;
import de.belnevex.emps.server.jobs.fim.sap.r3.projekt.extern.bestellung.entities.EntRechnungPositionKontierung;
import de.belnevex.emps.server.jobs.fim.sap.r3.projekt.extern.bestellung.entities.PositionKennung;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ImportRechnung extends AbstractImport {

	private static final Logger log = LoggerFactory.getLogger(ImportRechnung.class);
	/**
	 * Rows must have exactly this many columns; the indices below run from 0 to 10.
	 */
	private static final int ROW_LENGTH = 11;
	// Spaltenindizes der Importzeile
	private final int RECHNUNG_NUMMER = 0;
	private final int RECHNUNG_BUCHUNGS_DATUM = 1;
	private final int POSITION_NUMMER = 2;
	private final int POSITION_BESTELLUNG_NUMMER = 3;
	private final int POSITION_BESTELLUNG_POSITIONS_NUMMER = 4;
	private final int POSITION_PROJEKTELEMENT = 5;
	private final int POSITION_PROJEKTELEMENT_LAUFENDE_NUMMER = 6;
	private final int MENGE = 7;
	private final int BETRAG = 8;
	private final int HABEN_KENNZEICHEN = 9;
	private final int BEWEGUNGS_TYP = 10;

	/**
	 * Set at the start of each processRow and prepended only to errors caught in its catch block;
	 * null before the first row.
	 */
	private String logPraefix;
	/**
	 * Maps invoice number to the head entity built for it in the current run, so later rows of the
	 * same invoice reuse it.
	 */
	private final Map<String, EntRechnungKopf> kopfCache = Collections.synchronizedMap(new HashMap<String, EntRechnungKopf>());
	/**
	 * Keyed by invoice number plus position number, so equal position numbers under different
	 * invoices stay apart.
	 */
	private final Map<PositionKennung, EntRechnungPosition> positionCache = Collections.synchronizedMap(new HashMap<PositionKennung, EntRechnungPosition>());

	public ImportRechnung(ImportKonfiguration konfig) {
		super(konfig);
	}

	@Override
	public boolean execute() {
		// Both caches must be emptied before the base run so that heads and positions from an
		// earlier run are fetched from the database again instead of being reused.
		kopfCache.clear();
		positionCache.clear();
		return super.execute();
	}

	@Override
	protected Set<AbstractImportEntity> processRow(List<String> row, int currentRowNumber) {
		setLogPraefix("Zeile " + currentRowNumber + ": ");
		Set<AbstractImportEntity> entities = new HashSet<AbstractImportEntity>();
		// Only rows with exactly ROW_LENGTH columns are parsed; any other size falls through to
		// the error below and yields an empty set.
		if (row.size() == ROW_LENGTH) {
			try {
				EntRechnungKopf entRechnungKopf;
				// Lookup and insert share one lock, so rows of the same invoice produce at most
				// one head entity; if reading the number or date throws, nothing is cached and the
				// next row of that invoice tries again.
				synchronized (kopfCache) {
					String rechnungKennung = getRechnungsNummer(row);

					if (!kopfCache.containsKey(rechnungKennung)) {
						// Kopf holen, der bereits in der Db ist
						RechnungKopf rechnungKopf = getDataServer().getBestellungsManagement()
								.getRechnung(rechnungKennung);
						// The posting date is read only here, for the first row of an invoice in a
						// run; rows that hit the cache never parse their date column.
						entRechnungKopf = new EntRechnungKopf(this, rechnungKennung, getBuchungsDatum(row), rechnungKopf);
						// wenn der Kopf angelegt werden muss (create) oder aktualisiert werden muss (edit)
						if (entRechnungKopf.isCreateObject() || entRechnungKopf.isEditObject()) {
							// dann wird der Kopf dem EntitiesSet hinzugefügt
							entRechnungKopf.setOrder(0);
							entities.add(entRechnungKopf);
						}
						// A head needing neither create nor edit is still cached so later rows can
						// attach positions to it, but it is not returned.
						kopfCache.put(rechnungKennung, entRechnungKopf);
					} else {
						entRechnungKopf = kopfCache.get(rechnungKennung);
					}
				}

				// Find or Create Position with Synchronizing (avoid duplicates)
				EntRechnungPosition entRechnungPosition;
				synchronized (positionCache) {
					// The first row of a key decides the order reference and movement type of the
					// position; later rows with the same key reuse the cached entity.
					PositionKennung positionKennung = new PositionKennung(getRechnungsNummer(row), getPositionsNummer(row));
					if (!positionCache.containsKey(positionKennung)) {
						// Holt die Position von der Datenbank
						RechnungPosition rechnungPosition = null;
						// Without a persisted invoice behind the head, rechnungPosition stays null
						// and is passed on as null to the position entity.
						if (entRechnungKopf != null && entRechnungKopf.getPersistentRechnung() != null) {
							rechnungPosition = entRechnungKopf.getPersistentRechnung().getPosition(getPositionsNummer(row));
						}

						// Order number and order position are read from columns 3 and 4; an
						// unknown pair is handled just below.
						BestellungPosition bestellungPosition = getDataServer()
								.getBestellungsManagement().getBestellungPosition(getBestellungsNummer(row), getBestellungsPositionsNummer(row));

						// The row is rejected when the referenced order position is unknown, but a
						// head created by this row is still returned; nothing is cached for this
						// position, so the next row with the same key looks it up again.
						if (bestellungPosition == null) {
							getLogWriter().logError("Bestellung-Position (Kennung: '" + getBestellungsNummer(row) + "' | Nummer: '"
									+ getBestellungsPositionsNummer(row) + "' konnte nicht gefunden werden.");
							return entities;
						}
						// The movement type is taken from column 10 as is, with no empty check,
						// unlike the other fields.
						entRechnungPosition = new EntRechnungPosition(this, entRechnungKopf, positionKennung.getNummer(), bestellungPosition,
								row.get(BEWEGUNGS_TYP), rechnungPosition);

						// Fügt die Rechnungsposition hinzu, wenn sie aktualisiert/hinzugefügt werden muss; ansonsten wird nur in cache aufgenommen!
						if (entRechnungPosition.isCreateObject() || entRechnungPosition.isEditObject()) {
							// Positions get order 1, between the head's 0 and the account
							// assignment's 3.
							entRechnungPosition.setOrder(1);
							entities.add(entRechnungPosition);
						}
						positionCache.put(positionKennung, entRechnungPosition);
					} else {
						entRechnungPosition = positionCache.get(positionKennung);
					}
				}

				// holt die Position Konterierung von der Datenbank
				RechnungPositionKontierung rechnungPositionKontierung = null;
				// Account assignments are not cached: every row builds a new one, matched to a
				// stored assignment by its running number when the position is persisted.
				if (entRechnungPosition != null && entRechnungPosition.getPersistentRechnungPosition() != null) {
					rechnungPositionKontierung = entRechnungPosition.getPersistentRechnungPosition().getKontierung(
							getProjektElementLaufendeNummer(row));
				}

				// holt das Projektelement der Position Konterierung von der Datenbank
				ProjektElement projektElement = getProjektElement(row);
				// An empty project-element column gives a null element and thus a null order
				// assignment; a non-empty but unknown element has already thrown in
				// getProjektElement.
				BestellungPositionKontierung bestellungPositionKontierung = projektElement == null ? null : projektElement
						.getBestellungPositionKontierung(getBestellungsNummer(row), getBestellungsPositionsNummer(row));

				// The amount gets its sign from the debit/credit flag: a parsed amount of 100 with
				// flag H becomes -100, with S it stays 100.
				EntRechnungPositionKontierung entRechnungPositionKontierung = new EntRechnungPositionKontierung(this, entRechnungPosition,
						bestellungPositionKontierung, getProjektElementLaufendeNummer(row), getMenge(row), getBetrag(row) * (isHabenKennzeichen(row) ? -1 : 1),
						rechnungPositionKontierung);

				// wenn die Position den Status create oder edit besitzen (zu aktualisieren oder erneut hinzufügen muss)
				if (entRechnungPositionKontierung.isCreateObject() || entRechnungPositionKontierung.isEditObject()) {
					entRechnungPositionKontierung.setOrder(3);
					entities.add(entRechnungPositionKontierung);
				}
				return entities;
			} catch (Exception e) {
				// The head and position may have been added to the set before the failure, so the
				// set returned here is not necessarily empty.
				getLogWriter().logError(getLogPraefix() + e.getMessage());
				e.printStackTrace();
				return entities;
			}
		}
		// This message has no row prefix; for a 10-column row it reads Gefordert:11, Spalten: 10.
		getLogWriter().logError(
				"Die Anzahl der Spalten stimmt nicht mit der geforderten Spaltenanzahl überein (Gefordert:" + ROW_LENGTH + ", Spalten: "
						+ row.size() + ")");

		return entities;
	}

	private void setLogPraefix(String str) {
		logPraefix = str;
	}

	private String getLogPraefix() {
		// Returns an empty prefix before the first row has been processed.
		if (logPraefix == null) {
			return "";
		} else {
			return logPraefix;
		}
	}

	/**
	 * Column 0 serves unchanged as both cache key and database key; only the empty string is
	 * rejected, so a value of blanks passes.
	 */
	private String getRechnungsNummer(List<String> row) throws Exception {
		if (row.get(RECHNUNG_NUMMER).isEmpty()) {
			throw new Exception("Das Feld 'Rechnungs-Nummer' der Rechnung darf nicht leer sein");
		} else {
			return row.get(RECHNUNG_NUMMER);
		}
	}

	/**
	 * Parse failures are wrapped, and a null from ImportUtils.parseDate is also rejected, so the
	 * caller gets either a date or an exception.
	 */
	private DateUtil getBuchungsDatum(List<String> row) throws Exception {
		if (row.get(RECHNUNG_BUCHUNGS_DATUM).isEmpty()) {
			throw new Exception("Das Feld 'Buchungs-Datum' der Rechnung darf nicht leer sein");
		} else {
			DateUtil belegDatum;
			try {
				belegDatum = ImportUtils.parseDate(row.get(RECHNUNG_BUCHUNGS_DATUM));
			} catch (ParseException e) {
				throw new Exception(e);
			}
			if (belegDatum == null) {
				throw new Exception("Das Buchungs-Datum der Rechnung ist nicht korrekt: '" + row.get(RECHNUNG_BUCHUNGS_DATUM) + "'");
			} else {
				return belegDatum;
			}
		}
	}

	/**
	 * Uses Integer.parseInt, so surrounding blanks or a decimal such as 10.0 raise the not-an-int
	 * error; the order position number goes through ImportUtils.parseInt instead.
	 */
	private int getPositionsNummer(List<String> row) throws Exception {
		if (row.get(POSITION_NUMMER).isEmpty()) {
			throw new Exception("Das Feld 'Positions-Nummer' der Rechnung darf nicht leer sein");
		} else {
			try {
				return Integer.parseInt(row.get(POSITION_NUMMER));
			} catch (NumberFormatException e) {
				throw new Exception("Die Positions-Nummer der Rechnung ist nicht vom Typ int: '" + row.get(POSITION_NUMMER) + "'");
			}
		}
	}

	/**
	 * Unlike the other readers, an empty column is allowed here and yields null.
	 */
	private ProjektElement getProjektElement(List<String> row) throws Exception {
		if (row.get(POSITION_PROJEKTELEMENT).isEmpty()) {
			return null;
		} else {
			ProjektElement projektElement = getDataServer().getPM().getProjektElementByProjektNummerFull(row.get(POSITION_PROJEKTELEMENT), false);
			if (projektElement == null) {
				throw new Exception("Kein zugehöriges Projektelement gefunden: '" + row.get(POSITION_PROJEKTELEMENT) + "'");
			} else {
				return projektElement;
			}
		}
	}

	private int getProjektElementLaufendeNummer(List<String> row) throws Exception {
		if (row.get(POSITION_PROJEKTELEMENT_LAUFENDE_NUMMER).isEmpty()) {
			throw new Exception("Das Feld 'Projektelement - Laufende Nummer' der Rechnung darf nicht leer sein");
		} else {
			try {
				return Integer.parseInt(row.get(POSITION_PROJEKTELEMENT_LAUFENDE_NUMMER));
			} catch (NumberFormatException e) {
				throw new Exception("Das Feld 'Projektelement - Laufende Nummer' der Rechnung ist nicht vom Typ int: '"
						+ row.get(POSITION_PROJEKTELEMENT_LAUFENDE_NUMMER) + "'");
			}
		}
	}

	/**
	 * The ParseException is wrapped, so the logged message is the cause's toString, class name
	 * included.
	 */
	private double getMenge(List<String> row) throws Exception {
		if (row.get(MENGE).isEmpty()) {
			throw new Exception("Das Feld 'Menge' der Rechnung darf nicht leer sein");
		} else {
			try {
				return ImportUtils.parseDouble(row.get(MENGE));
			} catch (ParseException e) {
				throw new Exception(e);
			}
		}
	}

	private double getBetrag(List<String> row) throws Exception {
		if (row.get(BETRAG).isEmpty()) {
			throw new Exception("Das Feld 'Betrag' der Rechnung darf nicht leer sein");
		} else {
			try {
				return ImportUtils.parseDouble(row.get(BETRAG));
			} catch (ParseException e) {
				throw new Exception(e);
			}
		}
	}

	/**
	 * Matches S and H case-insensitively, so h also marks credit; any other value throws rather
	 * than falling back to a default.
	 */
	private boolean isHabenKennzeichen(List<String> row) throws Exception {
		if (row.get(HABEN_KENNZEICHEN).isEmpty()) {
			throw new Exception("Das Feld 'Soll/Haben-Kennzeichen' der Rechnung darf nicht leer sein");
		} else {
			if (row.get(HABEN_KENNZEICHEN).equalsIgnoreCase("S")) {
				return false;
			} else if (row.get(HABEN_KENNZEICHEN).equalsIgnoreCase("H")) {
				return true;
			} else {
				throw new Exception(
						"Das Feld 'Soll/Haben-Kennzeichen' hat das falsche Format. Er kann daher nicht in ein boolean umgewandelt werden: '"
								+ row.get(HABEN_KENNZEICHEN) + "'");
			}
		}
	}

	private String getBestellungsNummer(List<String> row) throws Exception {
		if (row.get(POSITION_BESTELLUNG_NUMMER).isEmpty()) {
			throw new Exception("Das Feld 'Bestellungs-Nummer' darf nicht leer sein");
		} else {
			return row.get(POSITION_BESTELLUNG_NUMMER);
		}
	}

	/**
	 * The ParseException is dropped in favour of a message that names the raw value.
	 */
	private int getBestellungsPositionsNummer(List<String> row) throws Exception {
		if (row.get(POSITION_BESTELLUNG_POSITIONS_NUMMER).isEmpty()) {
			throw new Exception("Das Feld 'Bestellungs-Positions-Nummer' darf nicht leer sein");
		} else {
			try {
				return ImportUtils.parseInt(row.get(POSITION_BESTELLUNG_POSITIONS_NUMMER));
			} catch (ParseException e) {
				throw new Exception("Die Bestellungs-Positions-Nummer ist nicht vom Typ int: '" + row.get(POSITION_BESTELLUNG_POSITIONS_NUMMER) + "'");
			}
		}
	}

	@Override
	protected Logger getLogger() {
		return log;
	}
}
