/*
 * Builds a tree of cost nodes over the account hierarchy for a project element and turns nodes of
 * it into ProjektKostenDaten records holding planned, actual and obligo figures. The work runs
 * against one configuration at a time. Each public entry point stores the configuration in a field
 * and calls init, which refills every cached map and list from it: view configurations per
 * account, plan versions, prepared account assignments, bookings per account and per project
 * element, and planned values spread over resources. createKontoStruktur then attaches the cached
 * assignments and bookings to the nodes, and calculateDaten reads each enabled figure from a node
 * or from the caches. All this state lives in instance fields, so the two synchronized entry
 * points must run init before any tree is built.
 */
package de.belnevex.emps.server.dataModel.projekte.projektKosten;

import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.BuchungsPeriode;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Planversion;
import de.belnevex.emps.server.dataModel.projekte.Geschaeftsbereich;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;
import de.belnevex.emps.server.dataModel.projekte.KontoKlasse;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektkostenAnsichtKonfiguration;
import de.belnevex.emps.server.dataModel.projekte.XProjektKonto;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Stundenbuchung;
import de.belnevex.emps.server.dataModel.projekte.ProjektUtils;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.daten.KontoTyp;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.konfig.ProjektKostenKonfiguration;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.konfig.knoten.proxy.XProjektKontoWrapper;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.konfig.knoten.proxy.projektelement.ProjektElementWrapper;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.konfig.knoten.proxy.projektelement.ProjektElementXProjektKontoWrapperImpl;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.daten.DoubleJeBuchungsPeriode;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.daten.DurationJeBuchungsPeriode;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.daten.ProjektKostenDaten;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.berechnung.AProjektKosten;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.berechnung.ProjektKostenBilanzkonto;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.berechnung.ProjektKostenKonto;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.berechnung.ProjektKostenKontoGruppe;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.berechnung.ProjektKostenRechenkonto;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.berechnung.ProjektKostenStundenbuchung;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.berechnung.ProjektKostenXProjektKonto;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;
import java.util.stream.Collectors;

/**
 * Stateful per instance: the fields below hold the results of the last init and are overwritten by
 * every call to a public entry point, so one instance serves one computation at a time.
 */
public class ProjektKostenManager {

    /**
     * Used to resolve plan versions from their ids and passed to ProjektUtils when each result
     * record is assembled.
     */
    private final DataServer dataServer;

    /** Konfigurationsparameter - mapping Konto auf ProjektkostenAnsichtKonfiguration */
    private Map<KontoElement, ProjektkostenAnsichtKonfiguration> projektkostenAnsichtKonfigurationen;
    /**
     * Set by each public entry point before init; every other method reads it through
     * getKonfiguration, so calling them before an entry point has run fails on a null
     * configuration.
     */
    private ProjektKostenKonfiguration konfiguration;

    /**
     * Account assignments that passed the exclusion and account-class filters, with their
     * configured figures already triggered once by initProjektKostenXProjektKonto;
     * createKontoStruktur picks the subset belonging to a project element from here.
     */
    private List<ProjektKostenXProjektKonto> projektKostenXProjektKonto;

    /**
     * Booked cost and booked minutes per booking period, keyed by the project element the
     * booking's work package belongs to; filled only in project view and only when a booking-based
     * figure is enabled.
     */
    private Map<ProjektElement, DoubleJeBuchungsPeriode> istkostenAusStundenbuchungenJeProjektElement;
    private Map<ProjektElement, DurationJeBuchungsPeriode> iststundenAusStundenbuchungenJeProjektElement;
    /**
     * Bookings grouped by the account of their activity; bookings without an activity or account
     * are not in it.
     */
    private Map<KontoElement, List<Stundenbuchung>> stundenbuchungenJeKontoElement;
    /**
     * Only cleared by init; nothing in this class puts entries into it.
     */
    private Map<KontoElement, KontoKlasse> kontoKlasseJeKontoElement;

    /**
     * Planned cost and planned minutes of each resource assignment, spread over booking periods in
     * proportion to the calendar days the assignment runs in each period.
     */
    private Map<IAbstractAPZuordnung, DoubleJeBuchungsPeriode> verteiltePlankostenAufRessourcen;
    private Map<IAbstractAPZuordnung, DurationJeBuchungsPeriode> verteiltePlanstundenAufRessourcen;

    /**
     * Plan versions every per-version figure is computed for; may hold null entries, which end up
     * as null keys in the result maps.
     */
    private List<Planversion> planversionen;

    /**
     * The manager holds no configuration yet; one of the public entry points must run before any
     * other method works.
     */
    public ProjektKostenManager(DataServer dataServer) {
        super();
        this.dataServer = dataServer;
    }

    public DataServer getDataServer() {
        return dataServer;
    }

    /**
     * Order matters: the view configurations come first because isExcluded(KontoElement) treats
     * accounts without one as excluded, and the plan versions must exist before
     * initProjektKostenXProjektKonto triggers per-version figures on each assignment. The booking
     * and resource caches must be filled before createKontoStruktur and calculateDaten read them.
     */
    private void init() {
        initProjektkostenAnsicht();
        initKontoKlasseJeKonto();
        initPlanversionen();
        initProjektKostenXProjektKonto();
        initStundenbuchungenJeKontoElement();
        initWerteAusStundenbuchungenJeProjektElement();
        initVerteilteWerteAufRessourcen();
    }

    public ProjektKostenKonfiguration getKonfiguration() {
        return konfiguration;
    }

    /**
     * The project element of the configuration; this manager only computes for project elements.
     */
    private ProjektElement getProjektElement() {
        // Throws ClassCastException if the configuration wraps something other than a project
        // element.
        return ((ProjektElementWrapper) getKonfiguration().getElementWrapper()).getProjektElement();
    }

    private boolean isProjektAnsicht() {
        return getKonfiguration().getProjektkostenAnsicht().getProjektansicht();
    }

    /**
     * Replaces the stored configuration and rebuilds all caches, then computes one record for the
     * configured root account. In project view the flag passed on decides where booking-based
     * actuals come from: with no Rechenkonto anywhere in the tree they are summed from the
     * per-project-element cache, otherwise they come from the bookings createKontoStruktur
     * attached to the tree. Outside project view they always come from the tree.
     */
    public synchronized ProjektKostenDaten getProjektKostenDaten(ProjektKostenKonfiguration konfiguration) {
        // A null configuration is rejected here, before any field is touched.
        if(konfiguration == null) {
            throw new RuntimeException("Keine Konfiguration übergeben");
        }
        this.konfiguration = konfiguration;
        init();

        AProjektKosten root = createKontoStruktur(getKonfiguration().getKontoElement(), getProjektElement());

        if(isProjektAnsicht()) {
            // Scans the whole tree including the root node itself; a single Rechenkonto node is
            // enough to switch to the tree-based booking figures.
            boolean hasRechenKonten = root.getChildrenRekursivIncludingThis().parallelStream()
                    .anyMatch(elem -> elem.getKontoElement().getIsRechenKonto());
            return calculateDaten(getProjektElement(), root, !hasRechenKonten);
        }
        else {
            return calculateDaten(getProjektElement(), root, false);
        }
    }

