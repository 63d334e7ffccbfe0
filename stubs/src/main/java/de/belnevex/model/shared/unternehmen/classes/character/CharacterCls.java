// Replacement for the maker's model library interface de.belnevex.model.shared.unternehmen.classes.character.CharacterCls (not available): the content class "CharacterCls" of the web modules.
package de.belnevex.model.shared.unternehmen.classes.character;

import de.belnevex.context.shared.model.contentclass.ContentClassModel;

public interface CharacterCls extends ContentClassModel {
}
