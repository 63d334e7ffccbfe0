// Replacement for the maker's model library interface de.belnevex.model.shared.konfiguration.classes.anrede.AnredeCls (not available): the content class "AnredeCls" of the web modules.
package de.belnevex.model.shared.konfiguration.classes.anrede;

import de.belnevex.context.shared.model.contentclass.ContentClassModel;

public interface AnredeCls extends ContentClassModel {
}
