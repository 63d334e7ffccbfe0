// Replacement for the maker's model library interface de.belnevex.model.shared.produkte.classes.aufgabe.types.AufgabeBasisTyp (not available): the content type "AufgabeBasisTyp" of the web modules.
package de.belnevex.model.shared.produkte.classes.aufgabe.types;

import de.belnevex.context.shared.model.contenttype.ContentTypeModel;

public interface AufgabeBasisTyp extends ContentTypeModel {
}
