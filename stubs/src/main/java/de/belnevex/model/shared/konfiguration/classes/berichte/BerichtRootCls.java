// Replacement for the maker's model library interface de.belnevex.model.shared.konfiguration.classes.berichte.BerichtRootCls (not available): the content class "BerichtRootCls" of the web modules.
package de.belnevex.model.shared.konfiguration.classes.berichte;

import de.belnevex.context.shared.model.contentclass.ContentClassModel;

public interface BerichtRootCls extends ContentClassModel {
}
