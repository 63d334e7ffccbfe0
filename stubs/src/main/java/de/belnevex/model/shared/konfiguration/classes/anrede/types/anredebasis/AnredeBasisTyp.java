// Replacement for the maker's model library interface de.belnevex.model.shared.konfiguration.classes.anrede.types.anredebasis.AnredeBasisTyp (not available): the content type "AnredeBasisTyp" of the web modules.
package de.belnevex.model.shared.konfiguration.classes.anrede.types.anredebasis;

import de.belnevex.context.shared.model.contenttype.ContentTypeModel;

public interface AnredeBasisTyp extends ContentTypeModel {
}
