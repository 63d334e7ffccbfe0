/*
 * Turns purchase order rows of twenty columns into import entities for material, order head, order
 * position and one account allocation per row, and hands those entities back to the base import.
 * processRow looks up the matching persisted object at each level and builds an entity only once
 * per material code, per order number and per pair of order and position number. It keeps that
 * first entity in instance-wide caches so later rows of the same order reuse it. Every allocation
 * built from a row is recorded, and finishImport queues deletion entities for allocations in the
 * affected projects that no row named. execute empties all four collections before each run.
 */
package de.belnevex.emps.server.jobs.fim.sap.r3.projekt.extern.bestellung.imports;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.importBase.base.AbstractImport;
import de.belnevex.emps.importBase.base.AbstractImportEntity;
import de.belnevex.emps.importBase.base.ImportKonfiguration;
import de.belnevex.emps.importBase.base.ImportUtils;
import de.belnevex.emps.importBase.exception.ParseException;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.bestellung.BestellanforderungPosition;
import de.belnevex.emps.server.dataModel.bestellung.BestellungKopf;
import de.belnevex.emps.server.dataModel.bestellung.BestellungPosition;
import de.belnevex.emps.server.dataModel.bestellung.BestellungPositionKontierung;
import de.belnevex.emps.server.dataModel.bestellung.Material;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.Waehrung;
import de.belnevex.emps.server.jobs.fim.sap.r3.projekt.extern.bestellung.entities.EntBestellungKopf;
import de.belnevex.emps.server.jobs.fim.sap.r3.projekt.extern.bestellung.entities.EntBestellungPosition;
import de.belnevex.emps.server.jobs.fim.sap.r3.projekt.extern.bestellung.entities.EntBestellungPositionKontierung;
import de.belnevex.emps.server.jobs.fim.sap.r3.projekt.extern.bestellung.entities.EntMaterial;
import de.belnevex.emps.server.jobs.fim.sap.r3.projekt.extern.bestellung.entities.PositionKennung;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Importiert Bestellungen und ihre Positionen aus Zeilen mit folgendem Aufbau:<br>
 * <ol>
 * <li>Bestellungs-Nummer</li>
 * <li>Erstellungs-Datum</li>
 * <li>Lieferant</li>
 * <li>Einkaeufer</li>
 * <li>Waehrung</li>
 * <li>Positionsnummer</li>
 * <li>Projektelement</li>
 * <li>BANF-Nummer</li>
 * <li>BANF-Positions-Nummer</li>
 * <li>Menge</li>
 * <li>Menge der Kontierung</li>
 * <li>Bestellwert</li>
 * <li>Bestaetigtes Lieferdatum</li>
 * <li>Auftragsbestaetigungskennung</li>
 * <li>Endlieferungskennzeichen</li>
 * <li>Endrechnungskennzeichen</li>
 * <li>Loeschkennzeichen</li>
 * <li>Material-Kennung</li>
 * <li>Kurztext</li>
 * <li>Material-Mengeneinheit</li>
 * </ol>
 */
public class ImportBestellung extends AbstractImport {

    private static final Logger log = LoggerFactory.getLogger(ImportBestellung.class);
    /**
     * Rows must have exactly this many columns, one for each index constant from 0 to 19 below; a
     * row of any other length is logged and skipped.
     */
    private static final int ROW_LENGTH = 20;

    /**
     * Zero-based column indices in the same order as the list in the class comment.
     */
    private static final int BESTELLUNG_NUMMER = 0;
    private static final int BESTELLUNG_ERSTELLUNGS_DATUM = 1;
    private static final int BESTELLUNG_LIEFERANT = 2;
    private static final int BESTELLUNG_EINKAEUFER = 3;
    private static final int BESTELLUNG_WAEHRUNG = 4;
    private static final int POSITION_POSITIONSNUMMER = 5;
    private static final int POSITION_PROJEKTELEMENT = 6;
    private static final int POSITION_BANF_NUMMER = 7;
    private static final int POSITION_BANF_POSITIONS_NUMMER = 8;
    private static final int POSITION_MENGE = 9;
    private static final int POSITION_MENGE_KONTIERUNG = 10;
    private static final int POSITION_BESTELLWERT = 11;
    private static final int POSITION_BESTAETIGTES_LIEFERDATUM = 12;
    private static final int POSITION_AUFTRAGSBESTAETIGUNG_KENNUNG = 13;
    private static final int POSITION_ENDLIEFERUNG_KENNZEICHEN = 14;
    private static final int POSITION_ENDRECHNUNG_KENNZEICHEN = 15;
    private static final int POSITION_LOESCHKENNZEICHEN = 16;
    private static final int MATERIAL_KENNUNG = 17;
    private static final int KURZTEXT = 18;
    private static final int MATERIAL_MENGENEINHEIT = 19;

