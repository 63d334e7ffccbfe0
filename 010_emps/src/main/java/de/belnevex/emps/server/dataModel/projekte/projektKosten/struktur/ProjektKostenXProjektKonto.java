/*
 * Computes the plan, adjustment, actual and commitment figures for a single project account as a
 * leaf of the project cost tree, with no child nodes. Plan cost entries per Planversion and the
 * account's bookings are each fetched from the XProjektKonto on first use and cached in fields, so
 * every later calculation reuses the same lists. Plan totals are summed over entries of the
 * requested Planversion. Adjustment methods rebuild cumulative per-period values and turn them
 * into differences between consecutive periods. Revenue accounts switch to document net values or
 * invoice and credit amounts when the matching ProjektUtils setting on the data server is on.
 */
package de.belnevex.emps.server.dataModel.projekte.projektKosten.struktur;

import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.BuchungsPeriode;
import de.belnevex.emps.server.dataModel.Planversion;
import de.belnevex.emps.server.dataModel.beans.CostBookingBean;
import de.belnevex.emps.server.dataModel.projekte.KostenBuchung;
import de.belnevex.emps.server.dataModel.projekte.Plankosten;
import de.belnevex.emps.server.dataModel.projekte.PlankostenDaten;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektUtils;
import de.belnevex.emps.server.dataModel.projekte.ProjektkostenAnsichtKonfiguration;
import de.belnevex.emps.server.dataModel.projekte.XProjektKonto;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.berechnung.AProjektKosten;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.daten.KontoTyp;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.daten.DoubleJeBuchungsPeriode;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.daten.DurationJeBuchungsPeriode;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

/**
 * Leaf implementation of AProjektKosten bound to one XProjektKonto; its overrides supply the
 * per-account figures that the base class works with.
 */
public class ProjektKostenXProjektKonto extends AProjektKosten
{
    /**
     * Account this node computes for; its account element is also handed to the base class as the
     * node's KontoElement.
     */
    private final XProjektKonto xProjektKonto;

    /**
     * Lazily created cache of plan cost entries, keyed by Planversion and filled one version at a
     * time by getPlankosten.
     */
    private HashMap<Planversion, List<Plankosten>> plankostenJePlanversion;
    /**
     * Bookings of the account, loaded on the first call of getKostenBuchungen and kept as is
     * afterwards.
     */
    private List<KostenBuchung> kostenBuchungen;

    /**
     * The base class gets the account element of the given XProjektKonto rather than the account
     * itself, plus the view configuration and the root flag unchanged.
     */
    public ProjektKostenXProjektKonto(XProjektKonto xProkektKonto, ProjektkostenAnsichtKonfiguration projektkostenAnsichtKonfiguration, boolean calculatingProjectRoot)
    {
        super(xProkektKonto.getKontoElement(), projektkostenAnsichtKonfiguration, calculatingProjectRoot);
        this.xProjektKonto = xProkektKonto;
    }

    /**
     * Always empty, because an account node is a leaf of the cost tree.
     */
    @Override
    public List<? extends AProjektKosten> getChildren()
    {
        return Collections.emptyList();
    }

    public XProjektKonto getXProjektKonto()
    {
        return this.xProjektKonto;
    }

    /**
     * Unwraps the Optional from the account, so callers get null when the account has no project
     * element.
     */
    public ProjektElement getProjektElement()
    {
        return this.getXProjektKonto()
                .getProjektElement()
                .orElse(null);
    }

    /**
     * Creates the map on first access, so callers never see null.
     */
    public HashMap<Planversion, List<Plankosten>> getPlankostenJePlanversion()
    {
        if (this.plankostenJePlanversion == null)
        {
            this.plankostenJePlanversion = new HashMap<>();
        }
        return this.plankostenJePlanversion;
    }

    /**
     * Loads the entries for a Planversion from the account only if that key is absent; a version
     * already cached is served from the map, even when the stored list is empty.
     */
    public List<Plankosten> getPlankosten(Planversion planversion)
    {
        if (!this.getPlankostenJePlanversion()
                .containsKey(planversion))
        {
            this.getPlankostenJePlanversion()
                    .put(planversion, this.getXProjektKonto()
                            .getPlankosten(planversion));
        }
        return this.getPlankostenJePlanversion()
                .get(planversion);
    }

    /**
     * The first call fetches the bookings from the account; every later call returns that same
     * list without reloading.
     */
    public List<KostenBuchung> getKostenBuchungen()
    {
        if (this.kostenBuchungen == null)
        {
            this.kostenBuchungen = this.getXProjektKonto()
                    .getBuchungen();
        }
        return this.kostenBuchungen;
    }

