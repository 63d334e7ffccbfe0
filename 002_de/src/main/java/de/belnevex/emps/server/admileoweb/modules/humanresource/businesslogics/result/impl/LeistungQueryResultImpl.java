/*
 * Collects one person's hour bookings by day and by bookable item, then sums them over a one-month
 * window. The Builder fills a map from date to Containers, one per bookable item per day, each
 * holding that day's bookings. getSumPerProjektVorgangPerMonth looks up each day of the window and
 * adds every Container's total onto a running sum per item.
 */
package de.belnevex.emps.server.admileoweb.modules.humanresource.businesslogics.result.impl;

import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.admileoweb.modules.humanresource.businesslogics.result.LeistungQueryResult;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbar;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Stundenbuchung;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

public class LeistungQueryResultImpl implements LeistungQueryResult {

    private final WebPerson person;
    /**
     * One entry per day that has bookings, and within a day at most one Container per bookable
     * item.
     */
    private final Map<LocalDate, Set<Container>> leistungen;

    private LeistungQueryResultImpl(Builder builder) {
        this.person = builder.person;
        this.leistungen = builder.leistungen;
    }

    @Override
    public WebPerson getPerson() {
        return person;
    }

    @Override
    public Map<IAbstractBuchbar, Duration> getSumPerProjektVorgangPerMonth(LocalDate fromDate) {

        Map<IAbstractBuchbar, Duration> result = new HashMap<>();

        // datesUntil excludes toDate and plusMonths clamps to the month's end, so a window
        // starting on the 15th ends on the 14th of the next month, and one starting on the 31st
        // before a 30-day month ends on the 29th.
        LocalDate toDate = fromDate.plusMonths(1);

        List<LocalDate> collect = fromDate.datesUntil(toDate).collect(Collectors.toList());

        for (LocalDate localDate : collect) {

            Set<Container> container = leistungen.get(localDate);

            // Days without bookings are skipped, and if no day has bookings the map stays empty.
            if (container == null) {
                continue;
            }


            for (Container c : container) {

                IAbstractBuchbar abstractBuchbar = c.getAbstractBuchbar();

                // An item's first occurrence starts at ZERO_DURATION, and later days add to that
                // sum, matched by the item's equals and hashCode.
                Duration duration = Optional.ofNullable(result.get(abstractBuchbar)).orElseGet(() -> {
                    return Duration.ZERO_DURATION;
                });

                // putLeistung adds a booking right after it creates any Container, so
                // sumArbeitszeit never reaches its null case here.
                duration = duration.plus( c.sumArbeitszeit() );

                result.put(abstractBuchbar, duration);

            }

        }

        return result;
    }


    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private WebPerson person;
        private final Map<LocalDate, Set<Container>> leistungen;

        private Builder() {
            leistungen = new HashMap<>();
        }

        public Builder withPerson(WebPerson person) {
            this.person = person;
            return this;
        }

        public Builder putLeistung(LocalDate localDate, IAbstractBuchbar abstractBuchbar,  Stundenbuchung stundenbuchungen) {

            Set<Container> container = leistungen.computeIfAbsent(localDate, ld -> {
                return new HashSet<>();
            });

            // Container keeps identity equals, so this equals search, not the HashSet, is what
            // keeps each item unique per day.
            Container found = null;
            for (Container c : container) {


                if (c.getAbstractBuchbar().equals(abstractBuchbar)) {
                    found = c;
                }

            }

            if (found == null) {
                found = new Container(abstractBuchbar);
                container.add(found);
            }

            // The bookings sit in a HashSet, so an equal Stundenbuchung added twice for the same
            // day and item is counted once.
            found.addLeistung(stundenbuchungen);

            return this;
        }

        public LeistungQueryResultImpl build() {
            return new LeistungQueryResultImpl(this);
        }
    }

    private static final class Container {

        private final IAbstractBuchbar abstractBuchbar;

        private final Set<Stundenbuchung> leistungen;

        public Container(IAbstractBuchbar vorgang) {
            this.abstractBuchbar = vorgang;
            this.leistungen = new HashSet<>();
        }

        public IAbstractBuchbar getAbstractBuchbar() {
            return abstractBuchbar;
        }

        public void addLeistung(Stundenbuchung leistung) {
            this.leistungen.add(leistung);
        }

        public Duration sumArbeitszeit() {
            return this.leistungen.stream()
                    .map(Stundenbuchung::getArbeitszeit)
                    .reduce((a, b) -> a.plus(b))
                    .orElse(null);
        }

    }

}
