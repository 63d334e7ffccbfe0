/*
 * Hands out the Objekt, Verwaltung, Auswertung and Migration services from one access point.
 */
package de.belnevex.emps.server.admileoweb.modules.rbm.services;

public interface RbmServiceProvider {

	RbmObjektService getObjektService();

	RbmVerwaltungsService getVerwaltungsService();

	RbmAuswertungsService getAuswertungsService();

	RbmMigrationService getMigrationService();

}
