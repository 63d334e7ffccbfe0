/*
 * Runs the plan-data import for internal orders by reusing the import of its parent class,
 * ImportSapR3ProjektExternPlan, with an ImportKonfiguration that the start job builds. Only the
 * logger is replaced, so the inherited import logs under this class's name.
 */
package de.belnevex.emps.server.jobs.fim.sap.r3.projekt.intern.strukturplan;

import de.belnevex.emps.exceptions.ImportExportFremdsystemeException;
import de.belnevex.emps.importBase.base.ImportKonfiguration;
import de.belnevex.emps.server.jobs.fim.sap.r3.projekt.extern.global.ImportSapR3ProjektExternPlan;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/*
 * Der eigentliche Import der SAP-Innenauftrage Plandaten
 * ES WIRD DIE IMPORTKONFIGURATION !!! ImportKonfigurationBuilder VERWENDET.
 * 
 * Wird von {@link ImportSapR3ProjektInternStrukturPlanStart ImportSapR3ProjektInternStrukturPlanStart} aufgerufen
 */
public class ImportSapR3ProjektInternPlan extends ImportSapR3ProjektExternPlan
{
	private static final Logger log = LoggerFactory.getLogger(ImportSapR3ProjektInternPlan.class);

	public ImportSapR3ProjektInternPlan(ImportKonfiguration konfiguration) throws ImportExportFremdsystemeException  {
		super(konfiguration);
	}
	
	@Override
	protected Logger getLogger() {
		return log;
	}
}
