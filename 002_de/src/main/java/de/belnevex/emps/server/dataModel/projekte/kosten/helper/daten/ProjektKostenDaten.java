/*
 * Holds the cost and hours figures for one project element, one project activity and one account
 * element as a serializable value object. Plan figures are kept per plan version, in maps keyed by
 * plan version id. Most keyed getters come in two forms: one reads the default plan version id
 * given at construction, the other reads a passed Planversion. Both fall back to an empty period
 * series, 0.0 or a zero Duration when the key is absent. Actual figures are single per-period
 * series, and the erpLiefertStunden flag decides whether actual service costs and hours come from
 * account postings or from hour bookings. Totals are derived on demand by adding series,
 * getBuchungsPerioden gathers every period that occurs, and isAllZero tests whether anything is
 * planned or booked.
 */
package de.belnevex.emps.server.dataModel.projekte.kosten.helper.daten;

import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.BuchungsPeriode;
import de.belnevex.emps.server.dataModel.Planversion;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Every field is assigned once in the constructor, and the maps and series are kept as passed. The
 * caller's objects are therefore shared with this instance, and later changes to them show up in
 * every getter, in equals and in hashCode.
 */
public class ProjektKostenDaten implements Serializable {

    /**
     * A fixed value lets deserialization accept streams written with the same id, so adding or
     * removing fields needs attention to it.
     */
    private static final long serialVersionUID = 7816604422779038548L;
    private final Long projektElementId;
    private final Long projektVorgangId;
    private final long kontoElementId;
    /**
     * Key that every no-argument plan getter uses to pick a plan version from the maps. If it is
     * null, those getters look up the null key.
     */
    private final Long defaultPlanversionId;

    /**
     * Plan service costs split into booking periods, keyed by plan version id; the unsplit totals
     * per version sit in planKostenDLVonKonten.
     */
    private final HashMap<Long, DoubleJeBuchungsPeriode> planKostenDLVonKontenVerteilt;
    private final HashMap<Long, Double> planKostenDLVonKonten;
    private final HashMap<Long, DoubleJeBuchungsPeriode> planKostenNichtDLVonKontenVerteilt;
    private final HashMap<Long, Double> planKostenNichtDLVonKonten;

    private final DoubleJeBuchungsPeriode istkostenDLAusStundenbuchungen;
    private final DoubleJeBuchungsPeriode istkostenInterneDLVonKonten;
    private final DoubleJeBuchungsPeriode istkostenExterneDLVonKonten;
    private final DoubleJeBuchungsPeriode istkostenNichtDLVonKonten;

    /**
     * A single total rather than a per-period series, so it adds no periods to getBuchungsPerioden
     * and is only checked against 0.0 in isAllZero.
     */
    private final double obligoVonKonten;

    private final HashMap<Long, DurationJeBuchungsPeriode> planStundenDLVonKontenVerteilt;
    private final HashMap<Long, Duration> planStundenDLVonKonten;
    private final DurationJeBuchungsPeriode istStundenDLAusStundenbuchungen;
    private final DurationJeBuchungsPeriode istStundenDLVonKonten;
    
    private final DoubleJeBuchungsPeriode aufRessourcenVerteiltePlankosten;
    private final DurationJeBuchungsPeriode aufRessourcenVerteiltePlanstunden;
    
    private final HashMap<Long, DoubleJeBuchungsPeriode> planKostenAnpassungenDLVonKonten;
    private final HashMap<Long, DoubleJeBuchungsPeriode> planKostenAnpassungenNichtDLVonKonten;
    private final HashMap<Long, DurationJeBuchungsPeriode> planStundenAnpassungenDLVonKonten;
    
    /**
     * Chooses the source of actual service figures in getIstkostenDL, getIstkostenSumme and
     * getIstStundenSumme.
     */
    private final boolean erpLiefertStunden;
    /**
     * Declared as Map rather than HashMap. It is read only under the default plan version and is
     * left out of getBuchungsPerioden and isAllZero.
     */
    private Map<Long, DurationJeBuchungsPeriode> planstundenKontingentVonKontenVerteilt;
    private Map<Long, DoubleJeBuchungsPeriode> plankostenKontingentVonKontenVerteilt;

