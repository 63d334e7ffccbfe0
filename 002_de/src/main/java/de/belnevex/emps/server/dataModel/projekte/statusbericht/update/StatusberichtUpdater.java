/*
 * Builds a new project status report or refreshes an existing one by turning the project element
 * tree and its cost data into an ordered list of delegates, then persisting them in one
 * transaction. The two public methods wrap a create or edit delegate for the report itself and
 * pass it to getStatusberichtDelegates. That method walks the element tree depth first on the
 * calling thread, while a thread pool collects, for each element, the delegates for its work
 * packages, their assignments, cost changes, KAP sub-positions, per-account-class data and
 * per-booking-period data. Each level is reconciled the same way: report entries whose source is
 * gone get a DeleteDelegate, remaining entries get an edit delegate, and source items with no
 * report entry get a create delegate. executeDelegatesInTransaction then calls persist on each
 * delegate in list order and stops at the first exception.
 */
package de.belnevex.emps.server.dataModel.projekte.statusbericht.update;

import de.belnevex.base.ui.PerformanceMeter;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.BuchungsPeriode;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.aam.Kostenaenderung;
import de.belnevex.emps.server.dataModel.kapNeu.entities.KvTeilPosition;
import de.belnevex.emps.server.dataModel.projekte.KontoKlasse;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.kosten.ProjektKostenModule;
import de.belnevex.emps.server.dataModel.projekte.kosten.ProjektKostenModuleImpl;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.daten.DoubleJeBuchungsPeriode;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.daten.ProjektKostenDaten;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.daten.ProjektKostenFunktionen;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.konfig.ProjektKostenKonfiguration;
import de.belnevex.emps.server.dataModel.projekte.leistungsartKonto.LeistungsartKontoHandler;
import de.belnevex.emps.server.dataModel.projekte.statusbericht.Statusbericht;
import de.belnevex.emps.server.dataModel.projekte.statusbericht.StatusberichtArbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.statusbericht.StatusberichtKvDatenJeKontoKlasse;
import de.belnevex.emps.server.dataModel.projekte.statusbericht.StatusberichtProjektElement;
import de.belnevex.emps.server.dataModel.projekte.statusbericht.update.delegate.StatusberichtDelegate;
import de.belnevex.emps.server.dataModel.projekte.statusbericht.update.delegate.impl.DeleteDelegate;
import de.belnevex.emps.server.dataModel.projekte.statusbericht.update.delegate.impl.apzuordnung.CreateStatusberichtApZuordnungDelegate;
import de.belnevex.emps.server.dataModel.projekte.statusbericht.update.delegate.impl.apzuordnung.EditStatusberichtApZuordnungDelegate;
import de.belnevex.emps.server.dataModel.projekte.statusbericht.update.delegate.impl.arbeitspaket.AbstractStatusberichtArbeitspaketDelegate;
import de.belnevex.emps.server.dataModel.projekte.statusbericht.update.delegate.impl.arbeitspaket.CreateStatusberichtArbeitspaketDelegate;
import de.belnevex.emps.server.dataModel.projekte.statusbericht.update.delegate.impl.arbeitspaket.EditStatusberichtArbeitspaketDelegate;
import de.belnevex.emps.server.dataModel.projekte.statusbericht.update.delegate.impl.datenjebuchungsperiode.CreateStatusberichtDatenJeBuchungsPeriodeDelegate;
import de.belnevex.emps.server.dataModel.projekte.statusbericht.update.delegate.impl.datenjebuchungsperiode.EditStatusberichtDatenJeBuchungsPeriodeDelegate;
import de.belnevex.emps.server.dataModel.projekte.statusbericht.update.delegate.impl.datenjekontoklasse.AbstractStatusberichtDatenJeKontoKlasseDelegate;
import de.belnevex.emps.server.dataModel.projekte.statusbericht.update.delegate.impl.datenjekontoklasse.CreateStatusberichtDatenJeKontoKlasseDelegate;
import de.belnevex.emps.server.dataModel.projekte.statusbericht.update.delegate.impl.datenjekontoklasse.EditStatusberichtDatenJeKontoKlasseDelegate;
import de.belnevex.emps.server.dataModel.projekte.statusbericht.update.delegate.impl.kapteilposition.CreateStatusberichtKapTeilpositionDelegate;
import de.belnevex.emps.server.dataModel.projekte.statusbericht.update.delegate.impl.kapteilposition.EditStatusberichtKapTeilpositionDelegate;
import de.belnevex.emps.server.dataModel.projekte.statusbericht.update.delegate.impl.kostenaenderung.CreateStatusberichtKostenaenderungDelegate;
import de.belnevex.emps.server.dataModel.projekte.statusbericht.update.delegate.impl.kostenaenderung.EditStatusberichtKostenaenderungDelegate;
import de.belnevex.emps.server.dataModel.projekte.statusbericht.update.delegate.impl.projektelement.AbstractStatusberichtProjektelementDelegate;
import de.belnevex.emps.server.dataModel.projekte.statusbericht.update.delegate.impl.projektelement.CreateStatusberichtProjektelementDelegate;
import de.belnevex.emps.server.dataModel.projekte.statusbericht.update.delegate.impl.projektelement.EditStatusberichtProjektelementDelegate;
import de.belnevex.emps.server.dataModel.projekte.statusbericht.update.delegate.impl.statusbericht.AbstractStatusberichtDelegate;
import de.belnevex.emps.server.dataModel.projekte.statusbericht.update.delegate.impl.statusbericht.CreateStatusberichtDelegate;
import de.belnevex.emps.server.dataModel.projekte.statusbericht.update.delegate.impl.statusbericht.EditStatusberichtDelegate;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Diese Klasse erzeugt neue Statusberichte bzw. updated existierende.
 *
 */