    /**
     * Returns many records in one call. In project view it yields, for the configured project
     * element and every element below it, one record for the root account plus one per extra-shown
     * account found in that element's tree. Outside project view it yields one record per node of
     * a single tree, all attributed to the configured project element.
     */
    public synchronized List<ProjektKostenDaten> getProjektKostenDatenRekursiv(ProjektKostenKonfiguration konfiguration) {
        this.konfiguration = konfiguration;
        init();

        List<ProjektKostenDaten> result = new ArrayList<>();
        // Each project element gets its own tree, because createKontoStruktur keeps only the
        // assignments and bookings of that element and the elements below it.
        if(isProjektAnsicht()) {
            result.addAll(getProjektElement().getChildrenRekursivIncludingThis().parallelStream()
                    .map(pse -> {
                        List<ProjektKostenDaten> list = new ArrayList<>();
                        // The tree and the Rechenkonto check are made per element, so one element
                        // can use the summed booking cache while another uses its tree.
                        AProjektKosten root = createKontoStruktur(getKonfiguration().getKontoElement(), pse);
                        boolean hasRechenKonten = root.getChildrenRekursivIncludingThis().parallelStream()
                                .anyMatch(elem -> elem.getKontoElement().getIsRechenKonto());
                        list.add(calculateDaten(pse, root, !hasRechenKonten));

                        Set<KontoElement> extraAusgewiesen = new HashSet<>();
                        // The project root and the elements below it use different configured sets
                        // of accounts to report separately.
                        if(pse.isRoot()) {
                            extraAusgewiesen = getKonfiguration().getExtraAusgewiesenAufProjektwurzel();
                        }
                        else {
                            extraAusgewiesen = getKonfiguration().getExtraAusgewiesenUnterProjektwurzel();
                        }
                        List<ProjektKostenDaten> extraAusgewiesenDaten = extraAusgewiesen.stream()
                            .map(elem -> {
                                // Finds the node for the extra-shown account by comparing account
                                // ids; an account that did not make it into this element's tree
                                // yields null and is dropped by the filter below, so no record is
                                // made for it.
                                AProjektKosten match = root.getChildrenRekursivIncludingThis().stream()
                                    .filter(aProjektKosten -> aProjektKosten.getKontoElement().getId() == elem.getId())
                                    .findAny().orElse(null);
                                return match;
                            })
                            .filter(match -> match != null)
                            .map(match -> {
                                // Extra-shown accounts always take booking figures from their own
                                // subtree, never from the per-project-element cache.
                                return calculateDaten(pse, match, false);
                            })
                            .collect(Collectors.toList());
                        list.addAll(extraAusgewiesenDaten);
                        return list;
                    })
                    .flatMap(list -> list.stream())
                    .collect(Collectors.toList())
            );
        }
        else {
            // Depth-first walk over every node: each popped node yields a record and its children
            // are pushed, so the last child in a list is processed first.
            AProjektKosten root = createKontoStruktur(getKonfiguration().getKontoElement(), getProjektElement());
            Stack<AProjektKosten> workStack = new Stack<>();
            workStack.add(root);
            while(!workStack.isEmpty()) {
                AProjektKosten elem = workStack.pop();
                result.add(calculateDaten(getProjektElement(), elem, false));
                workStack.addAll(elem.getChildren());
            }
        }


        return result;

    }


