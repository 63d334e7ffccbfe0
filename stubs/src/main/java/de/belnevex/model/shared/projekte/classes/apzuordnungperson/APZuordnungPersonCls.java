// Replacement for the maker's model library interface de.belnevex.model.shared.projekte.classes.apzuordnungperson.APZuordnungPersonCls (not available): the content class "APZuordnungPersonCls" of the web modules.
package de.belnevex.model.shared.projekte.classes.apzuordnungperson;

import de.belnevex.context.shared.model.contentclass.ContentClassModel;

public interface APZuordnungPersonCls extends ContentClassModel {
}
