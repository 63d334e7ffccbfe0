/*
 * Declares project number checks, one for creating a new ProjektKopf and one for editing the
 * ProjektKopf identified by its id.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.projektkopf;

import de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.projektkopf.impl.ProjektKopfCanCreateOrEditResult;

public interface IsProjektnummerValidHandler {
	ProjektKopfCanCreateOrEditResult isValidForCreate(String projektnummer);
	ProjektKopfCanCreateOrEditResult isValidForEdit(Long projektKopfId, String projektnummer);
}
