/*
 * Entry point through which callers obtain the product service.
 */
package de.belnevex.emps.server.admileoweb.modules.produkt;

import de.belnevex.emps.server.admileoweb.modules.produkt.services.ProduktService;

public interface ProduktModule {
    ProduktService getProduktService();
}