    /**
     * Assembles one record for node elem. Each figure is computed only when its configuration flag
     * is set; a disabled figure stays an empty map, an empty series or 0.0 for the obligo.
     * Per-version figures are computed once for every entry of getPlanversionen and stored under
     * that version's id. stundenbuchungenPSE switches the booking-based actuals from the node's
     * own computation to the sum over the per-project-element cache.
     */
    private ProjektKostenDaten calculateDaten(ProjektElement projektElement, AProjektKosten elem, boolean stundenbuchungenPSE) {
        HashMap<Long, Double> plankostenDLVonKonten = new HashMap<>();
        if(getKonfiguration().isWithPlanKostenDLVonKonten()) {
            getPlanversionen().stream()
            .forEach(planversion -> plankostenDLVonKonten.put(planversion == null ? null : planversion.getId(), elem.calculatePlanKostenVonKonten(KontoTyp.ALLE_DL, planversion)));
        }

        HashMap<Long,DoubleJeBuchungsPeriode> plankostenDLVonKontenVerteilt = new HashMap<>();
        if(getKonfiguration().isWithPlanKostenDLVonKontenVerteilt()) {
            getPlanversionen().stream()
            .forEach(planversion -> plankostenDLVonKontenVerteilt.put(planversion == null ? null : planversion.getId(), elem.calculatePlanKostenVonKontenVerteilt(KontoTyp.ALLE_DL, planversion)));
        }

        HashMap<Long,Double> plankostenNichtDLVonKonten = new HashMap<>();
        if(getKonfiguration().isWithPlanKostenNichtDLVonKonten()) {
            getPlanversionen().stream()
            .forEach(planversion -> plankostenNichtDLVonKonten.put(planversion == null ? null : planversion.getId(), elem.calculatePlanKostenVonKonten(KontoTyp.NICHT_DL, planversion)));
        }

        HashMap<Long, DoubleJeBuchungsPeriode> plankostenNichtDLVonKontenVerteilt = new HashMap<>();
        if(getKonfiguration().isWithPlanKostenNichtDLVonKontenVerteilt()) {
            getPlanversionen().stream()
            .forEach(planversion -> plankostenNichtDLVonKontenVerteilt.put(planversion == null ? null : planversion.getId(), elem.calculatePlanKostenVonKontenVerteilt(KontoTyp.NICHT_DL, planversion)));
        }

        DoubleJeBuchungsPeriode istkostenAusStundenbuchungen;
        if(getKonfiguration().isWithIstkostenDLAusStundenbuchungen()) {
            if(stundenbuchungenPSE) {
                // Sums the cached series of every project element whose chain up to the root
                // contains projektElement. For example, if projektElement has two sub-elements
                // with bookings, their two series are added; elements in other branches are
                // skipped.
                istkostenAusStundenbuchungen = getIstkostenAusStundenbuchungenJeProjektElement().entrySet().stream()
                    .filter(entry -> entry.getKey().getAllToRootElement(true).contains(projektElement))
                    .map(entry -> entry.getValue())
                    .reduce(new DoubleJeBuchungsPeriode(), (a, b) -> a.add(b), (a, b) -> a.add(b));
            }
            else {
                // Here the actuals come from the bookings createKontoStruktur attached to the
                // nodes of this subtree.
                istkostenAusStundenbuchungen = elem.calculateIstkostenDLAusStundenbuchungen();
            }
        }
        else {
            istkostenAusStundenbuchungen = new DoubleJeBuchungsPeriode();
        }

        DoubleJeBuchungsPeriode istkostenInterneDLVonKonten;
        if(getKonfiguration().isWithIstkostenInterneDLVonKonten()) {
            istkostenInterneDLVonKonten = elem.calculateIstkostenVonKonten(KontoTyp.INTERNE_DL);
        }
        else {
            istkostenInterneDLVonKonten = new DoubleJeBuchungsPeriode();
        }

        DoubleJeBuchungsPeriode istkostenExterneDLVonKonten;
        if(getKonfiguration().isWithIstkostenExterneDLVonKonten()) {
            istkostenExterneDLVonKonten = elem.calculateIstkostenVonKonten(KontoTyp.EXTERNE_DL);
        }
        else {
            istkostenExterneDLVonKonten = new DoubleJeBuchungsPeriode();
        }

        DoubleJeBuchungsPeriode istkostenNichtDLVonKonten;
        if(getKonfiguration().isWithIstkostenNichtDLVonKonten()) {
            istkostenNichtDLVonKonten = elem.calculateIstkostenVonKonten(KontoTyp.NICHT_DL);
        }
        else {
            istkostenNichtDLVonKonten = new DoubleJeBuchungsPeriode();
        }

        double obligoVonKonten = 0.0;
        if(getKonfiguration().isWithObligoVonKonten()) {
            obligoVonKonten = elem.calculateObligoVonKonten();
        }

        HashMap<Long, Duration> planstundenVonKonten = new HashMap<>();
        if(getKonfiguration().isWithPlanStundenDLVonKonten()) {
            getPlanversionen().stream()
            .forEach(planversion -> planstundenVonKonten.put(planversion == null ? null : planversion.getId(), elem.calculatePlanstundenVonKonten(KontoTyp.ALLE_DL, planversion)));
        }

        HashMap<Long, DurationJeBuchungsPeriode> planstundenVonKontenVerteilt = new HashMap<>();
        if(getKonfiguration().isWithPlanStundenDLVonKontenVerteilt()) {
            getPlanversionen().stream()
            .forEach(planversion -> planstundenVonKontenVerteilt.put(planversion == null ? null : planversion.getId(), elem.calculatePlanstundenVonKontenVerteilt(KontoTyp.ALLE_DL, planversion)));
        }

        DurationJeBuchungsPeriode istStundenAusStundnbuchungen;
        if(getKonfiguration().isWithIstStundenDLAusStundenbuchungen()) {
            if(stundenbuchungenPSE) {
                // Same selection as the cost sum above, applied to the cached minute series.
                istStundenAusStundnbuchungen = getIststundenAusStundenbuchungenJeProjektElement().entrySet().stream()
                    .filter(entry -> entry.getKey().getAllToRootElement(true).contains(projektElement))
                    .map(entry -> entry.getValue())
                    .reduce(new DurationJeBuchungsPeriode(), (a, b) -> a.add(b), (a, b) -> a.add(b));
            }
            else {
                istStundenAusStundnbuchungen = elem.calculateIststundenDLAusStundenbuchungen();
            }
        }
        else {
            istStundenAusStundnbuchungen = new DurationJeBuchungsPeriode();
        }

        DurationJeBuchungsPeriode istStundenVonKonten;
        if(getKonfiguration().isWithIstStundenDLVonKonten()) {
            istStundenVonKonten = elem.calculateIststundenDLVonKonten();
        }
        else {
            istStundenVonKonten = new DurationJeBuchungsPeriode();
        }

        DoubleJeBuchungsPeriode aufRessourcenVerteiltePlankosten;
        // Resource-based figures exist only in project view, because
        // initVerteilteWerteAufRessourcen fills its caches only there.
        if(isProjektAnsicht() && getKonfiguration().isWithAufRessourcenVerteiltePlankosten()) {
            //nicht rekursiv: nur die direkten Zuordnungen des Projektelements
            List<IAbstractAPZuordnung> zuordnungen = getKonfiguration().isRekursiv() ? projektElement.getAllZuordnungenRekursiv() :
                    projektElement.getChildKnoten().stream().filter(knoten -> knoten instanceof IAbstractAPZuordnung).map(IAbstractAPZuordnung.class::cast).collect(Collectors.toList());
            // A resource assignment missing from the cache adds an empty series, so the sum is
            // never null; with no assignments the result is the empty identity series.
            aufRessourcenVerteiltePlankosten = zuordnungen.stream()
                .map(rss -> getVerteiltePlankostenAufRessourcen().getOrDefault(rss, new DoubleJeBuchungsPeriode()))
                .reduce(new DoubleJeBuchungsPeriode(), (a,b) -> a.add(b), (a,b) -> a.add(b));
        } else {
            aufRessourcenVerteiltePlankosten = new DoubleJeBuchungsPeriode();
        }

        DurationJeBuchungsPeriode aufRessourcenVerteiltePlanstunden;
        // Same rule as the planned cost above: direct child assignments only unless the
        // configuration is recursive.
        if(isProjektAnsicht() && getKonfiguration().isWithAufRessourcenVerteiltePlanstunden()) {
            //nicht rekursiv: nur die direkten Zuordnungen des Projektelements
            List<IAbstractAPZuordnung> zuordnungen = getKonfiguration().isRekursiv() ? projektElement.getAllZuordnungenRekursiv() :
                projektElement.getChildKnoten().stream().filter(knoten -> knoten instanceof IAbstractAPZuordnung).map(IAbstractAPZuordnung.class::cast).collect(Collectors.toList());
            // Each assignment's spread minutes come from the cache; a missing entry counts as an
            // empty series.
            aufRessourcenVerteiltePlanstunden = zuordnungen.stream()
                .map(rss -> getVerteiltePlanstundenAufRessourcen().getOrDefault(rss, new DurationJeBuchungsPeriode()))
                .reduce(new DurationJeBuchungsPeriode(), (a,b) -> a.add(b), (a,b) -> a.add(b));
        }
        else {
            aufRessourcenVerteiltePlanstunden = new DurationJeBuchungsPeriode();
        }

        HashMap<Long, DoubleJeBuchungsPeriode> plankostenAnpassungenDLVonKonten = new HashMap<>();
        if(getKonfiguration().isWithPlanKostenAnpassungenDLVonKonten()) {
            getPlanversionen().stream()
            .forEach(planversion -> plankostenAnpassungenDLVonKonten.put(planversion == null ? null : planversion.getId(), elem.calculatePlanKostenAnpassungenVonKonten(KontoTyp.ALLE_DL, planversion)));
        }

        HashMap<Long, DoubleJeBuchungsPeriode> plankostenAnpassungenNichtDLVonKonten = new HashMap<>();
        if(getKonfiguration().isWithPlanKostenAnpassungenNichtDLVonKonten()) {
            getPlanversionen().stream()
            .forEach(planversion -> plankostenAnpassungenNichtDLVonKonten.put(planversion == null ? null : planversion.getId(), elem.calculatePlanKostenAnpassungenVonKonten(KontoTyp.NICHT_DL, planversion)));
        }

        HashMap<Long, DurationJeBuchungsPeriode> planstundenAnpassungenDLVonKonten = new HashMap<>();
        if(getKonfiguration().isWithPlanStundenAnpassungenDLVonKonten()) {
            getPlanversionen().stream()
            .forEach(planversion -> planstundenAnpassungenDLVonKonten.put(planversion == null ? null : planversion.getId(), elem.calculatePlanStundenAnpassungenVonKonten(KontoTyp.ALLE_DL, planversion)));
        }

        // The record's project element is the one passed in, while its plan version is always that
        // of the configured project element. The second and the last two arguments are always null
        // and two new empty maps here.
        return new ProjektKostenDaten(projektElement.getId(),
                null,
                elem.getKontoElement().getId(),
                getProjektElement().getPlanversion() == null ? null : getProjektElement().getPlanversion().getId(),
                plankostenDLVonKontenVerteilt,
                plankostenDLVonKonten,
                plankostenNichtDLVonKontenVerteilt,
                plankostenNichtDLVonKonten,
                istkostenAusStundenbuchungen,
                istkostenInterneDLVonKonten,
                istkostenExterneDLVonKonten,
                istkostenNichtDLVonKonten,
                obligoVonKonten,
                planstundenVonKontenVerteilt,
                planstundenVonKonten,
                istStundenAusStundnbuchungen,
                istStundenVonKonten,
                aufRessourcenVerteiltePlankosten,
                aufRessourcenVerteiltePlanstunden,
                plankostenAnpassungenDLVonKonten,
                plankostenAnpassungenNichtDLVonKonten,
                planstundenAnpassungenDLVonKonten,
                ProjektUtils.getErpLiefertStunden(getDataServer()), new HashMap<>(), new HashMap<>());
    }

