/*
 * Looks up a person's hourly rate on a given day. It reads the rate from the activity that is
 * current on that day, and returns empty when no such activity, valid activity or rate exists.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.impl;

import com.google.common.base.Preconditions;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.StundensatzHandler;
import de.belnevex.emps.server.dataModel.Activity;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Stundensatz;

import java.time.LocalDate;
import java.util.Optional;

import javax.inject.Inject;

public class StundensatzHandlerImpl implements StundensatzHandler {

    @Inject
    public StundensatzHandlerImpl() {
    }

    @Override
    public Optional<Double> getStundensatz(WebPerson person, LocalDate date) {

        // A null person or date throws NullPointerException here, before any lookup runs.
        Preconditions.checkNotNull(person);
        Preconditions.checkNotNull(date);

        DateUtil localDate = DateUtil.fromLocalDate(date);
        // The WebPerson must be a Person instance, otherwise the cast throws ClassCastException.
        Person pers = (Person) person;
        Activity activity = pers.getActivity(localDate);
        if (activity != null) {
            // Having an activity on the date is not enough: it must also be valid on that date,
            // and the rate is then read for that same date.
            if (activity.isGueltig(localDate)) {
                if (activity != null) {
                    final Stundensatz stundensatzAtDate = activity.getStundensatzAtDate(localDate, pers);
                    if (stundensatzAtDate != null) {
                        return Optional.of(stundensatzAtDate.getStundensatz());
                    }
                }
            }
        }

        return Optional.empty();
    }
}
