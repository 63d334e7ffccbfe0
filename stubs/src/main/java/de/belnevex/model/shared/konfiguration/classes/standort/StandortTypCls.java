// Replacement for the maker's model library interface de.belnevex.model.shared.konfiguration.classes.standort.StandortTypCls (not available): the content class "StandortTypCls" of the web modules.
package de.belnevex.model.shared.konfiguration.classes.standort;

import de.belnevex.context.shared.model.contentclass.ContentClassModel;

public interface StandortTypCls extends ContentClassModel {
}