    /**
     * Takes every value already computed and stores it unchanged. No argument is checked for null,
     * so a null map or series fails only later, when a getter, getBuchungsPerioden or isAllZero
     * dereferences it.
     */
    public ProjektKostenDaten(Long projektElementId, Long projektVorgangId, long kontoElementId, Long defaultPlanversionId,

            HashMap<Long, DoubleJeBuchungsPeriode> planKostenDLVonKontenVerteilt, HashMap<Long, Double> planKostenDLVonKonten,
            HashMap<Long, DoubleJeBuchungsPeriode> planKostenNichtDLVonKontenVerteilt, HashMap<Long, Double> planKostenNichtDLVonKonten,

            DoubleJeBuchungsPeriode istkostenDLAusStundenbuchungen, DoubleJeBuchungsPeriode istkostenInterneDLVonKonten,
            DoubleJeBuchungsPeriode istkostenExterneDLVonKonten, DoubleJeBuchungsPeriode istkostenNichtDLVonKonten,

            double obligoVonKonten,

            HashMap<Long, DurationJeBuchungsPeriode> planStundenDLVonKontenVerteilt, HashMap<Long, Duration> planStundenDLVonKonten,
            DurationJeBuchungsPeriode istStundenDLAusStundenbuchungen, DurationJeBuchungsPeriode istStundenDLVonKonten,
            
            DoubleJeBuchungsPeriode aufRessourcenVerteiltePlankosten,
            DurationJeBuchungsPeriode aufRessourcenVerteiltePlanstunden,
            
            HashMap<Long, DoubleJeBuchungsPeriode> planKostenAnpassungenDLVonKonten,
            HashMap<Long, DoubleJeBuchungsPeriode> planKostenAnpassungenNichtDLVonKonten,
            HashMap<Long, DurationJeBuchungsPeriode> planStundenAnpassungenDLVonKonten,

            boolean erpLiefertStunden, Map<Long, DurationJeBuchungsPeriode> planstundenKontingentVonKontenVerteilt,
            Map<Long, DoubleJeBuchungsPeriode> plankostenKontingentVonKontenVerteilt
            
            ) {
        super();
        this.projektElementId = projektElementId;
        this.projektVorgangId = projektVorgangId;
        this.kontoElementId = kontoElementId;
        this.defaultPlanversionId = defaultPlanversionId;

        this.planKostenDLVonKontenVerteilt = planKostenDLVonKontenVerteilt;
        this.planKostenDLVonKonten = planKostenDLVonKonten;
        this.planKostenNichtDLVonKontenVerteilt = planKostenNichtDLVonKontenVerteilt;
        this.planKostenNichtDLVonKonten = planKostenNichtDLVonKonten;

        this.istkostenDLAusStundenbuchungen = istkostenDLAusStundenbuchungen;
        this.istkostenInterneDLVonKonten = istkostenInterneDLVonKonten;
        this.istkostenExterneDLVonKonten = istkostenExterneDLVonKonten;
        this.istkostenNichtDLVonKonten = istkostenNichtDLVonKonten;

        this.obligoVonKonten = obligoVonKonten;

        this.planStundenDLVonKontenVerteilt = planStundenDLVonKontenVerteilt;
        this.planStundenDLVonKonten = planStundenDLVonKonten;
        this.istStundenDLAusStundenbuchungen = istStundenDLAusStundenbuchungen;
        this.istStundenDLVonKonten = istStundenDLVonKonten;
        
        this.aufRessourcenVerteiltePlankosten = aufRessourcenVerteiltePlankosten;
        this.aufRessourcenVerteiltePlanstunden = aufRessourcenVerteiltePlanstunden;

        this.planKostenAnpassungenDLVonKonten = planKostenAnpassungenDLVonKonten;
        this.planKostenAnpassungenNichtDLVonKonten = planKostenAnpassungenNichtDLVonKonten;

        this.planStundenAnpassungenDLVonKonten = planStundenAnpassungenDLVonKonten;

        this.erpLiefertStunden = erpLiefertStunden;
        this.planstundenKontingentVonKontenVerteilt = planstundenKontingentVonKontenVerteilt;
        this.plankostenKontingentVonKontenVerteilt = plankostenKontingentVonKontenVerteilt;
    }

    public Long getProjektElementId() {
        return projektElementId;
    }