    /**
     * Holds "Zeile n: " for the row being processed and is put in front of error messages from
     * that row.
     */
    private String logPraefix;

    /**
     * Keyed by material code; holds the entity built for the first row naming that code, whether
     * or not it was returned, so later rows link their positions to the same object.
     */
    private final Map<String, EntMaterial> materialCache = Collections.synchronizedMap(new HashMap<>());
    /**
     * Keyed by order number; the head entity from the first row of an order is reused by all its
     * later rows.
     */
    private final Map<String, EntBestellungKopf> kopfCache = Collections.synchronizedMap(new HashMap<>());
    /**
     * Keyed by order number plus position number, so equal position numbers in different orders
     * stay apart.
     */
    private final Map<PositionKennung, EntBestellungPosition> positionCache = Collections.synchronizedMap(new HashMap<>());
    /**
     * Every allocation entity built from a row in this run; finishImport reads it to decide which
     * persisted allocations are still wanted.
     */
    private final Set<EntBestellungPositionKontierung> verarbeitetKontierungen = Collections.synchronizedSet(new HashSet<>());

    public ImportBestellung(ImportKonfiguration konfig) {
        super(konfig);
    }

    /**
     * Empties the caches and the processed set before handing over to the base run, so a second
     * run on the same instance starts without entities or allocations from the previous one.
     */
    @Override
    public boolean execute() {
        materialCache.clear();
        kopfCache.clear();
        positionCache.clear();
        verarbeitetKontierungen.clear();

        return super.execute();
    }

