// Replacement for the maker's model library interface de.belnevex.model.shared.projekte.classes.apzuordnung.types.basis.ApZuordnungBasisTyp (not available): the content type "ApZuordnungBasisTyp" of the web modules.
package de.belnevex.model.shared.projekte.classes.apzuordnung.types.basis;

import de.belnevex.context.shared.model.contenttype.ContentTypeModel;

public interface ApZuordnungBasisTyp extends ContentTypeModel {
}
