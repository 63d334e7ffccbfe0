// Replacement for the maker's model library interface de.belnevex.model.shared.projekte.classes.projektkopf.types.angebotskalkulation.ProjektKopfAngebotskalkulationTyp (not available): the content type "ProjektKopfAngebotskalkulationTyp" of the web modules.
package de.belnevex.model.shared.projekte.classes.projektkopf.types.angebotskalkulation;

import de.belnevex.context.shared.model.contenttype.ContentTypeModel;

public interface ProjektKopfAngebotskalkulationTyp extends ContentTypeModel {
}