    public Long getProjektVorgangId() {
        return projektVorgangId;
    }

    public long getKontoElementId() {
        return kontoElementId;
    }

    public Long getDefaultPlanversionId() {
        return defaultPlanversionId;
    }

    /**
     * Returns the stored map itself, so changes made by the caller affect all later reads of this
     * instance.
     */
    public HashMap<Long, DoubleJeBuchungsPeriode> getPlanKostenDLVonKontenVerteiltMap() {
        return planKostenDLVonKontenVerteilt;
    }
    
    public DoubleJeBuchungsPeriode getPlanKostenDLVonKontenVerteilt() {
        // getOrDefault evaluates its default argument first, so a fresh empty series is built on
        // each call even when the version is present. A found series is the stored instance, and
        // the default is never put into the map.
        return getPlanKostenDLVonKontenVerteiltMap().getOrDefault(getDefaultPlanversionId(), new DoubleJeBuchungsPeriode());
    }
    
    public DoubleJeBuchungsPeriode getPlanKostenDLVonKontenVerteilt(Planversion planversion) {
        // A null planversion becomes a null key, which HashMap accepts. Unless the map holds an
        // entry under null, the empty series is returned.
        return getPlanKostenDLVonKontenVerteiltMap().getOrDefault(planversion == null ? null : planversion.getId(), new DoubleJeBuchungsPeriode());
    }

    /**
     * Example: if default version 7 holds 1000.0 service and 250.0 other plan costs, the result is
     * 1250.0; a version missing from both maps gives 0.0.
     */
    public Double getPlanKostenVonKonten() {
        return getPlanKostenDLVonKonten() + getPlanKostenNichtDLVonKonten();
    }
    
    public HashMap<Long, Double> getPlanKostenDLVonKontenMap() {
        return planKostenDLVonKonten;
    }
    
    /**
     * Returns a primitive double, while the non-service counterpart returns a boxed Double; both
     * default to 0.0.
     */
    public double getPlanKostenDLVonKonten() {
        return getPlanKostenDLVonKontenMap().getOrDefault(getDefaultPlanversionId(), 0.0);
    }

    public double getPlanKostenDLVonKonten(Planversion planversion) {
        return getPlanKostenDLVonKontenMap().getOrDefault(planversion == null ? null : planversion.getId(), 0.0);
    }

    public HashMap<Long, DoubleJeBuchungsPeriode> getPlanKostenNichtDLVonKontenVerteiltMap() {
        return planKostenNichtDLVonKontenVerteilt;
    }
    
    public DoubleJeBuchungsPeriode getPlanKostenNichtDLVonKontenVerteilt() {
        return getPlanKostenNichtDLVonKontenVerteiltMap().getOrDefault(getDefaultPlanversionId(), new DoubleJeBuchungsPeriode());
    }
    
    public DoubleJeBuchungsPeriode getPlanKostenNichtDLVonKontenVerteilt(Planversion planversion) {
        return getPlanKostenNichtDLVonKontenVerteiltMap().getOrDefault(planversion == null ? null : planversion.getId(), new DoubleJeBuchungsPeriode());
    }

    public DoubleJeBuchungsPeriode getPlanKostenVonKontenVerteilt() {
        // Both operands are read from the same default plan version, so versions are never mixed
        // in one sum.
        return getPlanKostenDLVonKontenVerteilt().add(getPlanKostenNichtDLVonKontenVerteilt());
    }

    public DoubleJeBuchungsPeriode getPlanKostenVonKontenVerteilt(Planversion planversion) {
        // Same per-period sum as above, but for the passed plan version. A null version yields the
        // sum of the null-key entries, or of two empty series.
        return getPlanKostenDLVonKontenVerteilt(planversion).add(getPlanKostenNichtDLVonKontenVerteilt(planversion));
    }
    
    public HashMap<Long, DoubleJeBuchungsPeriode> getPlanKostenAnpassungenDLVonKontenMap() {
        return planKostenAnpassungenDLVonKonten;
    }
    
    public DoubleJeBuchungsPeriode getPlanKostenAnpassungenDLVonKonten() {
        return getPlanKostenAnpassungenDLVonKontenMap().getOrDefault(getDefaultPlanversionId(), new DoubleJeBuchungsPeriode());
    }
    
