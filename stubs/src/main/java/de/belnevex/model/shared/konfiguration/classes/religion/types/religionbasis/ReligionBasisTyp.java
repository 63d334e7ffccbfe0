// Replacement for the maker's model library interface de.belnevex.model.shared.konfiguration.classes.religion.types.religionbasis.ReligionBasisTyp (not available): the content type "ReligionBasisTyp" of the web modules.
package de.belnevex.model.shared.konfiguration.classes.religion.types.religionbasis;

import de.belnevex.context.shared.model.contenttype.ContentTypeModel;

public interface ReligionBasisTyp extends ContentTypeModel {
}