    /**
     * Takes the total from calculatePlanKostenVonKontenImpl and passes it, with the project
     * element, to the base-class distribution verteileDoubleAufLaufzeit.
     */
    @Override
    protected DoubleJeBuchungsPeriode calculatePlanKostenVonKontenVerteiltImpl(KontoTyp kontoTyp, Planversion planversion)
    {
        return this.verteileDoubleAufLaufzeit(this.getProjektElement(), this.calculatePlanKostenVonKontenImpl(kontoTyp, planversion));
    }

    /**
     * Returns 0 when the account element does not pass the KontoTyp filter. For a revenue account
     * with the payment-date-equals-plan setting, the result comes from the project element's SD
     * documents. Otherwise it is the sum of getKosten over the cached plan entries.
     */
    @Override
    protected double calculatePlanKostenVonKontenImpl(KontoTyp kontoTyp, Planversion planversion)
    {
        // default -> keine Plankosten auf Erloeskonten!
        if (!KontoTyp.filterKontoElement(this.getKontoElement(), kontoTyp))
        {
            return 0.0;
        }
        else if (this.getKontoElement()
                .getIsErloesKonto()
                && ProjektUtils.getZahlungsTerminGleichPlanBeiErloeskonten(this.getKontoElement()
                        .getDataServer()))
        {
            // bei Erlöskonten und Zahlungstermin = Plan: Plankosten sind Summe über Nettowerte der Belege!
            final double auftragswert = this.getProjektElement()
                    .getSDBelege()
                    .stream()
                    .filter(sdBeleg -> sdBeleg.getRootSDBeleg() != null)
                    .filter(sdBeleg -> this.getKontoElement()
                            .equals(sdBeleg.getRootSDBeleg()
                                    .getErloesKonto()))
                    .mapToDouble(sdBeleg -> sdBeleg.getNettowert())
                    .sum();

            // The document total is returned negated, so net values of 1000 and 500 give -1500.
            return -1. * auftragswert;
        }

        // Entries are filtered again by Planversion, so only those whose own version equals the
        // requested one are summed.
        final double wert = this.getPlankosten(planversion)
                .stream()
                .filter(plankosten -> Objects.equals(plankosten.getPlanversion(), planversion))
                .mapToDouble(plankosten -> plankosten.getKosten())
                .sum();
        return wert;

    }

    /**
     * Builds the cumulative plan value per booking period from all plan entries of the
     * Planversion. It then returns the change from the previous period, not the cumulative value.
     * Filtered-out accounts and revenue accounts under the payment-date setting yield an empty
     * result.
     */
    @Override
    protected DoubleJeBuchungsPeriode calculatePlanKostenAnpassungenVonKontenImpl(KontoTyp kontoTyp, Planversion planversion)
    {
        // default -> keine Plankosten auf Erloeskonten!
        if (!KontoTyp.filterKontoElement(this.getKontoElement(), kontoTyp))
        {
            return new DoubleJeBuchungsPeriode();
        }
        else if (this.getKontoElement()
                .getIsErloesKonto()
                && ProjektUtils.getZahlungsTerminGleichPlanBeiErloeskonten(this.getKontoElement()
                        .getDataServer()))
        {

            // bei Erlöskonten und Zahlungstermin = Plan: Plankosten sind Summe über Nettowerte der Belege!
            // Es gibt keine Fortschreibung
            return new DoubleJeBuchungsPeriode();
        }

        /**
         * Werden die Plankosten mehrfach fortgeschrieben, wird das BP-Feld in der Datei mehrfach vorhanden sein. Es
         * darf aber nur einmal (mit korrektem Wert) auftauchen. Relevant ist die Reihenfolge über die ID.
         */
        final DoubleJeBuchungsPeriode absoluteWerteJeBuchungsPeriode = this.getPlankosten(planversion)
                .stream()
                .filter(plankosten -> Objects.equals(plankosten.getPlanversion(), planversion))
                .map(plankosten ->
                {
                    // Entries are sorted by ascending id and put into a map keyed by booking
                    // period, so for a period that appears several times the entry with the
                    // highest id overwrites the earlier ones.
                    final Map<BuchungsPeriode, PlankostenDaten> daten = new HashMap<>();
                    plankosten.getPlankostenDaten()
                            .stream()
                            .sorted((a, b) -> Long.compare(a.getId(), b.getId()))
                            .forEachOrdered(pkd ->
                            {
                                daten.put(pkd.getBuchungsPeriode(), pkd);
                            });
                    // Each entry yields its own per-period map. The reduce with add merges these
                    // across all entries, starting from an empty DoubleJeBuchungsPeriode.
                    return new DoubleJeBuchungsPeriode(daten.entrySet()
                            .stream()
                            .collect(Collectors.toMap(entry -> entry.getKey(), entry -> entry.getValue()
                                    .getKosten())));
                })
                .reduce(new DoubleJeBuchungsPeriode(), (a, b) -> a.add(b));

        // Periods are sorted before the loop because each difference is taken against the
        // preceding period in this order.
        final DoubleJeBuchungsPeriode relativeWerteJeBuchungsPeriode = new DoubleJeBuchungsPeriode();
        final List<BuchungsPeriode> buchungsPerioden = absoluteWerteJeBuchungsPeriode.getBuchungsPerioden();
        Collections.sort(buchungsPerioden);

        IntStream.range(0, buchungsPerioden.size())
                .forEach(index ->
                {
                    // The first period has no predecessor, so its relative value equals its
                    // absolute value.
                    final BuchungsPeriode previousBP = index == 0 ? null : buchungsPerioden.get(index - 1);
                    final BuchungsPeriode currentBP = buchungsPerioden.get(index);

                    double wert = 0.0;

                    if (previousBP == null)
                    {
                        wert = absoluteWerteJeBuchungsPeriode.getWert(currentBP, 0.0);
                    }
                    else
                    {
                        // Example: absolute values 100, 150 and 120 in three consecutive periods
                        // give relative values 100, 50 and -30.
                        wert = absoluteWerteJeBuchungsPeriode.getWert(currentBP, 0.0) - absoluteWerteJeBuchungsPeriode.getWert(previousBP, 0.0);
                    }
                    relativeWerteJeBuchungsPeriode.setWert(currentBP, wert);
                });

        return relativeWerteJeBuchungsPeriode;
    }