    public DoubleJeBuchungsPeriode getPlanKostenAnpassungenDLVonKonten(Planversion planversion) {
        return getPlanKostenAnpassungenDLVonKontenMap().getOrDefault(planversion == null ? null : planversion.getId(), new DoubleJeBuchungsPeriode());
    }
    
    public HashMap<Long, DoubleJeBuchungsPeriode> getPlanKostenAnpassungenNichtDLVonKontenMap() {
        return planKostenAnpassungenNichtDLVonKonten;
    }
    
    public DoubleJeBuchungsPeriode getPlanKostenAnpassungenNichtDLVonKonten() {
        return getPlanKostenAnpassungenNichtDLVonKontenMap().getOrDefault(getDefaultPlanversionId(), new DoubleJeBuchungsPeriode());
    }
    
    public DoubleJeBuchungsPeriode getPlanKostenAnpassungenNichtDLVonKonten(Planversion planversion) {
        return getPlanKostenAnpassungenNichtDLVonKontenMap().getOrDefault(planversion == null ? null : planversion.getId(), new DoubleJeBuchungsPeriode());
    }

    public HashMap<Long, Double> getPlanKostenNichtDLVonKontenMap() {
        return planKostenNichtDLVonKonten;
    }
    
    public Double getPlanKostenNichtDLVonKonten() {
        return getPlanKostenNichtDLVonKontenMap().getOrDefault(getDefaultPlanversionId(), 0.0);
    }

    public Double getPlanKostenNichtDLVonKonten(Planversion planversion) {
        return getPlanKostenNichtDLVonKontenMap().getOrDefault(planversion == null ? null : planversion.getId(), 0.0);
    }

    public Double getPlanKostenVonKonten(Planversion planversion) {
        return getPlanKostenDLVonKonten(planversion) + getPlanKostenNichtDLVonKonten(planversion);
    }

    public DoubleJeBuchungsPeriode getIstkostenDLAusStundenbuchungen() {
        return istkostenDLAusStundenbuchungen;
    }

    public DoubleJeBuchungsPeriode getIstkostenInterneDLVonKonten() {
        return istkostenInterneDLVonKonten;
    }

    public DoubleJeBuchungsPeriode getIstkostenExterneDLVonKonten() {
        return istkostenExterneDLVonKonten;
    }

    /**
     * Sums internal and external account postings whatever erpLiefertStunden says, unlike
     * getIstkostenDL.
     */
    public DoubleJeBuchungsPeriode getIstkostenDLVonKonten() {
        return getIstkostenInterneDLVonKonten().add(getIstkostenExterneDLVonKonten());
    }

    /**
     * External service costs always come from the accounts; only the internal part switches.
     * Example: hour bookings 800, internal postings 600 and external 300 give 900 when the ERP
     * delivers hours and 1100 when it does not.
     */
    public DoubleJeBuchungsPeriode getIstkostenDL() {
        if (isErpLiefertStunden()) {
            return getIstkostenInterneDLVonKonten().add(getIstkostenExterneDLVonKonten());
        } else {
            return getIstkostenDLAusStundenbuchungen().add(getIstkostenExterneDLVonKonten());
        }
    }

    /**
     * Adds all three account sources regardless of the flag, so it differs from getIstkostenSumme
     * whenever hour bookings stand in for internal postings.
     */
    public DoubleJeBuchungsPeriode getIstkostenVonKonten() {
        return getIstkostenNichtDLVonKonten().add(getIstkostenInterneDLVonKonten()).add(getIstkostenExterneDLVonKonten());
    }

    /**
     * Uses the flag-dependent service costs. With erpLiefertStunden false, the numbers above and
     * 200 other costs, this yields 1300, while getIstkostenVonKonten yields 1100.
     */
    public DoubleJeBuchungsPeriode getIstkostenSumme() {
        return getIstkostenDL().add(getIstkostenNichtDLVonKonten());
    }

    public DoubleJeBuchungsPeriode getIstkostenNichtDLVonKonten() {
        return istkostenNichtDLVonKonten;
    }
    
    /**
     * Returns the same series as getIstkostenNichtDLVonKonten, because other costs have only the
     * account source.
     */
    public DoubleJeBuchungsPeriode getIstkostenNichtDL() {
        return istkostenNichtDLVonKonten;
    }

