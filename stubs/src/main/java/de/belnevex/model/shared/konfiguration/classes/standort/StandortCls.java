// Replacement for the maker's model library interface de.belnevex.model.shared.konfiguration.classes.standort.StandortCls (not available): the content class "StandortCls" of the web modules.
package de.belnevex.model.shared.konfiguration.classes.standort;

import de.belnevex.context.shared.model.contentclass.ContentClassModel;

public interface StandortCls extends ContentClassModel {
}
