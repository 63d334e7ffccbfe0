// Replacement for the maker's model library interface de.belnevex.model.shared.unternehmen.classes.arbeitsgruppen.types.ArbeitsgruppeRootBasisTyp (not available): the content type "ArbeitsgruppeRootBasisTyp" of the web modules.
package de.belnevex.model.shared.unternehmen.classes.arbeitsgruppen.types;

import de.belnevex.context.shared.model.contenttype.ContentTypeModel;

public interface ArbeitsgruppeRootBasisTyp extends ContentTypeModel {
}
