/*
 * Bundles four rbm services behind the RbmServiceProvider interface so callers can fetch them from
 * one object. An instance is built in one of two ways: from a DataServer, whose rbm module
 * supplies each service, or by dependency injection, with the services passed in directly. Either
 * way the references are fixed at construction, and each getter returns its field unchanged.
 */
package de.belnevex.emps.server.admileoweb.modules.rbm.services.impl;

import com.google.common.base.Preconditions;
import com.google.inject.Inject;

import de.belnevex.emps.server.admileoweb.modules.rbm.services.RbmAuswertungsService;
import de.belnevex.emps.server.admileoweb.modules.rbm.services.RbmMigrationService;
import de.belnevex.emps.server.admileoweb.modules.rbm.services.RbmObjektService;
import de.belnevex.emps.server.admileoweb.modules.rbm.services.RbmServiceProvider;
import de.belnevex.emps.server.admileoweb.modules.rbm.services.RbmVerwaltungsService;
import de.belnevex.emps.server.dataModel.DataServer;

public class RbmServiceProviderImpl implements RbmServiceProvider {

	private final RbmObjektService objektService;
	private final RbmVerwaltungsService verwaltungsService;
	private final RbmAuswertungsService auswertungsService;
	private final RbmMigrationService migrationService;

	/**
	 * Used outside injection. A null dataServer fails fast with a NullPointerException carrying
	 * the message. Otherwise getRbmModule() is asked once per service, so the module must already
	 * hold its services when this runs.
	 */
	public RbmServiceProviderImpl(DataServer dataServer) {
		Preconditions.checkNotNull(dataServer, "DataServer is null");

		this.objektService = dataServer.getRbmModule().getObjektService();
		this.verwaltungsService = dataServer.getRbmModule().getVerwaltungsService();
		this.auswertungsService = dataServer.getRbmModule().getAuswertungsService();
		this.migrationService = dataServer.getRbmModule().getMigrationService();
	}

	/**
	 * Guice calls this annotated constructor, passing in the service instances bound in its
	 * module.
	 */
	@Inject
	public RbmServiceProviderImpl(
			RbmObjektService objektService,
			RbmVerwaltungsService verwaltungsService,
			RbmAuswertungsService auswertungsService,
			RbmMigrationService migrationService
	) {
		Preconditions.checkNotNull(objektService, "RbmObjektService is null");
		Preconditions.checkNotNull(verwaltungsService, "RbmVerwaltungsService is null");
		Preconditions.checkNotNull(auswertungsService, "RbmAuswertungsService is null");
		Preconditions.checkNotNull(auswertungsService, "RbmMigrationService is null");
		this.objektService = objektService;
		this.verwaltungsService = verwaltungsService;
		this.auswertungsService = auswertungsService;
		this.migrationService = migrationService;
	}


	@Override
	public RbmObjektService getObjektService() {
		return objektService;
	}

	@Override
	public RbmVerwaltungsService getVerwaltungsService() {
		return verwaltungsService;
	}

	@Override
	public RbmAuswertungsService getAuswertungsService() {
		return auswertungsService;
	}

	@Override
	public RbmMigrationService getMigrationService() {
		return migrationService;
	}
}
