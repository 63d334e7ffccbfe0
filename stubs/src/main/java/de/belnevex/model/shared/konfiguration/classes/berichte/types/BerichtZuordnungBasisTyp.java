// Replacement for the maker's model library interface de.belnevex.model.shared.konfiguration.classes.berichte.types.BerichtZuordnungBasisTyp (not available): the content type "BerichtZuordnungBasisTyp" of the web modules.
package de.belnevex.model.shared.konfiguration.classes.berichte.types;

import de.belnevex.context.shared.model.contenttype.ContentTypeModel;

public interface BerichtZuordnungBasisTyp extends ContentTypeModel {
}
