/*
 * Builds a per-date workload breakdown for a person, mapping each date to hours per
 * Auslastungsart. Base load comes from the human resource bridge and project load from the
 * ProjektAuslastungHandler, which alone receives the project id to ignore. The three bookable
 * sources (orders, PAAM tasks and personal tasks) are computed here through a shared helper. That
 * helper takes days before today from actual bookings, and today and later days from each open
 * item's remaining effort spread evenly over working days up to its due date. A date appears in
 * the result only if at least one source has a value for it.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.impl;

import de.belnevex.admileo.auslastung.ApiException;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.bridges.HumanResourceModuleBridge;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.AuslastungHandler;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.ProjektAuslastungHandler;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbar;

import java.time.LocalDate;
import java.util.Collection;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AuslastungHandlerImpl implements AuslastungHandler {
    private static final Logger LOG = LoggerFactory.getLogger(AuslastungHandlerImpl.class);
    private final HumanResourceModuleBridge humanResourceModuleBridge;

    /**
     * Supplies the PROJEKT values and is the only source that receives ignoreProjektId.
     */
    private final ProjektAuslastungHandler getAuslastungHandler;

    @Inject
    public AuslastungHandlerImpl(HumanResourceModuleBridge humanResourceModuleBridge,
                                 ProjektAuslastungHandler getAuslastungHandler) {

        this.humanResourceModuleBridge = humanResourceModuleBridge;
        this.getAuslastungHandler = getAuslastungHandler;
    }

    /**
     * Delegates to the four-argument overload with a null ignoreProjektId.
     */
    @Override
    public Map<LocalDate, Map<Auslastungsart, Double>> getAuslastung(WebPerson person, LocalDate start, LocalDate end
    ) throws de.belnevex.admileo.auslastung.ApiException {
        Long ignoreProjektId = null;

        return getAuslastung(person, start, end, ignoreProjektId);
    }

    /**
     * Collects five per-date maps, each holding only the dates that have a value, and merges them
     * into one map keyed by every date found in any of them.
     */
    @Override
    public Map<LocalDate, Map<Auslastungsart, Double>> getAuslastung(WebPerson person, LocalDate start, LocalDate end, Long ignoreProjektId) throws de.belnevex.admileo.auslastung.ApiException {
        Map<LocalDate, Double> grundlastForRange = humanResourceModuleBridge.getGrundlastAsAuslastungForRange(person, start, end);
        Map<LocalDate, Double> auslastungForRange = getAuslastungHandler.getAuslastungForRange(person, start, end, ignoreProjektId);
        Map<LocalDate, Double> auslastungForRangeForAuftraege = getAuslastungForAuftraegeForRange(person, start, end);
        Map<LocalDate, Double> auslastungForASMAufgaben = getAuslastungForPaamAufgabeForRange(person, start, end);
        Map<LocalDate, Double> auslastungForPersoenlicheAufgaben = getAuslastungForPersoenlicheAufgabeForRange(person, start, end);

        // distinct removes dates shared by several sources, so toMap never sees a duplicate key,
        // which would make it throw IllegalStateException.
        return Stream.of(grundlastForRange.keySet(), auslastungForRange.keySet(), auslastungForRangeForAuftraege.keySet(),
                        auslastungForASMAufgaben.keySet(), auslastungForPersoenlicheAufgaben.keySet())
                .flatMap(Collection::stream)
                .distinct()
                .collect(Collectors.toMap(date -> date, date -> {
                    // The EnumMap keeps the kinds in declaration order and holds only those
                    // present on that date. For example, if base load gives 8.0 and project gives
                    // 2.5 for a day, its entry is {GRUNDLAST=8.0, PROJEKT=2.5}.
                    Map<Auslastungsart, Double> map = new EnumMap<>(Auslastungsart.class);
                    if (grundlastForRange.containsKey(date)) {
                        map.put(Auslastungsart.GRUNDLAST, grundlastForRange.get(date));
                    }
                    if (auslastungForRange.containsKey(date)) {
                        map.put(Auslastungsart.PROJEKT, auslastungForRange.get(date));
                    }
                    if (auslastungForRangeForAuftraege.containsKey(date)) {
                        map.put(Auslastungsart.AUFTRAG, auslastungForRangeForAuftraege.get(date));
                    }
                    if (auslastungForASMAufgaben.containsKey(date)) {
                        map.put(Auslastungsart.PAAM_AUFGABE, auslastungForASMAufgaben.get(date));
                    }
                    if (auslastungForPersoenlicheAufgaben.containsKey(date)) {
                        map.put(Auslastungsart.PERSOENLICHE_AUFGABE, auslastungForPersoenlicheAufgaben.get(date));
                    }
                    return map;
                }));
    }


    @Override
    public Map<LocalDate, Double> getAuslastungForAuftraegeForRange(WebPerson person, LocalDate start, LocalDate end
    ) throws de.belnevex.admileo.auslastung.ApiException {
        // Keeps the person's assignments whose due date is on or after start, so start on the 10th
        // and a due date on the 9th excludes the item. Items without a due date are never counted,
        // not even for past bookings.
        List<IAbstractBuchbar> allBearbeiterForRange = person.getAllBearbeiter().stream()
                .filter(bearbeiter -> {
                    Optional<LocalDate> fertigstellungstermin = bearbeiter.getFertigstellungstermin();

                    if (fertigstellungstermin.isPresent()) {
                        return !start.isAfter(fertigstellungstermin.get());
                    }

                    return false;
                })
                .map(IAbstractBuchbar.class::cast)
                .toList();

        return getAuslastungForRange(allBearbeiterForRange, person, start, end);
    }

    @Override
    public Map<LocalDate, Double> getAuslastungForPaamAufgabeForRange(WebPerson person, LocalDate start, LocalDate end
    ) throws de.belnevex.admileo.auslastung.ApiException {
        // Same due-date filter as for orders, applied to the person's PAAM tasks.
        List<IAbstractBuchbar> allPAAMAufgaben = person.getAllPaamAufgabenAsBearbeiter().stream()
                .filter(aufgabe -> {
                    Optional<LocalDate> fertigstellungstermin = aufgabe.getFertigstellungstermin();

                    if (fertigstellungstermin.isPresent()) {
                        return !start.isAfter(fertigstellungstermin.get());
                    }

                    return false;
                })
                .map(IAbstractBuchbar.class::cast)
                .toList();

        return getAuslastungForRange(allPAAMAufgaben, person, start, end);
    }

    @Override
    public Map<LocalDate, Double> getAuslastungForPersoenlicheAufgabeForRange(WebPerson person, LocalDate start, LocalDate end
    ) throws de.belnevex.admileo.auslastung.ApiException {
        // Same due-date filter again, applied to the person's personal tasks.
        List<IAbstractBuchbar> allPersoenlicheAufgaben = person.getAllWebPersoenlicheAufgaben().stream()
                .filter(aufgabe -> {
                    Optional<LocalDate> fertigstellungstermin = aufgabe.getFertigstellungstermin();

                    if (fertigstellungstermin.isPresent()) {
                        return !start.isAfter(fertigstellungstermin.get());
                    }

                    return false;
                })
                .map(IAbstractBuchbar.class::cast)
                .toList();

        return getAuslastungForRange(allPersoenlicheAufgaben, person, start, end);
    }


    /**
     * Splits the range at today: days before today come from actual bookings, and today and later
     * come from the planned daily share. With today the 15th, start the 10th and end the 20th, the
     * 10th to the 14th are past and the 15th to the 20th are future.
     */
    private Map<LocalDate, Double> getAuslastungForRange(List<IAbstractBuchbar> bearbeiterForPerson, WebPerson person, LocalDate start, LocalDate end
    ) throws de.belnevex.admileo.auslastung.ApiException {

        Map<LocalDate, Double> pastAuslastung = new HashMap<>();

        if (start.isBefore(LocalDate.now())) {
            // The upper bound is exclusive. It is the day after end when that still lies before
            // today, otherwise it is today, so today always falls to the future part.
            pastAuslastung = calculatePastAuslastung(bearbeiterForPerson, start,
                    end.plusDays(1).isBefore(LocalDate.now()) ? end.plusDays(1) : LocalDate.now());
        }

        Map<LocalDate, Double> futureAuslastung = new HashMap<>();

        if (!end.isBefore(LocalDate.now())) {
            // The future part starts at today even when start lies later, because the daily share
            // is spread from today; dates before start are trimmed afterwards. With today the 15th
            // and start the 17th, the 15th and 16th are computed and then removed.
            futureAuslastung = calculateFutureAuslastung(bearbeiterForPerson, LocalDate.now(), end, person);
            futureAuslastung.keySet().removeIf(date -> date.isBefore(start));
        }

        // Past dates lie before today and future dates from today on, so the two maps never share
        // a key and the order of putAll does not matter.
        Map<LocalDate, Double> allAuslastung = new HashMap<>();
        allAuslastung.putAll(pastAuslastung);
        allAuslastung.putAll(futureAuslastung);

        return allAuslastung;
    }

    /**
     * Sums every item's booked time per day from start up to end exclusive and stores the total in
     * decimal hours. Days with no bookings get no entry.
     */
    private Map<LocalDate, Double> calculatePastAuslastung(List<IAbstractBuchbar> bearbeiterList, LocalDate start, LocalDate end) {
        Map<LocalDate, Double> auslastung = new HashMap<>();

        start.datesUntil(end).forEach(date -> {
            Duration summeTag = Duration.ZERO_DURATION;
            for (IAbstractBuchbar bearbeiter : bearbeiterList) {
                Duration summeBuchungenAtDate = bearbeiter.getSummeBuchungenAtDate(DateUtil.fromLocalDate(date));
                summeTag = summeTag.plus(summeBuchungenAtDate);
            }

            if (!summeTag.equals(Duration.ZERO_DURATION)) {
                auslastung.put(date, summeTag.getStundenDezimal());
            }
        });

        return auslastung;
    }

    private Map<LocalDate, Double> calculateFutureAuslastung(List<IAbstractBuchbar> bearbeiterList, LocalDate start, LocalDate end, WebPerson person) throws ApiException {

        Map<LocalDate, Double> auslastung = new HashMap<>();

        // Done items and items without a due date get no planned share.
        List<IAbstractBuchbar> filteredBearbeiter = bearbeiterList.stream()
                .filter(bearbeiter -> !bearbeiter.isErledigt())
                .filter(bearbeiter -> bearbeiter.getFertigstellungstermin().isPresent())
                .collect(Collectors.toList());

        // Fetched once for the whole range. A day counts as a working day only if its Sollzeit is
        // present and greater than zero.
        Map<LocalDate, Duration> sollzeitForRange = humanResourceModuleBridge.getSollzeitForRange(person, start, end);
        Map<IAbstractBuchbar, Duration> zuLeistenProTag = calculateZuLeistenProTag(start, filteredBearbeiter, person);

        start.datesUntil(end.plusDays(1)).forEach(date -> {
            Duration summeTag = Duration.ZERO_DURATION;
            for (IAbstractBuchbar bearbeiter : filteredBearbeiter) {
                Optional<LocalDate> fertigstellungsterminAsOptional = bearbeiter.getFertigstellungstermin();
                LocalDate fertigstellungstermin = fertigstellungsterminAsOptional.isPresent() ? fertigstellungsterminAsOptional.get() : null;

                // Evaluated for each item, but its value depends only on the date.
                Boolean isArbeitstag = sollzeitForRange.containsKey(date) && sollzeitForRange.get(date).greaterThan(Duration.ZERO_DURATION);

                // Items that calculateZuLeistenProTag left out, because nothing remains to be done
                // or their due date lies before start, add nothing.
                if (zuLeistenProTag.containsKey(bearbeiter)) {
                    if (!date.isAfter(fertigstellungstermin) && isArbeitstag) {
                        //Wenn wir einen Fertigstellungstermin haben dann wird nur bis zu diesem Datum die Auslastung gerechnet
                        summeTag = summeTag.plus(zuLeistenProTag.get(bearbeiter));
                    }
                }
            }

            if (!summeTag.equals(Duration.ZERO_DURATION)) {
                auslastung.put(date, summeTag.getStundenDezimal());
            }
        });

        return auslastung;
    }


    /**
     * Spreads each item's remaining effort evenly over the working days from start to its due date
     * inclusive. For example, 12 hours left over three days with positive Sollzeit gives 4 hours
     * per working day, and calculateFutureAuslastung adds that share only on those same working
     * days.
     */
    private Map<IAbstractBuchbar, Duration> calculateZuLeistenProTag(LocalDate start, List<IAbstractBuchbar> filteredBearbeiter, WebPerson person) throws ApiException {
        Map<IAbstractBuchbar, Duration> zuLeistenProTag = new HashMap<>();

        for (IAbstractBuchbar bearbeiter : filteredBearbeiter) {
            Duration nochZuLeisten = bearbeiter.getNochZuLeisten();
            Optional<LocalDate> fertigstellungsterminAsOptional = bearbeiter.getFertigstellungstermin();
            LocalDate fertigstellungstermin = fertigstellungsterminAsOptional.isPresent() ? fertigstellungsterminAsOptional.get() : null;

            // The plusDays(1).isAfter check means the due date is on or after start; the null
            // check repeats the caller's filter.
            if (nochZuLeisten.greaterThan(Duration.ZERO_DURATION) && fertigstellungstermin != null &&
                    fertigstellungstermin.plusDays(1).isAfter(start)) {


                int daysLeft = 0;
                // Fetched separately for each item because each has its own due date, so the
                // bridge is called once per qualifying item.
                Map<LocalDate, Duration> sollzeitForRange = humanResourceModuleBridge.getSollzeitForRange(person, start, fertigstellungstermin);
                List<LocalDate> dates = start.datesUntil(fertigstellungstermin.plusDays(1)).toList();

                for (LocalDate date : dates) {
                    if (sollzeitForRange.containsKey(date) && sollzeitForRange.get(date).greaterThan(Duration.ZERO_DURATION)) {
                        daysLeft++;
                    }
                }

                zuLeistenProTag.put(bearbeiter, nochZuLeisten.div(daysLeft));
            }
        }
        return zuLeistenProTag;
    }

}
