// Replacement for the maker's model library interface de.belnevex.model.shared.zentrales.classes.unternehmen.BaUnternehmenCls (not available): the content class "BaUnternehmenCls" of the web modules.
package de.belnevex.model.shared.zentrales.classes.unternehmen;

import de.belnevex.context.shared.model.contentclass.ContentClassModel;

public interface BaUnternehmenCls extends ContentClassModel {
}
