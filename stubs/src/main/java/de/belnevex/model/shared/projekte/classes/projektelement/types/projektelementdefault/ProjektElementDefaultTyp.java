// Replacement for the maker's model library interface de.belnevex.model.shared.projekte.classes.projektelement.types.projektelementdefault.ProjektElementDefaultTyp (not available): the content type "ProjektElementDefaultTyp" of the web modules.
package de.belnevex.model.shared.projekte.classes.projektelement.types.projektelementdefault;

import de.belnevex.context.shared.model.contenttype.ContentTypeModel;

public interface ProjektElementDefaultTyp extends ContentTypeModel {
}
