// Replacement for the maker's model library interface de.belnevex.model.shared.konfiguration.classes.laender.LaenderCls (not available): the content class "LaenderCls" of the web modules.
package de.belnevex.model.shared.konfiguration.classes.laender;

import de.belnevex.context.shared.model.contentclass.ContentClassModel;

public interface LaenderCls extends ContentClassModel {
}
