// Replacement for the maker's model library interface de.belnevex.model.shared.unternehmen.classes.team.types.teambasis.TeamBasisTyp (not available): the content type "TeamBasisTyp" of the web modules.
package de.belnevex.model.shared.unternehmen.classes.team.types.teambasis;

import de.belnevex.context.shared.model.contenttype.ContentTypeModel;

public interface TeamBasisTyp extends ContentTypeModel {
}
