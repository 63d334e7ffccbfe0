// Replacement for the maker's model library interface de.belnevex.model.shared.projekte.classes.apzuordnungteam.APZuordnungTeamCls (not available): the content class "APZuordnungTeamCls" of the web modules.
package de.belnevex.model.shared.projekte.classes.apzuordnungteam;

import de.belnevex.context.shared.model.contentclass.ContentClassModel;

public interface APZuordnungTeamCls extends ContentClassModel {
}