    /**
     * Builds entities in the fixed order material, head, position, allocation, because each level
     * takes the previous entity as a constructor argument. Only entities that need creating or
     * changing are returned, so a head shared by ten rows is returned once, with the first of
     * them.
     */
    @Override
    protected Set<AbstractImportEntity> processRow(List<String> row, final int currentRowNumber) {
        setLogPraefix("Zeile " + currentRowNumber + ": ");

        final Set<AbstractImportEntity> entities = new HashSet<>();
        EntMaterial entMaterial;
        EntBestellungKopf entBestellungKopf;
        EntBestellungPosition entBestellungPosition;

        // A wrong column count is logged and yields an empty set rather than an exception.
        if(row.size() != ROW_LENGTH) {
            getLogWriter().logError("Die Anzahl der Spalten stimmt nicht mit der geforderten Spaltenanzahl überein (Gefordert:"
                    + ROW_LENGTH + ", Spalten: " + row.size() + ")");
            return entities;
        }

        try {
            // A row flagged "L" produces nothing and records no allocation, so a persisted
            // allocation it names is only removed if finishImport scans its project because of
            // other rows.
            if (getLoeschKennzeichen(row)) {
                return entities;
            }

            // The whole check-then-put runs under the map's own lock, so two rows with the same
            // code cannot both build and return a material; the synchronized wrapper alone only
            // guards single calls.
            synchronized(materialCache) {
                String materialKennung = getMaterialKennung(row);
                // An empty code leaves the position without material and the unit column unread;
                // the unit is therefore only checked on the first row of each new code.
                if(materialKennung != null && !materialKennung.isEmpty()) {
                    if (!materialCache.containsKey(materialKennung)) {
                        Material persitentMaterial = getDataServer().getBestellungsManagement().getMaterial(materialKennung);
                        entMaterial = new EntMaterial(this, materialKennung, "", getMaterialmengeneinheit(row), persitentMaterial);

                        // Materials are also returned when marked for deletion, unlike heads,
                        // positions and allocations.
                        if (entMaterial.isCreateObject() || entMaterial.isEditObject() || entMaterial.isDeleteObject()) {
                            entMaterial.setOrder(1);
                            entities.add(entMaterial);
                        }

                        // Cached even when not returned, so the persisted material is looked up
                        // only once per code.
                        materialCache.put(materialKennung, entMaterial);
                    } else {
                        entMaterial = materialCache.get(materialKennung);
                    }
                } else {
                    entMaterial = null;
                }
            }

            synchronized(kopfCache) {
                String bestellungKennung = getBestellungsNummer(row);
                // Head columns of later rows with the same number are not read; a second row of
                // order 4711 with another currency still uses the head built from the first row.
                if (!kopfCache.containsKey(bestellungKennung)) {
                    BestellungKopf bestellungKopf = getDataServer().getBestellungsManagement().getBestellung(bestellungKennung);
                    entBestellungKopf = new EntBestellungKopf(
                            this,
                            bestellungKennung,
                            getErstellungsDatum(row),
                            getLieferant(row),
                            getEinkaeufer(row),
                            getWaehrung(row),
                            bestellungKopf
                    );

                    if (entBestellungKopf.isCreateObject() || entBestellungKopf.isEditObject()) {
                        entBestellungKopf.setOrder(2);
                        entities.add(entBestellungKopf);
                    }

                    kopfCache.put(bestellungKennung, entBestellungKopf);
                } else {
                    entBestellungKopf = kopfCache.get(bestellungKennung);
                }
            }

            synchronized(positionCache) {
                // The order number and the position number are both read again here; either one
                // being empty or invalid raises an error.
                PositionKennung positionsKennung = new PositionKennung(getBestellungsNummer(row), getPositionsNummer(row));
                if (!positionCache.containsKey(positionsKennung)) {
                    // The persisted position is found only through the persisted head, so every
                    // position of an order without a persisted head starts without a persisted
                    // counterpart.
                    BestellungPosition bestellungPosition = entBestellungKopf != null && entBestellungKopf.getPersistentBestellungKopf() != null
                            ? entBestellungKopf.getPersistentBestellungKopf().getPosition(getPositionsNummer(row))
                            : null;
                    // The Banf number is passed even when empty, but the Banf position number must
                    // be present and numeric.
                    BestellanforderungPosition banfPosition = getDataServer().getBestellungsManagement().getBestellanforderungPosition(getBanfNummer(row), getBanfPositionsNummer(row));
                    entBestellungPosition = new EntBestellungPosition(
                            this,
                            entBestellungKopf,
                            positionsKennung.getNummer(),
                            banfPosition,
                            entMaterial,
                            getKurztext(row),
                            getBestellwert(row),
                            getMenge(row),
                            getAuftragsbestaetigungKennung(row),
                            getBestaetigtesLieferdatum(row),
                            getEndlieferungKennzeichen(row),
                            getEndrechnungKennzeichen(row),
                            bestellungPosition
                    );

                    if (entBestellungPosition.isCreateObject() || entBestellungPosition.isEditObject()) {
                        entBestellungPosition.setOrder(3);
                        entities.add(entBestellungPosition);
                    }

                    positionCache.put(positionsKennung, entBestellungPosition);
                } else {
                    entBestellungPosition = positionCache.get(positionsKennung);
                }
            }

            // Allocations are not cached; each row builds its own, matched to persisted data
            // through the project element by order and position number. The project element is
            // looked up twice, here and again as a constructor argument.
            BestellungPositionKontierung bestellungPositionKontierung = getProjektElement(row).getBestellungPositionKontierung(getBestellungsNummer(row), getPositionsNummer(row));
            EntBestellungPositionKontierung entBestellungPositionKontierung = new EntBestellungPositionKontierung(
                    this,
                    entBestellungPosition,
                    getProjektElement(row),
                    getMengeKontierung(row),
                    getLoeschKennzeichen(row),
                    bestellungPositionKontierung
            );

            // Allocations receive order value 4, one above positions, matching the level sequence
            // material 1, head 2, position 3.
            if(entBestellungPositionKontierung.isCreateObject() || entBestellungPositionKontierung.isEditObject()) {
                entBestellungPositionKontierung.setOrder(4);
                entities.add(entBestellungPositionKontierung);
            }

            // Recorded whether or not it was returned, so finishImport treats its persisted
            // allocation as still present in the file.
            verarbeitetKontierungen.add(entBestellungPositionKontierung);
        } catch (Exception e) {
            getLogWriter().logError(getLogPraefix() + e.getMessage());
            e.printStackTrace();
            // The entities already cached for this row are still returned, because later rows
            // take them from the cache and never emit them themselves.
        }

        return entities;
    }

