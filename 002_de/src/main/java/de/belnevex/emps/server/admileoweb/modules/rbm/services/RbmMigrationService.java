/*
 * Declares one configuration import operation that takes a force flag.
 */
package de.belnevex.emps.server.admileoweb.modules.rbm.services;

public interface RbmMigrationService {
	void importKonfiguration(final boolean force);
}
