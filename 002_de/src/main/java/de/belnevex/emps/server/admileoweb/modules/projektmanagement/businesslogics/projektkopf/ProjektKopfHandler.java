/*
 * Declares the two operations for a ProjektKopf under a PortfolioKnoten: canCreate checks proposed
 * values and reports the outcome in a ProjektKopfCanCreateOrEditResult, and create builds the
 * ProjektKopf.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.projektkopf;

import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.projektkopf.impl.ProjektKopfCanCreateOrEditResult;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.PortfolioKnoten;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektKopf;
import de.belnevex.emps.server.dataModel.projekte.Geschaeftsbereich;

import java.time.LocalDate;

public interface ProjektKopfHandler {

	ProjektKopfCanCreateOrEditResult canCreate(final PortfolioKnoten parent,
											   final WebPerson ersteller,
											   final String projektname,
											   final String projektnummer,
											   final String beschreibung,
											   final LocalDate vertragsdatum,
											   final Double auftragssumme);

	/**
	 * The parameter lists differ between the two methods. create also takes a Geschaeftsbereich, a
	 * projektIdentifikation and an iid, while canCreate takes a projektname that create does not.
	 */
	ProjektKopf create(final PortfolioKnoten parent,
					   final WebPerson ersteller,
					   final Geschaeftsbereich geschaeftsbereich,
					   final String projektIdentifikation,
					   final String projektnummer,
					   final String beschreibung,
					   final String iid,
					   final LocalDate vertragsdatum,
					   final Double auftragssumme);
}
