/*
 * Entry point exposing three Standort services through getters, so callers obtain FeiertagService,
 * StandortService and StandortTypService here instead of building them.
 */
package de.belnevex.emps.server.admileoweb.modules.standort;

import de.belnevex.emps.server.admileoweb.modules.standort.services.FeiertagService;
import de.belnevex.emps.server.admileoweb.modules.standort.services.StandortService;
import de.belnevex.emps.server.admileoweb.modules.standort.services.StandortTypService;

public interface StandortModule {

    FeiertagService getFeiertagService();

    StandortService getStandortService();

    StandortTypService getStandortTypService();
}
