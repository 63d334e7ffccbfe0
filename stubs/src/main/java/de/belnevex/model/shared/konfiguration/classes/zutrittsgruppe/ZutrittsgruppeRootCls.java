// Replacement for the maker's model library interface de.belnevex.model.shared.konfiguration.classes.zutrittsgruppe.ZutrittsgruppeRootCls (not available): the content class "ZutrittsgruppeRootCls" of the web modules.
package de.belnevex.model.shared.konfiguration.classes.zutrittsgruppe;

import de.belnevex.context.shared.model.contentclass.ContentClassModel;

public interface ZutrittsgruppeRootCls extends ContentClassModel {
}
