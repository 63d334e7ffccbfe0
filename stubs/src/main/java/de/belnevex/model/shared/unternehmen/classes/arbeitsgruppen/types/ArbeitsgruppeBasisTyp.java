// Replacement for the maker's model library interface de.belnevex.model.shared.unternehmen.classes.arbeitsgruppen.types.ArbeitsgruppeBasisTyp (not available): the content type "ArbeitsgruppeBasisTyp" of the web modules.
package de.belnevex.model.shared.unternehmen.classes.arbeitsgruppen.types;

import de.belnevex.context.shared.model.contenttype.ContentTypeModel;

public interface ArbeitsgruppeBasisTyp extends ContentTypeModel {
}
