// Replacement for the maker's model library interface de.belnevex.model.shared.unternehmen.classes.abwesenheit.types.AbwesenheitBasisTyp (not available): the content type "AbwesenheitBasisTyp" of the web modules.
package de.belnevex.model.shared.unternehmen.classes.abwesenheit.types;

import de.belnevex.context.shared.model.contenttype.ContentTypeModel;

public interface AbwesenheitBasisTyp extends ContentTypeModel {
}
