// Replacement for the maker's model library interface de.belnevex.model.shared.unternehmen.classes.neue.NeueCls (not available): the content class "NeueCls" of the web modules.
package de.belnevex.model.shared.unternehmen.classes.neue;

import de.belnevex.context.shared.model.contentclass.ContentClassModel;

public interface NeueCls extends ContentClassModel {
}
