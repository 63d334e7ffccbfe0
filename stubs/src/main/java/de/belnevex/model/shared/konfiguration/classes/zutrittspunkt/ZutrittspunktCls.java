// Replacement for the maker's model library interface de.belnevex.model.shared.konfiguration.classes.zutrittspunkt.ZutrittspunktCls (not available): the content class "ZutrittspunktCls" of the web modules.
package de.belnevex.model.shared.konfiguration.classes.zutrittspunkt;

import de.belnevex.context.shared.model.contentclass.ContentClassModel;

public interface ZutrittspunktCls extends ContentClassModel {
}
