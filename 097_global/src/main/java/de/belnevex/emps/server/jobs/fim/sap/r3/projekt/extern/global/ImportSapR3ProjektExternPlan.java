/*
 * Imports SAP plan-cost rows for project elements, one row of six string columns per call to
 * processRow. Each row becomes import entities for a plan version, an account element, the
 * project-to-account link, the plan cost head and one plan cost data record. Five instance maps
 * cache the entities already built, so rows that name the same plan version, account or link share
 * one entity, and a synchronized block guards those maps. After all rows, finishImport merges
 * several data records for the same plan cost into one summed record. It then prunes entities left
 * without children, from the data records up to the account elements, and only then calls the
 * inherited finishImport.
 */
package de.belnevex.emps.server.jobs.fim.sap.r3.projekt.extern.global;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.DoubleUtils;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.LongUtils;
import de.belnevex.emps.exceptions.LogInterrupt;
import de.belnevex.emps.importBase.base.AbstractImport;
import de.belnevex.emps.importBase.base.AbstractImportEntity;
import de.belnevex.emps.importBase.base.ImportKonfiguration;
import de.belnevex.emps.server.dataModel.Planversion;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;
import de.belnevex.emps.server.dataModel.projekte.Plankosten;
import de.belnevex.emps.server.dataModel.projekte.PlankostenDaten;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.XProjektKonto;
import de.belnevex.emps.server.jobs.fim.sap.r3.projekt.extern.global.entities.EntKontoElement;
import de.belnevex.emps.server.jobs.fim.sap.r3.projekt.extern.global.entities.EntPlankosten;
import de.belnevex.emps.server.jobs.fim.sap.r3.projekt.extern.global.entities.EntPlankostenDaten;
import de.belnevex.emps.server.jobs.fim.sap.r3.projekt.extern.global.entities.EntPlanversion;
import de.belnevex.emps.server.jobs.fim.sap.r3.projekt.extern.global.entities.EntXProjektKonto;

