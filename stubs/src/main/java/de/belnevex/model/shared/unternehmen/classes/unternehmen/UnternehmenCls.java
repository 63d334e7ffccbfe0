// Replacement for the maker's model library interface de.belnevex.model.shared.unternehmen.classes.unternehmen.UnternehmenCls (not available): the content class "UnternehmenCls" of the web modules.
package de.belnevex.model.shared.unternehmen.classes.unternehmen;

import de.belnevex.context.shared.model.contentclass.ContentClassModel;

public interface UnternehmenCls extends ContentClassModel {
}
