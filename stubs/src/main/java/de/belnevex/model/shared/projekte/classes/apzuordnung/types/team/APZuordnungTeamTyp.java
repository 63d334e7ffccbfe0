// Replacement for the maker's model library interface de.belnevex.model.shared.projekte.classes.apzuordnung.types.team.APZuordnungTeamTyp (not available): the content type "APZuordnungTeamTyp" of the web modules.
package de.belnevex.model.shared.projekte.classes.apzuordnung.types.team;

import de.belnevex.context.shared.model.contenttype.ContentTypeModel;

public interface APZuordnungTeamTyp extends ContentTypeModel {
}