    public double getObligoVonKonten() {
        return obligoVonKonten;
    }

    public HashMap<Long, DurationJeBuchungsPeriode> getPlanStundenDLVonKontenVerteiltMap() {
        return planStundenDLVonKontenVerteilt;
    }
    
    public DurationJeBuchungsPeriode getPlanStundenDLVonKontenVerteilt() {
        return getPlanStundenDLVonKontenVerteiltMap().getOrDefault(getDefaultPlanversionId(), new DurationJeBuchungsPeriode());
    }
    
    public DurationJeBuchungsPeriode getPlanStundenDLVonKontenVerteilt(Planversion planversion) {
        return getPlanStundenDLVonKontenVerteiltMap().getOrDefault(planversion == null ? null : planversion.getId(), new DurationJeBuchungsPeriode());
    }
    
    public HashMap<Long, Duration> getPlanStundenDLVonKontenMap() {
        return planStundenDLVonKonten;
    }
    
    public Duration getPlanStundenDLVonKonten() {
        // Falls back to the shared constant ZERO_DURATION rather than a newly built object.
        return getPlanStundenDLVonKontenMap().getOrDefault(getDefaultPlanversionId(), Duration.ZERO_DURATION);
    }

    public Duration getPlanStundenDLVonKonten(Planversion planversion) {
        return getPlanStundenDLVonKontenMap().getOrDefault(planversion == null ? null : planversion.getId(), Duration.ZERO_DURATION);
    }

    public HashMap<Long, DurationJeBuchungsPeriode> getPlanStundenAnpassungenDLVonKontenMap() {
        return planStundenAnpassungenDLVonKonten;
    }
    
    public DurationJeBuchungsPeriode getPlanStundenAnpassungenDLVonKonten() {
        return getPlanStundenAnpassungenDLVonKontenMap().getOrDefault(getDefaultPlanversionId(), new DurationJeBuchungsPeriode());
    }
    
    public DurationJeBuchungsPeriode getPlanStundenAnpassungenDLVonKonten(Planversion planversion) {
        return getPlanStundenAnpassungenDLVonKontenMap().getOrDefault(planversion == null ? null : planversion.getId(), new DurationJeBuchungsPeriode());
    }
    
    public DurationJeBuchungsPeriode getIstStundenDLAusStundenbuchungen() {
        return istStundenDLAusStundenbuchungen;
    }

    public DurationJeBuchungsPeriode getIstStundenDLVonKonten() {
        return istStundenDLVonKonten;
    }

    /**
     * Picks exactly one source and never adds them: account hours when the ERP delivers hours,
     * hour bookings otherwise.
     */
    public DurationJeBuchungsPeriode getIstStundenSumme() {
        if (isErpLiefertStunden()) {
            return getIstStundenDLVonKonten();
        } else {
            return getIstStundenDLAusStundenbuchungen();
        }
    }

    /**
     * Unlike the plan maps, this series is not keyed by plan version; one series serves every
     * version.
     */
    public DoubleJeBuchungsPeriode getAufRessourcenVerteiltePlankosten() {
        return aufRessourcenVerteiltePlankosten;
    }
    public DurationJeBuchungsPeriode getAufRessourcenVerteiltePlanstunden() {
        return aufRessourcenVerteiltePlanstunden;
    }
    
    public boolean isErpLiefertStunden() {
        return erpLiefertStunden;
    }
    public DoubleJeBuchungsPeriode getPlankostenKontingentVonKontenVerteilt() {
        // No variant takes a Planversion, so only the default plan version can be read here.
        return plankostenKontingentVonKontenVerteilt.getOrDefault(getDefaultPlanversionId(), new DoubleJeBuchungsPeriode());
    }
    public DurationJeBuchungsPeriode getPlanstundenKontingentVonKontenVerteilt() {
        return planstundenKontingentVonKontenVerteilt.getOrDefault(getDefaultPlanversionId(), new DurationJeBuchungsPeriode());
    }

