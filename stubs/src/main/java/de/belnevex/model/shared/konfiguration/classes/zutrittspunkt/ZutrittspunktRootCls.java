// Replacement for the maker's model library interface de.belnevex.model.shared.konfiguration.classes.zutrittspunkt.ZutrittspunktRootCls (not available): the content class "ZutrittspunktRootCls" of the web modules.
package de.belnevex.model.shared.konfiguration.classes.zutrittspunkt;

import de.belnevex.context.shared.model.contentclass.ContentClassModel;

public interface ZutrittspunktRootCls extends ContentClassModel {
}
