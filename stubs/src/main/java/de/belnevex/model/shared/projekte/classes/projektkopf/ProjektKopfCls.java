// Replacement for the maker's model library interface de.belnevex.model.shared.projekte.classes.projektkopf.ProjektKopfCls (not available): the content class "ProjektKopfCls" of the web modules.
package de.belnevex.model.shared.projekte.classes.projektkopf;

import de.belnevex.context.shared.model.contentclass.ContentClassModel;

public interface ProjektKopfCls extends ContentClassModel {
}