    /**
     * Builds the union of booking periods over the series and maps. The HashSet drops periods that
     * occur in several sources, so each period appears once in the result.
     */
    public List<BuchungsPeriode> getBuchungsPerioden() {
        Set<BuchungsPeriode> set = new HashSet<>();

        // For the version-keyed maps, periods from every plan version are taken, not only those of
        // the default version.
        set.addAll(getPlanKostenDLVonKontenVerteiltMap().values().stream().map(elem -> elem.getBuchungsPerioden()).flatMap(list -> list.stream()).collect(Collectors.toSet()));
        set.addAll(getPlanKostenNichtDLVonKontenVerteiltMap().values().stream().map(elem -> elem.getBuchungsPerioden()).flatMap(list -> list.stream()).collect(Collectors.toSet()));
        set.addAll(getIstkostenDLAusStundenbuchungen().getBuchungsPerioden());
        set.addAll(getIstkostenInterneDLVonKonten().getBuchungsPerioden());
        set.addAll(getIstkostenExterneDLVonKonten().getBuchungsPerioden());
        set.addAll(getIstkostenInterneDLVonKonten().getBuchungsPerioden());
        set.addAll(getIstkostenNichtDLVonKonten().getBuchungsPerioden());
        set.addAll(getPlanStundenDLVonKontenVerteiltMap().values().stream().map(elem -> elem.getBuchungsPerioden()).flatMap(list -> list.stream()).collect(Collectors.toSet()));
        set.addAll(getIstStundenDLAusStundenbuchungen().getBuchungsPerioden());
        set.addAll(getIstStundenDLVonKonten().getBuchungsPerioden());

        set.addAll(getAufRessourcenVerteiltePlankosten().getBuchungsPerioden());
        set.addAll(getAufRessourcenVerteiltePlanstunden().getBuchungsPerioden());

        set.addAll(getPlanKostenAnpassungenDLVonKontenMap().values().stream().map(elem -> elem.getBuchungsPerioden()).flatMap(list -> list.stream()).collect(Collectors.toSet()));
        set.addAll(getPlanKostenAnpassungenNichtDLVonKontenMap().values().stream().map(elem -> elem.getBuchungsPerioden()).flatMap(list -> list.stream()).collect(Collectors.toSet()));
        
        // Here only the default version of the hours adjustments is read, unlike the cost
        // adjustment maps above. The Kontingent maps and the obligo total add no periods.
        set.addAll(getPlanStundenAnpassungenDLVonKonten().getBuchungsPerioden());

        List<BuchungsPeriode> result = new ArrayList<>(set);
        // Sorting without a comparator relies on BuchungsPeriode being Comparable. The list is
        // newly built, so a caller may change it without touching this object.
        Collections.sort(result);

        return result;
    }

    /**
     * True only if every checked figure is exactly zero. Plan figures are checked for the default
     * version only, and adjustments and Kontingent values are not checked at all.
     */
    public boolean isAllZero() {
        boolean result = true;

        // Each step is joined with &&, so once one check fails the later getters are not called.
        // Doubles are compared with ==, so a rounding residue such as 1e-12 counts as non-zero.
        result = result && getAufRessourcenVerteiltePlankosten().getSumme() == 0.0;
        result = result && getAufRessourcenVerteiltePlanstunden().getSumme().isZeroDuration();

        result = result && getPlanKostenDLVonKonten() == 0.0;
        result = result && getPlanKostenNichtDLVonKonten() == 0.0;
        result = result && getPlanKostenDLVonKontenVerteilt().getSumme() == 0.0;
        result = result && getPlanKostenNichtDLVonKontenVerteilt().getSumme() == 0.0;
        
        result = result && getPlanStundenDLVonKonten().isZeroDuration();
        result = result && getPlanStundenDLVonKontenVerteilt().getSumme().isZeroDuration();

        // Covers internal and external account postings together through their per-period sum.
        result = result && getIstkostenDLVonKonten().getSumme() == 0.0;
        result = result && getIstkostenNichtDLVonKonten().getSumme() == 0.0;
        result = result && getIstStundenDLVonKonten().getSumme().isZeroDuration();

        result = result && getObligoVonKonten() == 0.0;

        // Hour-booking figures are checked as well, whichever source erpLiefertStunden selects, so
        // data from the unused source also makes the result false.
        result = result && getIstkostenDLAusStundenbuchungen().getSumme() == 0.0;
        result = result && getIstStundenDLAusStundenbuchungen().getSumme().isZeroDuration();

        return result;
    }

