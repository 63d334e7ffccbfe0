/*
 * Turns rows of seven text columns into Wareneingang head and position entities for the base
 * import run. processRow reads each cell through the private getters, which throw with a German
 * message on an empty or unparsable cell. It builds one head entity per Wareneingang number and
 * keeps it in kopfCache for the rest of the run, so later rows with that number reuse it as the
 * parent of their positions. Heads get order 0 and positions order 1, and a row returns only
 * entities that report create or edit. execute clears the cache before delegating to the base run,
 * so every run starts with no known heads.
 */
package de.belnevex.emps.server.jobs.fim.sap.r3.projekt.extern.bestellung.imports;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.importBase.base.AbstractImport;
import de.belnevex.emps.importBase.base.AbstractImportEntity;
import de.belnevex.emps.importBase.base.ImportKonfiguration;
import de.belnevex.emps.importBase.base.ImportUtils;
import de.belnevex.emps.importBase.exception.ParseException;
import de.belnevex.emps.server.dataModel.bestellung.BestellungPosition;
import de.belnevex.emps.server.dataModel.bestellung.WareneingangKopf;
import de.belnevex.emps.server.dataModel.bestellung.WareneingangPosition;
import de.belnevex.emps.server.jobs.fim.sap.r3.projekt.extern.bestellung.entities.EntWareneingangKopf;
import de.belnevex.emps.server.jobs.fim.sap.r3.projekt.extern.bestellung.entities.EntWareneingangPosition;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *	Importiert Wareneingänge
 */
public class ImportWareneingang extends AbstractImport {

    private static final Logger log = LoggerFactory.getLogger(ImportWareneingang.class);

    /** Anzahl der geforderten Spalten einer Zeile */
    private static final int ROW_LENGTH = 7;

    /** Spalte mit der Nummer des Wareneingangs */
    private static final int WARENEINGANG_NUMMER = 0;

    /** Spalte mit dem Datum des Wareneingangs */
    private static final int WARENEINGANG_DATUM = 1;

    /** Spalte mit der Bewegungsart des Wareneingangs */
    private static final int POSITION_BEWEGUNGSART = 2;

    /** Spalte mit der Positions-Nummer des Wareneingangs */
    private static final int POSITION_NUMMER = 3;

    /** Spalte mit der Menge des Wareneingangs */
    private static final int POSITION_MENGE = 4;

    /** Spalte mit der Bestellungs-Nummer des Wareneingangs */
    private static final int POSITION_BESTELLUNGS_NUMMER = 5;

    /** Spalte mit der Positions-Nummer der Bestellung des Wareneingangs */
    private static final int POSITION_BESTELLUNGS_POSITIONS_NUMMER = 6;

    /** Präfix für den Log-Text */
    private String logPraefix;

    /** Zwischenspeicher für die Kopf-Datensätze */
    private final Map<String, EntWareneingangKopf> kopfCache = Collections.synchronizedMap(new HashMap<>());

    public ImportWareneingang(ImportKonfiguration konfig) {
        super(konfig);
    }

    /**
     * The cache must be emptied first: a head left over from an earlier run would be found in the
     * cache, so its entity would never be added to this run's result.
     */
    @Override
    public boolean execute() {
        kopfCache.clear();
        return super.execute();
    }

