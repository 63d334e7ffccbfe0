/*
 * Entry point of the util module, which exposes its async task service.
 */
package de.belnevex.emps.server.admileoweb.modules.util;

import de.belnevex.emps.server.admileoweb.modules.util.services.AsyncTaskService;

public interface UtilModule {
	AsyncTaskService getAsyncTaskService();
}
