/*
 * Implements the configuration import by posting an ImportDefaultJob through the migration REST
 * API.
 */
package de.belnevex.emps.server.admileoweb.modules.rbm.services.impl;

import de.belnevex.admileo.rbm.api.MigrationApi;
import de.belnevex.admileo.rbm.model.ImportDefaultJob;
import de.belnevex.emps.server.admileoweb.modules.rbm.services.RbmMigrationService;

import javax.inject.Inject;

public class RbmMigrationServiceRest implements RbmMigrationService {

    private final MigrationApi migrationApi;

    @Inject
    public RbmMigrationServiceRest(MigrationApi migrationApi) {
        this.migrationApi = migrationApi;
    }

	@Override
	public void importKonfiguration(boolean force) {
        // The force flag is copied unchanged onto the job.
        ImportDefaultJob job = new ImportDefaultJob().force(force);
		// The response of execute() is ignored; the method returns nothing.
		migrationApi.postImportDefaultJob(job).execute();
	}

}
