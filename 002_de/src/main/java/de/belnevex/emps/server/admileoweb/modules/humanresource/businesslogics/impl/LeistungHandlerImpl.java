/*
 * Collects a person's hour bookings (Stundenbuchung) between two dates into a LeistungQueryResult,
 * keyed by booking date and by the bookable item each was booked on. Null arguments fail fast with
 * NullPointerException. The WebPerson is cast to Person without an instanceof check.
 */
package de.belnevex.emps.server.admileoweb.modules.humanresource.businesslogics.impl;

import com.google.common.base.Preconditions;

import de.belnevex.emps.server.admileoweb.modules.humanresource.businesslogics.LeistungHandler;
import de.belnevex.emps.server.admileoweb.modules.humanresource.businesslogics.result.LeistungQueryResult;
import de.belnevex.emps.server.admileoweb.modules.humanresource.businesslogics.result.impl.LeistungQueryResultImpl;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbar;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Stundenbuchung;

import java.time.LocalDate;
import java.util.List;

import javax.inject.Inject;

public class LeistungHandlerImpl implements LeistungHandler {

    @Inject
    public LeistungHandlerImpl() {

    }

    @Override
    public LeistungQueryResult getLeistungen(final WebPerson person, final LocalDate von, final LocalDate bis)
    {
        Preconditions.checkNotNull(person);
        Preconditions.checkNotNull(von);
        Preconditions.checkNotNull(bis);
        LeistungQueryResultImpl.Builder builder = LeistungQueryResultImpl.builder();
        builder.withPerson(person);
        // Each booking is added under the date part of its booking time and its bookable item; how
        // repeated date and item pairs are merged is left to putLeistung.
        List<Stundenbuchung> stundenbuchungen = ((Person)person).getStundenbuchungen(von, bis);
        for(Stundenbuchung stundenbuchung : stundenbuchungen)
        {
            IAbstractBuchbar abstractBuchbar = stundenbuchung.getAbstractBuchbar();
            LocalDate localDate = stundenbuchung.getBuchungszeit().toLocalDate();
            builder.putLeistung(localDate, abstractBuchbar, stundenbuchung);
        }
        return builder.build();
    }
}
