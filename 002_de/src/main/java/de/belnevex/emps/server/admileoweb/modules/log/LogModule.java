/*
 * Entry point to the log services: one getter each for the general log, log value and log person
 * value services.
 */
package de.belnevex.emps.server.admileoweb.modules.log;

import de.belnevex.emps.server.admileoweb.modules.log.services.LogPersonValueService;
import de.belnevex.emps.server.admileoweb.modules.log.services.LogService;
import de.belnevex.emps.server.admileoweb.modules.log.services.LogValueService;

public interface LogModule {

	LogService getLogService();

	LogValueService getLogValueService();

	LogPersonValueService getLogPersonValueService();

}
