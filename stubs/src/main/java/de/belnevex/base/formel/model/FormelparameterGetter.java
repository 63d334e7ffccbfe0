// Replacement for the maker's formula library interface de.belnevex.base.formel.model.FormelparameterGetter (not available): supplies the parameters of a formula when it is calculated.
package de.belnevex.base.formel.model;

import java.util.List;

public interface FormelparameterGetter {

	List<FormelparameterInterface> getAllFormelparameter();
}