    /**
     * Makes absence from the file mean deletion, but only inside projects that hold at least one
     * already persisted allocation processed in this run. A project whose rows all created new
     * allocations keeps its old ones. Example: rows name persisted allocations A and B of project
     * P, whose tree also holds C; C gets a deletion entity, and A and B do not.
     */
    @Override
    protected void finishImport() throws Exception {
        // Alle verarbeiteten Kontierungen, die gleichzeitig (Persistent) bereits vorhanden waren
        Set<BestellungPositionKontierung> verarbeitetePersistenteKontierungen = verarbeitetKontierungen.parallelStream()
                .filter(entity -> entity.getPersistentBestellungPositionKontierung() != null)
                .map(entity -> entity.getPersistentBestellungPositionKontierung())
                .collect(Collectors.toSet());

        // Alle betroffenen Projekte
        Set<ProjektElement> projekte = verarbeitetePersistenteKontierungen.stream()
                .map(elem -> elem.getProjektElement().getRootElement())
                .collect(Collectors.toSet());
        // Alle Bestellungskontierungen der Restlichen Projektelemente, die nicht verarbeitet wurden
        Set<BestellungPositionKontierung> zuLoeschendePersistenteKontierungen = projekte.stream()
                .map(projekt -> projekt.getChildrenRekursivIncludingThis())
                .flatMap(Collection::stream)
                .map(pse -> pse.getAllBestellungPositionKontierungen())
                .flatMap(Collection::stream)
                .filter(kontierung -> !verarbeitetePersistenteKontierungen.contains(kontierung))
                .collect(Collectors.toSet());

        // Für alle zulöschenden Persistenten Kontierungen EntBestellungPositionKontierungen generieren,
        // um diese später zum Löschen zu nutzen
        getZuBearbeitendeObjekte().addAll(
                zuLoeschendePersistenteKontierungen.stream()
                .map(bestellungPositionKontierung -> {
                    // A deletion entity has no position, no project element, amount 0.0 and the
                    // delete flag set; only the persisted allocation tells it what to remove.
                    EntBestellungPositionKontierung entBestellungPositionKontierung = new EntBestellungPositionKontierung(
                            this,
                            null,
                            null,
                            0.0,
                            true,
                            bestellungPositionKontierung
                    );
                    // Order value 5, one above the allocations built from rows.
                    entBestellungPositionKontierung.setOrder(5);
                    return entBestellungPositionKontierung;
                })
                .collect(Collectors.toSet())
        );

        // Called last, so the deletion entities are already among the objects to process when the
        // base finishing step runs.
        super.finishImport();
    }

    private void setLogPraefix(String str) {
        this.logPraefix = str;
    }

    /**
     * Returns an empty prefix before the first row has set one.
     */
    private String getLogPraefix() {
        if(logPraefix == null) {
            return "";
        }
        return logPraefix;
    }

    /**
     * Required, and checked again on each of the several reads per row; it is the cache key for
     * heads and part of the key for positions.
     */
    private String getBestellungsNummer(List<String> row) throws Exception {
        if(row.get(BESTELLUNG_NUMMER).isEmpty()) {
            throw new Exception("Das Feld 'Bestellungs-Nummer' der Bestellung darf nicht leer sein");
        }

        return row.get(BESTELLUNG_NUMMER);
    }

    /**
     * An empty value, a parse failure and a parse result of null all raise an Exception, so a bad
     * creation date fails the whole row.
     */
    private DateUtil getErstellungsDatum(List<String> row) throws Exception {
        if(row.get(BESTELLUNG_ERSTELLUNGS_DATUM).isEmpty()) {
            throw new Exception("Das Feld 'Erstellungs-Datum' der Bestellung darf nicht leer sein");
        }

        DateUtil belegDatum;
        try {
            belegDatum = ImportUtils.parseDate(row.get(BESTELLUNG_ERSTELLUNGS_DATUM));
        } catch (ParseException e) {
            throw new Exception(e);
        }

        if(belegDatum == null) {
            throw new Exception("Das Erstellungs-Datum der Bestellung ist nicht korrekt: '" + row.get(BESTELLUNG_ERSTELLUNGS_DATUM) + "'");
        }

        return belegDatum;
    }