    /**
     * Hashes the same fields that equals compares, with maps hashed by content, so instances built
     * from equal inputs hash alike. Changing a shared map after placing an instance in a
     * hash-based collection changes its hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(aufRessourcenVerteiltePlankosten, aufRessourcenVerteiltePlanstunden, defaultPlanversionId,
                erpLiefertStunden, istStundenDLAusStundenbuchungen, istStundenDLVonKonten, istkostenDLAusStundenbuchungen,
                istkostenExterneDLVonKonten, istkostenInterneDLVonKonten, istkostenNichtDLVonKonten, kontoElementId, obligoVonKonten,
                planKostenAnpassungenDLVonKonten, planKostenAnpassungenNichtDLVonKonten, planKostenDLVonKonten,
                planKostenDLVonKontenVerteilt, planKostenNichtDLVonKonten, planKostenNichtDLVonKontenVerteilt,
                planStundenAnpassungenDLVonKonten, planStundenDLVonKonten, planStundenDLVonKontenVerteilt,
                plankostenKontingentVonKontenVerteilt, planstundenKontingentVonKontenVerteilt, projektElementId,
                projektVorgangId);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Compares getClass rather than using instanceof, so an instance of a subclass never
        // equals a ProjektKostenDaten, even with identical data.
        if (getClass() != obj.getClass()) {
            return false;
        }
        ProjektKostenDaten other = (ProjektKostenDaten) obj;
        // Maps are compared by their entries via Map.equals, and series by their own equals.
        // obligoVonKonten is compared by bit pattern, so NaN equals NaN while 0.0 and -0.0 differ,
        // which matches the hash that Objects.hash produces.
        return Objects.equals(aufRessourcenVerteiltePlankosten, other.aufRessourcenVerteiltePlankosten)
                && Objects.equals(aufRessourcenVerteiltePlanstunden, other.aufRessourcenVerteiltePlanstunden)
                && Objects.equals(defaultPlanversionId, other.defaultPlanversionId)
                && erpLiefertStunden == other.erpLiefertStunden
                && Objects.equals(istStundenDLAusStundenbuchungen, other.istStundenDLAusStundenbuchungen)
                && Objects.equals(istStundenDLVonKonten, other.istStundenDLVonKonten)
                && Objects.equals(istkostenDLAusStundenbuchungen, other.istkostenDLAusStundenbuchungen)
                && Objects.equals(istkostenExterneDLVonKonten, other.istkostenExterneDLVonKonten)
                && Objects.equals(istkostenInterneDLVonKonten, other.istkostenInterneDLVonKonten)
                && Objects.equals(istkostenNichtDLVonKonten, other.istkostenNichtDLVonKonten)
                && kontoElementId == other.kontoElementId
                && Double.doubleToLongBits(obligoVonKonten) == Double.doubleToLongBits(other.obligoVonKonten)
                && Objects.equals(planKostenAnpassungenDLVonKonten, other.planKostenAnpassungenDLVonKonten)
                && Objects.equals(planKostenAnpassungenNichtDLVonKonten, other.planKostenAnpassungenNichtDLVonKonten)
                && Objects.equals(planKostenDLVonKonten, other.planKostenDLVonKonten)
                && Objects.equals(planKostenDLVonKontenVerteilt, other.planKostenDLVonKontenVerteilt)
                && Objects.equals(planKostenNichtDLVonKonten, other.planKostenNichtDLVonKonten)
                && Objects.equals(planKostenNichtDLVonKontenVerteilt, other.planKostenNichtDLVonKontenVerteilt)
                && Objects.equals(planStundenAnpassungenDLVonKonten, other.planStundenAnpassungenDLVonKonten)
                && Objects.equals(planStundenDLVonKonten, other.planStundenDLVonKonten)
                && Objects.equals(planStundenDLVonKontenVerteilt, other.planStundenDLVonKontenVerteilt)
                && Objects.equals(plankostenKontingentVonKontenVerteilt, other.plankostenKontingentVonKontenVerteilt)
                && Objects.equals(planstundenKontingentVonKontenVerteilt, other.planstundenKontingentVonKontenVerteilt)
                && Objects.equals(projektElementId, other.projektElementId) && Objects.equals(projektVorgangId, other.projektVorgangId);
    }

}
