/*
 * Entry point of the business administration module. It hands out its BaUnternehmenService and
 * BaUnternehmenBewertungService, so callers reach only these services and not the repositories
 * behind them.
 */
package de.belnevex.emps.server.admileoweb.modules.businessadministration;

import de.belnevex.emps.server.admileoweb.modules.businessadministration.services.BaUnternehmenBewertungService;
import de.belnevex.emps.server.admileoweb.modules.businessadministration.services.BaUnternehmenService;

/**
 * Module fuer Business Administration
 *
 */
public interface BusinessAdministrationModule {

	BaUnternehmenService getBaUnternehmenService();

	BaUnternehmenBewertungService getBaUnternehmenBewertungService();

}
