// Replacement for the maker's model library interface de.belnevex.model.shared.konfiguration.classes.religion.ReligionCls (not available): the content class "ReligionCls" of the web modules.
package de.belnevex.model.shared.konfiguration.classes.religion;

import de.belnevex.context.shared.model.contentclass.ContentClassModel;

public interface ReligionCls extends ContentClassModel {
}
