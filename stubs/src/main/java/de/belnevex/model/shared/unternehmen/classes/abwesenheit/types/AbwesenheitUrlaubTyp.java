// Replacement for the maker's model library interface de.belnevex.model.shared.unternehmen.classes.abwesenheit.types.AbwesenheitUrlaubTyp (not available): the content type "AbwesenheitUrlaubTyp" of the web modules.
package de.belnevex.model.shared.unternehmen.classes.abwesenheit.types;

import de.belnevex.context.shared.model.contenttype.ContentTypeModel;

public interface AbwesenheitUrlaubTyp extends ContentTypeModel {
}