    /**
     * Looks the element up in the configured exclusion set; a null element is passed here when an
     * assignment has no project element.
     */
    private boolean isExcluded(ProjektElement projektElement) {
        return getKonfiguration().getExcludedProjektElemente().contains(projektElement);
    }

    /**
     * An account counts as excluded when listed in the configuration or when the current view has
     * no ProjektkostenAnsichtKonfiguration for it, so accounts outside the view are dropped from
     * bookings and assignments.
     */
    private boolean isExcluded(KontoElement kontoElement) {
        return getKonfiguration().getExcludedKontoElemente().contains(kontoElement) || getProjektkostenAnsichtKonfiguration(kontoElement) == null;
    }

    /**
     * Rebuilds the account-to-view-configuration map. Collectors.toMap throws
     * IllegalStateException if two view configurations name the same account, so each account may
     * appear only once in the view.
     */
    private synchronized void initProjektkostenAnsicht() {
        getProjektkostenAnsichtKonfigurationen().clear();
        getProjektkostenAnsichtKonfigurationen().putAll(getKonfiguration().getProjektkostenAnsicht().getAllProjektkostenAnsichtKonfiguration().stream()
                .collect(Collectors.toMap(konf -> konf.getKontoElement(), konf -> konf)));
    }


    public Map<KontoElement, ProjektkostenAnsichtKonfiguration> getProjektkostenAnsichtKonfigurationen() {
        if(projektkostenAnsichtKonfigurationen == null) {
            projektkostenAnsichtKonfigurationen = new HashMap<>();
        }
        return projektkostenAnsichtKonfigurationen;
    }

    private ProjektkostenAnsichtKonfiguration getProjektkostenAnsichtKonfiguration(KontoElement kontoElement) {
        // Returns null for accounts the current view does not configure; isExcluded relies on that
        // null.
        return getProjektkostenAnsichtKonfigurationen().getOrDefault(kontoElement, null);
    }

    private List<Planversion> getPlanversionen() {
        if(planversionen == null) {
            planversionen = new ArrayList<>();
        }
        return planversionen;
    }

    /**
     * Without configured ids the list holds only the project element's own plan version, possibly
     * null. Otherwise each id is resolved through the DataServer and cast, keeping the configured
     * order; a null id becomes a null entry, and an object of another type would fail the cast.
     */
    private void initPlanversionen() {
        getPlanversionen().clear();
        List<Long> planversionIds = getKonfiguration().getPlanversionen();
        if(planversionIds == null || planversionIds.isEmpty()) {
            getPlanversionen().add(getProjektElement().getPlanversion());
        }
        else {
            getPlanversionen().addAll(
                    planversionIds.stream()
                    .map(longValue -> longValue == null ? null : (Planversion)getDataServer().getObject(longValue))
                    .collect(Collectors.toList())
            );
        }
    }

    /**
     * Recursive configurations take all bookings from the element's whole subtree; otherwise only
     * the bookings of the element's own work packages are flattened into one list.
     */
    private List<Stundenbuchung> getStundenBuchungen() {
        if(getKonfiguration().isRekursiv()) {
            return getProjektElement().getAllBuchungen();
        }
        else {
            return getProjektElement().getArbeitspakete().parallelStream()
                    .map(ap -> ap.getBuchungen())
                    .flatMap(Collection::stream)
                    .collect(Collectors.toList());
        }
    }

    private Map<KontoElement, List<Stundenbuchung>> getStundenbuchungenJeKontoElement() {
        if(stundenbuchungenJeKontoElement == null) {
            stundenbuchungenJeKontoElement = new HashMap<>();
        }
        return stundenbuchungenJeKontoElement;
    }

    /**
     * Runs after initProjektkostenAnsicht, because isExcluded on accounts needs the view map. When
     * neither booking-based figure is enabled the map stays empty, so no bookings get attached to
     * tree nodes later.
     */
    private void initStundenbuchungenJeKontoElement() {
        getStundenbuchungenJeKontoElement().clear();
        if(!getKonfiguration().isWithIstkostenDLAusStundenbuchungen()
                && !getKonfiguration().isWithIstStundenDLAusStundenbuchungen()) {
            return;
        }
        getStundenbuchungenJeKontoElement().putAll(
            getStundenBuchungen().stream()
                .filter(sb -> sb.getActivity() != null && sb.getActivity().getKontoElement() != null)
                .filter(sb -> !isExcluded(sb.getArbeitspaket().getProjektElement()) && !isExcluded(sb.getActivity().getKontoElement()))
                .filter(sb -> filterKontoKlasse(sb.getActivity().getKontoElement()))
                .collect(Collectors.groupingBy(sb -> sb.getActivity().getKontoElement()))
        );
    }

    private Map<ProjektElement, DoubleJeBuchungsPeriode> getIstkostenAusStundenbuchungenJeProjektElement() {
        if(istkostenAusStundenbuchungenJeProjektElement == null) {
            istkostenAusStundenbuchungenJeProjektElement = new HashMap<>();
        }
        return istkostenAusStundenbuchungenJeProjektElement;
    }

    private Map<ProjektElement, DurationJeBuchungsPeriode> getIststundenAusStundenbuchungenJeProjektElement() {
        if(iststundenAusStundenbuchungenJeProjektElement == null) {
            iststundenAusStundenbuchungenJeProjektElement = new HashMap<>();
        }
        return iststundenAusStundenbuchungenJeProjektElement;
    }

