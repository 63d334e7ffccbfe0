// Replacement for the maker's model library interface de.belnevex.model.shared.projekte.classes.projektkopf.types.kosten.ProjektKopfKostenTyp (not available): the content type "ProjektKopfKostenTyp" of the web modules.
package de.belnevex.model.shared.projekte.classes.projektkopf.types.kosten;

import de.belnevex.context.shared.model.contenttype.ContentTypeModel;

public interface ProjektKopfKostenTyp extends ContentTypeModel {
}
