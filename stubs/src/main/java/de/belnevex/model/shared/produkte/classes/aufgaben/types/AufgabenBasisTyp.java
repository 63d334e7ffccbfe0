// Replacement for the maker's model library interface de.belnevex.model.shared.produkte.classes.aufgaben.types.AufgabenBasisTyp (not available): the content type "AufgabenBasisTyp" of the web modules.
package de.belnevex.model.shared.produkte.classes.aufgaben.types;

import de.belnevex.context.shared.model.contenttype.ContentTypeModel;

public interface AufgabenBasisTyp extends ContentTypeModel {
}