    /**
     * Optional: an empty column gives no supplier. A non-empty value must parse as a long and is
     * used to look up the supplier.
     */
    private Company getLieferant(List<String> row) throws Exception {
        if(row.get(BESTELLUNG_LIEFERANT).isEmpty()) {
            return null;
        }

        try {
            return getDataServer().getLieferant(ImportUtils.parseLong(row.get(BESTELLUNG_LIEFERANT)));
        } catch (ParseException e) {
            throw new Exception(e);
        }
    }

    /**
     * Optional as well, but a non-empty value must match a person; the parse error message cites
     * column index 3, which is the fourth column.
     */
    private Person getEinkaeufer(List<String> row) throws Exception {
        if(row.get(BESTELLUNG_EINKAEUFER).isEmpty()) {
            return null;
        }
        Person person;

        try {
            person = getDataServer().getPerson(ImportUtils.parseLong(row.get(BESTELLUNG_EINKAEUFER)));
        } catch (ParseException e) {
            throw new Exception("Spalte " + BESTELLUNG_EINKAEUFER + ": " + e.getMessage());
        }

        if(person == null) {
            throw new Exception("Es wurde keine Person (Einkäufer) zur der Personalnummer gefunden: '" + row.get(BESTELLUNG_EINKAEUFER) + "'");
        }

        return person;
    }

    /**
     * Required, looked up by its abbreviation, and an unknown abbreviation fails the row.
     */
    private Waehrung getWaehrung(List<String> row) throws Exception {
        if(row.get(BESTELLUNG_WAEHRUNG).isEmpty()) {
            throw new Exception("Das Feld 'Währung' der Bestellung darf nicht leer sein");
        }

        Waehrung waehrung;
        waehrung = getDataServer().getWaehrungByKuerzel(row.get(BESTELLUNG_WAEHRUNG));

        if (waehrung == null) {
            throw new Exception("Es wurde keine Währung zu dem Währungskürzel gefunden: '" + row.get(BESTELLUNG_WAEHRUNG) + "'");
        }

        return waehrung;
    }

    /**
     * Required whole number, used in both the position key and the persisted position lookup.
     */
    private int getPositionsNummer(List<String> row) throws Exception {
        if(row.get(POSITION_POSITIONSNUMMER).isEmpty()) {
            throw new Exception("Das Feld 'Positions-Nummer' der Bestellung darf nicht leer sein");
        }

        try {
            return ImportUtils.parseInt(row.get(POSITION_POSITIONSNUMMER));
        } catch (ParseException e) {
            throw new Exception("Die Positionsnummer ist nicht vom Typ int: '" + row.get(POSITION_POSITIONSNUMMER) + "'");
        }
    }

    /**
     * Required, looked up by full project number; an unknown number fails the row.
     */
    private ProjektElement getProjektElement(List<String> row) throws Exception {
        if(row.get(POSITION_PROJEKTELEMENT).isEmpty()) {
            throw new Exception("Das Feld 'Projektelement' der Bestellung darf nicht leer sein");
        }

        ProjektElement element = getDataServer().getPM().getProjektElementByProjektNummerFull(row.get(POSITION_PROJEKTELEMENT), false);

        if(element == null) {
            throw new Exception("Kein zugehöriges Projektelement gefunden: '" + row.get(POSITION_PROJEKTELEMENT) + "'");
        }

        return element;
    }

    /**
     * Returned unchecked and possibly empty; the Banf lookup receives it unchanged.
     */
    private String getBanfNummer(List<String> row) {
        return row.get(POSITION_BANF_NUMMER);
    }

    /**
     * Required even when the Banf number column is empty.
     */
    private int getBanfPositionsNummer(List<String> row) throws Exception {
        if(row.get(POSITION_BANF_POSITIONS_NUMMER).isEmpty()) {
            throw new Exception("Das Feld 'Banf-Positions-Nummer' der Bestellung darf nicht leer sein");
        }

        try {
            return ImportUtils.parseInt(row.get(POSITION_BANF_POSITIONS_NUMMER));
        } catch (ParseException e) {
            throw new Exception(e);
        }
    }

    /**
     * Required decimal quantity of the position.
     */
    private double getMenge(List<String> row) throws Exception {
        if(row.get(POSITION_MENGE).isEmpty()) {
            throw new Exception("Das Feld 'Menge' der Bestellung darf nicht leer sein");
        }

        try {
            return ImportUtils.parseDouble(row.get(POSITION_MENGE));
        } catch (ParseException e) {
            throw new Exception(e);
        }
    }

