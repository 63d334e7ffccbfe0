/*
 * Exposes the table-configuration service as the table module's only entry point.
 */
package de.belnevex.emps.server.admileoweb.modules.table;

import de.belnevex.emps.server.admileoweb.modules.table.services.TabellenKonfigurationService;

public interface TableModule {
    TabellenKonfigurationService getTabellenKonfigurationService();
}
