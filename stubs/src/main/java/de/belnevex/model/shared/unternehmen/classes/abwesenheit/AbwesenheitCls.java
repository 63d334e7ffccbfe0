// Replacement for the maker's model library interface de.belnevex.model.shared.unternehmen.classes.abwesenheit.AbwesenheitCls (not available): the content class "AbwesenheitCls" of the web modules.
package de.belnevex.model.shared.unternehmen.classes.abwesenheit;

import de.belnevex.context.shared.model.contentclass.ContentClassModel;

public interface AbwesenheitCls extends ContentClassModel {
}