    /**
     * Required decimal quantity of this row's allocation; the parse error message cites column
     * index 10.
     */
    private double getMengeKontierung(List<String> row) throws Exception {
        if(row.get(POSITION_MENGE_KONTIERUNG).isEmpty()) {
            throw new Exception("Das Feld 'Menge der Kontierung' der Bestellung darf nicht leer sein");
        }

        try {
            return ImportUtils.parseDouble(row.get(POSITION_MENGE_KONTIERUNG));
        } catch (ParseException e) {
            throw new Exception("Spalte " + POSITION_MENGE_KONTIERUNG + ": " + e.getMessage());
        }
    }

    /**
     * Required decimal order value of the position.
     */
    private double getBestellwert(List<String> row) throws Exception {
        if(row.get(POSITION_BESTELLWERT).isEmpty()) {
            throw new Exception("Das Feld 'Bestellwert' der Bestellung darf nicht leer sein");
        }

        try {
            return ImportUtils.parseDouble(row.get(POSITION_BESTELLWERT));
        } catch (ParseException e) {
            throw new Exception(e);
        }
    }

    /**
     * Returned as it stands, empty values included.
     */
    private String getAuftragsbestaetigungKennung(List<String> row) throws Exception {
        return row.get(POSITION_AUFTRAGSBESTAETIGUNG_KENNUNG);
    }

    /**
     * Optional: empty gives null, while a present but unparseable value fails the row.
     */
    private DateUtil getBestaetigtesLieferdatum(List<String> row) throws Exception {
        if(row.get(POSITION_BESTAETIGTES_LIEFERDATUM).isEmpty()) {
            return null;
        }

        DateUtil lieferdatum;
        try {
            lieferdatum = ImportUtils.parseDate(row.get(POSITION_BESTAETIGTES_LIEFERDATUM));
        } catch (ParseException e) {
            throw new Exception(e);
        }

        if(lieferdatum == null) {
            throw new Exception("Das Anforderungsdatum ist nicht korrekt: '" + row.get(POSITION_BESTAETIGTES_LIEFERDATUM) + "'");
        }

        return lieferdatum;
    }

    /**
     * Returned as it stands; processRow treats an empty value as no material.
     */
    private String getMaterialKennung(List<String> row) throws Exception {
        return row.get(MATERIAL_KENNUNG);
    }

    /**
     * Returned as it stands, empty values included.
     */
    private String getKurztext(List<String> row) throws Exception {
        return row.get(KURZTEXT);
    }

    /**
     * Required only when it is read, which is for the first row of each new non-empty material
     * code.
     */
    private String getMaterialmengeneinheit(List<String> row) throws Exception {
        if(row.get(MATERIAL_MENGENEINHEIT).isEmpty()) {
            throw new Exception("Das Feld 'Material-Mengeneinheit' der Bestellung darf nicht leer sein");
        }
        return row.get(MATERIAL_MENGENEINHEIT);

    }

    /**
     * No empty check here; which spellings count as true or false, and whether an empty value is
     * accepted, is decided by ImportUtils.parseBoolean.
     */
    private boolean getEndlieferungKennzeichen(List<String> row) throws Exception {
        try {
            return ImportUtils.parseBoolean(row.get(POSITION_ENDLIEFERUNG_KENNZEICHEN));
        } catch (ParseException e) {
            throw new Exception("Spalte " + POSITION_ENDLIEFERUNG_KENNZEICHEN + ": " + e.getMessage());
        }
    }

    /**
     * Same parsing as the final delivery flag, applied to the final invoice column.
     */
    private boolean getEndrechnungKennzeichen(List<String> row) throws Exception {
        try {
            return ImportUtils.parseBoolean(row.get(POSITION_ENDRECHNUNG_KENNZEICHEN));
        } catch (ParseException e) {
            throw new Exception("Spalte " + POSITION_ENDRECHNUNG_KENNZEICHEN + ": " + e.getMessage());
        }
    }

    /**
     * True only for "L" in either case; any other value, including an empty one, is false. It
     * never throws for a row that passed the length check.
     */
    private boolean getLoeschKennzeichen(List<String> row) throws Exception {
        return "L".equalsIgnoreCase(row.get(POSITION_LOESCHKENNZEICHEN));
    }

    /**
     * Exposes the class logger to the base import.
     */
    protected Logger getLogger() {
        return log;
    }
}
