/*
 * Accepts a span only when the start lies strictly before the end.
 */
package de.belnevex.emps.server.admileoweb.modules.resourcemanagement.businesslogic.impl;

import de.belnevex.emps.server.admileoweb.modules.resourcemanagement.businesslogic.ReservationValidationHandler;

import java.time.LocalDateTime;

public class ReservationValidationHandlerImpl implements ReservationValidationHandler {

    @Override
    public boolean isTimeframeValid(LocalDateTime start, LocalDateTime ende) {
        // Equal start and end count as invalid, so a zero-length reservation is rejected.
        return start.isBefore(ende);
    }

}
