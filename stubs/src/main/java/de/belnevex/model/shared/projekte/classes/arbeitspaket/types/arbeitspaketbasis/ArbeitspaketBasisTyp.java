// Replacement for the maker's model library interface de.belnevex.model.shared.projekte.classes.arbeitspaket.types.arbeitspaketbasis.ArbeitspaketBasisTyp (not available): the content type "ArbeitspaketBasisTyp" of the web modules.
package de.belnevex.model.shared.projekte.classes.arbeitspaket.types.arbeitspaketbasis;

import de.belnevex.context.shared.model.contenttype.ContentTypeModel;

public interface ArbeitspaketBasisTyp extends ContentTypeModel {
}
