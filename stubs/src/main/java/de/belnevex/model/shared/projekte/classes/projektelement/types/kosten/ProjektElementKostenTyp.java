// Replacement for the maker's model library interface de.belnevex.model.shared.projekte.classes.projektelement.types.kosten.ProjektElementKostenTyp (not available): the content type "ProjektElementKostenTyp" of the web modules.
package de.belnevex.model.shared.projekte.classes.projektelement.types.kosten;

import de.belnevex.context.shared.model.contenttype.ContentTypeModel;

public interface ProjektElementKostenTyp extends ContentTypeModel {
}
