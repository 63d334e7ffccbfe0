// Replacement for the maker's model library interface de.belnevex.model.shared.projekte.classes.projektelement.ProjektElementCls (not available): the content class "ProjektElementCls" of the web modules.
package de.belnevex.model.shared.projekte.classes.projektelement;

import de.belnevex.context.shared.model.contentclass.ContentClassModel;

public interface ProjektElementCls extends ContentClassModel {
}
