// Replacement for the maker's model library interface de.belnevex.model.shared.zentrales.classes.auftrag.AuftragCls (not available): the content class "AuftragCls" of the web modules.
package de.belnevex.model.shared.zentrales.classes.auftrag;

import de.belnevex.context.shared.model.contentclass.ContentClassModel;

public interface AuftragCls extends ContentClassModel {
}