    /**
     * Cached only in project view with a booking-based figure enabled; calculateDaten uses this
     * cache just in those cases.
     */
    private void initWerteAusStundenbuchungenJeProjektElement() {
        getIstkostenAusStundenbuchungenJeProjektElement().clear();
        getIststundenAusStundenbuchungenJeProjektElement().clear();

        boolean required = getKonfiguration().isWithIstkostenDLAusStundenbuchungen() || getKonfiguration().isWithIstStundenDLAusStundenbuchungen();
        if(!isProjektAnsicht() || !required) {
            return;
        }

        Map<ProjektElement, List<Stundenbuchung>> stundenbuchungenJeProjektElement = getStundenBuchungen().stream()
            .filter(sb -> !isExcluded(sb.getArbeitspaket().getProjektElement()))
            .filter(sb -> {
                // Unlike initStundenbuchungenJeKontoElement, bookings without an activity or
                // account are kept here; only bookings with an account are checked against the
                // exclusions and the account-class filter.
                KontoElement kElem = sb.getActivity() == null ? null : sb.getActivity().getKontoElement();
                if(kElem != null) {
                    return !isExcluded(kElem) && filterKontoKlasse(kElem);
                }
                return true;
            })
            .collect(Collectors.groupingBy(sb -> sb.getArbeitspaket().getProjektElement()));

        getIstkostenAusStundenbuchungenJeProjektElement().putAll(
                stundenbuchungenJeProjektElement.entrySet().stream()
                    .collect(Collectors.toMap(
                            entry -> entry.getKey(),
                            entry -> {
                                List<Stundenbuchung> stundenbuchungen = entry.getValue();
                                // Sums the booked cost of one project element per booking period;
                                // for example, bookings of 120.0 and 80.0 in the same period give
                                // 200.0 for that period.
                                Map<BuchungsPeriode, Double> kostenMap =
                                    stundenbuchungen.stream()
                                    .collect(Collectors.groupingBy(Stundenbuchung::getBuchungsPeriode, Collectors.summingDouble(stundenbuchung -> stundenbuchung.getKosten())));
                                return new DoubleJeBuchungsPeriode(kostenMap);
                            }
                    ))
            );
        getIststundenAusStundenbuchungenJeProjektElement().putAll(
                stundenbuchungenJeProjektElement.entrySet().stream()
                    .collect(Collectors.toMap(
                            entry -> entry.getKey(),
                            entry -> {
                                List<Stundenbuchung> stundenbuchungen = entry.getValue();
                                // Sums booked minutes per period in the same way; two bookings of
                                // 150 and 90 minutes in one period give 240.
                                Map<BuchungsPeriode, Long> minutenMap =
                                    stundenbuchungen.stream()
                                    .collect(Collectors.groupingBy(Stundenbuchung::getBuchungsPeriode, Collectors.summingLong(stundenbuchung -> stundenbuchung.getArbeitszeit().getMinutenAbsolut())));
                                return new DurationJeBuchungsPeriode(minutenMap);
                            }
                    ))
        );
    }

    private List<ProjektKostenXProjektKonto> getProjektKostenXProjektKonto() {
        if(projektKostenXProjektKonto == null) {
            projektKostenXProjektKonto = new ArrayList<>();
        }
        return projektKostenXProjektKonto;
    }

    /**
     * Must run after initPlanversionen and initProjektkostenAnsicht: the filters need the view
     * map, and the per-version precomputation walks the plan version list.
     */
    private void initProjektKostenXProjektKonto() {
        getProjektKostenXProjektKonto().clear();
        if(getKonfiguration().isRekursiv()) {
            // Recursive configurations use the assignments of the whole subtree; otherwise only
            // those attached directly to the configured project element.
            getProjektKostenXProjektKonto().addAll(
                getProjektElement().getXKontenRekursive().parallelStream()
                    .filter(elem -> !isExcluded(elem.getProjektElement().orElse(null)) && !isExcluded(elem.getKontoElement()))
                    .filter(elem -> filterKontoKlasse(elem.getKontoElement()))
                    .map(elem -> new ProjektKostenXProjektKonto(new ProjektElementXProjektKontoWrapperImpl(elem), getProjektkostenAnsichtKonfiguration(elem.getKontoElement()), true))
                    .collect(Collectors.toList())
            );
        }
        else {
            getProjektKostenXProjektKonto().addAll(
                getProjektElement().getXProjektKonten().parallelStream()
                    .filter(elem -> !isExcluded(elem.getProjektElement().orElse(null)) && !isExcluded(elem.getKontoElement()))
                    .filter(elem -> filterKontoKlasse(elem.getKontoElement()))
                    .map(elem -> new ProjektKostenXProjektKonto(new ProjektElementXProjektKontoWrapperImpl(elem), getProjektkostenAnsichtKonfiguration(elem.getKontoElement()), true))
                    .collect(Collectors.toList())
            );
        }

        // Runs the configured figures once on every prepared assignment in parallel, before any
        // tree refers to them.
        getProjektKostenXProjektKonto().parallelStream().forEach(elem -> initProjektKostenXProjektKonto(elem));
    }

    /**
     * Triggers the same figures, with the same account types and plan versions, that
     * calculateDaten asks for. The return values are discarded here, so these calls matter only
     * for what they do to elem.
     */
    private void initProjektKostenXProjektKonto(ProjektKostenXProjektKonto elem) {
        //alle konfigurierten Werte vorab berechnen
        if(getKonfiguration().isWithPlanKostenDLVonKonten()) {
            getPlanversionen().stream()
            .forEach(planversion -> elem.calculatePlanKostenVonKonten(KontoTyp.ALLE_DL, planversion));
        }
        if(getKonfiguration().isWithPlanKostenDLVonKontenVerteilt()) {
            getPlanversionen().stream()
            .forEach(planversion -> elem.calculatePlanKostenVonKontenVerteilt(KontoTyp.ALLE_DL, planversion));
        }
        if(getKonfiguration().isWithPlanKostenNichtDLVonKonten()) {
            getPlanversionen().stream()
            .forEach(planversion -> elem.calculatePlanKostenVonKonten(KontoTyp.NICHT_DL, planversion));
        }
        if(getKonfiguration().isWithPlanKostenNichtDLVonKontenVerteilt()) {
            getPlanversionen().stream()
            .forEach(planversion -> elem.calculatePlanKostenVonKontenVerteilt(KontoTyp.NICHT_DL, planversion));
        }
        if(getKonfiguration().isWithIstkostenInterneDLVonKonten()) {
            elem.calculateIstkostenVonKonten(KontoTyp.INTERNE_DL);
        }
        if(getKonfiguration().isWithIstkostenExterneDLVonKonten()) {
            elem.calculateIstkostenVonKonten(KontoTyp.EXTERNE_DL);
        }
        if(getKonfiguration().isWithIstkostenNichtDLVonKonten()) {
            elem.calculateIstkostenVonKonten(KontoTyp.NICHT_DL);
        }
        if(getKonfiguration().isWithObligoVonKonten()) {
            elem.calculateObligoVonKonten();
        }
        if(getKonfiguration().isWithPlanStundenDLVonKonten()) {
            getPlanversionen().stream()
            .forEach(planversion -> elem.calculatePlanstundenVonKonten(KontoTyp.ALLE_DL, planversion));
        }
        if(getKonfiguration().isWithPlanStundenDLVonKontenVerteilt()) {
            getPlanversionen().stream()
            .forEach(planversion -> elem.calculatePlanstundenVonKontenVerteilt(KontoTyp.ALLE_DL, planversion));
        }
        if(getKonfiguration().isWithIstStundenDLVonKonten()) {
            elem.calculateIststundenDLVonKonten();
        }
        if(getKonfiguration().isWithPlanKostenAnpassungenDLVonKonten()) {
            getPlanversionen().stream()
            .forEach(planversion -> elem.calculatePlanKostenAnpassungenVonKonten(KontoTyp.ALLE_DL, planversion));
        }
        if(getKonfiguration().isWithPlanKostenAnpassungenNichtDLVonKonten()) {
            getPlanversionen().stream()
            .forEach(planversion -> elem.calculatePlanKostenAnpassungenVonKonten(KontoTyp.NICHT_DL, planversion));
        }
        if(getKonfiguration().isWithPlanStundenAnpassungenDLVonKonten()) {
            getPlanversionen().stream()
            .forEach(planversion -> elem.calculatePlanStundenAnpassungenVonKonten(KontoTyp.ALLE_DL, planversion));
        }
    }

