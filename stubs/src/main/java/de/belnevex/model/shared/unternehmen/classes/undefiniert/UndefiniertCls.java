// Replacement for the maker's model library interface de.belnevex.model.shared.unternehmen.classes.undefiniert.UndefiniertCls (not available): the content class "UndefiniertCls" of the web modules.
package de.belnevex.model.shared.unternehmen.classes.undefiniert;

import de.belnevex.context.shared.model.contentclass.ContentClassModel;

public interface UndefiniertCls extends ContentClassModel {
}