    @Override
    protected Set<AbstractImportEntity> processRow(List<String> row, int currentRowNumber) {
        // The prefix is stored in an instance field and only the catch branch below puts it in
        // front of its message, e.g. "Zeile 12: ...".
        setLogPraefix("Zeile " + currentRowNumber + ": ");
        Set<AbstractImportEntity> entities = new HashSet<>();

        // A row of any other size, e.g. six cells, is only logged and yields an empty set, so none
        // of the getters ever reads past the end of the list.
        if (row.size() == ROW_LENGTH) {
            try {
                EntWareneingangKopf entWareneingangKopf;

                // Locking the map for the whole check-then-put keeps two rows with the same number
                // from both creating a head. The synchronized map alone guards only single calls.
                // Only the first of those rows returns the head entity.
                synchronized (kopfCache) {
                    // An empty number throws here, inside the lock and before the cache is
                    // touched.
                    final String wareneingangKennung = getWareneingangNummer(row);

                    if (!kopfCache.containsKey(wareneingangKennung)) {
                        // Kopf-Datensatz wird erzeugt
                        final WareneingangKopf wareneingangKopf = getDataServer().getBestellungsManagement().getWareneingang(wareneingangKennung);
                        // The date is parsed only for the first row of each number. Date cells of
                        // later rows with the same number are never read, so an empty or malformed
                        // date there raises no error.
                        entWareneingangKopf = new EntWareneingangKopf(this, wareneingangKennung, getWareneingangDatum(row), wareneingangKopf);

                        // A head that is neither created nor edited is not returned, but it is
                        // still cached below, so positions of its rows can refer to it.
                        if (entWareneingangKopf.isCreateObject() || entWareneingangKopf.isEditObject()) {
                            entWareneingangKopf.setOrder(0);
                            entities.add(entWareneingangKopf);
                        }

                        // Caching happens before any position field is read, so a later failure in
                        // this row still leaves the head registered for the following rows.
                        kopfCache.put(wareneingangKennung, entWareneingangKopf);
                    }
                    else {
                        entWareneingangKopf = kopfCache.get(wareneingangKennung);
                    }
                }

                // Überprüfung, ob die Bestellung-Position anhand der Bestellungs-Nummer und der Bestellungs-Positions-Nummer gefunden werden kann
                final BestellungPosition bestellungPosition =
                        getDataServer().getBestellungsManagement().getBestellungPosition(getBestellungsNummer(row), getBestellungsPositionsNummer(row));

                if (bestellungPosition != null) {
                    // Position wird erzeugt
                    final WareneingangPosition wareneingangPosition =
                            (entWareneingangKopf != null && entWareneingangKopf.getPersistentWareneingangKopf() != null
                                ? entWareneingangKopf.getPersistentWareneingangKopf().getPosition(getPositionsNummer(row))
                                : null);

                    // Bewegungsart and Menge are read only here, after the order position was
                    // found, so an empty Menge is reported only for rows whose order position
                    // exists.
                    final EntWareneingangPosition entWareneingangPosition = new EntWareneingangPosition(this, entWareneingangKopf, getPositionsNummer(row),
                            bestellungPosition, getBewegungsart(row), getMenge(row), wareneingangPosition);

                    if (entWareneingangPosition.isCreateObject() || entWareneingangPosition.isEditObject()) {
                        // Order 1, against the head's 0, is the value that separates positions
                        // from heads in the returned set.
                        entWareneingangPosition.setOrder(1);
                        entities.add(entWareneingangPosition);
                    }
                }
                else {
                    getLogWriter().logError("Bestellung-Position (Kennung: '" + getBestellungsNummer(row)+"' | Nummer: '"
                            + getBestellungsPositionsNummer(row) + "' konnte nicht gefunden werden.");

                    // An unknown Bestellung-Position discards the position of this row; a Kopf
                    // entity created in this call is still returned, because it stays cached and
                    // later rows of that Wareneingang never add it again.
                }
            }
            catch (Exception e) {
                // Any field error, such as an empty cell or an unparsable number, ends here and
                // yields for this row only a Kopf entity created in this call, if any; the import
                // continues with the next row.
                getLogWriter().logError(getLogPraefix() + e.getMessage());
            }
        }
        else {
            // This message, like the one for an unknown order position, is written without the row
            // prefix.
            getLogWriter().logError("Die Anzahl der Spalten stimmt nicht mit der geforderten Spaltenanzahl überein"
                        + " (Gefordert:" + ROW_LENGTH + ", Spalten: "+row.size()+")");
        }

        return entities;
    }

    private void setLogPraefix(String str) {
        this.logPraefix = str;
    }

    private String getLogPraefix() {
        // Before the first processRow call the field is null, which yields an empty prefix instead
        // of the text "null".
        if (logPraefix == null) {
            return "";
        }
        else {
            return logPraefix;
        }
    }

    /**
     * Wareneingang-Nummer
     */
    private String getWareneingangNummer(List<String> row) throws Exception {
        // Only a zero-length cell is rejected; a cell holding just a blank, " ", passes and is
        // used as the number unchanged.
        if (row.get(WARENEINGANG_NUMMER).isEmpty()) {
            throw new Exception("Das Feld 'Wareneingang-Nummer' des Wareneingangs darf nicht leer sein");
        }

        return row.get(WARENEINGANG_NUMMER);
    }