    private void initKontoKlasseJeKonto() {
        getKontoKlasseJeKonto().clear();
    }

    /**
     * With no account-class filter configured every account passes. Otherwise the id of the
     * account's current class must be in the filter; an account without a class yields a null id
     * and passes only if the filter contains null.
     */
    private boolean filterKontoKlasse(KontoElement kontoElement) {
        if(getKonfiguration().getFilterBykontoKlasse() == null || getKonfiguration().getFilterBykontoKlasse().isEmpty()) {
            return true;
        }
        else {
            KontoKlasse kontoKlasse = kontoElement.getCurrentKontoKlasse();
            Long id = kontoKlasse == null ? null : kontoKlasse.getId();
            return getKonfiguration().getFilterBykontoKlasse().contains(id);
        }
    }

    private Map<KontoElement, KontoKlasse> getKontoKlasseJeKonto() {
        if(kontoKlasseJeKontoElement == null) {
            kontoKlasseJeKontoElement = Collections.synchronizedMap(new HashMap<>());
        }
        return kontoKlasseJeKontoElement;
    }

    /**
     * Keeps those prepared assignments that belong to projektElement or any element below it.
     * Membership is tested with contains on freshly built wrappers, so it depends on the wrappers'
     * equals. The result is grouped by account for attachment to tree nodes.
     */
    private Map<KontoElement, List<ProjektKostenXProjektKonto>> getProjektKostenXProjektKonto(ProjektElement projektElement) {
        List<XProjektKontoWrapper> alleKontoZuordnungen = projektElement.getXKontenRekursive().stream()
                .map(ProjektElementXProjektKontoWrapperImpl::new)
                .collect(Collectors.toList());
        return getProjektKostenXProjektKonto().stream()
                .filter(elem -> alleKontoZuordnungen.contains(elem.getXProjektKonto()))
                .collect(Collectors.groupingBy(xProjektKonto -> xProjektKonto.getKontoElement()));
    }


    private Map<IAbstractAPZuordnung, DoubleJeBuchungsPeriode> getVerteiltePlankostenAufRessourcen() {
        if(verteiltePlankostenAufRessourcen == null) {
            verteiltePlankostenAufRessourcen = new HashMap<>();
        }
        return verteiltePlankostenAufRessourcen;
    }

    private Map<IAbstractAPZuordnung, DurationJeBuchungsPeriode> getVerteiltePlanstundenAufRessourcen() {
        if(verteiltePlanstundenAufRessourcen == null) {
            // wird aus einem parallelen Stream heraus befuellt
            verteiltePlanstundenAufRessourcen = Collections.synchronizedMap(new HashMap<>());
        }
        return verteiltePlanstundenAufRessourcen;
    }

    /**
     * Precomputes spread planned cost and minutes for every resource assignment under the
     * configured project element, so that calculateDaten can serve any element in that subtree
     * from the cache. Skipped outside project view or when neither resource figure is enabled.
     */
    private void initVerteilteWerteAufRessourcen() {
        getVerteiltePlankostenAufRessourcen().clear();
        getVerteiltePlanstundenAufRessourcen().clear();
        if(!isProjektAnsicht() || (!getKonfiguration().isWithAufRessourcenVerteiltePlankosten() && !getKonfiguration().isWithAufRessourcenVerteiltePlanstunden())) {
            return;
        }

        List<IAbstractAPZuordnung> zuordnungen = getProjektElement().getAllZuordnungenRekursiv();
        if(getKonfiguration().isWithAufRessourcenVerteiltePlankosten()) {
            getVerteiltePlankostenAufRessourcen().putAll(
                zuordnungen.parallelStream()
                    .map(rss -> {
                             Map<IAbstractAPZuordnung, DoubleJeBuchungsPeriode> map = new HashMap<>();
                             map.put(rss, calculateVerteiltePlankosten(rss));
                             return map;
                         })
                    .map(map -> map.entrySet())
                    .flatMap(set -> set.stream())
                    .collect(Collectors.toConcurrentMap(
                            entry -> entry.getKey(),
                            entry -> entry.getValue())
                    )
            );
        }
        if(getKonfiguration().isWithAufRessourcenVerteiltePlanstunden()) {
            getVerteiltePlanstundenAufRessourcen().putAll(
                zuordnungen.parallelStream()
                    .map(rss -> {
                             Map<IAbstractAPZuordnung, DurationJeBuchungsPeriode> map = new HashMap<>();
                             // calculateVerteiltePlanstunden also stores its result in the cache
                             // itself, so this putAll writes the same values a second time.
                             map.put(rss, calculateVerteiltePlanstunden(rss));
                             return map;
                         })
                    .map(map -> map.entrySet())
                    .flatMap(set -> set.stream())
                    .collect(Collectors.toConcurrentMap(
                            entry -> entry.getKey(),
                            entry -> entry.getValue())
                    )
            );
        }
    }

    /**
     * Spreads the assignment's planned cost over booking periods in proportion to its calendar
     * days per period. For example, 900.0 over periods of 10 and 20 days gives
     * 900*10*1000.0/30/1000.0 = 300.0 and 600.0. A null assignment or an empty day map gives an
     * empty series.
     */
    private DoubleJeBuchungsPeriode calculateVerteiltePlankosten(IAbstractAPZuordnung apZuordnung) {
        DoubleJeBuchungsPeriode result = new DoubleJeBuchungsPeriode();
        if(apZuordnung == null) {
            return result;
        }

        Map<BuchungsPeriode, Long> kalendertage = apZuordnung.getLaufzeitKalendertageJeBuchungsPeriode();
        long anzahlArbeitstageGesamt = kalendertage.values().stream().mapToLong(l -> l).sum();
        double summePlanbareKosten = apZuordnung.getPlanKostenDL();

        if(anzahlArbeitstageGesamt == 0 && !kalendertage.isEmpty()) {
            // Zero total days: the whole planned amount goes into the first period yielded by the
            // map's iterator, so which period receives it depends on the map's iteration order. An
            // empty map gives an empty series.
            BuchungsPeriode erstePeriode = kalendertage.keySet().iterator().next();
            result.setWert(erstePeriode, summePlanbareKosten);
        }
        else {
            kalendertage.entrySet()
                .stream()
                .forEach(entry -> {
                    BuchungsPeriode buchungsPeriode = entry.getKey();
                    long anzahlArbeitstage = entry.getValue();
                    // Zero-day periods get 0.0 while the total is positive; the total-is-zero case
                    // never reaches this line when the map has entries.
                    double verteiltX = summePlanbareKosten * anzahlArbeitstage *1000.0 / anzahlArbeitstageGesamt / 1000.0;
                    result.setWert(buchungsPeriode, verteiltX);
                });
        }
        return result;
    }

