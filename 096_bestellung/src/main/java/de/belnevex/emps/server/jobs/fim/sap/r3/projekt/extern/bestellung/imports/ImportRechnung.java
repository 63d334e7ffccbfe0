/*
 * Turns each 11-column invoice row into up to three import entities: an invoice head, an invoice
 * position linked to an order position, and a booking line that may be tied to a project element.
 * processRow builds them in that fixed order, and each step feeds the next. For each one it looks
 * up the persisted counterpart, so the entity can decide whether it must be created or edited.
 * Heads and positions are kept in two per-run caches, keyed by invoice number and by invoice plus
 * position number. Rows that share a key reuse one entity, and only the first such row returns it.
 * The column readers throw on empty or malformed fields, and processRow logs those errors for the
 * row.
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
     * Expected column count, used in the error message for rows of another size; the size check
     * itself compares against the same value, 11, written out.
     */
    private static final int ROW_LENGTH = 11;
    /**
     * Zero-based column positions in a row; each index from 0 to 10 names exactly one column.
     */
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
     * Set to "Zeile <n>: " at the start of every row and put in front of messages from caught
     * exceptions; only that error path reads it.
     */
    private String logPraefix;
    /**
     * Heads built in this run, by invoice number. The booking date is read only from the first row
     * carrying a number; later rows of that invoice never have their date parsed.
     */
    private final Map<String, EntRechnungKopf> kopfCache = Collections.synchronizedMap(new HashMap<>());
    /**
     * Positions by invoice number plus position number, so position 10 of two different invoices
     * stays separate; a position whose order position was not found is never stored.
     */
    private final Map<PositionKennung, EntRechnungPosition> positionCache = Collections.synchronizedMap(new HashMap<>());

    public ImportRechnung(ImportKonfiguration konfig) {
        super(konfig);
    }

    @Override
    public boolean execute() {
        // Both caches are emptied before the base run, so a repeated execute on the same instance
        // builds fresh entities instead of reusing those from the previous run.
        kopfCache.clear();
        positionCache.clear();
        return super.execute();
    }

    @Override
    protected Set<AbstractImportEntity> processRow(List<String> row, int currentRowNumber) {
        // Set before any check so every exception logged for this row carries its number, e.g.
        // "Zeile 7: ".
        setLogPraefix("Zeile " + currentRowNumber + ": ");
        Set<AbstractImportEntity> entities = new HashSet<>();

        // A row with any other number of values is not parsed at all; it is logged and an empty
        // set is returned.
        if (row.size() == 11 ) {
            try {
                EntRechnungKopf entRechnungKopf;
                // The check and the put run under the map's own lock, so two rows of one invoice
                // handled at the same time cannot both build a head; the position block below
                // works the same way.
                synchronized (kopfCache) {
                    final String rechnungKennung = getRechnungsNummer(row);
                    if(!kopfCache.containsKey(rechnungKennung)) {
                        final RechnungKopf rechnungKopf = getDataServer().getBestellungsManagement().getRechnung(rechnungKennung);
                        entRechnungKopf = new EntRechnungKopf(this , rechnungKennung, getBuchungsDatum(row), rechnungKopf );

                        // The head is cached whether or not it is returned, so later rows still
                        // link to it; order 0 is the lowest of the three order values set in this
                        // method.
                        if(entRechnungKopf.isCreateObject() || entRechnungKopf.isEditObject()) {
                            entRechnungKopf.setOrder(0);
                            entities.add(entRechnungKopf);
                        }

                        kopfCache.put(rechnungKennung, entRechnungKopf);
                    }else{
                        entRechnungKopf = kopfCache.get(rechnungKennung);
                    }
                }

                EntRechnungPosition entRechnungPosition;
                synchronized (positionCache){
                    final PositionKennung positionKennung = new PositionKennung(getRechnungsNummer(row), getPositionsNummer(row) );
                    if(!positionCache.containsKey(positionKennung) ) {
                        // The persisted position is searched only when the head has a persisted
                        // invoice; for a new invoice it stays null, so the position entity starts
                        // out new as well.
                        final RechnungPosition rechnungPosition = entRechnungKopf != null && entRechnungKopf.getPersistentRechnung() != null ? entRechnungKopf.getPersistentRechnung().getPosition(getPositionsNummer(row)) : null;
                        final BestellungPosition bestellungPosition = getDataServer().getBestellungsManagement().getBestellungPosition(getBestellungsNummer(row), getBestellungsPositionsNummer(row));

                        // A missing order position drops the row's position and booking line and
                        // nothing is cached for this key, so later rows of the same position try
                        // the lookup again and log the same error.
                        if(bestellungPosition == null) {
                            getLogWriter().logError("Bestellung-Position (Kennung: '" + getBestellungsNummer(row) + "' | Nummer: '" + getBestellungsPositionsNummer(row) + "' konnte nicht gefunden werden." );
                            return entities;
                        }
                        // The movement type is passed raw from column 10, without the empty check
                        // the other fields get.
                        entRechnungPosition = new EntRechnungPosition(this, entRechnungKopf, positionKennung.getNummer(), bestellungPosition, row.get(BEWEGUNGS_TYP), rechnungPosition);
                        if(entRechnungPosition.isCreateObject() || entRechnungPosition.isEditObject()) {
                            entRechnungPosition.setOrder(1);
                            entities.add(entRechnungPosition);
                        }
                        // Cached even when nothing needs saving, so booking lines on later rows
                        // hang off the same position entity.
                        positionCache.put(positionKennung, entRechnungPosition);
                    }else{
                        entRechnungPosition = positionCache.get(positionKennung);
                    }
                }

                // Found by running number inside the persisted position; null whenever the invoice
                // or the position does not yet exist.
                final RechnungPositionKontierung rechnungPositionKontierung = entRechnungPosition != null && entRechnungPosition.getPersistentRechnungPosition()  != null ? entRechnungPosition.getPersistentRechnungPosition().getKontierung(getProjektElementLaufendeNummer(row)) : null;
                // An empty project element column yields null and so no order booking line, while
                // a non-empty value that matches no element throws and drops this row's booking
                // line.
                final ProjektElement projektElement = getProjektElement(row);
                final BestellungPositionKontierung bestellungPositionKontierung = projektElement == null ? null : projektElement.getBestellungPositionKontierung(getBestellungsNummer(row), getBestellungsPositionsNummer(row));
                // Haben-Buchungen gehen mit negativem Betrag ein
                final EntRechnungPositionKontierung entRechnungPositionKontierung = new EntRechnungPositionKontierung(this, entRechnungPosition, bestellungPositionKontierung,getProjektElementLaufendeNummer(row), getMenge(row), getBetrag(row) * ( isHabenKennzeichen(row) ? -1 : 1 ), rechnungPositionKontierung);
                if(entRechnungPositionKontierung.isCreateObject() || entRechnungPositionKontierung.isEditObject()) {
                    // Booking lines get order 3, the highest value set in this method.
                    entRechnungPositionKontierung.setOrder(3);
                    entities.add(entRechnungPositionKontierung);
                }


            } catch (Exception e) {
                // Entities added before the failure, such as a new head or position, stay in the
                // set and are returned, and they remain cached for later rows.
                getLogWriter().logError(getLogPraefix() + e.getMessage());
                e.printStackTrace();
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
     * Used verbatim as the cache key, so values that differ only in spaces or case count as
     * different invoices.
     */
    private String getRechnungsNummer(List<String> row) throws Exception {
        if(row.get(RECHNUNG_NUMMER).isEmpty()) {
            throw new Exception("Das Feld 'Rechnungs-Nummer' der Rechnung darf nicht leer sein");
        }

        return row.get(RECHNUNG_NUMMER);
    }

    /**
     * Fails on an empty value, on a ParseException (wrapped, so the logged text becomes the
     * cause's class name and message) and on a null result from the parser.
     */
    private DateUtil getBuchungsDatum(List<String> row) throws Exception {

        if(row.get(RECHNUNG_BUCHUNGS_DATUM).isEmpty())   throw new Exception("Das Feld 'Buchungs-Datum' der Rechnung darf nicht leer sein");


        final DateUtil belegDatum;
        try {
            belegDatum = ImportUtils.parseDate(row.get(RECHNUNG_BUCHUNGS_DATUM));
        } catch (ParseException e) {
            throw new Exception(e);
        }


        if (belegDatum == null) {
            throw new Exception("Das Buchungs-Datum der Rechnung ist nicht korrekt: '" + row.get(RECHNUNG_BUCHUNGS_DATUM) + "'");
        }
        return belegDatum;
    }

    /**
     * Integer.parseInt does no trimming, so " 10" or "10.0" is rejected, while a leading sign such
     * as "-1" passes.
     */
    private int getPositionsNummer(List<String> row) throws Exception {
        if(row.get(POSITION_NUMMER).isEmpty())  throw new Exception("Das Feld 'Positions-Nummer' der Rechnung darf nicht leer sein");
        try {
            return Integer.parseInt(row.get(POSITION_NUMMER));
        } catch (NumberFormatException e) {
            throw new Exception("Die Positions-Nummer der Rechnung ist nicht vom Typ int: '" + row.get(POSITION_NUMMER) + "'");
        }
    }

    /**
     * The project element column is optional; only a non-empty value triggers the lookup.
     */
    private ProjektElement getProjektElement(List<String> row) throws Exception {
        if(row.get(POSITION_PROJEKTELEMENT).isEmpty())  return null;

        final ProjektElement projektElement = getDataServer().getPM().getProjektElementByProjektNummerFull(row.get(POSITION_PROJEKTELEMENT), false);
        if(projektElement == null) {
            throw new Exception("Kein zugehöriges Projektelement gefunden: '" + row.get(POSITION_PROJEKTELEMENT) + "'");
        }

        return projektElement;
    }

    /**
     * Required even when the project element column is empty, because the booking line is keyed by
     * it.
     */
    private int getProjektElementLaufendeNummer(List<String> row) throws Exception {
        if(row.get(POSITION_PROJEKTELEMENT_LAUFENDE_NUMMER).isEmpty())  throw new Exception("Das Feld 'Projektelement - Laufende Nummer' der Rechnung darf nicht leer sein");
        try {
            return Integer.parseInt(row.get(POSITION_PROJEKTELEMENT_LAUFENDE_NUMMER));
        } catch (NumberFormatException e) {
            throw new Exception("Das Feld 'Projektelement - Laufende Nummer' der Rechnung ist nicht vom Typ int: '" + row.get(POSITION_PROJEKTELEMENT_LAUFENDE_NUMMER) + "'");
        }
    }

    /**
     * Number format rules are those of ImportUtils.parseDouble; its exception is wrapped like the
     * date's.
     */
    private double getMenge(List<String> row) throws Exception {
        if(row.get(MENGE).isEmpty())    throw new Exception("Das Feld 'Menge' der Rechnung darf nicht leer sein");

        try {
            return ImportUtils.parseDouble(row.get(MENGE));
        } catch (ParseException e) {
            throw new Exception(e);
        }
    }

    private double getBetrag(List<String> row) throws Exception {
        if(row.get(BETRAG).isEmpty())   throw new Exception("Das Feld 'Betrag' der Rechnung darf nicht leer sein");

        try {
            return ImportUtils.parseDouble(row.get(BETRAG));
        } catch (ParseException e) {
            throw new Exception(e);
        }
    }

    /**
     * Accepts only "S" or "H" in either case, with S meaning debit and returning false; any other
     * value throws.
     */
    private boolean isHabenKennzeichen(List<String> row) throws Exception {
        if(row.get(HABEN_KENNZEICHEN).isEmpty())    throw new Exception("Das Feld 'Soll/Haben-Kennzeichen' der Rechnung darf nicht leer sein");

        if(row.get(HABEN_KENNZEICHEN).equalsIgnoreCase("S")) {
            return false;
        } else if(row.get(HABEN_KENNZEICHEN).equalsIgnoreCase("H")) {
            return true;
        }
        throw new Exception("Das Feld 'Soll/Haben-Kennzeichen' hat das falsche Format. Er kann daher nicht in ein boolean umgewandelt werden: '" + row.get(HABEN_KENNZEICHEN) + "'");
    }



    private String getBestellungsNummer(List<String> row) throws Exception {
        if(row.get(POSITION_BESTELLUNG_NUMMER).isEmpty())   throw new Exception("Das Feld 'Bestellungs-Nummer' darf nicht leer sein");
        return row.get(POSITION_BESTELLUNG_NUMMER);
    }


    /**
     * Unlike the invoice position number this goes through ImportUtils.parseInt; its
     * ParseException is replaced by a fixed message, so the parser's own detail is lost.
     */
    private int getBestellungsPositionsNummer(List<String> row) throws Exception {
        if(row.get(POSITION_BESTELLUNG_POSITIONS_NUMMER).isEmpty()) throw new Exception("Das Feld 'Bestellungs-Positions-Nummer' darf nicht leer sein");
        try {
            return ImportUtils.parseInt(row.get(POSITION_BESTELLUNG_POSITIONS_NUMMER));
        } catch (ParseException e) {
            throw new Exception("Die Bestellungs-Positions-Nummer ist nicht vom Typ int: '" + row.get(POSITION_BESTELLUNG_POSITIONS_NUMMER) + "'");
        }
    }


    /**
     * Returns the class-level SLF4J logger; row errors go to getLogWriter instead.
     */
    protected Logger getLogger() {
        return log;
    }
}
