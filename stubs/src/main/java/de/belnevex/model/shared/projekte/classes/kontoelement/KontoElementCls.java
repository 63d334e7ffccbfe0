// Replacement for the maker's model library interface de.belnevex.model.shared.projekte.classes.kontoelement.KontoElementCls (not available): the content class "KontoElementCls" of the web modules.
package de.belnevex.model.shared.projekte.classes.kontoelement;

import de.belnevex.context.shared.model.contentclass.ContentClassModel;

public interface KontoElementCls extends ContentClassModel {
}
