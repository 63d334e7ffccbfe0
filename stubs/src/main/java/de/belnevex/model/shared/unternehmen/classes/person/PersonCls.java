// Replacement for the maker's model library interface de.belnevex.model.shared.unternehmen.classes.person.PersonCls (not available): the content class "PersonCls" of the web modules.
package de.belnevex.model.shared.unternehmen.classes.person;

import de.belnevex.context.shared.model.contentclass.ContentClassModel;

public interface PersonCls extends ContentClassModel {
}
