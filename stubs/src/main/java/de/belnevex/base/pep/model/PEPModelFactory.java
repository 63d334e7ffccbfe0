// Replacement for the maker's staffing-plan library interface de.belnevex.base.pep.model.PEPModelFactory (not available): makes the staffing plan model of a period.
package de.belnevex.base.pep.model;

import java.util.Date;

public interface PEPModelFactory {

	PEPModel createPEPModel(Date startDate, Date endDate);
}
