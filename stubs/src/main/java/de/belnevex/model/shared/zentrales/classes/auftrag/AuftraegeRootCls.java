// Replacement for the maker's model library interface de.belnevex.model.shared.zentrales.classes.auftrag.AuftraegeRootCls (not available): the content class "AuftraegeRootCls" of the web modules.
package de.belnevex.model.shared.zentrales.classes.auftrag;

import de.belnevex.context.shared.model.contentclass.ContentClassModel;

public interface AuftraegeRootCls extends ContentClassModel {
}
