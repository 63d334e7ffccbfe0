/*
 * Checks whether a start and end form an acceptable reservation span.
 */
package de.belnevex.emps.server.admileoweb.modules.resourcemanagement.businesslogic;

import java.time.LocalDateTime;

public interface ReservationValidationHandler {

    boolean isTimeframeValid(LocalDateTime start, LocalDateTime ende);

}
