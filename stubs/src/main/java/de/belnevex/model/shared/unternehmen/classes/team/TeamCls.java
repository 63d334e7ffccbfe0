// Replacement for the maker's model library interface de.belnevex.model.shared.unternehmen.classes.team.TeamCls (not available): the content class "TeamCls" of the web modules.
package de.belnevex.model.shared.unternehmen.classes.team;

import de.belnevex.context.shared.model.contentclass.ContentClassModel;

public interface TeamCls extends ContentClassModel {
}
