// Replacement for the maker's model library interface de.belnevex.model.shared.zentrales.classes.DokumentVersionCls (not available): the content class "DokumentVersionCls" of the web modules.
package de.belnevex.model.shared.zentrales.classes;

import de.belnevex.context.shared.model.contentclass.ContentClassModel;

public interface DokumentVersionCls extends ContentClassModel {
}
