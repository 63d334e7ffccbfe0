// Replacement for the maker's model library interface de.belnevex.model.shared.konfiguration.classes.berichte.BerichtZuordnungCls (not available): the content class "BerichtZuordnungCls" of the web modules.
package de.belnevex.model.shared.konfiguration.classes.berichte;

import de.belnevex.context.shared.model.contentclass.ContentClassModel;

public interface BerichtZuordnungCls extends ContentClassModel {
}
