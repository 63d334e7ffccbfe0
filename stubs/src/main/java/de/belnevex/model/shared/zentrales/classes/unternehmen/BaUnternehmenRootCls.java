// Replacement for the maker's model library interface de.belnevex.model.shared.zentrales.classes.unternehmen.BaUnternehmenRootCls (not available): the content class "BaUnternehmenRootCls" of the web modules.
package de.belnevex.model.shared.zentrales.classes.unternehmen;

import de.belnevex.context.shared.model.contentclass.ContentClassModel;

public interface BaUnternehmenRootCls extends ContentClassModel {
}
