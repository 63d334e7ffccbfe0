/*
 * Public contract through which callers obtain the resource and reservation services without
 * touching the injector behind them.
 */
package de.belnevex.emps.server.admileoweb.modules.resourcemanagement;

import de.belnevex.emps.server.admileoweb.modules.resourcemanagement.services.ReservationService;
import de.belnevex.emps.server.admileoweb.modules.resourcemanagement.services.ResourceService;

public interface ResourceManagementModule {

    ResourceService getResourceService();

    ReservationService getReservationService();

}
