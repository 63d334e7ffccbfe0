// Replacement for the maker's model library interface de.belnevex.model.shared.unternehmen.classes.arbeitsgruppen.ArbeitsgruppeCls (not available): the content class "ArbeitsgruppeCls" of the web modules.
package de.belnevex.model.shared.unternehmen.classes.arbeitsgruppen;

import de.belnevex.context.shared.model.contentclass.ContentClassModel;

public interface ArbeitsgruppeCls extends ContentClassModel {
}
