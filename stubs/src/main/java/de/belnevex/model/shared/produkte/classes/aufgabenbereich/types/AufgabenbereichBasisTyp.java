// Replacement for the maker's model library interface de.belnevex.model.shared.produkte.classes.aufgabenbereich.types.AufgabenbereichBasisTyp (not available): the content type "AufgabenbereichBasisTyp" of the web modules.
package de.belnevex.model.shared.produkte.classes.aufgabenbereich.types;

import de.belnevex.context.shared.model.contenttype.ContentTypeModel;

public interface AufgabenbereichBasisTyp extends ContentTypeModel {
}
