// Replacement for the maker's model library interface de.belnevex.model.shared.projekte.classes.projektkopf.types.agil.ProjektKopfAgilTyp (not available): the content type "ProjektKopfAgilTyp" of the web modules.
package de.belnevex.model.shared.projekte.classes.projektkopf.types.agil;

import de.belnevex.context.shared.model.contenttype.ContentTypeModel;

public interface ProjektKopfAgilTyp extends ContentTypeModel {
}
