// Replacement for the maker's model library interface de.belnevex.model.shared.projekte.classes.apzuordnungteam.types.apzuordnungteambasis.APZuordnungTeamBasisTyp (not available): the content type "APZuordnungTeamBasisTyp" of the web modules.
package de.belnevex.model.shared.projekte.classes.apzuordnungteam.types.apzuordnungteambasis;

import de.belnevex.context.shared.model.contenttype.ContentTypeModel;

public interface APZuordnungTeamBasisTyp extends ContentTypeModel {
}
