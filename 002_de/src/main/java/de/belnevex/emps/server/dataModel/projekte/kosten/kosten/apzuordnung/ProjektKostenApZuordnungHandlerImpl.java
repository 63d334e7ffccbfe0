/*
 * Spreads each work package assignment's planned costs and planned hours over its booking periods
 * in proportion to the calendar days it runs in each period. Both public methods read the shared
 * ProjektKostenKonfiguration and do work only in the project view, with the matching flag set and
 * a ProjektElementWrapper as the element; otherwise they return an empty map. When they do run,
 * every assignment found recursively under the project element is mapped to a per-period result
 * from the private calculate methods. The two differ when the day total is zero: costs then go
 * whole into the first period, while hours become zero in every period.
 */
package de.belnevex.emps.server.dataModel.projekte.kosten.kosten.apzuordnung;

import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.BuchungsPeriode;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.daten.DoubleJeBuchungsPeriode;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.daten.DurationJeBuchungsPeriode;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.konfig.ProjektKostenKonfiguration;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.konfig.knoten.ProjektKostenElementWrapper;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.konfig.knoten.proxy.projektelement.ProjektElementWrapper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class ProjektKostenApZuordnungHandlerImpl implements ProjektKostenApZuordnungHandler {

    private final ProjektKostenKonfiguration konfig;

    @Inject
    public ProjektKostenApZuordnungHandlerImpl(ProjektKostenKonfiguration konfig) {
        super();
        this.konfig = konfig;
    }

    @Override
    public Map<IAbstractAPZuordnung, DoubleJeBuchungsPeriode> getVerteiltePlankostenAufRessourcen() {
        // Mutable result filled by the stream below; it stays empty if any of the conditions
        // fails.
        Map<IAbstractAPZuordnung, DoubleJeBuchungsPeriode> result = new HashMap<>();
        boolean isProjektAnsicht = konfig.getProjektkostenAnsicht().getProjektansicht();
        boolean withPlankosten = konfig.isWithAufRessourcenVerteiltePlankosten();
        ProjektKostenElementWrapper elementWrapper = konfig.getElementWrapper();
        // All three conditions must hold; the pattern variable gives typed access to the wrapped
        // project element.
        if (isProjektAnsicht && withPlankosten && elementWrapper instanceof ProjektElementWrapper projektElementWrapper) {

            ProjektElement projektElement = projektElementWrapper.getProjektElement();

            List<IAbstractAPZuordnung> zuordnungen = projektElement.getAllZuordnungenRekursiv();

            // If an assignment appears twice in the list, its entry holds the value computed last.
            zuordnungen.stream().forEach(zuordnung -> result.put(zuordnung, calculateVerteiltePlankosten(zuordnung)));

        }
        return result;
    }

    @Override
    public Map<IAbstractAPZuordnung, DurationJeBuchungsPeriode> getVerteiltePlanstundenAufRessourcen() {
        Map<IAbstractAPZuordnung, DurationJeBuchungsPeriode> result = new HashMap<>();
        boolean isProjektAnsicht = konfig.getProjektkostenAnsicht().getProjektansicht();
        boolean withPlanstunden = konfig.isWithAufRessourcenVerteiltePlanstunden();
        ProjektKostenElementWrapper elementWrapper = konfig.getElementWrapper();
        // Same gate as for costs, but checked against the planned-hours flag.
        if (isProjektAnsicht && withPlanstunden && elementWrapper instanceof ProjektElementWrapper projektElementWrapper) {

            ProjektElement projektElement = projektElementWrapper.getProjektElement();

            List<IAbstractAPZuordnung> zuordnungen = projektElement.getAllZuordnungenRekursiv();

            zuordnungen.stream()
                    .forEach(zuordnung -> result.put(zuordnung, calculateVerteiltePlanstunden(zuordnung)));
        }
        return result;
    }

    private DoubleJeBuchungsPeriode calculateVerteiltePlankosten(IAbstractAPZuordnung apZuordnung) {
        DoubleJeBuchungsPeriode result = new DoubleJeBuchungsPeriode();
        // A null assignment yields an empty distribution rather than an exception.
        if (apZuordnung == null) {
            return result;
        }

        // Days per booking period; their sum is the denominator of every share.
        Map<BuchungsPeriode, Long> kalendertage = apZuordnung.getLaufzeitKalendertageJeBuchungsPeriode();

        // Sums every value, zero or negative ones included.
        long anzahlArbeitstageGesamt = kalendertage.values().stream().mapToLong(l -> l).sum();

        double summePlanbareKosten = apZuordnung.getPlanKostenDL();

        // Reached when every period has zero days; with no periods at all the result stays empty.
        if (anzahlArbeitstageGesamt == 0 && !kalendertage.isEmpty()) {
            // ohne Laufzeittage fallen die gesamten Plankosten in die erste Periode
            BuchungsPeriode erstePeriode = kalendertage.keySet().iterator().next();
            result.setWert(erstePeriode, summePlanbareKosten);
        } else {
            kalendertage.entrySet().stream().forEach(entry -> {
                BuchungsPeriode buchungsPeriode = entry.getKey();
                long anzahlArbeitstage = entry.getValue();

                // Share = total × period days ÷ total days; the ×1000 and ÷1000 cancel and do no
                // rounding. Example: 900 over periods of 10 and 20 days (total 30) gives
                // 900×10×1000/30/1000 = 300 and 600.
                double verteiltX = ((summePlanbareKosten * anzahlArbeitstage * 1000) / anzahlArbeitstageGesamt) / 1000;

                result.setWert(buchungsPeriode, verteiltX);
            });
        }
        return result;
    }

    private DurationJeBuchungsPeriode calculateVerteiltePlanstunden(IAbstractAPZuordnung apZuordnung) {
        DurationJeBuchungsPeriode result = new DurationJeBuchungsPeriode();
        if (apZuordnung == null) {
            return result;
        }

        Map<BuchungsPeriode, Long> kalendertage = apZuordnung.getLaufzeitKalendertageJeBuchungsPeriode();

        // Only positive day counts enter this total, unlike in the cost method.
        long anzahlArbeitstageGesamt = kalendertage.values().stream().filter(l -> l > 0).mapToLong(l -> l).sum();

        // Planned hours as absolute minutes, so the whole distribution works in minutes.
        long summePlanbareKosten = apZuordnung.getPlanStunden().getMinutenAbsolut();

        kalendertage.entrySet().stream().forEach(entry -> {
            BuchungsPeriode buchungsPeriode = entry.getKey();
            long anzahlArbeitstage = entry.getValue();

            // Avoids division by zero: with no positive days every period receives a zero
            // Duration, instead of the first period taking the whole amount.
            double faktor = anzahlArbeitstageGesamt > 0 ? (anzahlArbeitstage / (double) anzahlArbeitstageGesamt) : 0;

            double verteilt = summePlanbareKosten * faktor;

            // Each share is rounded on its own, so the parts may not add up to the total. For
            // example, 100 minutes over 1, 1 and 1 days gives 33.33 each, rounded to 33, summing
            // to 99.
            result.setWert(buchungsPeriode, new Duration(Math.round(verteilt)));
        });
        return result;
    }


}
