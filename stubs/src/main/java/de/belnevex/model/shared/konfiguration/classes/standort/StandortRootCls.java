// Replacement for the maker's model library interface de.belnevex.model.shared.konfiguration.classes.standort.StandortRootCls (not available): the content class "StandortRootCls" of the web modules.
package de.belnevex.model.shared.konfiguration.classes.standort;

import de.belnevex.context.shared.model.contentclass.ContentClassModel;

public interface StandortRootCls extends ContentClassModel {
}
