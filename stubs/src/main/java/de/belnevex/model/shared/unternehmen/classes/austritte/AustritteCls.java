// Replacement for the maker's model library interface de.belnevex.model.shared.unternehmen.classes.austritte.AustritteCls (not available): the content class "AustritteCls" of the web modules.
package de.belnevex.model.shared.unternehmen.classes.austritte;

import de.belnevex.context.shared.model.contentclass.ContentClassModel;

public interface AustritteCls extends ContentClassModel {
}