import java.text.NumberFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ImportSapR3ProjektExternPlan extends AbstractImport {

    /**
     * Map key for mapPlankosten, giving one plan cost head per pair of link entity and plan
     * version entity. Hash and equality use those two entities and also the enclosing import
     * instance, so keys from different import instances never match.
     */
    public class PlankostenKey {
        private final EntXProjektKonto entXProjektKonto;
        private final EntPlanversion entPlanversion;

        public PlankostenKey(EntXProjektKonto entXProjektKonto, EntPlanversion entPlanversion) {
            this.entXProjektKonto = entXProjektKonto;
            this.entPlanversion = entPlanversion;
        }

        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            result = prime * result + getOuterType().hashCode();
            result = prime * result + ((entPlanversion == null) ? 0 : entPlanversion.hashCode());
            result = prime * result + ((entXProjektKonto == null) ? 0 : entXProjektKonto.hashCode());
            return result;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj)
                return true;
            if (obj == null)
                return false;

            if (getClass() != obj.getClass())
                return false;
            PlankostenKey other = (PlankostenKey)obj;
            if (!getOuterType().equals(other.getOuterType()))
                return false;
            if (entPlanversion == null) {
                if (other.entPlanversion != null)
                    return false;
            }
            else if (!entPlanversion.equals(other.entPlanversion))
                return false;
            if (entXProjektKonto == null) {
                if (other.entXProjektKonto != null)
                    return false;
            }
            else if (!entXProjektKonto.equals(other.entXProjektKonto))
                return false;
            return true;
        }

        private ImportSapR3ProjektExternPlan getOuterType() {
            return ImportSapR3ProjektExternPlan.this;
        }

    }

    private static final Logger log = LoggerFactory.getLogger(ImportSapR3ProjektExternPlan.class);

    /**
     * Column layout of an input row, by ordinal: 0 project element number, 1 plan version, 2
     * account number, 3 hours, 4 quantity flag, 5 value. processRow requires exactly this many
     * columns (six) and reads each cell by ordinal, so reordering the constants changes which cell
     * feeds which field.
     */
    enum SPALTE {
        PROJEKTNUMMER,
        PLANVERSION,
        KONTONUMMER,
        STUNDEN,
        MENGENKENZEICHEN,
        WERT;
    }

    /**
     * Key for mapXProjektKonto that combines the numeric account number with the project element
     * number from the row. A null element number equals only another null. The long is folded into
     * the hash by XOR of its upper and lower 32 bits.
     */
    class ProjektKontoKey {
        private final long kontonummer;
        private final String projektElementNummer;

        public ProjektKontoKey(long kontonummer, String projektElementNummer) {
            this.kontonummer = kontonummer;
            this.projektElementNummer = projektElementNummer;
        }

        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            result = prime * result + getOuterType().hashCode();
            result = prime * result + (int)(kontonummer ^ (kontonummer >>> 32));
            result = prime * result + ((projektElementNummer == null) ? 0 : projektElementNummer.hashCode());
            return result;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj)
                return true;
            if (obj == null)
                return false;
            if (getClass() != obj.getClass())
                return false;
            ProjektKontoKey other = (ProjektKontoKey)obj;
            if (!getOuterType().equals(other.getOuterType()))
                return false;
            if (kontonummer != other.kontonummer)
                return false;
            if (projektElementNummer == null) {
                if (other.projektElementNummer != null)
                    return false;
            }
            else if (!projektElementNummer.equals(other.projektElementNummer))
                return false;
            return true;
        }

        private ImportSapR3ProjektExternPlan getOuterType() {
            return ImportSapR3ProjektExternPlan.this;
        }
    }

    /**
     * Grouping key used only in finishImport. Data records whose plan cost entity and plan version
     * entity are equal fall into one group, and that group is summed when it holds more than one
     * record.
     */
    class PlankostenElementSummierung {
        private final EntPlankosten entPlankosten;
        private final EntPlanversion planversion;

        PlankostenElementSummierung(EntPlankosten entPlankosten, EntPlanversion planversion) {
            this.entPlankosten = entPlankosten;
            this.planversion = planversion;
        }

        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            result = prime * result + getOuterType().hashCode();
            result = prime * result + ((entPlankosten == null) ? 0 : entPlankosten.hashCode());
            result = prime * result + ((planversion == null) ? 0 : planversion.hashCode());
            return result;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj)
                return true;
            if (obj == null)
                return false;
            if (getClass() != obj.getClass())
                return false;
            PlankostenElementSummierung other = (PlankostenElementSummierung)obj;
            if (!getOuterType().equals(other.getOuterType()))
                return false;
            if (entPlankosten == null) {
                if (other.entPlankosten != null)
                    return false;
            }
            else if (!entPlankosten.equals(other.entPlankosten))
                return false;
            if (planversion == null) {
                if (other.planversion != null)
                    return false;
            }
            else if (!planversion.equals(other.planversion))
                return false;
            return true;
        }

        private ImportSapR3ProjektExternPlan getOuterType() {
            return ImportSapR3ProjektExternPlan.this;
        }

    }

    /**
     * Per-import caches, read and written only inside the synchronized block of processRow. They
     * map account number to account entity, plan version number to plan version entity,
     * account/element pair to link entity, link/version pair to plan cost entity, and element
     * number to the loaded project element. Each entity is added to the returned set only on the
     * row that creates its cache entry.
     */
    HashMap<Long, EntKontoElement> mapKontoelement = new HashMap<Long, EntKontoElement>();
    HashMap<Integer, EntPlanversion> mapPlanversion = new HashMap<Integer, EntPlanversion>();
    HashMap<ProjektKontoKey, EntXProjektKonto> mapXProjektKonto = new HashMap<ProjektKontoKey, EntXProjektKonto>();
    HashMap<PlankostenKey, EntPlankosten> mapPlankosten = new HashMap<PlankostenKey, EntPlankosten>();
    HashMap<String, ProjektElement> mapProjektElement = new HashMap<String, ProjektElement>();
    /**
     * Last-modified time of the import file, taken once here and stamped onto every data record
     * built in processRow.
     */
    private final DateUtil fileDate;

    public ImportSapR3ProjektExternPlan(ImportKonfiguration konfiguration) {
        super(konfiguration);

        this.fileDate = new DateUtil(getLastModifiedImportFile());

        // Calls the static reset of each entity class from the constructor, so it runs before any
        // row of this import is processed.
        EntKontoElement.reset();
        EntPlankosten.reset();
        EntPlanversion.reset();
        EntXProjektKonto.reset();
    }

    /**
     * Builds the entities for one row and returns them. On a failure the row is logged, and the
     * set built up to that point is returned. Cache entries added before the failure stay in the
     * maps.
     */
    protected Set<AbstractImportEntity> processRow(List<String> row, int currentRowNumber) {
        Set<AbstractImportEntity> entities = new HashSet<>();
        // A row with five cells, for example, logs "Gefordert:6, Spalten: 5" and returns an empty
        // set without touching the caches.
        if (row.size() != SPALTE.values().length) {
            getLogWriter().logError(
                                    "Die Anzahl der Spalten stimmt nicht mit der geforderten Spaltenanzahl überein (Gefordert:"
                                            + SPALTE.values().length + ", Spalten: " + row.size() + ")");
            return entities;
        }

        try {
            boolean isStundenkonto;
            // Only an exact uppercase "H", untrimmed, marks the row as an hours account. Any other
            // text, including an empty cell, means a value-only account.
            if (row.get(SPALTE.MENGENKENZEICHEN.ordinal()).equals("H")) {
                isStundenkonto = true;
            } else {
                isStundenkonto = false;
            }

            long kontonummer = 0;
            try {
                // Account numbers must parse as a long, so leading zeros are lost: "00123" and
                // "123" share one cached account entity, and both search with nummer = '123'.
                kontonummer = Long.parseLong(row.get(SPALTE.KONTONUMMER.ordinal()));
            }
            catch (NumberFormatException e2) {
                throw new LogInterrupt("Kontonummer hat das falsche Format");
            }

            // These three values are parsed outside the lock, so only the cache work is
            // serialized. A non-numeric plan version throws NumberFormatException from
            // holePlanversion, which the outer catch handles like the LogInterrupt cases.
            double wert = holeWert(row, SPALTE.WERT.ordinal());
            Long stunden = holeStunden(row, SPALTE.STUNDEN.ordinal());
            int planversion = holePlanversion(row, SPALTE.PLANVERSION.ordinal());

            // Serializes all cache reads and writes on this import instance, so two rows that name
            // the same plan version, account or link cannot each create an entity for it.
            synchronized (this) {
                String projektElementNummer = row.get(SPALTE.PROJEKTNUMMER.ordinal());
                ProjektElement projektElement = mapProjektElement.get(projektElementNummer);

                // Cached lookup of the project element by number. A number that is not found is
                // stored as null, which reads the same as a missing entry, so it is searched again
                // on every later row that names it.
                if (projektElement == null)
                {
                    projektElement = getDataServer().getPM().getProjektElementByProjektNummerFull(projektElementNummer, false);
                    mapProjektElement.put(projektElementNummer, projektElement);
                }

                // Without a project element no link can be built, so the row ends here through the
                // outer catch.
                if(projektElement == null)
                    throw new LogInterrupt("Kein Zugehöriges Projektelement gefunden");

                boolean createPlanversion = false;
                Planversion planversion2 = null;
                // The first row for a plan version number creates its entity and adds it to the
                // result. If the database holds a Planversion with that number, the first match is
                // attached; otherwise createPlanversion is set. Later rows reuse the cached
                // entity, leave createPlanversion false and read the attached Planversion. The
                // catch leaves planversion2 null if that read fails.
                EntPlanversion entPlanversion = mapPlanversion.get(planversion);
                if (entPlanversion == null) {
                    entPlanversion = new EntPlanversion(this, planversion);
                    entities.add(entPlanversion);
                    List<Planversion> list = getDataServer().search(Planversion.class,
                                                                    "nummer = " + planversion,
                                                                    null);

                    if (!list.isEmpty()) {
                        planversion2 = list.get(0);
                        entPlanversion.setPlanversion(planversion2);
                    } else {
                        createPlanversion = true;
                    }
                    mapPlanversion.put(planversion, entPlanversion);
                } else {
                    try {
                        planversion2 = entPlanversion.getPlanversion();
                    } catch (RuntimeException e) {
                        // Illegaler Zustand
                    }
                }

                boolean createKontoElement = false;
                KontoElement kontoElement = null;
                // Same first-row pattern for the account element, keyed by the parsed account
                // number.
                EntKontoElement entKontoElement = mapKontoelement.get(kontonummer);
                if (entKontoElement == null) {
                    entKontoElement = new EntKontoElement(this, kontonummer);
                    entities.add(entKontoElement);
                    List<KontoElement> list = getDataServer().search(KontoElement.class,
                                                                     "nummer = '" + kontonummer + "'",
                                                                     null);

                    if (!list.isEmpty()) {
                        kontoElement = list.get(0);
                        entKontoElement.setKontoElement(kontoElement);

                        // An existing account that is not yet an hours carrier but appears on an
                        // hours row gets setEditObject. This check runs only on the first row for
                        // the account, while setIsStundenkonto below runs on every hours row.
                        if (isStundenkonto && !kontoElement.getIsStundentraeger()) {
                            entKontoElement.setEditObject();
                        }

                    } else {
                        createKontoElement = true;
                    }
                    mapKontoelement.put(kontonummer, entKontoElement);
                } else {
                    try {
                        kontoElement = entKontoElement.getKontoElement();
                    } catch (RuntimeException e) {
                        // Illegaler Zustand
                    }
                }

                if (isStundenkonto) {
                    entKontoElement.setIsStundenkonto();
                }

                boolean createXProjektKonto = false;
                XProjektKonto xProjektKonto = null;
                // The link is keyed by account number and element number, not by the loaded
                // objects.
                ProjektKontoKey projektKontoKey = new ProjektKontoKey(kontonummer, projektElementNummer);
                EntXProjektKonto entXProjektKonto = mapXProjektKonto.get(projektKontoKey);
                if (entXProjektKonto == null) {
                    entXProjektKonto = new EntXProjektKonto(this, projektElement, entKontoElement);
                    entities.add(entXProjektKonto);
                    List<XProjektKonto> list = null;
                    // A stored link can only be searched when the account element already exists.
                    // For a new account element the list stays null, so the link is always flagged
                    // for creation.
                    if (kontoElement != null)
                    {
                        list = getDataServer()
                                                .search(XProjektKonto.class,
                                                        "kontoelement_id = " + kontoElement.getId() + " AND "
                                                                + "projektelement_id"
                                                                + " = "
                                                                + projektElement.getId(),
                                                        null);
                    }

                    if (list != null && !list.isEmpty()) {
                        xProjektKonto = list.get(0);
                        entXProjektKonto.setXProjektKonto(xProjektKonto);
                    } else {
                        createXProjektKonto = true;
                    }
                    mapXProjektKonto.put(projektKontoKey, entXProjektKonto);
                } else {
                    try {
                        xProjektKonto = entXProjektKonto.getXProjektKonto();
                    } catch (RuntimeException e) {
                        // Illegaler Zustand
                    }
                }

                // plankosten is set only on the row that creates this cache entry. On later rows
                // with the same key it stays null, so no stored data is compared below, and
                // anlegen becomes true.
                boolean createPlankosten = false;
                Plankosten plankosten = null;
                PlankostenKey plankostenKey = new PlankostenKey(entXProjektKonto, entPlanversion);
                EntPlankosten entPlankosten = mapPlankosten.get(plankostenKey);
                if (entPlankosten == null) {
                    entPlankosten = new EntPlankosten(this, entXProjektKonto, entPlanversion);
                    entities.add(entPlankosten);

                    List<Plankosten> list = null;

                    // The search needs both the stored link and the stored version. It accepts
                    // only the default plan cost (is_default = true) and takes the first match.
                    if (planversion2 != null && xProjektKonto != null)
                    {
                        list = getDataServer()
                                .search(Plankosten.class,
                                        "x_projekt_konto_id = " + xProjektKonto.getId()
                                                + " AND "
                                                + "a_planversion_id"
                                                + " = "
                                                + planversion2.getId()
                                                + " AND "
                                                + "is_default"
                                                + " = true",
                                        null);
                    }

                    if (list != null && !list.isEmpty()) {
                        plankosten = list.get(0);
                        entPlankosten.setPlankosten(plankosten);
                    } else {
                        createPlankosten = true;
                    }

                    mapPlankosten.put(plankostenKey, entPlankosten);
                }

                PlankostenDaten plankostenDaten = null;
                // A data record entity is built for every row. It carries the row number, which
                // finishImport reuses, negated, for a summed record.
                EntPlankostenDaten entPlankostenDaten = new EntPlankostenDaten(this,
                                                                               entPlankosten,
                                                                               wert,
                                                                               stunden,
                                                                               isStundenkonto,
                                                                               fileDate, currentRowNumber);
                entities.add(entPlankostenDaten);

                boolean anlegen = false;
                List<PlankostenDaten> list = null;
                // The latest stored data record of the existing plan cost is found by sorting on
                // timestamp and taking the last element.
                if (plankosten != null)
                {
                    list = getDataServer().search(PlankostenDaten.class,
                                                  "plankosten_id = " + plankosten.getId(),
                                                  Arrays.asList("timestamp"));
                }

                if (list != null && !list.isEmpty()) {
                    plankostenDaten = list.get(list.size() - 1);

                    // An hours account needs a new record when either hours or value differ, while
                    // a value-only account compares the value alone. For example, with stored
                    // Kosten 100.0, a row value of 100.0 gives no new record and 120.0 gives one.
                    // With no stored record, anlegen is always true.
                    if (isStundenkonto)
                    {
                        if (!LongUtils.equals(plankostenDaten.getStunden(), stunden)
                                || !DoubleUtils.equals(plankostenDaten.getKosten(), wert))
                        {
                            anlegen = true;
                        }
                    }
                    else
                    {
                        if (!DoubleUtils.equals(plankostenDaten.getKosten(), wert))
                        {
                            anlegen = true;
                        }
                    }
                }
                else
                {
                    anlegen = true;
                }

                // Only a record that is to be written is linked into the entity graph. Version and
                // link each get the plan cost, the account gets the link, and the plan cost gets
                // the record. finishImport prunes by these child sets, so parents that gain no
                // children here can be dropped there.
                if (anlegen) {
                    entPlankostenDaten.setCreateObject();

                    entPlanversion.add(entPlankosten);
                    entKontoElement.add(entXProjektKonto);
                    entXProjektKonto.add(entPlankosten);
                    entPlankosten.add(entPlankostenDaten);
                }

                // The create flags are applied after linking. Each is true only on the row that
                // first created that cache entry and found no stored object.
                if (createPlanversion) {
                    entPlanversion.setCreateObject();
                }

                if (createKontoElement) {
                    entKontoElement.setCreateObject();
                }

                if (createXProjektKonto) {
                    entXProjektKonto.setCreateObject();
                }

                if (createPlankosten) {
                    entPlankosten.setCreateObject();
                }
            }
        } catch (Exception | LogInterrupt e) {
            getLogWriter().logError("Zeile "
                                    + currentRowNumber
                                    + ": "
                                    + e.getMessage()
                                    + " (Datensatz wird übersprungen) Inhalt: "
                                    + row.stream().collect(Collectors.joining(";")));
        }
        return entities;
    }

    /**
     * Runs after all rows. It merges multiple data records per plan cost and version into one
     * summed record, and drops empty records whose plan cost has no stored object. It then prunes
     * plan costs, plan versions, links and accounts in that order, each stage using the set
     * removed by the stage below it. The inherited finishImport is called only at the end, so it
     * sees the pruned work set.
     */
    @Override
    protected void finishImport() throws Exception {

        getLogWriter().logInformation("Start finishImport");

        // Read again here rather than using fileDate; both come from getLastModifiedImportFile.
        DateUtil fileLastModified = new DateUtil(getLastModifiedImportFile());

        Map<PlankostenElementSummierung, List<EntPlankostenDaten>> mapPlankostenelementMap = new HashMap<ImportSapR3ProjektExternPlan.PlankostenElementSummierung, List<EntPlankostenDaten>>();

        //Die Zu Persistierenden Objekte durchgehen und gruppieren, damit wir die Summe der Beträge bilden können.
        getZuBearbeitendeObjekte()
            .stream()
                .filter(ent -> ent instanceof EntPlankostenDaten)
                .map(ent -> (EntPlankostenDaten) ent)
                .forEach(entPlankostenDaten ->
                    {
                        // The group key pairs each record's plan cost entity with that plan cost's
                        // own plan version entity.
                        PlankostenElementSummierung plankostenElement = new PlankostenElementSummierung(entPlankostenDaten.getEntPlankosten(), entPlankostenDaten.getEntPlankosten().getPlanversion());

                        if (mapPlankostenelementMap.containsKey(plankostenElement))
                        {
                            List<EntPlankostenDaten> list = mapPlankostenelementMap.get(plankostenElement);
                            list.add(entPlankostenDaten);
                        }
                        else
                        {
                            List<EntPlankostenDaten> list = new LinkedList<EntPlankostenDaten>();
                            list.add(entPlankostenDaten);
                            mapPlankostenelementMap.put(plankostenElement, list);
                        }

                    });

        // Gruppe bilden und andere daten löschen
        mapPlankostenelementMap
            .forEach((plankostenElement, list) ->
            {
                // Groups of one are left unchanged. For larger groups the values are summed,
                // skipping nulls: values 100.0 and 50.5 give 150.5. If the first record in the
                // list came from row 5, the merged record gets row -5. Hours are summed only from
                // hours-account records and stay null when the group has none.
                if (list.size() > 1)
                {
                    double sumWert = list.stream()
                            .filter(ent -> ent.getWert() != null)
                            .mapToDouble(ent -> ent.getWert())
                            .sum();

                    Long sumStunden = null;

                    boolean isStundenkonto = list.stream().anyMatch(ent -> ent.isStundenkonto());

                    if (isStundenkonto)
                    {
                        sumStunden = list.stream()
                                .filter(ent -> (ent.isStundenkonto() && ent.getStunden() != null))
                                .mapToLong(ent -> ent.getStunden())
                                .sum();
                    }

                    // The originals leave the work set and the merged record replaces them. The
                    // merged record always gets setCreateObject, even when some originals were not
                    // flagged.
                    list.forEach(ent -> getZuBearbeitendeObjekte().remove(ent));

                    EntPlankostenDaten entPlankosten = new EntPlankostenDaten(this, plankostenElement.entPlankosten, sumWert, sumStunden, isStundenkonto,
                            fileLastModified, list.get(0).getRow() * -1);

                    getZuBearbeitendeObjekte().add(entPlankosten);

                    entPlankosten.setCreateObject();
                }
            });

        //Aufräumarbeiten
        Set<EntPlankostenDaten> nichtZuBearbeitendePlankostenDaten = new HashSet<EntPlankostenDaten>();
        getZuBearbeitendeObjekte()
            .stream()
                .filter(ent -> ent instanceof EntPlankostenDaten)
                .map(ent -> (EntPlankostenDaten) ent)
                .forEach(entPlankostenDaten ->
                {
                    // A record whose value and hours are both null or zero is dropped only when
                    // its plan cost has no stored object, meaning getPlankosten returns null or
                    // throws. Such a record for a stored plan cost is kept.
                    if ((entPlankostenDaten.getWert() == null || entPlankostenDaten.getWert() == 0.0)
                            && (entPlankostenDaten.getStunden() == null || entPlankostenDaten.getStunden() == 0))
                    {
                        EntPlankosten entPlankosten = entPlankostenDaten.getEntPlankosten();
                        Plankosten plankosten = null;
                        try
                        {
                            plankosten = entPlankosten.getPlankosten();
                        }
                        catch (Exception e)
                        {
                        }

                        if (plankosten == null)
                        {
                            nichtZuBearbeitendePlankostenDaten.add(entPlankostenDaten);
                        }
                    }
                });

        getZuBearbeitendeObjekte().removeAll(nichtZuBearbeitendePlankostenDaten);


        // Each plan cost first loses its dropped records from its child set. One with no records
        // left is dropped.
        Set<EntPlankosten> nichtZuBearbeitendePlankosten = new HashSet<EntPlankosten>();
        getZuBearbeitendeObjekte()
            .stream()
                .filter(ent -> ent instanceof EntPlankosten)
                .map(ent -> (EntPlankosten) ent)
                .forEach(entPlankosten ->
                {
                    entPlankosten.removeAll(nichtZuBearbeitendePlankostenDaten);
                    Set<EntPlankostenDaten> plankostendaten = entPlankosten.getPlankostendaten();
                    if (plankostendaten == null || plankostendaten.isEmpty())
                    {
                        nichtZuBearbeitendePlankosten.add(entPlankosten);
                    }
                });

        getZuBearbeitendeObjekte().removeAll(nichtZuBearbeitendePlankosten);

        // Plan versions and links both lose the dropped plan costs. Either one with none left is
        // dropped, whatever flags it carries.
        Set<EntPlanversion> nichtZuBearbeitendePlanversionen = new HashSet<EntPlanversion>();
        getZuBearbeitendeObjekte()
            .stream()
                .filter(ent -> ent instanceof EntPlanversion)
                .map(ent -> (EntPlanversion) ent)
                .forEach(entPlanversion ->
                {
                    entPlanversion.removeAll(nichtZuBearbeitendePlankosten);
                    Set<EntPlankosten> plankosten = entPlanversion.getPlankosten();
                    if (plankosten == null || plankosten.isEmpty())
                    {
                        nichtZuBearbeitendePlanversionen.add(entPlanversion);
                    }
                });
        getZuBearbeitendeObjekte().removeAll(nichtZuBearbeitendePlanversionen);

        Set<EntXProjektKonto> nichtZuBearbeitendeXProjektKonto = new HashSet<EntXProjektKonto>();
        getZuBearbeitendeObjekte()
            .stream()
                .filter(ent -> ent instanceof EntXProjektKonto)
                .map(ent -> (EntXProjektKonto) ent)
                .forEach(entXProjektKonto ->
                {
                    entXProjektKonto.removeAll(nichtZuBearbeitendePlankosten);
                    Set<EntPlankosten> plankosten = entXProjektKonto.getPlankosten();
                    if (plankosten == null || plankosten.isEmpty())
                    {
                        nichtZuBearbeitendeXProjektKonto.add(entXProjektKonto);
                    }
                });
        getZuBearbeitendeObjekte().removeAll(nichtZuBearbeitendeXProjektKonto);

        // Accounts come last because they depend on the links dropped just above. An account with
        // setEditObject but no remaining link is dropped too.
        Set<EntKontoElement> nichtZuBearbeitendeKontoelemente = new HashSet<EntKontoElement>();
        getZuBearbeitendeObjekte()
            .stream()
                .filter(ent -> ent instanceof EntKontoElement)
                .map(ent -> (EntKontoElement) ent)
                .forEach(entKontoElement ->
                {
                    entKontoElement.removeAll(nichtZuBearbeitendeXProjektKonto);
                    Set<EntXProjektKonto> xProjektKonten = entKontoElement.getXProjektKonten();
                    if (xProjektKonten == null || xProjektKonten.isEmpty())
                    {
                        nichtZuBearbeitendeKontoelemente.add(entKontoElement);
                    }
                });
        getZuBearbeitendeObjekte().removeAll(nichtZuBearbeitendeKontoelemente);

        // The inherited finishImport runs only after all pruning, so removed entities never reach
        // it.
        getLogWriter().logInformation("Start super.finishImport");
        super.finishImport();

    }

    /**
     * Supplies the class's static SLF4J logger.
     */
    protected Logger getLogger() {
        return log;
    }

    /**
     * Parses a German-formatted amount, where "." groups thousands and "," is the decimal
     * separator, so "1.234,50" gives 1234.5. A trailing "-" marks a negative amount: parsing stops
     * before it and the sign is applied afterwards, so "12,50-" gives -12.5. An empty or blank
     * cell gives 0.0, and unparseable text throws LogInterrupt.
     */
    double holeWert(List<String> row, int pos) throws LogInterrupt {
        StringBuffer buffer = new StringBuffer(row.get(pos).trim());

        if (buffer.length() > 0)
        {
            try {
                NumberFormat nf = NumberFormat.getInstance(Locale.GERMANY);
                double doubleValue = nf.parse(buffer + "").doubleValue();
                if (buffer.substring(buffer.length() - 1, buffer.length()).equals("-"))
                    doubleValue *= -1;
                // -0.0 == 0.0 is true, so this returns positive 0.0 for input such as "0,00-",
                // which the negation would otherwise turn into -0.0.
                if (doubleValue == 0.0)
                    return 0.0;
                else
                    return doubleValue;
            } catch (Exception e) {
                throw new LogInterrupt("Wert hat das falsche Format");
            }
        }
        else
        {
            return 0.0;
        }
    }

    /**
     * Uses the same German parsing and trailing-minus rule as holeWert, then converts the hour
     * count through Duration with 3600000 ms per hour. Any parse or conversion error becomes
     * LogInterrupt.
     */
    Long holeStunden(List<String> row, int pos) throws LogInterrupt {
        StringBuffer buffer = new StringBuffer(row.get(pos).trim());

        try {

            NumberFormat nf = NumberFormat.getInstance(Locale.GERMANY);
            if (buffer.length() > 0)
        {
                double doubleValue = nf.parse(buffer + "").doubleValue();
                if (buffer.substring(buffer.length() - 1, buffer.length()).equals("-"))
                    doubleValue *= -1;
                // Stunden in Millisekunden umrechnen
                long milliSekundenAbsolut = new Duration(doubleValue, 3600000L).getMilliSekundenAbsolut();
                // A zero result becomes null, like an empty cell, so a zero-hour row passes
                // finishImport's null-or-zero check the same way.
                if (milliSekundenAbsolut == 0L)
                    return null;
                else
                    return milliSekundenAbsolut;
            }
            else
            {
                return null;
            }
        } catch (Exception e) {
            throw new LogInterrupt("Stunden haben das falsche Format");
        }
    }

    /**
     * Parses the cell as an int without trimming, so " 5" fails. The NumberFormatException is not
     * wrapped here and reaches the outer catch of processRow, which skips the row.
     */
    int holePlanversion(List<String> row, int i)
    {
        String pv = row.get(i);
        return Integer.parseInt(pv);
    }
}