    /**
     * Wareneingang-Datum
     */
    private DateUtil getWareneingangDatum(List<String> row) throws Exception {
        if (row.get(WARENEINGANG_DATUM).isEmpty()) {
            throw new Exception("Das Feld 'Wareneingang-Datum' des Wareneingangs darf nicht leer sein");
        }

        final DateUtil belegDatum;
        try {
            // parseDate can fail in two ways, by throwing ParseException or by returning null.
            // Both are turned into a plain Exception, so processRow's catch handles them alike.
            belegDatum = ImportUtils.parseDate(row.get(WARENEINGANG_DATUM));
        }
        catch (ParseException e) {
            // The wrapped exception's message is the ParseException's toString(), so the logged
            // text includes that exception's class name.
            throw new Exception(e);
        }

        if (belegDatum == null) {
            throw new Exception("Das Wareneingang-Datum des Wareneingangs ist nicht korrekt: '" + row.get(WARENEINGANG_DATUM) + "'");
        }

        return belegDatum;
    }

    /**
     * Bewegungsart der Wareneingang-Position
     */
    private String getBewegungsart(List<String> row) throws Exception {
        if (row.get(POSITION_BEWEGUNGSART).isEmpty()) {
            throw new Exception("Das Feld 'Bewegungsart' des Wareneingangs darf nicht leer sein");
        }

        return row.get(POSITION_BEWEGUNGSART);
    }

    /**
     * Positions-Nummer der Wareneingang-Position
     */
    private int getPositionsNummer(List<String> row) throws Exception {
        if (row.get(POSITION_NUMMER).isEmpty()) {
            throw new Exception("Das Feld 'Positions-Nummer' des Wareneingangs darf nicht leer sein");
        }

        try {
            // Integer.parseInt accepts "+5" but rejects " 5" and "5.0", which end up in the German
            // error below.
            return Integer.parseInt(row.get(POSITION_NUMMER));
        }
        catch (NumberFormatException e) {
            throw new Exception("Die Positions-Nummer des Wareneingangs ist nicht vom Typ int: '" + row.get(POSITION_NUMMER) + "'");
        }
    }

    /**
     * Menge der Wareneingang-Position
     */
    private double getMenge(List<String> row) throws Exception {
        if (row.get(POSITION_MENGE).isEmpty()) {
            throw new Exception("Das Feld 'Menge' des Wareneingangs darf nicht leer sein");
        }

      try {
          // Unlike the position number, the quantity is parsed by ImportUtils, and its
          // ParseException is wrapped rather than replaced by a message with the cell value.
          return ImportUtils.parseDouble(row.get(POSITION_MENGE));
      }
      catch (ParseException e) {
          throw new Exception(e);
      }
    }

    /**
     *  Bestellungs-Nummer
     */
    private String getBestellungsNummer(List<String> row) throws Exception {
        if (row.get(POSITION_BESTELLUNGS_NUMMER).isEmpty()) {
            throw new Exception("Das Feld 'Bestellungs-Nummer' darf nicht leer sein");
        }

        return row.get(POSITION_BESTELLUNGS_NUMMER);
    }

    /**
     *  Bestellungs-Positions-Nummer
     */
    private int getBestellungsPositionsNummer(List<String> row) throws Exception {
        if (row.get(POSITION_BESTELLUNGS_POSITIONS_NUMMER).isEmpty()) {
            throw new Exception("Das Feld 'Bestellungs-Positions-Nummer' darf nicht leer sein");
        }

      try {
          // This number uses ImportUtils.parseInt, not Integer.parseInt as the Wareneingang
          // position number does. Its ParseException is replaced by a message quoting the cell.
          return ImportUtils.parseInt(row.get(POSITION_BESTELLUNGS_POSITIONS_NUMMER));
      }
      catch (ParseException e) {
          throw new Exception("Die Bestellungs-Positions-Nummer ist nicht vom Typ int: '" + row.get(POSITION_BESTELLUNGS_POSITIONS_NUMMER)+"'");
      }
    }

    /**
     * Gives callers the class-wide static logger, shared by every instance of this import.
     */
    public Logger getLogger() {
        return log;
    }
}