    /**
     * Returns an empty result for accounts that fail the KontoTyp filter. Revenue accounts under
     * the own-invoices-are-actual-revenue setting combine commitment amounts and credit notes. Any
     * other account groups its bookings per period after the base-class actual-cost filter.
     */
    @Override
    protected DoubleJeBuchungsPeriode calculateIstkostenVonKontenImpl(KontoTyp kontoTyp)
    {
        if (!KontoTyp.filterKontoElement(this.getKontoElement(), kontoTyp))
        {
            return new DoubleJeBuchungsPeriode();
        }
        else if (this.getKontoElement()
                .getIsErloesKonto()
                && ProjektUtils.getEigeneRechnungenSindIstErloese(this.getKontoElement()
                        .getDataServer()))
        {
            // nicht stornierte Rechnungen, Gutschriften werden vom Betrag abgezogen
            final DoubleJeBuchungsPeriode obligo = new DoubleJeBuchungsPeriode(this.getKostenBuchungen()
                    .stream()
                    .filter(kostenBuchung ->
                    {
                        // Only bookings that are neither credit notes nor cancelled contribute
                        // their commitment amount.
                        return !kostenBuchung.getIsGutschrift() && !kostenBuchung.getIsStorniert();
                    })
                    .filter(kostenBuchung -> kostenBuchung.getBuchungsPeriodeAsObject() != null)
                    .collect(Collectors.toMap(kostenBuchung -> kostenBuchung.getBuchungsPeriodeAsObject(), kostenBuchung -> kostenBuchung.getBetragObligo(), Double::sum)));
            // Non-cancelled credit notes contribute their invoice amount, not their commitment
            // amount.
            final DoubleJeBuchungsPeriode gutschrift = new DoubleJeBuchungsPeriode(this.getKostenBuchungen()
                    .stream()
                    .filter(kostenBuchung ->
                    {
                        return kostenBuchung.getIsGutschrift() && !kostenBuchung.getIsStorniert();
                    })
                    .filter(kostenBuchung -> kostenBuchung.getBuchungsPeriodeAsObject() != null)
                    .collect(Collectors.toMap(kostenBuchung -> kostenBuchung.getBuchungsPeriodeAsObject(), kostenBuchung -> kostenBuchung.getBetragRechnung(), Double::sum)));
            // The two per-period maps are combined with add, so a period present in both ends up
            // with both amounts in one value.
            return obligo.add(gutschrift);
        }

        // Invoice amounts of bookings passing filterKostenBuchungIstkosten are summed per booking
        // period.
        final Map<BuchungsPeriode, Double> map = this.getKostenBuchungen()
                .stream()
                .filter(kostenBuchung -> AProjektKosten.filterKostenBuchungIstkosten(kostenBuchung))
                .collect(Collectors.groupingBy(KostenBuchung::getBuchungsPeriodeAsObject, Collectors.summingDouble(CostBookingBean::getBetragRechnung)));

        return new DoubleJeBuchungsPeriode(map);

    }

