// Replacement for the maker's model library interface de.belnevex.model.shared.projekte.classes.projektelement.types.teilprojekt.ProjektElementTeilprojektTyp (not available): the content type "ProjektElementTeilprojektTyp" of the web modules.
package de.belnevex.model.shared.projekte.classes.projektelement.types.teilprojekt;

import de.belnevex.context.shared.model.contenttype.ContentTypeModel;

public interface ProjektElementTeilprojektTyp extends ContentTypeModel {
}
