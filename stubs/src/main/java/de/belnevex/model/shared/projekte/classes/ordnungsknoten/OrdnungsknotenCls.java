// Replacement for the maker's model library interface de.belnevex.model.shared.projekte.classes.ordnungsknoten.OrdnungsknotenCls (not available): the content class "OrdnungsknotenCls" of the web modules.
package de.belnevex.model.shared.projekte.classes.ordnungsknoten;

import de.belnevex.context.shared.model.contentclass.ContentClassModel;

public interface OrdnungsknotenCls extends ContentClassModel {
}