    /**
     * Sums getBetragObligo over the bookings accepted by filterKostenBuchungObligo, giving one
     * figure without a period split.
     */
    @Override
    protected double calculateObligoVonKontenImpl()
    {
        return this.getKostenBuchungen()
                .stream()
                .filter(kostenBuchung -> this.filterKostenBuchungObligo(kostenBuchung))
                .collect(Collectors.summingDouble(kostenbuchung -> kostenbuchung.getBetragObligo()));
    }

    /**
     * Always empty, because this node takes no cost from hour bookings.
     */
    @Override
    protected DoubleJeBuchungsPeriode calculateIstkostenDLAusStundenbuchungenImpl()
    {
        return new DoubleJeBuchungsPeriode();
    }

    /**
     * Distributes the Planversion's total planned hours from calculatePlanstundenVonKontenImpl
     * with verteileDurationAufLaufzeit.
     */
    @Override
    protected DurationJeBuchungsPeriode calculatePlanstundenVonKontenVerteiltImpl(KontoTyp kontoTyp, Planversion planversion)
    {
        return this.verteileDurationAufLaufzeit(this.getProjektElement(), this.calculatePlanstundenVonKontenImpl(kontoTyp, planversion));
    }

    /**
     * Returns a zero Duration when the KontoTyp filter rejects the account element; otherwise it
     * adds up the planned hours of the Planversion's entries.
     */
    @Override
    protected Duration calculatePlanstundenVonKontenImpl(KontoTyp kontoTyp, Planversion planversion)
    {
        if (!KontoTyp.filterKontoElement(this.getKontoElement(), kontoTyp))
        {
            return Duration.ZERO_DURATION;
        }

        // Hours are summed as minutes from getMinutenAbsolut and wrapped back into a Duration, so
        // entries of 90 and 30 minutes give 120 minutes.
        final long durationAsMinuten = this.getPlankosten(planversion)
                .stream()
                .filter(plankosten -> Objects.equals(plankosten.getPlanversion(), planversion))
                .mapToLong(plankosten -> plankosten.getStunden()
                        .getMinutenAbsolut())
                .sum();
        return new Duration(durationAsMinuten);
    }

    /**
     * Hour counterpart of calculatePlanKostenAnpassungenVonKontenImpl, with the same early
     * returns, the same highest-id-wins rule per period and the same differences between
     * consecutive periods.
     */
    @Override
    protected DurationJeBuchungsPeriode calculatePlanStundenAnpassungenVonKontenImpl(KontoTyp kontoTyp, Planversion planversion)
    {
        // default -> keine Plankosten auf Erloeskonten!
        if (!KontoTyp.filterKontoElement(this.getKontoElement(), kontoTyp))
        {
            return new DurationJeBuchungsPeriode();
        }
        else if (this.getKontoElement()
                .getIsErloesKonto()
                && ProjektUtils.getZahlungsTerminGleichPlanBeiErloeskonten(this.getKontoElement()
                        .getDataServer()))
        {

            // bei Erlöskonten und Zahlungstermin = Plan: Plankosten sind Summe über Nettowerte der Belege!
            // Es gibt keine Fortschreibung
            return new DurationJeBuchungsPeriode();
        }

        /**
         * Werden die Plankosten mehrfach fortgeschrieben, wird das BP-Feld in der Datei mehrfach vorhanden sein. Es
         * darf aber nur einmal (mit korrektem Wert) auftauchen. Relevant ist die Reihenfolge über die ID.
         */
        final DurationJeBuchungsPeriode absoluteWerteJeBuchungsPeriode = this.getPlankosten(planversion)
                .stream()
                .filter(plankosten -> Objects.equals(plankosten.getPlanversion(), planversion))
                .map(plankosten ->
                {
                    // As for costs, the entry with the highest id sets a period's value; the value
                    // stored is getStundenAsDuration in minutes.
                    final Map<BuchungsPeriode, PlankostenDaten> daten = new HashMap<>();
                    plankosten.getPlankostenDaten()
                            .stream()
                            .sorted((a, b) -> Long.compare(a.getId(), b.getId()))
                            .forEachOrdered(pkd ->
                            {
                                daten.put(pkd.getBuchungsPeriode(), pkd);
                            });
                    return new DurationJeBuchungsPeriode(daten.entrySet()
                            .stream()
                            .collect(Collectors.toMap(entry -> entry.getKey(), entry -> entry.getValue()
                                    .getStundenAsDuration()
                                    .getMinutenAbsolut())));
                })
                .reduce(new DurationJeBuchungsPeriode(), (a, b) -> a.add(b));

        final DurationJeBuchungsPeriode relativeWerteJeBuchungsPeriode = new DurationJeBuchungsPeriode();
        final List<BuchungsPeriode> buchungsPerioden = absoluteWerteJeBuchungsPeriode.getBuchungsPerioden();
        Collections.sort(buchungsPerioden);

        IntStream.range(0, buchungsPerioden.size())
                .forEach(index ->
                {
                    final BuchungsPeriode previousBP = index == 0 ? null : buchungsPerioden.get(index - 1);
                    final BuchungsPeriode currentBP = buchungsPerioden.get(index);

                    Duration wert = Duration.ZERO_DURATION;

                    if (previousBP == null)
                    {
                        wert = absoluteWerteJeBuchungsPeriode.getWert(currentBP, Duration.ZERO_DURATION);
                    }
                    else
                    {
                        // Example: cumulative 600 minutes followed by 480 minutes gives a change
                        // of -120 minutes for the later period.
                        wert = absoluteWerteJeBuchungsPeriode.getWert(currentBP, Duration.ZERO_DURATION)
                                .minus(absoluteWerteJeBuchungsPeriode.getWert(previousBP, Duration.ZERO_DURATION));
                    }
                    relativeWerteJeBuchungsPeriode.setWert(currentBP, wert);
                });

        return relativeWerteJeBuchungsPeriode;
    }

