// Replacement for the maker's model library interface de.belnevex.model.shared.unternehmen.classes.character.types.character.CharacterTyp (not available): the content type "CharacterTyp" of the web modules.
package de.belnevex.model.shared.unternehmen.classes.character.types.character;

import de.belnevex.context.shared.model.contenttype.ContentTypeModel;

public interface CharacterTyp extends ContentTypeModel {
}