    /**
     * Returns the cached series when the assignment is already in the cache; otherwise computes
     * it, stores it and returns it. Only positive day counts enter the total, and a total of zero
     * or less makes every factor 0. For example, 600 minutes over periods of 10 and 20 days gives
     * 200 and 400. Each share is rounded to whole minutes.
     */
    private DurationJeBuchungsPeriode calculateVerteiltePlanstunden(IAbstractAPZuordnung apZuordnung) {
        if(!getVerteiltePlanstundenAufRessourcen().containsKey(apZuordnung)) {
            DurationJeBuchungsPeriode result = new DurationJeBuchungsPeriode();
            if(apZuordnung == null) {
                // A null assignment returns an empty series without storing it.
                return result;
            }

            Map<BuchungsPeriode, Long> kalendertage = apZuordnung.getLaufzeitKalendertageJeBuchungsPeriode();
            long anzahlArbeitstageGesamt = kalendertage.values().stream().filter(l -> l > 0).mapToLong(l -> l).sum();
            long summePlanbareKosten = apZuordnung.getPlanStunden().getMinutenAbsolut();
            kalendertage.entrySet()
                .stream()
                .forEach(entry -> {
                    BuchungsPeriode buchungsPeriode = entry.getKey();
                    long anzahlArbeitstage = entry.getValue();
                    double faktor = anzahlArbeitstageGesamt <= 0 ? 0 : (double)anzahlArbeitstage / anzahlArbeitstageGesamt;
                    double verteilt = summePlanbareKosten * faktor;
                    result.setWert(buchungsPeriode, new Duration(Math.round(verteilt)));
                });
            getVerteiltePlanstundenAufRessourcen().put(apZuordnung, result);
        }
        // The fallback is never reached after a put, but keeps the return value non-null.
        return getVerteiltePlanstundenAufRessourcen().getOrDefault(apZuordnung, new DurationJeBuchungsPeriode());
    }