    /**
     * Duration vom Typ DL. Keine Personalstunden. Man muss den Typ aber immer mitführen.
     */
    @Override
    protected DurationJeBuchungsPeriode calculateIststundenDLVonKontenImpl()
    {
        // Only bookings that have both an hour duration and a booking period count; their minutes
        // are summed per period.
        final Map<BuchungsPeriode, Long> minutenMap = this.getKostenBuchungen()
                .stream()
                .filter(kostenBuchung -> kostenBuchung.getStundenDuration() != null)
                .filter(kostenBuchung -> kostenBuchung.getBuchungsPeriodeAsObject() != null)
                .collect(Collectors.groupingBy(KostenBuchung::getBuchungsPeriodeAsObject, Collectors.summingLong((kostenBuchung) -> kostenBuchung.getStundenDuration()
                        .getMinutenAbsolut())));
        return new DurationJeBuchungsPeriode(minutenMap);
    }

    /**
     * Always empty, because hours from hour bookings are not part of this node.
     */
    @Override
    protected DurationJeBuchungsPeriode calculateIststundenDLAusStundenbuchungenImpl()
    {
        return new DurationJeBuchungsPeriode();
    }

    /**
     * Distributes the contingent from calculatePlanKostenKontingentVonKontenImpl, which is always
     * 0.0 here.
     */
    @Override
    protected DoubleJeBuchungsPeriode calculatePlanKostenKontingentVonKontenVerteiltImpl(KontoTyp kontoTyp, Planversion planversion)
    {
        return this.verteileDoubleAufLaufzeit(this.getProjektElement(), this.calculatePlanKostenKontingentVonKontenImpl(kontoTyp, planversion));
    }

    @Override
    protected double calculatePlanKostenKontingentVonKontenImpl(KontoTyp kontoTyp, Planversion planversion)
    {
        // Plankosten of a project element have no contingent.
        return 0.0;
    }

    /**
     * Distributes the hour contingent, which calculatePlanStundenKontingentVonKontenImpl always
     * returns as a zero Duration.
     */
    @Override
    protected DurationJeBuchungsPeriode calculatePlanstundenKontingentVonKontenVerteiltImpl(KontoTyp kontoTyp, Planversion planversion)
    {
        return this.verteileDurationAufLaufzeit(this.getProjektElement(), this.calculatePlanStundenKontingentVonKontenImpl(kontoTyp, planversion));
    }

    @Override
    protected Duration calculatePlanStundenKontingentVonKontenImpl(KontoTyp kontoTyp, Planversion planversion)
    {
        // Plankosten of a project element have no contingent.
        return Duration.ZERO_DURATION;
    }
}
