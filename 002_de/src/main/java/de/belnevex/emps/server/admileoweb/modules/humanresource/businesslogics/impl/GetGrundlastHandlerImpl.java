/*
 * Reads per-day Grundlast values from a person's work contract settings over a date range and
 * returns them keyed by LocalDate. getGrundlastForRange returns them unchanged, and
 * getGrundlastAsAuslastungForRange scales them by that day's target time from ZeitkontoHandler.
 * Both methods convert the LocalDate bounds to Date before asking the Person, and both leave out
 * days whose value is null. Both need the WebPerson to be a Person instance; otherwise
 * checkArgument throws IllegalArgumentException.
 */
package de.belnevex.emps.server.admileoweb.modules.humanresource.businesslogics.impl;

import com.google.common.base.Preconditions;

import de.belnevex.admileo.auslastung.ApiException;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.admileoweb.modules.humanresource.businesslogics.GetGrundlastHandler;
import de.belnevex.emps.server.admileoweb.modules.humanresource.businesslogics.ZeitkontoHandler;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.beans.WorkcontractBean;

import java.time.LocalDate;
import java.util.Date;
import java.util.Map;
import java.util.stream.Collectors;

import javax.inject.Inject;

public class GetGrundlastHandlerImpl implements GetGrundlastHandler {

    /**
     * Supplies the per-day target time (Sollzeit), which only getGrundlastAsAuslastungForRange
     * uses.
     */
    private final ZeitkontoHandler zeitkontoHandler;

    @Inject
    public GetGrundlastHandlerImpl(ZeitkontoHandler zeitkontoHandler) {
        this.zeitkontoHandler = zeitkontoHandler;
    }


    @Override
    public Map<LocalDate, Double> getGrundlastForRange(final WebPerson person, final LocalDate start, LocalDate end) {
        Preconditions.checkNotNull(start);
        Preconditions.checkNotNull(end);
        Preconditions.checkNotNull(person);
        Preconditions.checkArgument(person instanceof Person);

        final Date dateStart = DateUtil.fromLocalDate(start);
        final Date dateEnde = DateUtil.fromLocalDate(end);

        // Collectors.toMap throws IllegalStateException if two entries map to the same LocalDate.
        // Days without a Grundlast value are left out of the result rather than mapped to zero.
        return ((Person)person).getWorkcontractSettings(dateStart, dateEnde, WorkcontractBean::getGrundlast).entrySet().stream().filter(entry -> entry.getValue() != null).collect(Collectors.toMap(entry -> entry.getKey().toLocalDate(), Map.Entry::getValue));
    }

    @Override
    public Map<LocalDate, Double> getGrundlastAsAuslastungForRange(final WebPerson person, final LocalDate start, LocalDate end) throws ApiException {
        Preconditions.checkNotNull(start);
        Preconditions.checkNotNull(end);
        Preconditions.checkNotNull(person);
        Preconditions.checkArgument(person instanceof Person);

        final Date dateStart = DateUtil.fromLocalDate(start);
        final Date dateEnde = DateUtil.fromLocalDate(end);

        // Fetched once before streaming, so each contract day only needs a map lookup. Days
        // missing from this map count as zero hours.
        final Map<LocalDate, Duration> sollzeit = zeitkontoHandler.getSollzeit(person, start, end);

        return ((Person)person).getWorkcontractSettings(dateStart, dateEnde, WorkcontractBean::getGrundlast)
                .entrySet().stream().filter(entry -> entry.getValue() != null)
                .collect(Collectors.toMap(entry -> entry.getKey().toLocalDate(), entry -> {
                    Double grundlastInProzent = entry.getValue();
                    if(grundlastInProzent == null) {
                        grundlastInProzent = 0.0;
                    }
                    Duration sollzeitAsDuration = sollzeit.get(entry.getKey().toLocalDate());
                    if(sollzeitAsDuration == null) {
                        sollzeitAsDuration = Duration.ZERO_DURATION;
                    }
                    // Decimal target hours times the Grundlast value, e.g. 8.0 hours times 0.5
                    // gives 4.0; a day without Sollzeit always yields 0.0.
                    return sollzeitAsDuration.getStundenDezimal() * grundlastInProzent;
                }));
    }
}
