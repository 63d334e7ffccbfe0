// Replacement for the maker's staffing-plan library interface de.belnevex.base.pep.model.PEPModelListener (not available): told when the data of a staffing plan model changed.
package de.belnevex.base.pep.model;

public interface PEPModelListener {

	void modelChanged(PEPModel model);
}
