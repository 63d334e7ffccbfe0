/*
 * Imports goods-issue rows of seven columns and turns them into head and position entities.
 * processRow finds or builds the head once per goods-issue number per run, through a synchronized
 * cache that execute empties first. It then looks up the referenced requisition position and
 * builds one position entity for the row. Entities are returned only when they report create or
 * edit. The private readers each parse one column and throw a German message on empty or malformed
 * input.
 */
package de.belnevex.emps.server.jobs.fim.sap.r3.projekt.extern.bestellung.imports;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.importBase.base.AbstractImport;
import de.belnevex.emps.importBase.base.AbstractImportEntity;
import de.belnevex.emps.importBase.base.ImportKonfiguration;
import de.belnevex.emps.importBase.base.ImportUtils;
import de.belnevex.emps.importBase.exception.ParseException;
import de.belnevex.emps.server.dataModel.bestellung.BestellanforderungPosition;
import de.belnevex.emps.server.dataModel.bestellung.WarenausgangKopf;
import de.belnevex.emps.server.dataModel.bestellung.WarenausgangPosition;
import de.belnevex.emps.server.jobs.fim.sap.r3.projekt.extern.bestellung.entities.EntWarenausgangKopf;
import de.belnevex.emps.server.jobs.fim.sap.r3.projekt.extern.bestellung.entities.EntWarenausgangPosition;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ImportWarenausgang extends AbstractImport {

	private static final Logger log = LoggerFactory.getLogger(ImportWarenausgang.class);
	private static final int ROW_LENGTH = 7;
	//Spaltenindizes der Importzeile
	private static final int WARENAUSGANG_NUMMER = 0;
	private static final int WARENAUSGANG_DATUM = 1;
	private static final int POSITION_BEWEGUNGSART = 2;
	private static final int POSITION_NUMMER = 3;
	private static final int POSITION_MENGE = 4;
	private static final int POSITION_BANF_NUMMER = 5;
	private static final int POSITION_BANF_POSITIONS_NUMMER = 6;

	private String logPraefix;
	/**
	 * Maps goods-issue number to the head entity built for it in the current run; positions have
	 * no cache, so each row makes its own position entity.
	 */
	private final Map <String, EntWarenausgangKopf> kopfCache = Collections.synchronizedMap(new HashMap<String, EntWarenausgangKopf>());



	public ImportWarenausgang(ImportKonfiguration konfig) {
		super(konfig);
	}

	@Override
	public boolean execute() {
		// Clearing before the base run keeps heads from an earlier run from being reused.
		kopfCache.clear();
		return super.execute();
	}

	@Override
	protected Set<AbstractImportEntity> processRow(List<String> row, int currentRowNumber) {
		setLogPraefix("Zeile "+currentRowNumber+": ");
		Set<AbstractImportEntity> entities = new HashSet<AbstractImportEntity>();

		// Rows with any other column count skip parsing and return an empty set after the error in
		// the else branch.
		if(row.size() == ROW_LENGTH){
			try {
			    EntWarenausgangKopf entWarenausgangKopf;
				// Lookup and insert happen under one lock, so rows of the same goods issue yield
				// one head; the date is parsed only for the first such row.
				synchronized (kopfCache) {
				    String warenausgangKennung = getWarenausgangNummer(row);

					if (!kopfCache.containsKey(warenausgangKennung)) {
						//Holt den Kopf von der Datenbank
						WarenausgangKopf warenausgangKopf = getDataServer().getBestellungsManagement().getWarenausgang(warenausgangKennung);
						entWarenausgangKopf = new EntWarenausgangKopf(this, warenausgangKennung, getWarenausgangDatum(row),warenausgangKopf);
						if(entWarenausgangKopf.isCreateObject() || entWarenausgangKopf.isEditObject()){
                            entWarenausgangKopf.setOrder(0);
                            entities.add(entWarenausgangKopf);
                        }
						// Cached even when not returned, so later rows reuse it instead of
						// querying the database again.
						kopfCache.put(warenausgangKennung, entWarenausgangKopf);
					} else {
						entWarenausgangKopf = kopfCache.get(warenausgangKennung);
					}
				}

				//holt die Bestellanforderung-Position von der Datenbank
				BestellanforderungPosition banfPosition = getDataServer().getBestellungsManagement().getBestellanforderungPosition(getBanfNummer(row), getbanfPositionsNummer(row));

                // An unknown requisition position rejects the position with a logged error; a head
                // first seen in this row is still returned.
                if(banfPosition != null){
                    //holt die Warenausgang-Position von der Datenbank
                    WarenausgangPosition warenausgangPosition = null;
                    // Without a persisted goods issue behind the head, no stored position is
                    // looked up and null is passed on.
                    if(entWarenausgangKopf != null && entWarenausgangKopf.getPersistentWarenausgangKopf() != null){
                        warenausgangPosition = entWarenausgangKopf.getPersistentWarenausgangKopf().getPosition(getPositionsNummer(row));
                    }
                    // The position number is parsed a second time here; movement type and quantity
                    // are read for every row, since no position is cached.
                    EntWarenausgangPosition entWarenausgangPosition = new EntWarenausgangPosition(this,entWarenausgangKopf,getPositionsNummer(row), banfPosition,getBewegungsart(row),getMenge(row), warenausgangPosition);

                    //fügt die Position dem Set hinzu
                    if(entWarenausgangPosition.isCreateObject() || entWarenausgangPosition.isEditObject()){
                        // Positions get order 1, after the head's 0.
                        entWarenausgangPosition.setOrder(1);
                        entities.add(entWarenausgangPosition);
                    }
                }else{
                    // This error carries no row prefix, unlike the messages from the catch block.
                    getLogWriter().logError("Banf-Position (Kennung: '"+getBanfNummer(row)+"' | Nummer: '"+getbanfPositionsNummer(row)+"' konnte nicht gefunden werden.");
                }

				return entities;
			} catch (Exception e) {
				// Any read or lookup error drops the position; only a head already cached by this
				// row is returned. The message carries the row prefix.
				getLogWriter().logError(getLogPraefix() + e.getMessage());
				return entities;
			}
		}else{
			// For a 6-column row this logs Gefordert:7, Spalten: 6.
			getLogWriter().logError("Die Anzahl der Spalten stimmt nicht mit der geforderten Spaltenanzahl überein (Gefordert:"+ROW_LENGTH+", Spalten: "+row.size()+")");
		}

		return entities;
	}

	private void setLogPraefix(String str) {
		logPraefix = str;
	}

	private String getLogPraefix() {
		if(logPraefix == null){
			return "";
		}else{
			return logPraefix;
		}
	}

	private String getWarenausgangNummer(List<String> row) throws Exception{
		if(row.get(WARENAUSGANG_NUMMER).isEmpty()){
			throw new Exception("Das Feld 'Warenausgang-Nummer' des Warenausgangs darf nicht leer sein");
		}else{
			return row.get(WARENAUSGANG_NUMMER);
		}
	}

	private DateUtil getWarenausgangDatum(List<String> row) throws Exception{
		if(row.get(WARENAUSGANG_DATUM).isEmpty()){
			throw new Exception("Das Feld 'Warenausgang-Datum' des Warenausgangs darf nicht leer sein");
		}else{
			DateUtil belegDatum;
			try {
				belegDatum = ImportUtils.parseDate(row.get(WARENAUSGANG_DATUM));
			} catch (ParseException e) {
				throw new Exception(e);
			}
			// A null from ImportUtils.parseDate is rejected as well, so the caller always gets a
			// date or an exception.
			if(belegDatum == null) {
			    throw new Exception("Das Warenausgang-Datum des Warenausgangs ist nicht korrekt: '"+row.get(WARENAUSGANG_DATUM)+"'");
            }else{
			    return belegDatum;
            }
		}
	}

	/**
	 * Only an empty value is rejected; the content of the movement type is passed on unchecked.
	 */
	private String getBewegungsart(List<String> row) throws Exception {
		if(row.get(POSITION_BEWEGUNGSART).isEmpty()) {
			throw new Exception("Das Feld 'Bewegungsart' des Warenausgangs darf nicht leer sein");
		} else {
			return row.get(POSITION_BEWEGUNGSART);
		}
	}

	/**
	 * Integer.parseInt rejects blanks and decimals such as 3.0, while the requisition position
	 * number goes through ImportUtils.parseInt.
	 */
	private int getPositionsNummer(List<String> row) throws Exception {
		if(row.get(POSITION_NUMMER).isEmpty()) {
			throw new Exception("Das Feld 'Positions-Nummer' des Warenausgangs darf nicht leer sein");
		} else {
			try {
				return Integer.parseInt(row.get(POSITION_NUMMER));
			} catch (NumberFormatException e) {
				throw new Exception("Die Positions-Nummer des Warenausgangs ist nicht vom Typ int: '"+row.get(POSITION_NUMMER)+"'");
			}
		}
	}

	/**
	 * The ParseException is wrapped, so the logged message is its toString, class name included.
	 */
	private double getMenge(List<String> row) throws Exception {
		if(row.get(POSITION_MENGE).isEmpty()){
			throw new Exception("Das Feld 'Menge' des Warenausgangs darf nicht leer sein");
		}else{
			try {
				return ImportUtils.parseDouble(row.get(POSITION_MENGE));
			} catch (ParseException e) {
				throw new Exception(e);
			}
		}
	}

	private String getBanfNummer(List<String> row) throws Exception {
		if(row.get(POSITION_BANF_NUMMER).isEmpty()){
			throw new Exception("Das Feld 'Banf-Nummer' darf nicht leer sein");
		}else{
			return row.get(POSITION_BANF_NUMMER);
		}
	}

	/**
	 * The ParseException is dropped in favour of a message with the raw value.
	 */
	private int getbanfPositionsNummer(List<String> row) throws Exception {
		if(row.get(POSITION_BANF_POSITIONS_NUMMER).isEmpty()){
			throw new Exception("Das Feld 'Banf-Positions-Nummer' darf nicht leer sein");
		}else{
			try {
				return ImportUtils.parseInt(row.get(POSITION_BANF_POSITIONS_NUMMER));
			} catch (ParseException e) {
				throw new Exception("Die Banf-Positions-Nummer ist nicht vom Typ int: '"+row.get(POSITION_BANF_POSITIONS_NUMMER)+"'");
			}
		}
	}

	@Override
	public Logger getLogger() {
		return ImportWarenausgang.log;
	}
}
