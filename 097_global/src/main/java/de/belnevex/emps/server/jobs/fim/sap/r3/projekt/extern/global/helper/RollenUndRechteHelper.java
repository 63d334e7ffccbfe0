/*
 * Collects project elements whose ERP-driven role assignments may have changed, works out for each
 * one which role-person pairs to create or delete, and applies those changes. Callers queue
 * elements with updateRollenzuordnungen or take them out with remove, then call executeUpdate.
 * That method computes each queued element's difference in parallel on a thread pool, with each
 * task filling its own map. It then writes all creations and deletions in one data-server
 * transaction and follows with a synchronize. Progress is reported to the configured job when one
 * is set.
 */
package de.belnevex.emps.server.jobs.fim.sap.r3.projekt.extern.global.helper;

import de.belnevex.emps.importBase.logging.LogWriter;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.SDBeleg;
import de.belnevex.emps.server.dataModel.rrm.XProjektelementFirmenrollePerson;
import de.belnevex.emps.server.dataModel.stm.StmJobInterface;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RollenUndRechteHelper {
    private static final Logger log = LoggerFactory.getLogger(RollenUndRechteHelper.class);
    /**
     * Action codes stored as values in the difference maps; executeUpdate compares them with ==,
     * which holds because every stored value is one of these two instances.
     */
    private static final Integer AKTION_ANLEGEN = new Integer(0);
    private static final Integer AKTION_LOESCHEN = new Integer(1);

    private final RollenUndRechteHelperKonfig konfig;
    private final LogWriter logWriter;
    /**
     * Elements queued for the next executeUpdate; being a set, queuing the same element twice
     * keeps one entry, null is never added, and executeUpdate reads the set without clearing it,
     * so elements stay queued until remove is called.
     */
    private final Set<ProjektElement> updateSetImport;

    // =================================================================================================================
    // =============================================== KONSTRUKTOREN UND INITIALISIERUNGEN =============================
    // =================================================================================================================

    public RollenUndRechteHelper(RollenUndRechteHelperKonfig konfig) {
        this.konfig = konfig;
        this.logWriter = new LogWriter(null, true);
        this.updateSetImport = new HashSet<>();
    }

    public synchronized void updateRollenzuordnungen(ProjektElement element) {
        if (element != null) {
            updateSetImport.add(element);
        }
    }

    public synchronized void remove(ProjektElement element) {
        updateSetImport.remove(element);
    }

    // =================================================================================================================
    // =============================================== WEITERE METHODEN ================================================
    // =================================================================================================================

    private HashMap<FirmenrollePerson, Integer> getAnzupassendeRollenzuordnungen(ProjektElement element) {
        // Builds the wanted pairs from the configuration and the element's data and the current
        // pairs from its persisted ERP roles, then returns only the differences; an empty map
        // means nothing to change.
        HashMap<FirmenrollePerson, Integer> resultMap = new HashMap<>();
        if (element == null) {
            return resultMap;
        }

        Set<FirmenrollePerson> neueRollenzuordnungen = new HashSet<>();
        if ((konfig.getRolleTechnAnsprechpartnerAusPs(element.getLevel()) != null) && (element.getTechnAnsprechpartner() != null)) {
            // neue Rolle 'TechnApsprechpartner' anlegen, sofern:
            // -> konkrete Rolle gefunden (z.B. 'TechnAnsprechpartner Arbeitsplan' auf Ebene '2')
            // -> konkrete Person gefunden, die diese Rolle bekommen soll
            FirmenrollePerson technApsprechpartnerPS = new FirmenrollePerson(konfig.getRolleTechnAnsprechpartnerAusPs(element.getLevel()),
                    element.getTechnAnsprechpartner());
            neueRollenzuordnungen.add(technApsprechpartnerPS);
        }
        // Every SD document of the element adds up to two pairs; identical pairs from several
        // documents collapse into one set entry, as decided by FirmenrollePerson's equals and
        // hashCode.
        for (SDBeleg beleg : element.getSDBelege()) {
            if ((konfig.getRolleTechnAnsprechpartnerAusSd() != null) && (beleg.getTechnAnsprechpartner() != null)) {
                // neue Rolle 'TechnApsprechpartner' anlegen, sofern:
                // -> konkrete Rolle gefunden (z.B. 'TechnAnsprechpartner')
                // -> konkrete Person gefunden, die diese Rolle bekommen soll
                FirmenrollePerson technApsprechpartnerSD = new FirmenrollePerson(konfig.getRolleTechnAnsprechpartnerAusSd(),
                        beleg.getTechnAnsprechpartner());
                neueRollenzuordnungen.add(technApsprechpartnerSD);
            }
            if ((konfig.getRolleKaufmAnsprechpartnerAusSd() != null) && (beleg.getKaufmAnsprechpartner() != null)) {
                // neue Rolle 'KaufmAnsprechpartner' anlegen, sofern:
                // -> konkrete Rolle gefunden (z.B. 'KaufmAnsprechpartner')
                // -> konkrete Person gefunden, die diese Rolle bekommen soll
                FirmenrollePerson kaufmApsprechpartnerSD = new FirmenrollePerson(konfig.getRolleKaufmAnsprechpartnerAusSd(),
                        beleg.getKaufmAnsprechpartner());
                neueRollenzuordnungen.add(kaufmApsprechpartnerSD);
            }
        }

        Set<FirmenrollePerson> alteRollenzuordnungen = new HashSet<>();
        // Only roles flagged as ERP roles count as current, so other role assignments on the
        // element never turn into deletion entries.
        for (XProjektelementFirmenrollePerson persistenteZuordung : element.getRollen()) {
            if (persistenteZuordung.getFirmenrolle().getIsErpRolle()) {
                FirmenrollePerson zuordnung = new FirmenrollePerson(persistenteZuordung.getFirmenrolle(), persistenteZuordung.getPerson_2());
                alteRollenzuordnungen.add(zuordnung);
            }
        }

        if (alteRollenzuordnungen.equals(neueRollenzuordnungen)) {
            // Alte und neue Rollenzuordnungen stimmen vollständig überein
            return resultMap;
        }

        // Es müssen Rollen entfernt werden (alt - neu)
        for (FirmenrollePerson alteRollenZuordnung : alteRollenzuordnungen) {
            // Example: old {(R1,P1),(R2,P2)} and new {(R1,P1),(R2,P3)} yield (R2,P2) for deletion
            // here and (R2,P3) for creation below, while (R1,P1) is left alone.
            if (!neueRollenzuordnungen.contains(alteRollenZuordnung)) {
                resultMap.put(alteRollenZuordnung, AKTION_LOESCHEN);
            }
        }

        // Es müssen Rollen angelegt werden (neu - alt)
        for (FirmenrollePerson neueRollenZuordnung : neueRollenzuordnungen) {
            if (!alteRollenzuordnungen.contains(neueRollenZuordnung)) {
                resultMap.put(neueRollenZuordnung, AKTION_ANLEGEN);
            }
        }

        // Reached only when the sets differ, because the equal case returned earlier.
        logWriter.logInformation("Rollenänderung für " + element.getNummerUndName()
                + " | ALT: " + alteRollenzuordnungen.toString() + " Neu: " + neueRollenzuordnungen.toString());

        return resultMap;
    }

    private HashMap<ProjektElement, HashMap<FirmenrollePerson, Integer>> getAnzupassendeRollenzuordnungen() {
        // Holds one map per queued non-null element, possibly empty; each map is inserted on this
        // thread before its task is submitted, so only this thread ever modifies resultMap itself.
        HashMap<ProjektElement, HashMap<FirmenrollePerson, Integer>> resultMap = new HashMap<>();

        // One worker per available processor; each task writes only into its own element's map.
        int nrOfProcessors = Runtime.getRuntime().availableProcessors();
        ExecutorService executor = Executors.newFixedThreadPool(nrOfProcessors);

        for (ProjektElement element : updateSetImport) {
            if (element != null) {
                final HashMap<FirmenrollePerson, Integer> elementMap = new HashMap<FirmenrollePerson, Integer>();
                resultMap.put(element, elementMap);
                executor.submit(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            elementMap.putAll(getAnzupassendeRollenzuordnungen(element));
                        } catch (RuntimeException e) {
                            log.error("Caught Exception", e);
                        }
                    }
                });
            }
        }

        try {
            // shutdown accepts no new tasks but lets queued ones finish, and awaitTermination
            // blocks until they are done, so the maps are complete before they are read; if the
            // wait is interrupted, the result is returned with whatever the tasks had filled in by
            // then.
            executor.shutdown();
            executor.awaitTermination(java.lang.Long.MAX_VALUE, TimeUnit.DAYS);
        } catch (InterruptedException e) {
            log.error("Caught Exception", e);
        }
        return resultMap;
    }

    /**
     * Runs the whole cycle: difference computation outside the transaction, then all writes inside
     * a single executeInTransaction call, then synchronize, with job progress going from 0 to 100.
     */
    public void executeUpdate() {
        logWriter.logInformation("########## Anpassung der Firmenrollen --> Start");

        // StmJob starten
        if (konfig.getJob() != null) {
            konfig.getJob().setFortschrittText("Anpassung der Firmenrollen...");
            konfig.getJob().setFortschrittStatus(0);
        }

        long zeitMessung = System.currentTimeMillis();

        HashMap<ProjektElement, HashMap<FirmenrollePerson, Integer>> anzupassendeRollenzuordnungen = getAnzupassendeRollenzuordnungen();

        konfig.getDataServer().executeInTransaction(new Runnable() {
            @Override
            public void run() {
                // Progress counts elements, not single changes: with 4 elements it reports 25, 50,
                // 75 and 100. With no elements the loop body never runs, so a size of 0 is never
                // used as a divisor.
                int size = anzupassendeRollenzuordnungen.size();
                int i = 0;

                for (Map.Entry<ProjektElement, HashMap<FirmenrollePerson, Integer>> outerEntry : anzupassendeRollenzuordnungen.entrySet()) {
                    ProjektElement element = outerEntry.getKey();
                    HashMap<FirmenrollePerson, Integer> rollenzuordnungen = outerEntry.getValue();

                    for (Map.Entry<FirmenrollePerson, Integer> innerEntry : rollenzuordnungen.entrySet()) {
                        FirmenrollePerson rollenzuordnung = innerEntry.getKey();
                        Integer aktion = innerEntry.getValue();

                        if (aktion == AKTION_ANLEGEN) {
                            // Es müssen Rollen angelegt werden (neu - alt)
                            Object obj = element.createRolle(rollenzuordnung.getFirmenrolle(), rollenzuordnung.getPerson());
                            // A null result is only logged; the remaining changes still run in the
                            // same transaction.
                            if (obj == null) {
                                logWriter.logError("Fehler beim Anlegen der Rolle für " + element.getNummerUndName()
                                        + " | Rolle: " + rollenzuordnung.getFirmenrolle().toString());
                            }
                        }
                        if (aktion == AKTION_LOESCHEN) {
                            // Es müssen Rollen entfernt werden (alt - neu)
                            for (XProjektelementFirmenrollePerson persistenteRolle : element.getRollen()) {
                                if (persistenteRolle.getFirmenrolle().equals(rollenzuordnung.getFirmenrolle())) {
                                    if (persistenteRolle.getPerson_2().equals(rollenzuordnung.getPerson())) {
                                        persistenteRolle.removeFromSystem();
                                    }
                                }
                            }
                        }
                    }
                    i++;
                    if (konfig.getJob() != null) {
                        konfig.getJob().setFortschrittStatus(i * 100 / size);
                    }
                }
            }
        });

        if (konfig.getJob() != null) {
            konfig.getJob().setFortschrittText("Anpassung der Firmenrollen - Synchronisierung");
        }

        logWriter.logInformation("########## Anpassung der Firmenrollen --> Synchronisierung");
        konfig.getDataServer().synchronize();

        // StmJob beenden
        if (konfig.getJob() != null) {
            konfig.getJob().setFortschrittStatus(100);
        }

        // Elapsed milliseconds, reported in whole seconds by integer division, so 2500 ms is
        // logged as 2 sec.
        zeitMessung = (System.currentTimeMillis() - zeitMessung);
        logWriter.logInformation("Dauer der Rollenanpassungen: " + (zeitMessung / 1000) + " sec");
        logWriter.logInformation("########## Anpassung der Firmenrollen --> Ende");
    }

    /**
     * Returns true only when the job's status names BENUTZER_ABBRUCH and false when there is no
     * job or no status; a status string that is no StmStatus constant makes Enum.valueOf throw
     * IllegalArgumentException.
     */
    private boolean isStmJobAbgebrochen() {
        if (konfig.getJob() != null) {
            String status = konfig.getJob().getStatus();
            if (status != null) {
                StmJobInterface.StmStatus stmStatus = StmJobInterface.StmStatus.valueOf(status);
                return stmStatus == StmJobInterface.StmStatus.BENUTZER_ABBRUCH;
            }
        }
        return false;
    }

}
