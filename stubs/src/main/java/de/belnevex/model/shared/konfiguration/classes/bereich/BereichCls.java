// Replacement for the maker's model library interface de.belnevex.model.shared.konfiguration.classes.bereich.BereichCls (not available): the content class "BereichCls" of the web modules.
package de.belnevex.model.shared.konfiguration.classes.bereich;

import de.belnevex.context.shared.model.contentclass.ContentClassModel;

public interface BereichCls extends ContentClassModel {
}
