// Replacement for the maker's model library interface de.belnevex.model.shared.projekte.classes.apzuordnung.types.person.APZuordnungPersonTyp (not available): the content type "APZuordnungPersonTyp" of the web modules.
package de.belnevex.model.shared.projekte.classes.apzuordnung.types.person;

import de.belnevex.context.shared.model.contenttype.ContentTypeModel;

public interface APZuordnungPersonTyp extends ContentTypeModel {
}
