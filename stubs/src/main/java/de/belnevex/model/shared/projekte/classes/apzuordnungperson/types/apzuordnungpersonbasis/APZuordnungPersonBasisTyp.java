// Replacement for the maker's model library interface de.belnevex.model.shared.projekte.classes.apzuordnungperson.types.apzuordnungpersonbasis.APZuordnungPersonBasisTyp (not available): the content type "APZuordnungPersonBasisTyp" of the web modules.
package de.belnevex.model.shared.projekte.classes.apzuordnungperson.types.apzuordnungpersonbasis;

import de.belnevex.context.shared.model.contenttype.ContentTypeModel;

public interface APZuordnungPersonBasisTyp extends ContentTypeModel {
}
