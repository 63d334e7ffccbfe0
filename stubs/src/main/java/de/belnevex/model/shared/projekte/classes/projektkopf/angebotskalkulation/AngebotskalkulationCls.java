// Replacement for the maker's model library interface de.belnevex.model.shared.projekte.classes.projektkopf.angebotskalkulation.AngebotskalkulationCls (not available): the content class "AngebotskalkulationCls" of the web modules.
package de.belnevex.model.shared.projekte.classes.projektkopf.angebotskalkulation;

import de.belnevex.context.shared.model.contentclass.ContentClassModel;

public interface AngebotskalkulationCls extends ContentClassModel {
}
