// Replacement for the maker's model library interface de.belnevex.model.shared.projekte.classes.projektelement.types.projektelementroot.ProjektElementRootTyp (not available): the content type "ProjektElementRootTyp" of the web modules.
package de.belnevex.model.shared.projekte.classes.projektelement.types.projektelementroot;

import de.belnevex.context.shared.model.contenttype.ContentTypeModel;

public interface ProjektElementRootTyp extends ContentTypeModel {
}
