/*
 * Builds a serializable snapshot of a status report project element, and its whole subtree, from a
 * StatusberichtProjektElement. The constructor copies data in a fixed order: child elements first,
 * then booking periods, per-account-class cost data, positions with their subpositions, the two
 * data containers, work packages and cost changes. Plan cost distribution calculators are created
 * only after all of that is in place, since each one receives this element. The query methods then
 * add up forecast-relevant cost changes over the element and all its descendants.
 */
package de.belnevex.emps.server.dataModel.projekte.statusbericht.serializable;

import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.BuchungsPeriode;
import de.belnevex.emps.server.dataModel.kapNeu.serializable.PlankostenVerteilungCalculator;
import de.belnevex.emps.server.dataModel.kapNeu.serializable.SKontoKlasse;
import de.belnevex.emps.server.dataModel.kapNeu.serializable.SKvDatenJeKontoKlasse;
import de.belnevex.emps.server.dataModel.kapNeu.serializable.SKvPosition;
import de.belnevex.emps.server.dataModel.kapNeu.serializable.SKvProjektElement;
import de.belnevex.emps.server.dataModel.kapNeu.serializable.SKvTeilPosition;
import de.belnevex.emps.server.dataModel.projekte.ProjektUtils;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.daten.DoubleJeBuchungsPeriode;
import de.belnevex.emps.server.dataModel.projekte.statusbericht.StatusberichtProjektElement;
import de.belnevex.emps.server.dataModel.projekte.statusbericht.serializable.container.ISbHasDatenContainer;
import de.belnevex.emps.server.dataModel.projekte.statusbericht.serializable.container.SbDatenContainerBasis;
import de.belnevex.emps.server.dataModel.projekte.statusbericht.serializable.container.SbDatenContainerEigeneDienstleistung;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SbProjektElement extends SKvProjektElement implements ISbHasDatenContainer, Serializable {
    private static final long serialVersionUID = -9033127718013790212L;
    @SuppressWarnings("unused")
	private static final Logger log = LoggerFactory.getLogger(SbProjektElement.class);

    /**
     * Header data (id, numbers, name, icon, runtime) and own-service figures, fixed at
     * construction.
     */
    private final SbDatenContainerBasis containerBasis;
    private final SbDatenContainerEigeneDienstleistung containerEigeneDienstleistung;

    /**
     * Both lists are built once in the constructor and returned as they are by the getters.
     */
    private final List<SbArbeitspaket> arbeitspakete;
    private final List<SbKostenaenderung> kostenAenderungen;

    /**
     * The superclass gets fresh empty lists, which the steps below fill in. The
     * closed-booking-period boundary comes from the source element's data server.
     */
    public SbProjektElement(StatusberichtProjektElement sbProjektElement) {
        super(sbProjektElement.getId(),
                sbProjektElement.getNummerFull(),
                sbProjektElement.getNummer(),
                sbProjektElement.getName(),
                sbProjektElement.getLaufzeitStart(),
                sbProjektElement.getLaufzeitEnde(),
                new ArrayList<>(),
                true,
                sbProjektElement.getKvPlankostenVerteilung(),
                new ArrayList<>(),
                new ArrayList<>(),
                ProjektUtils.getBuchungsPeriodeAbgeschlossenNach(sbProjektElement.getDataServer()));

        // Children are converted recursively in sorted order, and forEachOrdered keeps that order
        // while each one is attached to this element as its parent.
        sbProjektElement.getChildrenSorted().stream()
        .map(child -> new SbProjektElement(child))
        .forEachOrdered(pos -> pos.setParent(this));

        // A set removes duplicate periods, because the start and end periods are added explicitly
        // and may also be in the range that getBuchungsPeriodenBetween returns.
        Set<BuchungsPeriode> buchungsPerioden = new HashSet<>();
        buchungsPerioden.addAll(BuchungsPeriode.getBuchungsPeriodenBetween(sbProjektElement.getLaufzeitStart(), sbProjektElement.getLaufzeitEnde()));
        // Perioden von Laufzeitstart und -ende explizit aufnehmen
        buchungsPerioden.add(new BuchungsPeriode(sbProjektElement.getLaufzeitStart()));
        buchungsPerioden.add(new BuchungsPeriode(sbProjektElement.getLaufzeitEnde()));

        // The periods are stored sorted, so a runtime that starts and ends in the same period
        // yields exactly one entry.
        getBuchungsPerioden().addAll(buchungsPerioden.stream().sorted().collect(Collectors.toList()));

        getDatenJeKontoKlasse().addAll(sbProjektElement.getDatenJeKontoKlasse().stream()
        .map(daten -> {
            SKontoKlasse sKontoKlasse = new SKontoKlasse(daten.getKontoKlasse());
            DoubleJeBuchungsPeriode istKostenDaten = new DoubleJeBuchungsPeriode();
            // Actual costs are copied period by period into a new DoubleJeBuchungsPeriode, while
            // plan costs and obligo are passed on as the source provides them.
            daten.getAllStatusberichtKvDatenJeBuchungsPeriode().stream().forEach(jeBP -> istKostenDaten.setWert(jeBP.getBuchungsPeriode(), jeBP.getIstkosten()));
            return new SKvDatenJeKontoKlasse(sKontoKlasse,
                    daten.getPlankosten(),
                    istKostenDaten,
                    daten.getObligo(),
                    daten.getIsEinfachePlankostenVerteilung(),
                    daten.getIsLinearePlankostenVerteilung());
        }).collect(Collectors.toList()));

        sbProjektElement.getTeilpositionen().stream()
        .forEach(teilPos -> {
            // Subpositions are grouped by position number through Objects.equals, so null numbers
            // also match each other. A position is created only when no existing one matches, and
            // it takes its account class, label and description from the first subposition seen
            // with that number.
            SKvPosition existingPosition = getPositionen().stream()
                    .filter(pos -> Objects.equals(pos.getNummer(), teilPos.getPositionNummer()))
                    .findFirst()
                    .orElse(null);
            if (existingPosition == null) {
                SKontoKlasse sKontoKlasse = new SKontoKlasse(teilPos.getKontoKlasse());
                existingPosition = new SKvPosition(sKontoKlasse, teilPos.getPositionNummer(), teilPos.getPositionBezeichnung(), teilPos.getPositionBeschreibung());
                existingPosition.setProjektElement(this);
            }
            SKvTeilPosition teilPosition = new SKvTeilPosition(teilPos.getBuchungsPeriode(), teilPos.getTeilpositionIsDefault(), teilPos.getTeilpositionPlankosten(), teilPos.getTeilpositionPrognGesamtkosten());
            teilPosition.setPosition(existingPosition);
        });

        this.containerBasis = new SbDatenContainerBasis(
                sbProjektElement.getId(),
                sbProjektElement.getNummer(),
                sbProjektElement.getNummerFull(),
                sbProjektElement.getName(),
                sbProjektElement.getIconKey(),
                sbProjektElement.getLaufzeitStart(),
                sbProjektElement.getLaufzeitEnde());

        // The last argument is the negation of the source's manual-forecast flag.
        this.containerEigeneDienstleistung = new SbDatenContainerEigeneDienstleistung(
                sbProjektElement.getEigeneDlPlankosten(),
                sbProjektElement.getEigeneDlIstkosten(),
                sbProjektElement.getEigeneDlPrognGesamtkosten(),
                sbProjektElement.getEigeneDlPlanstundenAsDuration(),
                sbProjektElement.getEigeneDlIststundenAsDuration(),
                sbProjektElement.getEigeneDlPrognGesamtstundenAsDuration(),
                !sbProjektElement.getEigeneDlManuellePrognose());

        this.arbeitspakete = sbProjektElement.getArbeitspakete().stream()
                .map(sbAp -> new SbArbeitspaket(sbAp))
                .collect(Collectors.toList());

        // Cost changes, unlike work packages, receive this element as their owner.
        this.kostenAenderungen = sbProjektElement.getKostenaenderungen().stream()
                .map(sbKostenaenderung -> new SbKostenaenderung(this, sbKostenaenderung))
                .collect(Collectors.toList());

        // Builds one calculator per account class, keyed by its SKontoKlasse. Collectors.toMap
        // throws IllegalStateException if two account classes are equal.
        DoubleJeBuchungsPeriode plankostenVerteilungPJP = sbProjektElement.getPlankostenVerteilungPJP();
        Map<SKontoKlasse, PlankostenVerteilungCalculator> map =
                getSKontoKlassen().stream()
                        .map((SKontoKlasse sKontoKlasse) -> new PlankostenVerteilungCalculator(this, sKontoKlasse, plankostenVerteilungPJP))
                        .collect(Collectors.toMap(elem -> elem.getSKontoKlasse(), elem -> elem));

        getPlankostenVerteilungCalculators().putAll(map);
        // The calculators are recalculated concurrently on a parallel stream. forEach blocks until
        // all of them have finished, so the constructor returns with the calculated results.
        getPlankostenVerteilungCalculators().values().parallelStream()
        .forEach(elem -> elem.recalculate(false));
    }

    public List<SbArbeitspaket> getArbeitspakete() {
        return arbeitspakete;
    }

    public List<SbKostenaenderung> getKostenAenderungen() {
        return kostenAenderungen;
    }

    /**
     * Collects this element's own changes first and then each child's recursive result in child
     * order. For example, 2 own changes, 1 in a child and 3 in a grandchild give 6. The cast holds
     * for children added by the constructor.
     */
    public List<SbKostenaenderung> getKostenAenderungenRekursiv() {
        List<SbKostenaenderung> result = new ArrayList<>(getKostenAenderungen());
        result.addAll(super.getChildren().stream()
                .map(SbProjektElement.class::cast)
                .map(child -> child.getKostenAenderungenRekursiv())
                .flatMap(list -> list.stream())
                .collect(Collectors.toList()));
        return result;
    }

    /**
     * Adds up the final costs of changes marked for the forecast and skips those without a final
     * cost. For example, 500.0 and 250.0 give 750.0, and no matching change gives 0.0.
     */
    public double getPrognMehrkostenQueryChange() {
        return getKostenAenderungenRekursiv().stream()
                .filter(elem -> elem.getKostenAenderungWirdBeruecksichtigtInPrognose())
                .filter(elem -> elem.getKostenAenderungKostenFinal() != null)
                .mapToDouble(elem -> elem.getKostenAenderungKostenFinal())
                .sum();
    }

    /**
     * Works like the cost sum but adds absolute minutes, so changes of 90 and 30 minutes give a
     * Duration of 120 minutes.
     */
    public Duration getPrognMehrstundenQueryChange() {
        long minuten = getKostenAenderungenRekursiv().stream()
                .filter(elem -> elem.getKostenAenderungWirdBeruecksichtigtInPrognose())
                .filter(elem -> elem.getKostenAenderungStundenFinal() != null)
                .mapToLong(elem -> elem.getKostenAenderungStundenFinal().getMinutenAbsolut())
                .sum();
        return new Duration(minuten);
    }

    @Override
    public SbDatenContainerBasis getDatenContainerBasis() {
        return containerBasis;
    }

    @Override
    public SbDatenContainerEigeneDienstleistung getDatenContainerEigeneDienstleistung() {
        return containerEigeneDienstleistung;
    }
}
