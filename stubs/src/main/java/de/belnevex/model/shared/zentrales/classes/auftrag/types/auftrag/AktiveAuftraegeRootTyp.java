// Replacement for the maker's model library interface de.belnevex.model.shared.zentrales.classes.auftrag.types.auftrag.AktiveAuftraegeRootTyp (not available): the content type "AktiveAuftraegeRootTyp" of the web modules.
package de.belnevex.model.shared.zentrales.classes.auftrag.types.auftrag;

import de.belnevex.context.shared.model.contenttype.ContentTypeModel;

public interface AktiveAuftraegeRootTyp extends ContentTypeModel {
}
