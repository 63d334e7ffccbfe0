// Replacement for the maker's model library interface de.belnevex.model.shared.konfiguration.classes.standort.types.root.StandortTypBasisTyp (not available): the content type "StandortTypBasisTyp" of the web modules.
package de.belnevex.model.shared.konfiguration.classes.standort.types.root;

import de.belnevex.context.shared.model.contenttype.ContentTypeModel;

public interface StandortTypBasisTyp extends ContentTypeModel {
}