public class StatusberichtUpdater {
    /**
     * Passed as the threshold to the PerformanceMeter.finished calls in getDependingDelegates, so
     * all seven per-element measurements share this maximum long value.
     */
    private static final long debug_threshold_mills = Long.MAX_VALUE;
    private static final Logger log = LoggerFactory.getLogger(StatusberichtUpdater.class);
    /**
     * Runs the persisting transaction and is handed to every ProjektKostenModuleImpl built while
     * computing cost data.
     */
    private final DataServer dataServer;

    public StatusberichtUpdater(DataServer dataServer) {
        this.dataServer = dataServer;
    }

    /**
     * Returns false without doing anything when the report is null or closed, has no root report
     * element, or no person is given. Otherwise it returns the transaction result, which is also
     * false when collecting the delegates failed.
     */
    public boolean updateStatusbericht(Statusbericht statusbericht, Person person) {
        if (statusbericht != null
                && statusbericht.isAbgeschlossen() == false
                && statusbericht.getStatusberichtProjektElement() != null
                && person != null) {
            // With an edit entry point the root report element already exists, so
            // getStatusberichtDelegates takes its edit branch for the root.
            EditStatusberichtDelegate entryPoint = new EditStatusberichtDelegate(statusbericht, person);
            return executeDelegatesInTransaction(getStatusberichtDelegates(entryPoint));
        }
        return false;
    }

    /**
     * Gibt den erzeugten Statusbericht zurück.
     *
     * @return null wenn Fehler aufgetreten ist, ansonsten den erzeugten Statusbericht
     */
    public Statusbericht createStatusbericht(ProjektElement projektElement, Person person) {
        // Null inputs yield null, the same result as a failed collection or a failed transaction.
        if (projektElement != null && person != null) {
            CreateStatusberichtDelegate entryPoint = new CreateStatusberichtDelegate(projektElement, person);
            boolean success = executeDelegatesInTransaction(getStatusberichtDelegates(entryPoint));
            if (success) {
                // The report is read from the entry point only after all delegates were persisted
                // without error.
                return entryPoint.getStatusbericht();
            } else {
                return null;
            }
        }
        return null;
    }

    /**
     * Diese Methode erzeugt alle Delegates, die etwas im Statusbericht ändern
     *
     * @param entryPoint Einstiegspunkt des Imports
     * @return alle erzeugten Delegates
     */
    private List<StatusberichtDelegate> getStatusberichtDelegates(AbstractStatusberichtDelegate entryPoint) {
        // Measures the collection phase; finished is called after the pool has drained, even when
        // a task failed.
        PerformanceMeter pm = new PerformanceMeter("Statusbericht angelegn/updaten: Daten erfassen");
        final ProjektElement projekt = entryPoint.getRootProjektElement();
        // Synchronized because pool tasks append to it while the main thread is still adding. The
        // entry point goes in first, so it is persisted before everything else.
        final List<StatusberichtDelegate> allDelegates = Collections.synchronizedList(new ArrayList<>());
        AbstractStatusberichtDelegate statusberichtDelegate = entryPoint;
        allDelegates.add(statusberichtDelegate);
        AbstractStatusberichtProjektelementDelegate rootProjektElementDelegate = null;
        // An existing report with a root report element gets an edit delegate for that element.
        // Otherwise a create delegate is built with the report delegate as its parent, which also
        // covers a new report whose report object is still null.
        if (statusberichtDelegate.getStatusbericht() != null && statusberichtDelegate.getStatusbericht()
                .getStatusberichtProjektElement() != null) {
            rootProjektElementDelegate = new EditStatusberichtProjektelementDelegate(
                    statusberichtDelegate.getStatusbericht().getStatusberichtProjektElement());
        } else {
            rootProjektElementDelegate = new CreateStatusberichtProjektelementDelegate(statusberichtDelegate,
                    statusberichtDelegate.getRootProjektElement());
        }
        allDelegates.add(rootProjektElementDelegate);

        LeistungsartKontoHandler leistungsartKontoHandler = new LeistungsartKontoHandler();
        // Computed once before any task starts, so the worker threads only read this map.
        Map<KontoKlasse, List<ProjektKostenDaten>> kostenDatenJeKontoKlasse = calculateProjektkostenDatenJeKontoKlasse(
                projekt, leistungsartKontoHandler);

        // One worker per available processor; each visited element becomes one submitted task.
        final ExecutorService pool = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());
        // Set by any task whose collection throws, and read only after the pool has terminated.
        final AtomicBoolean dependingFailed = new AtomicBoolean(false);
        // Touched only by the calling thread; popping the most recently pushed child makes the
        // walk depth first.
        final Stack<AbstractStatusberichtProjektelementDelegate> stack = new Stack<AbstractStatusberichtProjektelementDelegate>();
        stack.add(rootProjektElementDelegate);

