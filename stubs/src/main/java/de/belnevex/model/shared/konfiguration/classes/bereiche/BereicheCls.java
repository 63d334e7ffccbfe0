// Replacement for the maker's model library interface de.belnevex.model.shared.konfiguration.classes.bereiche.BereicheCls (not available): the content class "BereicheCls" of the web modules.
package de.belnevex.model.shared.konfiguration.classes.bereiche;

import de.belnevex.context.shared.model.contentclass.ContentClassModel;

public interface BereicheCls extends ContentClassModel {
}
