/*
 * Exposes the role and permission module's four services and its structure handler to callers; the
 * implementation returns, from each getter, the single object fetched when the module was built.
 */
package de.belnevex.emps.server.admileoweb.modules.rbm;

import de.belnevex.emps.server.admileoweb.modules.rbm.services.RbmAuswertungsService;
import de.belnevex.emps.server.admileoweb.modules.rbm.services.RbmMigrationService;
import de.belnevex.emps.server.admileoweb.modules.rbm.services.RbmObjektService;
import de.belnevex.emps.server.admileoweb.modules.rbm.services.RbmVerwaltungsService;
import de.belnevex.model.server.rbm.webmodel.RbmStrukturHandler;

public interface RbmModule {
    RbmObjektService getObjektService();

    RbmVerwaltungsService getVerwaltungsService();

    RbmAuswertungsService getAuswertungsService();

    RbmMigrationService getMigrationService();

    RbmStrukturHandler getRbmStrukturHandler();
}