        while (!stack.isEmpty()) {
            AbstractStatusberichtProjektelementDelegate current = stack.pop();
            List<AbstractStatusberichtProjektelementDelegate> addToStack = new ArrayList<>();
            // An element that is being created has no report element yet, so it has no existing
            // children to reconcile.
            List<StatusberichtProjektElement> strukturUnterhalb = current
                    .getStatusberichtProjektElement() == null ? Collections.emptyList()
                            : current.getStatusberichtProjektElement().getChildren();
            // Report children whose project element link is null become DeleteDelegates and are
            // not pushed, so nothing below them is visited.
            allDelegates.addAll(strukturUnterhalb.stream().filter(elem -> elem.getProjektelement() == null)
                    .map(DeleteDelegate::new).collect(Collectors.toList()));
            // Report children that are still linked are edited and visited further, whether or not
            // the project element still lists them as children.
            addToStack.addAll(strukturUnterhalb.stream().filter(elem -> elem.getProjektelement() != null)
                    .map(EditStatusberichtProjektelementDelegate::new).collect(Collectors.toList()));
            List<ProjektElement> projektElementeInStatusbericht = strukturUnterhalb.stream()
                    .filter(elem -> elem.getProjektelement() != null).map(elem -> elem.getProjektelement())
                    .collect(Collectors.toList());
            // Project children that no report child links get create delegates with the current
            // delegate as their parent. For example, report children linking A and B against
            // project children B and C give edits for A and B and a create for C.
            List<ProjektElement> projektElementeInProjektStruktur = current.getProjektElement().getChildren();
            addToStack.addAll(projektElementeInProjektStruktur.stream()
                    .filter(pse -> projektElementeInStatusbericht.contains(pse) == false)
                    .map(pse -> new CreateStatusberichtProjektelementDelegate(current, pse)).collect(Collectors.toList()));

            // Children are added here, and their own tasks are submitted only when they are popped
            // later. That keeps each element delegate ahead of its depending delegates in the
            // list.
            allDelegates.addAll(addToStack);
            // Depending delegates are gathered off the main thread. Each task appends its whole
            // result with one addAll, so the order inside a task survives even though tasks finish
            // in any order.
            pool.submit(() -> {
                try {
                    allDelegates.addAll(getDependingDelegates(current, kostenDatenJeKontoKlasse));
                } catch (RuntimeException e) {
                    // Only a RuntimeException is caught; it is logged and marks the whole
                    // collection as failed.
                    log.error("Caught Exception", e);
                    dependingFailed.set(true);
                }
            });
            stack.addAll(addToStack);
        }
        // shutdown lets the queued tasks run to the end, and awaitTermination blocks until all of
        // them are done.
        pool.shutdown();
        try {
            pool.awaitTermination(Long.MAX_VALUE, TimeUnit.DAYS);
        } catch (InterruptedException e) {
            // On interruption the wait ends early, and the list is returned with whatever the
            // tasks had appended by then.
            log.error("Caught Exception", e);
        }
        pm.finished(true);
        // A null result makes executeDelegatesInTransaction return false without opening a
        // transaction.
        if (dependingFailed.get()) {
            return null;
        }
        return allDelegates;
    }

    /**
     * Persists the delegates in list order inside one dataServer transaction and returns its
     * boolean. A null list from a failed collection returns false at once.
     */
    private boolean executeDelegatesInTransaction(List<StatusberichtDelegate> delegates) {
        if (delegates == null) {
            return false;
        }
        PerformanceMeter pm = new PerformanceMeter("Statusbericht angelegn/updaten: Daten persistieren");
        boolean success = dataServer.executeInTransaction(() -> {
            AtomicBoolean exceptionOccured = new AtomicBoolean(false);
            // forEachOrdered keeps list order, so each delegate is persisted after the delegates
            // listed before it. After the first exception, the remaining delegates are skipped.
            delegates.stream().forEachOrdered(delegate -> {
                if (!exceptionOccured.get()) {
                    try {
                        delegate.persist();
                    } catch (Exception e) {
                        log.error("Caught Exception", e);
                        exceptionOccured.set(true);
                    }
                }
            });
            // Throwing out of the callback is how a failed persist reaches executeInTransaction;
            // the delegate's own exception was already logged above.
            if (exceptionOccured.get()) {
                throw new RuntimeException("Abbruch!");
            }
        });
        pm.finished(true);
        return success;
    }

    /**
     * Maps each account class of the root element, KAP positions included, to the project cost
     * data computed recursively for that class alone. A null root gives an empty map, which leads
     * to no per-class or per-period create delegates.
     */
    private Map<KontoKlasse, List<ProjektKostenDaten>> calculateProjektkostenDatenJeKontoKlasse(
            ProjektElement rootProjektElement, LeistungsartKontoHandler leistungsartKontoHandler) {
        if (rootProjektElement == null) {
            return Collections.emptyMap();
        }
        // Collectors.toMap needs each account class to appear only once in the source collection;
        // a repeated class would throw IllegalStateException.
        return rootProjektElement.getKontoKlassenInclKAPPositionen().stream()
                .collect(Collectors.toMap(kontoKlasse -> kontoKlasse, kontoKlasse -> {
                    // Every plan, actual and obligo source is switched on, and the filter narrows
                    // the query to the single current class, so each map value holds only that
                    // class's figures.
                    ProjektKostenKonfiguration konfig = new ProjektKostenKonfiguration.Builder(rootProjektElement)
                            .setWithPlanKostenDLVonKonten(true).setWithPlanKostenNichtDLVonKonten(true)
                            .setWithIstkostenExterneDLVonKonten(true).setWithIstkostenInterneDLVonKonten(true)
                            .setWithIstkostenNichtDLVonKonten(true).setWithIstkostenDLAusStundenbuchungen(true)
                            .setWithObligoVonKonten(true).setFilterBykontoKlasse(Collections.singletonList(kontoKlasse))
                            .build();
                    // A new module is built for each class, each one given the shared dataServer.
                    ProjektKostenModule projektKostenModule = new ProjektKostenModuleImpl(dataServer);
                    return projektKostenModule.getProjektKostenDatenRekursiv(konfig);
                }));
    }

    /**
     * Runs in a pool thread for one element delegate and returns its depending delegates in a
     * fixed order: work packages, then their assignments, cost changes, KAP sub-positions,
     * per-class data and per-period data. Each delegate built from another comes after it.
     */
    private List<StatusberichtDelegate> getDependingDelegates(
            AbstractStatusberichtProjektelementDelegate parentElementDelegate,
            Map<KontoKlasse, List<ProjektKostenDaten>> kostenDatenJeKontoKlasse) {
        final List<StatusberichtDelegate> result = new ArrayList<>();
        // Captured by the lambdas below to match cost entries by id and to compute distributed
        // plan costs.
        final ProjektElement pse = parentElementDelegate.getProjektElement();
        PerformanceMeter pm1 = new PerformanceMeter(
                "Dependencies (AP): " + parentElementDelegate.getProjektElement().getProjektNummerFull());
        // Kept as its own list because the assignment delegates are derived from it.
        List<StatusberichtDelegate> arbeitspaketDelegates = getArbeitspaketDelegates(parentElementDelegate);
        result.addAll(arbeitspaketDelegates);
        pm1.finished(debug_threshold_mills);
        PerformanceMeter pm2 = new PerformanceMeter(
                "Dependencies (APZ): " + parentElementDelegate.getProjektElement().getProjektNummerFull());
        // Only create and edit work package delegates carry a work package, so DeleteDelegates are
        // filtered out and deleted packages get no assignment delegates.
        result.addAll(arbeitspaketDelegates.stream().filter(elem -> elem instanceof AbstractStatusberichtArbeitspaketDelegate)
                .map(elem -> (AbstractStatusberichtArbeitspaketDelegate) elem)
                .map(apDelegate -> getApZuordnungenDelegates(apDelegate)).flatMap(Collection::stream)
                .collect(Collectors.toList()));
        pm2.finished(debug_threshold_mills);
        PerformanceMeter pm3 = new PerformanceMeter(
                "Dependencies (Kostenänderungen): " + parentElementDelegate.getProjektElement().getProjektNummerFull());
        result.addAll(getKostenaenderungenDelegates(parentElementDelegate));
        pm3.finished(debug_threshold_mills);
        PerformanceMeter pm4 = new PerformanceMeter(
                "Dependencies (KAP): " + parentElementDelegate.getProjektElement().getProjektNummerFull());
        result.addAll(getKapTeilpositionenDelegates(parentElementDelegate));
        pm4.finished(debug_threshold_mills);
        PerformanceMeter pm5 = new PerformanceMeter(
                "Dependencies (KontoKlasse): " + parentElementDelegate.getProjektElement().getProjektNummerFull());
        // Kept as its own list because the per-period delegates are derived from it.
        List<StatusberichtDelegate> datenJeKontoKlasseDelegates = getDatenjeKontoKlasseDelegates(
                parentElementDelegate, kostenDatenJeKontoKlasse);
        result.addAll(datenJeKontoKlasseDelegates);
        pm5.finished(debug_threshold_mills);
        PerformanceMeter pm6 = new PerformanceMeter(
                "Dependencies (kostenDatenReduziert): " + parentElementDelegate.getProjektElement().getProjektNummerFull());
        // Narrows each class's list to the entry for this element's id, or null when none matches.
        // Collecting into a HashMap accepts those null values, which Collectors.toMap would
        // reject.
        Map<KontoKlasse, ProjektKostenDaten> kostenDatenReduziert = kostenDatenJeKontoKlasse.entrySet().stream()
                .collect(() -> new HashMap<KontoKlasse, ProjektKostenDaten>(),
                        (map, entry) -> map.put(entry.getKey(), entry.getValue().stream()
                                .filter(kostenDaten -> kostenDaten
                                        .getProjektElementId() == pse.getId())
                                .findAny().orElse(null)), HashMap::putAll);
        pm6.finished(debug_threshold_mills);
        PerformanceMeter pm7 = new PerformanceMeter(
                "Dependencies (Buchungsperiode): " + parentElementDelegate.getProjektElement().getProjektNummerFull());
        // Per-period delegates are derived only from create and edit class delegates, so classes
        // being deleted get none.
        result.addAll(datenJeKontoKlasseDelegates.stream()
                .filter(elem -> elem instanceof AbstractStatusberichtDatenJeKontoKlasseDelegate)
                .map(AbstractStatusberichtDatenJeKontoKlasseDelegate.class::cast).map(delegate -> {
                    KontoKlasse kk = delegate.getKontoKlasse();
                    ProjektKostenDaten kostenDaten = kostenDatenReduziert.get(kk);
                    DoubleJeBuchungsPeriode verteiltePlankostenPJP = new DoubleJeBuchungsPeriode();
                    // Only own-services classes get distributed plan costs per period. Other
                    // classes get the empty DoubleJeBuchungsPeriode, and lookups into it pass 0d
                    // as the default.
                    if (kk.getIsEigeneDienstleistungen()) {
                        PerformanceMeter pmx = new PerformanceMeter("calculateVerteiltePlankostenPjp");
                        // Recomputed from the element alone for each own-services class of this
                        // element.
                        verteiltePlankostenPJP = ProjektKostenFunktionen.calculateVerteiltePlankostenPjp(pse, true);
                        pmx.finished(Long.MAX_VALUE);
                    }
                    return getDatenJeBuchungsPeriodeDelegates(delegate, kostenDaten, verteiltePlankostenPJP);
                }).flatMap(Collection::stream).collect(Collectors.toList()));
        pm7.finished(debug_threshold_mills);
        return result;
    }

    /**
     * With no report element yet, every package gets a create delegate. Otherwise entries whose
     * package link is null are deleted, linked entries are edited, and packages that no entry
     * links are created.
     */
    private List<StatusberichtDelegate> getArbeitspaketDelegates(
            AbstractStatusberichtProjektelementDelegate parentElementDelegate) {
        List<StatusberichtDelegate> result = new ArrayList<>();
        StatusberichtProjektElement statusberichtProjektElement = parentElementDelegate
                .getStatusberichtProjektElement();
        ProjektElement projektElement = parentElementDelegate.getProjektElement();
        if (statusberichtProjektElement == null) {
            result.addAll(projektElement.getArbeitspakete().stream()
                    .map(ap -> new CreateStatusberichtArbeitspaketDelegate(parentElementDelegate, ap))
                    .collect(Collectors.toList()));
        } else {
            result.addAll(statusberichtProjektElement.getArbeitspakete().stream()
                    .filter(elem -> elem.getArbeitspaket() == null).map(DeleteDelegate::new).collect(Collectors.toList()));
            result.addAll(statusberichtProjektElement.getArbeitspakete().stream()
                    .filter(elem -> elem.getArbeitspaket() != null).map(EditStatusberichtArbeitspaketDelegate::new)
                    .collect(Collectors.toList()));
            // List.contains relies on equals of the package objects. For example, entries linking
            // P1 and P2 against packages P2 and P3 edit P1 and P2 and create P3.
            List<Arbeitspaket> arbeitspaketeInStatusbericht = statusberichtProjektElement.getArbeitspakete().stream()
                    .filter(elem -> elem.getArbeitspaket() != null).map(elem -> elem.getArbeitspaket())
                    .collect(Collectors.toList());
            result.addAll(projektElement.getArbeitspakete().stream()
                    .filter(ap -> arbeitspaketeInStatusbericht.contains(ap) == false)
                    .map(ap -> new CreateStatusberichtArbeitspaketDelegate(parentElementDelegate, ap))
                    .collect(Collectors.toList()));
        }
        return result;
    }

    /**
     * Applies the same reconciliation to the assignments of one work package. A package being
     * created has no report entry, so all of its assignments are created.
     */
    private List<StatusberichtDelegate> getApZuordnungenDelegates(
            AbstractStatusberichtArbeitspaketDelegate parentElementDelegate) {
        List<StatusberichtDelegate> result = new ArrayList<>();
        StatusberichtArbeitspaket statusberichtArbeitspaket = parentElementDelegate.getStatusberichtArbeitspaket();
        Arbeitspaket arbeitspaket = parentElementDelegate.getArbeitspaket();
        if (statusberichtArbeitspaket == null) {
            result.addAll(arbeitspaket.getZuordnungen().stream()
                    .map(apz -> new CreateStatusberichtApZuordnungDelegate(parentElementDelegate, apz))
                    .collect(Collectors.toList()));
        } else {
            result.addAll(statusberichtArbeitspaket.getApZuordnungen().stream()
                    .filter(elem -> elem.getApZuordnung() == null).map(DeleteDelegate::new).collect(Collectors.toList()));
            result.addAll(statusberichtArbeitspaket.getApZuordnungen().stream()
                    .filter(elem -> elem.getApZuordnung() != null).map(EditStatusberichtApZuordnungDelegate::new)
                    .collect(Collectors.toList()));
            List<IAbstractAPZuordnung> zuordnungenInStatusbericht = statusberichtArbeitspaket.getApZuordnungen().stream()
                    .filter(elem -> elem.getApZuordnung() != null).map(elem -> elem.getApZuordnung())
                    .collect(Collectors.toList());
            result.addAll(arbeitspaket.getZuordnungen().stream()
                    .filter(apz -> zuordnungenInStatusbericht.contains(apz) == false)
                    .map(apz -> new CreateStatusberichtApZuordnungDelegate(parentElementDelegate, apz))
                    .collect(Collectors.toList()));
        }
        return result;
    }

    /**
     * Applies the same reconciliation to the element's cost changes, matched through the report
     * entries' cost change links.
     */
    private List<StatusberichtDelegate> getKostenaenderungenDelegates(
            AbstractStatusberichtProjektelementDelegate parentElementDelegate) {
        List<StatusberichtDelegate> result = new ArrayList<>();
        StatusberichtProjektElement statusberichtProjektElement = parentElementDelegate
                .getStatusberichtProjektElement();
        ProjektElement projektElement = parentElementDelegate.getProjektElement();
        if (statusberichtProjektElement == null) {
            result.addAll(projektElement.getKostenAenderungen().stream()
                    .map(elem -> new CreateStatusberichtKostenaenderungDelegate(parentElementDelegate, elem))
                    .collect(Collectors.toList()));
        } else {
            result.addAll(statusberichtProjektElement.getKostenaenderungen().stream()
                    .filter(elem -> elem.getKostenaenderung() == null).map(DeleteDelegate::new)
                    .collect(Collectors.toList()));
            result.addAll(statusberichtProjektElement.getKostenaenderungen().stream()
                    .filter(elem -> elem.getKostenaenderung() != null)
                    .map(EditStatusberichtKostenaenderungDelegate::new).collect(Collectors.toList()));
            List<Kostenaenderung> inStatusbericht = statusberichtProjektElement.getKostenaenderungen().stream()
                    .filter(elem -> elem.getKostenaenderung() != null).map(elem -> elem.getKostenaenderung())
                    .collect(Collectors.toList());
            result.addAll(projektElement.getKostenAenderungen().stream()
                    .filter(elem -> inStatusbericht.contains(elem) == false)
                    .map(elem -> new CreateStatusberichtKostenaenderungDelegate(parentElementDelegate, elem))
                    .collect(Collectors.toList()));
        }
        return result;
    }

    /**
     * Applies the same reconciliation to KAP sub-positions. The source side comes from
     * getTeilPositionen, so sub-positions flagged as deleted are never created, while report
     * entries still linking one are edited.
     */
    private List<StatusberichtDelegate> getKapTeilpositionenDelegates(
            AbstractStatusberichtProjektelementDelegate parentElementDelegate) {
        List<StatusberichtDelegate> result = new ArrayList<>();
        StatusberichtProjektElement statusberichtProjektElement = parentElementDelegate
                .getStatusberichtProjektElement();
        ProjektElement projektElement = parentElementDelegate.getProjektElement();
        if (statusberichtProjektElement == null) {
            result.addAll(getTeilPositionen(projektElement).stream()
                    .map(elem -> new CreateStatusberichtKapTeilpositionDelegate(parentElementDelegate, elem))
                    .collect(Collectors.toList()));
        } else {
            result.addAll(statusberichtProjektElement.getTeilpositionen().stream()
                    .filter(elem -> elem.getKvTeilposition() == null).map(DeleteDelegate::new).collect(Collectors.toList()));
            result.addAll(statusberichtProjektElement.getTeilpositionen().stream()
                    .filter(elem -> elem.getKvTeilposition() != null).map(EditStatusberichtKapTeilpositionDelegate::new)
                    .collect(Collectors.toList()));
            List<KvTeilPosition> inStatusbericht = statusberichtProjektElement.getTeilpositionen().stream()
                    .filter(elem -> elem.getKvTeilposition() != null).map(elem -> elem.getKvTeilposition())
                    .collect(Collectors.toList());
            result.addAll(getTeilPositionen(projektElement).stream().filter(elem -> inStatusbericht.contains(elem) == false)
                    .map(elem -> new CreateStatusberichtKapTeilpositionDelegate(parentElementDelegate, elem))
                    .collect(Collectors.toList()));
        }
        return result;
    }

    /**
     * Flattens the sub-positions of all KV positions of the element and drops those flagged as
     * deleted; a null element gives an empty list.
     */
    private List<KvTeilPosition> getTeilPositionen(ProjektElement projektElement) {
        if (projektElement == null) {
            return Collections.emptyList();
        }
        return projektElement.getAllKvPosition().stream().map(pos -> pos.getAllKvTeilposition())
                .flatMap(list -> list.stream()).filter(teilPos -> teilPos.isGeloescht() == false)
                .collect(Collectors.toList());
    }

    /**
     * Reconciles per-class rows against the keys of the shared cost map, not against null links.
     * Rows whose class is no longer a key are deleted, rows whose class is a key are edited with
     * fresh cost data, and keys without a row are created.
     */
    private List<StatusberichtDelegate> getDatenjeKontoKlasseDelegates(
            AbstractStatusberichtProjektelementDelegate parentElementDelegate,
            Map<KontoKlasse, List<ProjektKostenDaten>> kostenDatenJeKontoKlasse) {
        List<StatusberichtDelegate> result = new ArrayList<>();
        StatusberichtProjektElement statusberichtProjektElement = parentElementDelegate
                .getStatusberichtProjektElement();
        ProjektElement projektElement = parentElementDelegate.getProjektElement();
        if (statusberichtProjektElement == null) {
            result.addAll(kostenDatenJeKontoKlasse.entrySet().stream().map(entry -> {
                        KontoKlasse kk = entry.getKey();
                        // The data may be null when the class has no cost entry for this element;
                        // the create delegate receives it as it is.
                        ProjektKostenDaten daten = getKostenDaten(kostenDatenJeKontoKlasse, kk, projektElement);
                        return new CreateStatusberichtDatenJeKontoKlasseDelegate(parentElementDelegate, projektElement,
                                kk, daten);
                    }).collect(Collectors.toList()));
        } else {
            result.addAll(statusberichtProjektElement.getDatenJeKontoKlasse().stream()
                    .filter(elem -> kostenDatenJeKontoKlasse.keySet().contains(elem.getKontoKlasse()) == false)
                    .map(DeleteDelegate::new).collect(Collectors.toList()));
            result.addAll(statusberichtProjektElement.getDatenJeKontoKlasse().stream()
                    .filter(elem -> kostenDatenJeKontoKlasse.keySet().contains(elem.getKontoKlasse()) == true)
                    .map(elem -> new EditStatusberichtDatenJeKontoKlasseDelegate(elem,
                            getKostenDaten(kostenDatenJeKontoKlasse, elem)))
                    .collect(Collectors.toList()));
            // All rows count here, including the ones being deleted. Their classes are not keys
            // anyway, so no key is created twice.
            List<KontoKlasse> inStatusbericht = statusberichtProjektElement.getDatenJeKontoKlasse().stream()
                    .map(elem -> elem.getKontoKlasse()).collect(Collectors.toList());
            // For example, keys K1, K2 and K3 against rows for K2 and K4 delete K4, edit K2 and
            // create K1 and K3.
            result.addAll(kostenDatenJeKontoKlasse.entrySet().stream()
                    .filter(entry -> inStatusbericht.contains(entry.getKey()) == false).map(entry -> {
                        KontoKlasse kk = entry.getKey();
                        ProjektKostenDaten daten = getKostenDaten(kostenDatenJeKontoKlasse, kk, projektElement);
                        return new CreateStatusberichtDatenJeKontoKlasseDelegate(parentElementDelegate, projektElement,
                                kk, daten);
                    }).collect(Collectors.toList()));
        }
        return result;
    }

    /**
     * Reconciles the per-period rows of one class row against the set of periods that should
     * exist. Each create or edit delegate receives the distributed plan cost for its period.
     */
    private List<StatusberichtDelegate> getDatenJeBuchungsPeriodeDelegates(
            AbstractStatusberichtDatenJeKontoKlasseDelegate parentElementDelegate, ProjektKostenDaten kostenDaten,
            DoubleJeBuchungsPeriode verteiltePlankostenPJP) {
        List<StatusberichtDelegate> result = new ArrayList<>();
        StatusberichtKvDatenJeKontoKlasse datenJeKontoKlasse = parentElementDelegate
                .getStatusberichtKvDatenJeKontoKlasse();
        ProjektElement projektElement = parentElementDelegate.getProjektElement();
        KontoKlasse kontoKlasse = parentElementDelegate.getKontoKlasse();
        // The HashSet merges periods that come from both sources into one entry each.
        Set<BuchungsPeriode> buchungsPerioden = new HashSet<>();
        if (kostenDaten != null) {
            buchungsPerioden.addAll(kostenDaten.getBuchungsPerioden());
        }
        // Own-services classes also cover every period from the element's real start to its real
        // end, even without booked cost data.
        if (kontoKlasse.getIsEigeneDienstleistungen()) {
            buchungsPerioden.addAll(BuchungsPeriode.getBuchungsPerioden(projektElement.getRealDatumStart(),
                    projektElement.getRealDatumEnde()));
        }
        // A class row being created has no period rows, so every period gets a create delegate, in
        // HashSet iteration order.
        if (datenJeKontoKlasse == null) {
            result.addAll(buchungsPerioden.stream().map(bp -> {
                        // Each create delegate receives the plan cost for its period, looked up
                        // with 0d as the default.
                        double verteiltePlankosten = verteiltePlankostenPJP.getWert(bp, 0d);
                        return new CreateStatusberichtDatenJeBuchungsPeriodeDelegate(parentElementDelegate, projektElement,
                                kontoKlasse, kostenDaten, verteiltePlankosten, bp);
                    }).collect(Collectors.toList()));
        } else {
            // For example, wanted periods P1, P2 and P3 against rows for P0 and P2 delete P0, edit
            // P2 and create P1 and P3.
            result
                    .addAll(datenJeKontoKlasse.getAllStatusberichtKvDatenJeBuchungsPeriode().stream()
                            .filter(elem -> buchungsPerioden.contains(elem.getBuchungsPeriode()) == false)
                            .map(DeleteDelegate::new).collect(Collectors.toList()));
            result.addAll(datenJeKontoKlasse.getAllStatusberichtKvDatenJeBuchungsPeriode().stream()
                    .filter(elem -> buchungsPerioden.contains(elem.getBuchungsPeriode()) == true).map(elem -> {
                        double verteiltePlankosten = verteiltePlankostenPJP.getWert(elem.getBuchungsPeriode(), 0d);
                        return new EditStatusberichtDatenJeBuchungsPeriodeDelegate(elem, kostenDaten, verteiltePlankosten);
                    }).collect(Collectors.toList()));
            List<BuchungsPeriode> inStatusbericht = datenJeKontoKlasse
                    .getAllStatusberichtKvDatenJeBuchungsPeriode().stream().map(elem -> elem.getBuchungsPeriode())
                    .collect(Collectors.toList());
            result.addAll(buchungsPerioden.stream().filter(bp -> inStatusbericht.contains(bp) == false).map(bp -> {
                        double verteiltePlankosten = verteiltePlankostenPJP.getWert(bp, 0d);
                        return new CreateStatusberichtDatenJeBuchungsPeriodeDelegate(parentElementDelegate, projektElement,
                                kontoKlasse, kostenDaten, verteiltePlankosten, bp);
                    }).collect(Collectors.toList()));
        }
        return result;
    }

    /**
     * Finds the cost entry for the element by id within the class's list. A class missing from the
     * map counts as an empty list, and null is returned when nothing matches; with several
     * matches, findAny returns any one of them.
     */
    private ProjektKostenDaten getKostenDaten(Map<KontoKlasse, List<ProjektKostenDaten>> kostenDatenJeKontoKlasse,
            KontoKlasse kontoKlasse, ProjektElement projektElement) {
        return kostenDatenJeKontoKlasse.getOrDefault(kontoKlasse, Collections.emptyList()).stream()
                .filter(elem -> elem.getProjektElementId() == projektElement.getId()).findAny().orElse(null);
    }

    /**
     * Resolves the element through the row's report element, then looks up with the overload
     * above.
     */
    private ProjektKostenDaten getKostenDaten(Map<KontoKlasse, List<ProjektKostenDaten>> kostenDatenJeKontoKlasse,
            StatusberichtKvDatenJeKontoKlasse datenJeKontoKlasse) {
        ProjektElement pse = datenJeKontoKlasse.getStatusberichtProjektElement().getProjektelement();
        KontoKlasse kk = datenJeKontoKlasse.getKontoKlasse();
        return getKostenDaten(kostenDatenJeKontoKlasse, kk, pse);
    }
}
