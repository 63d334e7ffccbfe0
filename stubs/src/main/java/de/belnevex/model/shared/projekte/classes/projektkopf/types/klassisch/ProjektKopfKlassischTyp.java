// Replacement for the maker's model library interface de.belnevex.model.shared.projekte.classes.projektkopf.types.klassisch.ProjektKopfKlassischTyp (not available): the content type "ProjektKopfKlassischTyp" of the web modules.
package de.belnevex.model.shared.projekte.classes.projektkopf.types.klassisch;

import de.belnevex.context.shared.model.contenttype.ContentTypeModel;

public interface ProjektKopfKlassischTyp extends ContentTypeModel {
}
