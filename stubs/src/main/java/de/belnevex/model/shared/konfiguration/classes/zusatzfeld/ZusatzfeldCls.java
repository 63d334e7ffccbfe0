// Replacement for the maker's model library interface de.belnevex.model.shared.konfiguration.classes.zusatzfeld.ZusatzfeldCls (not available): the content class "ZusatzfeldCls" of the web modules.
package de.belnevex.model.shared.konfiguration.classes.zusatzfeld;

import de.belnevex.context.shared.model.contentclass.ContentClassModel;

public interface ZusatzfeldCls extends ContentClassModel {
}
