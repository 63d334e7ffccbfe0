// Replacement for the maker's model library interface de.belnevex.model.shared.projekte.classes.projektelement.types.projekt.ProjektElementProjektTyp (not available): the content type "ProjektElementProjektTyp" of the web modules.
package de.belnevex.model.shared.projekte.classes.projektelement.types.projekt;

import de.belnevex.context.shared.model.contenttype.ContentTypeModel;

public interface ProjektElementProjektTyp extends ContentTypeModel {
}
