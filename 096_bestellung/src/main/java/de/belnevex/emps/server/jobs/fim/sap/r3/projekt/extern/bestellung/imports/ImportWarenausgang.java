/*
 * Turns each 7-column goods issue row into a goods issue head and a goods issue position linked to
 * a purchase requisition position. Heads are cached per run by goods issue number, so only the
 * first row of a number builds the head and may return it. Positions are not cached, so every
 * valid row builds its own position entity. The persisted head and position are looked up so each
 * entity can decide between create and edit. The readers throw on empty or malformed fields, and
 * processRow logs each message with the row prefix.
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
    /**
     * Both the size check and its error message use this count.
     */
    private static final int ROW_LENGTH = 7;
    /**
     * Zero-based column positions; each index from 0 to 6 names exactly one column.
     */
    private static final int WARENAUSGANG_NUMMER = 0;
    private static final int WARENAUSGANG_DATUM = 1;
    private static final int POSITION_BEWEGUNGSART = 2;
    private static final int POSITION_NUMMER = 3;
    private static final int POSITION_MENGE = 4;

    private static final int POSITION_BANF_NUMMER = 5;
    private static final int POSITION_BANF_POSITIONS_NUMMER = 6;
    private String logPraefix;
    /**
     * Heads of this run by goods issue number; the date is parsed only from the first row of each
     * number.
     */
    private final Map<String,EntWarenausgangKopf> kopfCache = Collections.synchronizedMap(new HashMap<>());

    public ImportWarenausgang(ImportKonfiguration konfig) {
        super(konfig);
    }

    @Override
    public boolean execute() {
        // Emptied before every run, so heads from an earlier run on this instance are not reused.
        kopfCache.clear();
        return super.execute();
    }

    @Override
    protected Set<AbstractImportEntity> processRow(List<String> row, int currentRowNumber) {
        setLogPraefix("Zeile " + currentRowNumber + ": ");
        Set<AbstractImportEntity> entities = new HashSet<>();


        // Rows of any other size are logged and yield an empty set.
        if (row.size() == ROW_LENGTH) {
            try {
                EntWarenausgangKopf entWarenausgangKopf;
                // Check and put run under the map's lock, so concurrent rows of one goods issue
                // cannot build two heads.
                synchronized (kopfCache) {
                    final String warenausgangKennung = getWarenausgangNummer(row) ;
                    if(!kopfCache.containsKey(warenausgangKennung)) {
                        final WarenausgangKopf warenausgangKopf = getDataServer().getBestellungsManagement().getWarenausgang(warenausgangKennung);
                        entWarenausgangKopf = new EntWarenausgangKopf(this, warenausgangKennung, getWarenausgangDatum(row), warenausgangKopf);

                        // Cached whether or not it is returned, so later rows link to the same
                        // head; order 0 is below the positions' order 1.
                        if(entWarenausgangKopf.isCreateObject() || entWarenausgangKopf.isEditObject()) {
                            entWarenausgangKopf.setOrder(0);
                            entities.add(entWarenausgangKopf);
                        }

                        kopfCache.put(warenausgangKennung, entWarenausgangKopf);
                    }else {
                        entWarenausgangKopf = kopfCache.get(warenausgangKennung);
                    }
                }


                // The requisition position is resolved before the goods issue position is built;
                // if it is missing the position is dropped, while a newly cached head is still
                // returned.
                final BestellanforderungPosition banfPosition = getDataServer().getBestellungsManagement().getBestellanforderungPosition(getBanfNummer(row), getbanfPositionsNummer(row));
                if(banfPosition != null ) {
                    // The persisted position is searched only when the head is persisted, so for a
                    // new goods issue the position is new too.
                    final WarenausgangPosition warenausgangPosition = entWarenausgangKopf != null && entWarenausgangKopf.getPersistentWarenausgangKopf() != null ? entWarenausgangKopf.getPersistentWarenausgangKopf().getPosition(getPositionsNummer(row)) : null;
                    // With no position cache, two rows carrying the same goods issue and position
                    // number produce two separate position entities.
                    final EntWarenausgangPosition entWarenausgangPosition = new EntWarenausgangPosition(this, entWarenausgangKopf, getPositionsNummer(row), banfPosition, getBewegungsart(row), getMenge(row), warenausgangPosition);

                    if(entWarenausgangPosition.isCreateObject() || entWarenausgangPosition.isEditObject()) {
                        entWarenausgangPosition.setOrder(1);
                        entities.add(entWarenausgangPosition);
                    }

                } else {
                    getLogWriter().logError("Banf-Position (Kennung: '" + getBanfNummer(row) + "' | Nummer: '" +  getbanfPositionsNummer(row) +  "' konnte nicht gefunden werden.");
                }


            } catch (Exception e) {
                // Only the message is logged; a head added to the set before the failure is still
                // returned and stays cached.
                getLogWriter().logError(getLogPraefix() + e.getMessage());
            }
        } else {
            getLogWriter().logError("Die Anzahl der Spalten stimmt nicht mit der geforderten Spaltenanzahl überein (Gefordert:" + ROW_LENGTH + ", Spalten: " + row.size() + ")");
        }
        return entities;
    }

    private void setLogPraefix(String str) {
        this.logPraefix = str;
    }

    private String getLogPraefix() {
        if (this.logPraefix == null) {
            return "";
        }
        return this.logPraefix;
    }


    /**
     * Used verbatim as the cache key; no trimming or case folding.
     */
    private String getWarenausgangNummer(List<String> row) throws Exception {
        if(row.get(WARENAUSGANG_NUMMER).isEmpty())  throw new Exception("Das Feld 'Warenausgang-Nummer' des Warenausgangs darf nicht leer sein");

        return row.get(WARENAUSGANG_NUMMER);
    }

    /**
     * Empty input, a wrapped ParseException and a null parse result each end in an exception.
     */
    private DateUtil getWarenausgangDatum(List<String> row) throws Exception {
        if(row.get(WARENAUSGANG_DATUM).isEmpty())    throw new Exception("Das Feld 'Warenausgang-Datum' des Warenausgangs darf nicht leer sein");
        final DateUtil belegDatum;
        try {
            belegDatum = ImportUtils.parseDate(row.get(WARENAUSGANG_DATUM));
        } catch (ParseException e) {
            throw new Exception(e);
        }

        if (belegDatum == null) {
            throw new Exception("Das Warenausgang-Datum des Warenausgangs ist nicht korrekt: '" + row.get(WARENAUSGANG_DATUM) + "'");
        }
        return belegDatum;
    }

    /**
     * Any non-empty text is accepted as the movement type; it is not checked further.
     */
    private String getBewegungsart(List<String> row) throws Exception {
        if(row.get(POSITION_BEWEGUNGSART).isEmpty())    throw new Exception("Das Feld 'Bewegungsart' des Warenausgangs darf nicht leer sein");
        return row.get(POSITION_BEWEGUNGSART);
    }

    /**
     * Integer.parseInt accepts no spaces or decimals, so "3 " or "3.0" fails.
     */
    private int getPositionsNummer(List<String> row) throws Exception {
        if(row.get(POSITION_NUMMER).isEmpty())  throw new Exception("Das Feld 'Positions-Nummer' des Warenausgangs darf nicht leer sein");

        try {
            return Integer.parseInt(row.get(POSITION_NUMMER));
        } catch (NumberFormatException e) {
            throw new Exception("Die Positions-Nummer des Warenausgangs ist nicht vom Typ int: '" + row.get(POSITION_NUMMER) + "'");
        }
    }

    /**
     * Parsed with ImportUtils.parseDouble; its exception is wrapped, so the logged text is the
     * cause's class name and message.
     */
    private double getMenge(List<String> row) throws Exception {
        if(row.get(POSITION_MENGE).isEmpty())   throw new Exception("Das Feld 'Menge' des Warenausgangs darf nicht leer sein");
        try {
            return ImportUtils.parseDouble(row.get(POSITION_MENGE));
        } catch (ParseException e) {
            throw new Exception(e);
        }
    }


    /**
     * Read before the requisition lookup, so an empty value throws and no position is built for
     * the row.
     */
    private String getBanfNummer(List<String> row) throws Exception {
        if(row.get(POSITION_BANF_NUMMER).isEmpty()) throw new Exception("Das Feld 'Banf-Nummer' darf nicht leer sein");
        return row.get(POSITION_BANF_NUMMER);
    }

    /**
     * Parsed with ImportUtils.parseInt; its ParseException is replaced by a fixed message that
     * shows the raw value.
     */
    private int getbanfPositionsNummer(List<String> row) throws Exception {
        if(row.get(POSITION_BANF_POSITIONS_NUMMER).isEmpty())  throw new Exception("Das Feld 'Banf-Positions-Nummer' darf nicht leer sein");
        try {
            return ImportUtils.parseInt(row.get(POSITION_BANF_POSITIONS_NUMMER));
        } catch (ParseException e) {
            throw new Exception("Die Banf-Positions-Nummer ist nicht vom Typ int: '" + row.get(POSITION_BANF_POSITIONS_NUMMER) + "'");
        }
    }

    /**
     * Returns the class-level SLF4J logger; row errors go through getLogWriter instead.
     */
    public Logger getLogger() {
        return log;
    }
}
