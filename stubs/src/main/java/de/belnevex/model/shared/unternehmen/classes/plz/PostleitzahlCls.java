// Replacement for the maker's model library interface de.belnevex.model.shared.unternehmen.classes.plz.PostleitzahlCls (not available): the content class "PostleitzahlCls" of the web modules.
package de.belnevex.model.shared.unternehmen.classes.plz;

import de.belnevex.context.shared.model.contentclass.ContentClassModel;

public interface PostleitzahlCls extends ContentClassModel {
}