    /**
     * Builds the node tree below kontoElement for one project element. An account is relevant if
     * it, or an account below it, carries an assignment of this element's subtree or a booking.
     * Relevant accounts become nodes; other virtual or Rechenkonto children are kept only when
     * they belong to the element's Geschaeftsbereich and compute from a relevant account. Plain
     * accounts receive their assignments, and bookings are attached as described below.
     */
    private AProjektKosten createKontoStruktur(
            KontoElement kontoElement,
            ProjektElement projektElement) {
        Map<KontoElement, List<ProjektKostenXProjektKonto>> xProjektKontenJeKontoElement = getProjektKostenXProjektKonto(projektElement);
        Geschaeftsbereich geschaeftsbereich = projektElement.getGeschaeftsbereich();

        Set<KontoElement> relevanteKontoElemente = new HashSet<>();

        // Adds each account with an assignment together with all its ancestors, so the group nodes
        // leading to it pass the relevance test.
        relevanteKontoElemente.addAll(xProjektKontenJeKontoElement.keySet().stream()
                .map(elem -> elem.getAllToRootElement(true))
                .flatMap(list -> list.stream())
               .collect(Collectors.toSet()));
        // Bookings count as well, but only when the booking cache was filled, that is when a
        // booking-based figure is enabled.
        relevanteKontoElemente.addAll(getStundenbuchungenJeKontoElement().keySet().stream()
                .map(elem -> elem.getAllToRootElement(true))
                .flatMap(list -> list.stream())
               .collect(Collectors.toSet()));

        // The root node is built without a relevance check, so the configured account always
        // yields a root; an account that maps to no node type makes this null, and the loop below
        // would fail on it.
        AProjektKosten root = createAProjektKosten(kontoElement, projektElement.isRoot());
        Stack<AProjektKosten> workStack = new Stack<>();
        workStack.add(root);
        // Work list instead of recursion: every node created below is pushed, so groups,
        // Rechenkonto and Bilanzkonto nodes are expanded to any depth.
        while(!workStack.isEmpty()) {
            AProjektKosten elem = workStack.pop();
            if(elem instanceof ProjektKostenKontoGruppe) {
                ProjektKostenKontoGruppe projektKostenKontoGruppe = (ProjektKostenKontoGruppe) elem;

                List<AProjektKosten> relevanteKinder = projektKostenKontoGruppe.getKontoElement().getChildren().stream()
                    .filter(child -> {
                        if(relevanteKontoElemente.contains(child)) {
                            return true;
                        }
                        else {
                            //ignoriere virtuelle knoten in Projektansicht
                            if(child.getIsVirtual() && isProjektAnsicht()) {
                                return false;
                            }
                            else if((child.getIsVirtual() || child.getIsRechenKonto()) && child.hasGeschaeftsbereich(geschaeftsbereich)) {
                                return child.getAllEinberechneteKonten().stream()
                                    .anyMatch(einberechnet -> relevanteKontoElemente.contains(einberechnet.getKontoElement()));
                            }
                            else {
                                return false;
                            }
                        }
                    })
                    .map(child -> createAProjektKosten(child, projektElement.isRoot()))
                    .filter(created -> created != null)
                    .collect(Collectors.toList());
                projektKostenKontoGruppe.setChildren(relevanteKinder);
                workStack.addAll(relevanteKinder);
            }
            else if(elem instanceof ProjektKostenKonto) {
                ProjektKostenKonto projektKostenKonto = (ProjektKostenKonto)elem;
                List<ProjektKostenXProjektKonto> xProjektKonten =
                        xProjektKontenJeKontoElement.getOrDefault(projektKostenKonto.getKontoElement(), Collections.emptyList());
                projektKostenKonto.setXProjektKonten(xProjektKonten);
                // In project view plain accounts get no bookings here; they are attached further
                // down only when the tree contains a Rechenkonto.
                if(!isProjektAnsicht()) {
                    List<Stundenbuchung> stundenbuchungen = getStundenbuchungenJeKontoElement().getOrDefault(projektKostenKonto.getKontoElement(), Collections.emptyList());
                    projektKostenKonto.setStundenbuchungen(toProjektKostenStundenbuchungen(projektKostenKonto.getKontoElement(),
                            stundenbuchungen.parallelStream()
                            .filter(sb -> sb.getArbeitspaket().getProjektElement().getAllToRootElement(true).contains(projektElement))
                            .collect(Collectors.toList())));
                }
            }
            else if(elem instanceof ProjektKostenRechenkonto) {
                ProjektKostenRechenkonto projektKostenRechenkonto = (ProjektKostenRechenkonto) elem;
                // Added and subtracted inputs become separate node lists; only inputs with a
                // relevant account are built, and the new nodes are pushed so their own structure
                // gets filled too.
                List<AProjektKosten> add = projektKostenRechenkonto.getKontoElement().getAllEinberechneteKonten().stream()
                        .filter(einberechnet -> einberechnet.isAddieren())
                        .filter(einberechnet -> relevanteKontoElemente.contains(einberechnet.getKontoElement()))
                        .map(einberechnet -> createAProjektKosten(einberechnet.getKontoElement(), projektElement.isRoot()))
                        .filter(created -> created != null)
                        .collect(Collectors.toList());
                projektKostenRechenkonto.setAdd(add);
                workStack.addAll(add);

                List<AProjektKosten> sub = projektKostenRechenkonto.getKontoElement().getAllEinberechneteKonten().stream()
                        .filter(einberechnet -> !einberechnet.isAddieren())
                        .filter(einberechnet -> relevanteKontoElemente.contains(einberechnet.getKontoElement()))
                        .map(einberechnet -> createAProjektKosten(einberechnet.getKontoElement(), projektElement.isRoot()))
                        .filter(created -> created != null)
                        .collect(Collectors.toList());
                projektKostenRechenkonto.setSub(sub);
                workStack.addAll(sub);

                List<ProjektKostenXProjektKonto> direkteZuordnungen = xProjektKontenJeKontoElement.getOrDefault(projektKostenRechenkonto.getKontoElement(), Collections.emptyList());
                // Assignments made directly on the Rechenkonto's own account are stored as well.
                projektKostenRechenkonto.setSelf(direkteZuordnungen);
            }
            else if(elem instanceof ProjektKostenBilanzkonto) {
                ProjektKostenBilanzkonto projektKostenBilanzkonto = (ProjektKostenBilanzkonto) elem;
                // Same add and sub split as for Rechenkonten, but a Bilanzkonto stores no direct
                // assignments of its own.
                List<AProjektKosten> add = projektKostenBilanzkonto.getKontoElement().getAllEinberechneteKonten().stream()
                        .filter(einberechnet -> einberechnet.isAddieren())
                        .filter(einberechnet -> relevanteKontoElemente.contains(einberechnet.getKontoElement()))
                        .map(einberechnet -> createAProjektKosten(einberechnet.getKontoElement(), projektElement.isRoot()))
                        .filter(created -> created != null)
                        .collect(Collectors.toList());
                projektKostenBilanzkonto.setAdd(add);
                workStack.addAll(add);

                List<AProjektKosten> sub = projektKostenBilanzkonto.getKontoElement().getAllEinberechneteKonten().stream()
                        .filter(einberechnet -> !einberechnet.isAddieren())
                        .filter(einberechnet -> relevanteKontoElemente.contains(einberechnet.getKontoElement()))
                        .map(einberechnet -> createAProjektKosten(einberechnet.getKontoElement(), projektElement.isRoot()))
                        .filter(created -> created != null)
                        .collect(Collectors.toList());
                projektKostenBilanzkonto.setSub(sub);
                workStack.addAll(sub);

            }

        }

        // Matches the flag in the entry points: in project view with a Rechenkonto the booking
        // figures come from the tree, so the bookings have to be attached to the nodes now.
        if(isProjektAnsicht()) {
            boolean hasRechenKonten = root.getChildrenRekursivIncludingThis().parallelStream()
                    .anyMatch(elem -> elem.getKontoElement().getIsRechenKonto());
            if(hasRechenKonten) {
                List<ProjektKostenKonto> konten = new ArrayList<>();
                konten.addAll(
                    root.getChildrenRekursivIncludingThis().stream()
                        .filter(child -> child instanceof ProjektKostenKonto)
                        .map(ProjektKostenKonto.class::cast)
                        .collect(Collectors.toList())
                );
                // Plain accounts reached only as inputs of a Bilanzkonto are collected here as
                // well, so they get their bookings too.
                konten.addAll(
                    root.getChildrenRekursivIncludingThis().stream()
                        .filter(child -> child instanceof ProjektKostenBilanzkonto)
                        .map(ProjektKostenBilanzkonto.class::cast)
                        .map(child -> {
                            List<AProjektKosten> einberechnet = new ArrayList<>();
                            einberechnet.addAll(child.getAdd());
                            einberechnet.addAll(child.getSub());
                            return einberechnet;
                        })
                        .flatMap(Collection::stream)
                        .filter(child -> child instanceof ProjektKostenKonto)
                        .map(ProjektKostenKonto.class::cast)
                        .collect(Collectors.toList())
                        );
                konten.stream().forEach(konto -> {
                    List<Stundenbuchung> stundenbuchungen =
                        getStundenbuchungenJeKontoElement().getOrDefault(konto.getKontoElement(), Collections.emptyList());
                        konto.setStundenbuchungen(toProjektKostenStundenbuchungen(konto.getKontoElement(),
                                stundenbuchungen.parallelStream()
                                .filter(sb -> sb.getArbeitspaket().getProjektElement().getAllToRootElement(true).contains(projektElement))
                                .collect(Collectors.toList())));
                });
            }
        }

        return root;
    }

    /**
     * Each booking becomes a leaf of the account it is booked on.
     */
    private List<ProjektKostenStundenbuchung> toProjektKostenStundenbuchungen(KontoElement kontoElement, List<Stundenbuchung> stundenbuchungen) {
        // Every leaf gets the view configuration of the account, or null if the view does not
        // configure it.
        return stundenbuchungen.stream()
                .map(sb -> new ProjektKostenStundenbuchung(kontoElement, sb, getProjektkostenAnsichtKonfiguration(kontoElement), false))
                .collect(Collectors.toList());
    }

    /**
     * Picks the node type from the account: any account with children becomes a group, before its
     * own flags are looked at. A leaf is checked as Rechenkonto first, then virtual, then plain
     * account, so one flagged both Rechenkonto and virtual becomes a Rechenkonto. A leaf with none
     * of these flags, or a null account, yields null, which callers filter out.
     */
    private AProjektKosten createAProjektKosten(KontoElement kontoElement, boolean calculatingProjectRoot) {
        if(kontoElement == null) {
            return null;
        }
        if(!kontoElement.getChildren().isEmpty()) {
            return new ProjektKostenKontoGruppe(kontoElement, getProjektkostenAnsichtKonfiguration(kontoElement), calculatingProjectRoot);
        }
        else {
            if(kontoElement.getIsRechenKonto()) {
                return new ProjektKostenRechenkonto(kontoElement, getProjektkostenAnsichtKonfiguration(kontoElement), calculatingProjectRoot);
            }
            else if(kontoElement.getIsVirtual()) {
                return new ProjektKostenBilanzkonto(kontoElement, getProjektkostenAnsichtKonfiguration(kontoElement), calculatingProjectRoot);
            }
            else if(kontoElement.getIskonto()) {
                return new ProjektKostenKonto(kontoElement, getProjektkostenAnsichtKonfiguration(kontoElement), calculatingProjectRoot);
            }
            else {
                return null;
            }
        }
    }
}
